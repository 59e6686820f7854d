/*
 * Holds the state of one port connection: a connection type, a TCP socket used only for sending, a
 * byte FIFO, and queues for sentences and parsed data. getSentence is fed one byte at a time. It
 * splits the stream into sentences that begin with '$' or '!' and end in CR LF, and adds each to
 * SentenceQueue. send acts only when the type is Ethernet.
 */
package utility;

import ais.Ais_MsgQueue;

import ext.Fifo_Byte;

import iec61162.I62_DataQueue;
import iec61162.StringQueue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class PortConnection 
{
	private final static int CON_TYPE_NONE		=0;
	private final static int CON_TYPE_SERIAL	=1;
	private final static int CON_TYPE_ETHERNET	=2;
	private int mConnectType					=CON_TYPE_NONE;
	
	//-----------------------------------
	// common
	//-----------------------------------
	public String PortName						=null;
	public int TimeOut;
		
	private Socket socket										=null;
	private OutputStream socket_OutStream						=null;	
	/**
	 * Returns true only when the type is Ethernet and the socket reports connected.
	 */
	public boolean isConnected()
	{
		boolean isConnect = false;
		if(mConnectType != CON_TYPE_ETHERNET) isConnect = false;
		else                                  isConnect = socket.isConnected();

		return isConnect;
	}
	
	/**
	 * Data is dropped without notice when the socket is not connected or has no output stream; an
	 * IOException is only logged.
	 */
	private void send_Ethernet(byte[] send_Data,int len)
	{
		if(socket.isConnected() == false) return;
		if(socket_OutStream == null)      return;
		
		try
		{
			socket_OutStream.write(send_Data, 0, len);		
			socket_OutStream.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	public void send(byte[] send_Data,int len)
	{		
		if(mConnectType == CON_TYPE_ETHERNET) send_Ethernet(send_Data, len);
		else
		{
			return;
		}
	}
	
	public Fifo_Byte Fifo							=new Fifo_Byte(1024);
	
	public StringQueue SentenceQueue				=new StringQueue();
	
	private int strLen								=0;
	/**
	 * 84 bytes fit the longest case: 82 kept bytes, one more input byte, and the trailing 0.
	 */
	private byte[] byteSentence						=new byte[84];
	public void getSentence(byte in_byte)
	{
		if(in_byte=='$' || in_byte=='!')
    	{
    		// A new start character queues any partial sentence that never got its CR LF before it
    		// starts the next sentence.
    		if(strLen!=0)
    		{
	    		// The 0 byte is copied too, so every queued String ends with a NUL character.
	    		byteSentence[strLen++]=0;
	      
	    		byte[] b =new byte[strLen];
		        System.arraycopy(byteSentence, 0, b, 0, strLen);
		        
		        SentenceQueue.add(new String(b));
    		}
      
    		strLen=0;
    		byteSentence[strLen++]=in_byte;
	    }    
	    else
	    {
	      
	    	byteSentence[strLen++]=in_byte;
	      
	    	// An LF ends a sentence only after more than 8 bytes. For example, "$ABCDE\r\n" is
	    	// exactly 8 bytes and is not queued here.
	    	if(8 < strLen)
	    	{
		        if(in_byte==0x0a)
		        {
		          	// The LF must follow a CR directly; a bare LF is kept as data.
		          	if(byteSentence[strLen-2]==0x0d)
		          	{
			            // $...CRLF
		        		byteSentence[strLen++]=0;

		        		byte[] b =new byte[strLen];
				        System.arraycopy(byteSentence, 0, b, 0, strLen);
				        
				        SentenceQueue.add(new String(b));
	          
				        strLen=0;
		          	}
		        }
	      	}
	    }
	    
	    // After 82 bytes with no end, the buffer restarts at 0. The rest of that line is then
	    // collected without its start character.
	    if((80+2)<strLen) strLen=0;
	}
	
	public I62_DataQueue I62DataQueue=new I62_DataQueue();
	public void parserI62Sentnece()
	{
	}
	
	public Ais_MsgQueue AisMsgQueue=new Ais_MsgQueue();
	
	
}
