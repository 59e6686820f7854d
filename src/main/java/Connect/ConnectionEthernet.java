/*
 * A TCP client behind ConnectionInterface. The constructor resolves the host once, connect() opens
 * a blocking socket and starts a Thread_Socket reader on the shared fifo, and send() writes
 * through the socket's output stream. disconnect() stops the reader and closes the socket, but it
 * clears the output stream only after the close has succeeded.
 */
package Connect;

import ext.Fifo_Byte;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import utility.Thread_Socket;

public class ConnectionEthernet implements ConnectionInterface{
	
	// -------- received data buffer
	private  Fifo_Byte fifo = null;
	
	//------- socket
    private  int    socket_port = 0;
    private  Socket socket = null;    
    private  OutputStream socket_OutStream = null;
    private  InetAddress socket_ip ;
    
    private Thread_Socket socket_thread = null;
    
    public ConnectionEthernet(Fifo_Byte fifo,String ip,int port){
    	this.fifo=fifo;
    	try {
			// On lookup failure socket_ip stays null and connect() then returns at once.
			this.socket_ip = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
    	this.socket_port=port;
    }
    

    
	 //-------------------------------------- Methods === Socket
    public void connect(){
    	   if(this.socket_ip==null){return;}
    	   // A fresh Socket is never connected, so the next check never returns; each call
    	   // closes any earlier socket and its reader, then replaces it.
    	   this.disconnect();
    	   this.socket = new Socket();
    	   if(this.socket.isConnected()){return;} 

		   try {
			// Connecting without a timeout blocks the calling thread until it connects or the
			// system gives up. A failure is only printed, and the isConnected() check below
			// catches it.
			this.socket.connect(new InetSocketAddress(this.socket_ip,this.socket_port));
		   } catch (IOException e) {
			e.printStackTrace();
		   }
		   
		   if(!this.socket.isConnected()){
				return;
		   }
		   
		   try {
			this.socket_OutStream = this.socket.getOutputStream();
		   } catch (IOException e) {
			   e.printStackTrace();
			   return;
		   }
		   
			// The reader gets the same fifo that the owning ConnectionData exposes, so received
			// bytes reach its observers.
			this.socket_thread = new Thread_Socket(this.fifo,this.socket);
			this.socket_thread.start();
	}
	
	public void disconnect(){
		if(this.socket_thread!=null){
			// The reader is told to stop before the socket is closed, and the socket_thread
			// reference is kept.
			this.socket_thread.terminate();
		}
		if(this.socket==null || this.socket.isClosed()){
			return;
		}
		
		try {
			this.socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// If close() failed, the old output stream is left in place.
		if(!this.socket.isClosed()){return;}
		this.socket_OutStream = null;
	}
	
	public boolean isConnected(){
		if(this.socket==null){return false;}
		// Socket.isConnected() stays true after a close, so isClosed() is also needed to report a
		// live link.
		return this.socket.isConnected() && !this.socket.isClosed();
	}
	
	public void send(byte[] data,int length){
		// Data is silently dropped when there is no connected socket, and length must not exceed
		// data.length.
		if(this.socket==null || !this.socket.isConnected()){return;}
		if(this.socket_OutStream == null){return;}
		
		try {
			this.socket_OutStream.write(data, 0, length);
			this.socket_OutStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
}
