/*
 * Drains each port connection's queue of decoded AIS messages and merges every message into the
 * shared ship records held by ShipData_vector. run() calls AisMsgProc() repeatedly until
 * terminate() clears RunFlag from another thread. Each message is matched to the own-ship record
 * or to a record found by MMSI. When no record exists, a new one is created. The message is
 * applied with ShipData_proc.updateShipData and the record is written back to the map.
 */
package Thread;

import ShipData.ShipData_2;
import ShipData.ShipData_proc;
import ShipData.ShipData_vector;

import ais.message.Ais_MsgData;

import utility.PortConnection;

public class Thread_AisMsgProc extends Thread {
		
    /**
     * Read in run() and cleared by terminate() from another thread; volatile, so the loop sees
     * the change.
     */
    volatile boolean RunFlag = true;
    /**
     * Slots may be null; AisMsgProc skips them rather than failing.
     */
    private PortConnection[] Connections;
   
    public Thread_AisMsgProc(PortConnection[] connections) {
        Connections = connections;
    }

    public void terminate(){
    	RunFlag = false;
    }
            
    private void AisMsgProc() {
        for(int idx=0; idx<Connections.length; ++idx) {
        	if(Connections[idx]==null) continue;
       
    	    // Empties one connection's queue fully before moving to the next index.
    	    while(!Connections[idx].AisMsgQueue.isEmpty()) {
    	    	Ais_MsgData aismsg = Connections[idx].AisMsgQueue.get();
    	    	// A null entry ends this connection's drain early; the remaining messages wait for
    	    	// the next pass.
    	    	if(aismsg==null) break;
                
                ShipData_2 shipdata;
            	if(aismsg.OwnShip)
        			shipdata = ShipData_vector.getOwnShipData();
        		else
        			shipdata = ShipData_vector.findShipData_fromMap(aismsg.MMSI);
            	
            	// A new record gets its MMSI before updateShipData, so the update and the map
            	// insert see the right key.
            	if(shipdata==null) {
            		// new ship data
            		shipdata = new ShipData_2();
            		printf("New ship %09d\r\n", aismsg.MMSI);
            		shipdata.MMSI = aismsg.MMSI;
            	} else
            		printf("Exist ship %09d\r\n", aismsg.MMSI);
            	        		
            	ShipData_proc.updateShipData(shipdata, aismsg);
            	
            	// update shipdata to map
            	ShipData_vector.updateShipData_toMap(shipdata, aismsg.OwnShip, true);            	
        	} // while 
        } // for        
    }
                
    public void run() {
    	try {
	        while(RunFlag) {
	        	AisMsgProc();
	        	// Passes run back to back with only a yield between them and no sleep, so the
	        	// thread polls the queues continuously.
	        	yield();            
	        } 
    	} finally {
    		// Runs even if AisMsgProc throws, so the exit is always reported.
    		printf("Thread_AisMsgProc terminate\r\n", 0);    		
    	}
    }
    
    /**
     * Discards all output; the format arguments are never evaluated into text.
     */
    private static void printf(String text, Object... o) { }
}
