/*
 * Keeps up to two Connection objects in fixed slots. addConnect fills the first empty slot, send
 * broadcasts to every occupied slot, and disconnect closes and empties them all.
 */
package Connect;

public class ConnectionModel {
	private final static int CONNECTION_SIZE=2;
	
	private Connection[] connectionPool=new Connection[CONNECTION_SIZE];
	
	public ConnectionModel(){
		for(int i=0;i<CONNECTION_SIZE;i++){
			this.connectionPool[i]=null;
		}
	}
	
	public int addConnect(Connection mConnection){
		for(int i=0;i<CONNECTION_SIZE;i++){
			if(this.connectionPool[i]==null){
				this.connectionPool[i]=mConnection;
				return 0;
			}
		}
		// Returns 1 when both slots are taken and 0 on success. The same object can be added
		// twice, and it is then sent to twice.
		return 1;
	}
	
	public void disconnect(){
		for(int i=0;i<CONNECTION_SIZE;i++){
			if(this.connectionPool[i]!=null){
				this.connectionPool[i].disconnect();
				this.connectionPool[i]=null;
			}
		}
	}
	
	public void send(byte[] data,int length){
		for(int i=0;i<CONNECTION_SIZE;i++){
			if(this.connectionPool[i]!=null){
				this.connectionPool[i].send(data, length);
			}
		}
		
	}
}
