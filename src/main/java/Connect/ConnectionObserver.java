/*
 * Feeds one ConnectionData from two notifiers. A Fifo_Byte notification drains that fifo byte by
 * byte into getSentence, and a StringQueue notification passes the sentence to processSentence.
 */
package Connect;

import ext.Fifo_Byte;

import iec61162.StringQueue;

import java.util.Observable;
import java.util.Observer;

public class ConnectionObserver implements Observer{
	private ConnectionData connectionData = null;
	
	public ConnectionObserver(){
		
	}
	
	public ConnectionObserver(ConnectionData data){
		this.connectionData=data;
	}

	@Override
	public void update(Observable o, Object arg) {
		// The match is on the exact class, so subclasses are ignored, and the notification
		// argument is taken to be the fifo itself.
		if( o.getClass().equals(Fifo_Byte.class)){
			Fifo_Byte q= (Fifo_Byte) arg;
			while(!q.isEmpty()){
				try {
					this.connectionData.getSentence(q.remove());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}else if(o.getClass().equals(StringQueue.class)){
			String data= (String) arg;
			this.connectionData.processSentence(data);
		}
	}

}
