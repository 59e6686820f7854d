package Connect;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the server port and hands each accepted client to ConnectionServer.addSocket until
 * stop() closes the listening socket.
 */
public class Thread_Server implements Runnable {
	private final ConnectionServer server;
	private final int port;
	private volatile boolean running = true;
	/**
	 * Volatile because stop() runs on another thread and must see the socket that run() created.
	 */
	private volatile ServerSocket serverSocket;

	public Thread_Server(ConnectionServer server, int port) {
		this.server = server;
		this.port = port;
	}

	@Override
	public void run() {
		try {
			serverSocket = new ServerSocket(port);
			while (running) {
				Socket client = serverSocket.accept();
				server.addSocket(client);
			}
		} catch (IOException e) {
			// accept() ends with an exception once stop() closes the socket
		} finally {
			// In finally so that running is cleared and the listening socket is closed even when
			// the ServerSocket constructor or addSocket throws.
			stop();
		}
	}

	public void stop() {
		running = false;
		if (serverSocket != null) {
			try { serverSocket.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
}
