/*
 * Common connect, disconnect, status and send operations for one link.
 */
package Connect;

public interface ConnectionInterface {
	
	public void connect();
	
	public void disconnect();
	
	public boolean isConnected();
	
	public void send(byte[] data,int length);
	
}
