/*
 * Wraps one link behind a type code, and only Ethernet is built. The constructor creates a
 * ConnectionEthernet that shares this object's ConnectionData byte fifo, so bytes the socket reads
 * land in that fifo. connect() opens the socket and then attaches one ConnectionObserver to both
 * the fifo and the sentence queue, which turns incoming bytes into parsed sentences. Every other
 * call does nothing unless the type is Ethernet and a socket exists.
 */
package Connect;

public class Connection {
	public final static int CON_TYPE_NONE=0;
	public final static int CON_TYPE_SERIAL=1;
	public final static int CON_TYPE_ETHERNET=2;
	
	private ConnectionObserver mObserver;
	
	private int conType=CON_TYPE_NONE;
	
	private ConnectionEthernet socket=null;
	
	private ConnectionData data=new ConnectionData();
	
	public Connection(String ip,int port){
		if(this.conType!=CON_TYPE_NONE){return;}
		this.conType=CON_TYPE_ETHERNET;
		socket=new ConnectionEthernet(this.data.getFifo(),ip,port);
	}
	
	public int getConnectionType(){
		return this.conType;
	}
	
	public ConnectionData getData(){
		return this.data;
	}
	
	public void connect(){
		if(this.conType==CON_TYPE_ETHERNET){
			if(this.socket!=null){
				this.socket.connect();
			}
		}
		
		// Observers are registered after connect() returns, even when the socket failed, and only
		// by the first call, so a reconnect does not process each sentence twice.
		if(this.mObserver!=null){return;}
		this.mObserver=new ConnectionObserver(data);
		this.data.getFifo().addObserver(mObserver);
		this.data.getSentenceQueue().addObserver(mObserver);
	}
	
	public void disconnect(){
		if(this.conType==CON_TYPE_ETHERNET){
			if(this.socket!=null){
				this.socket.disconnect();
			}
		}
	}
	
	public boolean isConnected(){
		boolean stat=false;
		if(this.conType==CON_TYPE_ETHERNET){
			if(this.socket!=null){
				stat=this.socket.isConnected();
			}
		}
		// Stays false for any type other than Ethernet, or when no socket was built.
		return stat;
	}
	
	public void send(byte[] data,int length){
		if(this.conType==CON_TYPE_ETHERNET){
			if(this.socket!=null){
				this.socket.send(data,length);
			}
		}
		
	}
}
