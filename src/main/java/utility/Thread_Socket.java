/*
 * A thread that copies bytes arriving on a given socket into a shared Fifo_Byte. run first writes
 * a single zero byte as a probe. Only if that write succeeds does it loop, reading up to 1024
 * bytes at a time and adding each chunk to the FIFO. The loop ends on end of stream, an
 * IOException or terminate(), all of which clear the isConnected flag that the loop tests.
 */
package utility;

import ext.Fifo_Byte;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Thread_Socket extends Thread {
	private boolean isConnected								=false;
	private Thread runningThread							=null;	
	private Socket socket									=null;
	private BufferedInputStream inStream					=null;
	private Fifo_Byte Fifo;
	
    public Thread_Socket(Fifo_Byte in_Fifo,Socket in_socket)
	{
		Fifo=in_Fifo;
		socket=in_socket;
		
		try {
			inStream=new BufferedInputStream(socket.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}    
	}    
    
	public void run() {
		synchronized(this) {
			// The running thread is recorded under the object lock and set back to null when run
			// ends.
			this.runningThread = Thread.currentThread();
		}
		
		byte[] buffer =new byte[1024];
		 		
		
		checkConnection();
    	while(this.isConnected() == true) {
    		try {
    			// 1. check fifo is full ?
    			if(Fifo.isFull()==true) {
    				yield();
    				continue;
    			}
    			
    			// 2. read stream, if < 0 that means socket is closed
    			int byteCount=inStream.read(buffer, 0, buffer.length);
    			// read returns -1 at end of stream; clearing the flag stops the loop on its next
    			// check.
    			if(byteCount < 0) {
    				this.isConnected = false;
    				yield();
					continue;
    			}

    			// 3. write data to fifo   			
    			byte[] b =new byte[byteCount];
		        System.arraycopy(buffer, 0, b, 0, byteCount);
    			Fifo.add(b);
    			
    			yield();
    		}
    		catch (InterruptedException ex)
    		{
    			// Only logged; the loop keeps running while the flag stays true.
    			ex.printStackTrace();
    		}
    		catch (IOException ex)
    		{
    			this.isConnected = false;
    		}
    	}
    	
    	my_printf("Thread_Socket terminate\r\n", 0);
       	runningThread = null;
	}
	
	private synchronized boolean isConnected()
	{
		return isConnected;
	}
	
	public synchronized void terminate()
	{
    	this.isConnected = false;
	}
	
	private synchronized void checkConnection()
	{
		BufferedOutputStream socket_OutputStream=null;
	    try
	    {
			socket_OutputStream=new BufferedOutputStream(socket.getOutputStream());
		}
	    catch (IOException e)
		{
			e.printStackTrace();
			this.isConnected = false;
			return;
		}
    	
    	byte[] b =new byte[1];
    	
    	
    	// A failed probe write leaves isConnected false, so run skips its read loop completely.
    	try
    	{
    		socket_OutputStream.write(b);
    	}
    	catch (IOException ex)
    	{
    		this.isConnected = false;
    		return;
    	}
    	
    	this.isConnected = true;
	}
	
	 /**************
	  * 
	  * Debug Print
	  **************/
	private static void my_printf(String format,Object... args)
	{
	}
}
