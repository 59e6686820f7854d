/*
 * Keeps parsed I62_DATA objects first in, first out, backed by a LinkedList: add appends at the
 * tail and get removes from the head. get throws NoSuchElementException when the queue is empty,
 * so callers test isEmpty first.
 */
package iec61162;

public class I62_DataQueue {

	private java.util.LinkedList<I62_DATA> I62_DataQueue;
	
	public I62_DataQueue(){
		
		I62_DataQueue = new java.util.LinkedList<I62_DATA>();
	}
	
	
	public void add(I62_DATA data){
		
		I62_DataQueue.addLast(data);
	}
	
	public I62_DATA get(){
		
		return I62_DataQueue.removeFirst();
	}
	
	public void clear(){
		
		I62_DataQueue.clear();
	}
	
	public boolean isEmpty(){
		
		return I62_DataQueue.isEmpty();
	}


	public void dump() {
		
		I62_DATA 						data = null;
		java.util.Iterator<I62_DATA> 	it = null;
		
		it = I62_DataQueue.iterator();

		printf_debug("-------------------------------------------------\r\n", I62_DataQueue.size());
		printf_debug("dump I62_data queue, size = %d\r\n", I62_DataQueue.size());
		
		while(it.hasNext()){
			
			data = it.next();
			printf_debug("%c%s%s,", data.StartDelimiter, data.TalkerID, data.getFormatter());
			// Only the Fmt_ field that matches the formatter is non-null, so each branch dumps
			// just that one.
			switch(data.getFormatter()){
			
				case "VDM":
					
					data.FmtVDM.dump();
					break;
					
				case "VDO":
					
					data.FmtVDO.dump();
					break;
					
				default:
					
					printf_debug("\r\n");
					break;
			}
		}
	}
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
	
	private static void printf_debug(String fmt) {
		I62_Utility.printf_debug(fmt);
	}

}
