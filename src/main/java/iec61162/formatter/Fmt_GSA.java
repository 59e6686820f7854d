/*
 * Reads a sentence split into at least eighteen field strings into a mode character, a mode
 * number, twelve satellite ids and three dilution values. The constructor runs Decompose, and dump
 * prints every member.
 */
package iec61162.formatter;

import iec61162.I62_Utility;

public class Fmt_GSA {

	// Properties 
	public char Mode_ManualAuto;
	public byte Mode_D;
	/**
	 * Fixed at twelve slots, one for each field from index 3 to 14. An empty field leaves its slot
	 * at 0, and dump prints all twelve, zeros included.
	 */
	public short [] ID = new short[12];
	public float PDOP;
	public float HDOP;
	public float VDOP;
	
	// Constructor
	public Fmt_GSA(){	}
	public Fmt_GSA(String[] ss){   Decompose(ss);  }

	// Decompose
	public int Decompose(String[] ss){
		
		// field 1
		if (ss[1].length() != 0) {
			Mode_ManualAuto = ss[1].charAt(0);          
		} 
		
		// field 2
		if (ss[2].length() != 0) {
			// Narrowed to byte, so values past 127 wrap.
			Mode_D = (byte) Integer.parseInt(ss[2]);          
		} 
		
		// fields 3 to 14
		for (int i = 0; i < 12; i++) {
			if (ss[3 + i].length() != 0) {
				ID[i] = (short) Integer.parseInt(ss[3 + i]);          
			}
		}
		
		// field 15
		if (ss[15].length() != 0) {
			PDOP = Float.parseFloat(ss[15]);          
		} 
		
		// field 16
		if (ss[16].length() != 0) {
			HDOP = Float.parseFloat(ss[16]);          
		} 
		
		// field 17
		if (ss[17].length() != 0) {
			VDOP = Float.parseFloat(ss[17]);          
		} 


		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter GSA]\r\n" );

		printf_debug("Mode_ManualAuto = %c\r\n", Mode_ManualAuto);

		printf_debug("Mode_D = %d\r\n", Mode_D);

		for (int i = 0; i < 12; i++) {
			printf_debug("ID[%d] = %d\r\n", i, ID[i]);          
		}

		printf_debug("PDOP = %.1f\r\n", PDOP);
 
		printf_debug("HDOP = %.1f\r\n", HDOP);

		printf_debug("VDOP = %.1f\r\n", VDOP);

    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
