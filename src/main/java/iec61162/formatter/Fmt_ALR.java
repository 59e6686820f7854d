package iec61162.formatter;

import iec61162.I62_UTC_time;
import iec61162.I62_Utility;

//**************************************************************************
//	
//   CLASS Fmt_ALR:
//
//      Description:
//          Decodes ALR - Set alarm state sentence
//
//	    Field  0:	ALR
//	    Field  1:	UTC time of alarm condition change, 
//	    Field  2:	unique alarm number (identifier) at alarm condition change
//	    Field  3:	alarm condition, 
//	    Field  4:	alarm's acknowledge state
//	    Field  5:	description of alarm
//	    Field  6:	Checksum    
//
//**************************************************************************
public class Fmt_ALR {
	
	// Properties   
	public I62_UTC_time UTC_time = new I62_UTC_time();
	public int alarmIdentifier;
	public char alarmCondition;
	public char alarmAcknowledge;
	public String text = new String();
	
	/**
	 * Fields left empty in the sentence keep their previous values, so a reused object can carry
	 * stale data between sentences.
	 */
	public Fmt_ALR(String[] ss){   Decompose(ss);  }
	/**
	 * Expects ss[0] to be the sentence name and at least six entries; fewer throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric identifier throws NumberFormatException.
	 */
	public int Decompose(String[] ss){
		
		// field 1
		if (ss[1].length() != 0) {
			UTC_time.parser(ss[1]);     
		}
		
		// field 2
		if (ss[2].length() != 0) {
			alarmIdentifier = Integer.parseInt(ss[2]);     
		}
		
		// field 3
		if (ss[3].length() != 0) {
			// Only the first character of the condition and acknowledge fields is kept.
			alarmCondition = ss[3].charAt(0);
		}
		
		// field 4
		if (ss[4].length() != 0) {
			alarmAcknowledge = ss[4].charAt(0);
		}
		
		// field 5
		if (ss[5].length() != 0) {
			text = ss[5];
		}
		
		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter ALR]\r\n" );
 
        UTC_time.dump();

		// The identifier is zero-padded to three digits, so 7 prints as "007".
		printf_debug("ALR=%03d,%c,%c,%s\r\n", alarmIdentifier, alarmCondition, alarmAcknowledge, text);
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
