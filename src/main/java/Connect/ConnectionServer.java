/*
 * A TCP relay that accepts clients through a Thread_Server, keeps their sockets, and forwards any
 * String that a ConnectionData notifies to all of them. forward writes to a snapshot of the list
 * and then drops and closes each socket whose write failed. Every change to the list is
 * synchronized, and start() must run before stop(), which stops serverThread.
 */
package Connect;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ConnectionServer implements Observer{

    private Thread_Server 	   serverThread;
	private int    			   serverPort = 8080;
	private ArrayList<Socket>  socketAry  = new ArrayList<Socket>();
	
	public void setServerPort(int port){
		this.serverPort=port;
	}
	
	public void start(){
		this.serverThread = new Thread_Server(this, serverPort);
		// Thread_Server runs as a Runnable on a new thread and receives this object.
		new Thread(this.serverThread).start();
	}
	
    public synchronized void stop() {
       // With no clients, only the server thread is stopped and no debug line is printed.
       if(this.socketAry.size()==0){this.serverThread.stop();return;}
     	
	   Socket sockets[] = this.socketAry.toArray(new Socket[this.socketAry.size()]);
	   
       for(int i=0 ; i<sockets.length ; i++){
		   try { sockets[i].close(); } catch (IOException e) { e.printStackTrace(); }
	   }
	   
       this.socketAry.clear();
       this.serverThread.stop();
       
       ConnectionUtility.printf_debug("server close\r\n");
    }
	
    /**
     * Synchronized like forward and stop, which copy and change the same list.
     */
    public synchronized void addSocket(Socket mSocket){
    	this.socketAry.add(mSocket);
        ConnectionUtility.printf_debug("Accept %s.%d\r\n",mSocket.getInetAddress(),mSocket.getPort());
    }
	
	public synchronized void forward(byte[] data,int length){
		if(this.socketAry.size()==0){return;}
			
		Socket sockets[] = this.socketAry.toArray(new Socket[this.socketAry.size()]);
		// Failures are flagged per snapshot index, so removals from socketAry happen only after
		// every write has been tried.
		int    error[]   = new int  [sockets.length];
			
		for(int i=0 ; i<sockets.length ; i++){
			try {
					BufferedOutputStream mOutputStream = new BufferedOutputStream(sockets[i].getOutputStream());
					mOutputStream.write(data, 0, length);
					mOutputStream.flush();
					error[i]=0;
			} catch (IOException e) {
					error[i]=1;
			}
		}
			
		for(int i=0;i<error.length;i++){
			if(error[i]!=0){
				this.socketAry.remove(sockets[i]);
				try { sockets[i].close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}

	@Override
	public void update(Observable o, Object data) {
		// Only notifications from an object whose class is exactly ConnectionData are handled.
		if( !o.getClass().equals(ConnectionData.class)){return;}
		// Only String payloads are forwarded, so the Ais_MsgData objects that ConnectionData sends
		// are ignored.
		if( !data.getClass().equals(String.class)){return;}
		String str_data=(String) data;
		byte[] bData = str_data.getBytes();
		this.forward(bData, str_data.length());
	}
}
