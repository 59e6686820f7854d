package ext;

import java.util.Observable;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Bounded byte FIFO. add waits while the FIFO is full and remove while it is empty; after each
 * add the observers are notified with the FIFO itself, so they can drain it.
 */
public class Fifo_Byte extends Observable {

	private final ArrayBlockingQueue<Byte> queue;

	public Fifo_Byte(int size) {
		queue = new ArrayBlockingQueue<Byte>(size);
	}

	public void add(byte[] data) throws InterruptedException {
		// Each put waits while the queue is full. Observers are told only after the whole array is
		// in, so an array larger than the free space needs another thread removing bytes
		// meanwhile.
		for (byte b : data) {
			queue.put(b);
		}
		// Without setChanged() the notifyObservers call does nothing.
		setChanged();
		notifyObservers(this);
	}

	public byte remove() throws InterruptedException {
		return queue.take();
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public boolean isFull() {
		return queue.remainingCapacity() == 0;
	}
}
