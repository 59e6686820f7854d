/*
 * Forwards each sentence given to add to the registered observers on the calling thread, as the
 * notifyObservers argument. get, isEmpty, clear and dump work on the internal list, and get throws
 * NoSuchElementException when it is empty.
 */
package iec61162;

import java.util.Observable;

public class StringQueue extends Observable {

	private java.util.LinkedList<String> SentenceQueue;
	
	public StringQueue(){
		
		SentenceQueue = new java.util.LinkedList<String>();
	}
		
	public void add(String str){
		
		// the sentence is handed to the observers instead of being queued
        setChanged();
        // Observable notifies nobody unless setChanged was called first, so the two calls must
        // stay in this order.
        notifyObservers(str);
	}
	
	public String get(){
		
		return SentenceQueue.removeFirst();
	}
	
	public boolean isEmpty(){
		
		return SentenceQueue.isEmpty();
	}
	
	public void clear(){
		
		SentenceQueue.clear();
	}

	public void dump(){
		java.util.Iterator<String> it = null;
		it = SentenceQueue.iterator();
		
		printf_debug("SentenceQueue size = %d\r\n", SentenceQueue.size());
		while(it.hasNext()){
			String s = it.next();
			printf_debug("%02d, %s", s.length(), s);
		}
	}
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
}
