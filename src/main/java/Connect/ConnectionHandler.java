package Connect;

/*****************
 * this class loop and read the data in the connectionData.Fifo and put the data into connectionData.SentenceQueue 
 * 
 * 
 *****************/
public class ConnectionHandler {

	private ConnectionData connectionData=null;
	
	
	public ConnectionHandler(ConnectionData data){
		this.connectionData=data;
	}
	
	/**
	 * Drains the fifo until empty; an interrupted remove re-feeds the previous byte.
	 */
	public void proc(){
		byte data=0;
		while(!this.connectionData.getFifo().isEmpty()){
			try {
				data=this.connectionData.getFifo().remove();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			this.connectionData.getSentence(data);
		}
	}
	
}
