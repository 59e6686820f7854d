/*
 * First-in, first-out queue of decoded AIS messages built on a LinkedList: add appends at the tail
 * and get removes from the head. Because get uses removeFirst, it throws NoSuchElementException on
 * an empty queue, so callers test isEmpty first.
 */
package ais;

import ais.message.Ais_MsgData;

import java.util.LinkedList;

public class Ais_MsgQueue {		
    private LinkedList<Ais_MsgData> MsgQueue = new LinkedList<Ais_MsgData>();
    
    public void add(Ais_MsgData aismsg_data) {
    	MsgQueue.addLast(aismsg_data);
    }
    
    public Ais_MsgData get() {
    	return MsgQueue.removeFirst();
    }
    
    public boolean isEmpty() {
    	return MsgQueue.isEmpty();
    }

	public void dump() {
        for(Ais_MsgData aismsg_data : MsgQueue) {
            // Only ids 0x03 and 0x12 (18) have a dump branch; messages with any other id are
            // passed over silently.
            switch(aismsg_data.MsgId) {
            case 0x03:
            	aismsg_data.Msg03.dump();
            	break;
            case 0x12:
            	aismsg_data.Msg18.dump();
            	break;           
            }
        }                	
	} // dump()
}
