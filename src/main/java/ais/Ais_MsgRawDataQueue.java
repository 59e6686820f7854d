/*
 * First-in, first-out queue of raw AIS message data on a LinkedList: add appends at the tail and
 * get removes from the head. get throws NoSuchElementException when the queue is empty, so callers
 * check isEmpty beforehand.
 */
package ais;

import ais.message.Ais_MsgRawData;

import java.util.Iterator;
import java.util.LinkedList;

public class Ais_MsgRawDataQueue {		
    private LinkedList<Ais_MsgRawData> MsgRawDataQueue = new LinkedList<Ais_MsgRawData>();
    
    public void add(Ais_MsgRawData rawdata) {
    	MsgRawDataQueue.addLast(rawdata);
    }
    
    public Ais_MsgRawData get() {
    	return MsgRawDataQueue.removeFirst();
    }
    
    public boolean isEmpty() {
    	return MsgRawDataQueue.isEmpty();
    }

	public void dump() {
		Iterator<Ais_MsgRawData> iterator = MsgRawDataQueue.iterator();
		
		// The size argument has no format slot in this separator line.
		printf_debug("-------------------------------------------------\r\n", MsgRawDataQueue.size());
		printf_debug("dump AIS raw data queue, size = %d\r\n", MsgRawDataQueue.size());
		
        // Walks the queue without printing or changing any entry.
        for(; iterator.hasNext(); ) {
        	iterator.next();
        }
	}
	
	private static void printf_debug(String text, Object...o) {
		Ais_Utility.printf_debug(text, o);
	}
}
