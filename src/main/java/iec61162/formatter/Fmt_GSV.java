/*
 * Parses one part of a multi-part satellite report: three header counts and up to four satellites,
 * each with id, elevation, azimuth and signal value. The constructor must create the four
 * GPS_Satellite objects before Decompose, which writes straight into them. dump prints the counts
 * and only the satellites whose id is non-zero.
 */
package iec61162.formatter;

import iec61162.GPS_Satellite;
import iec61162.I62_Utility;

public class Fmt_GSV {

	// Properties 
	public byte TotalSentence;
	public byte SentenceNo;
	public byte TotalNoOfSatellites;
	// fields of satellite
	public GPS_Satellite [] Satellites = new GPS_Satellite[4];
	
	// Constructor
	public Fmt_GSV(String[] ss){
		
		for (int i = 0; i < 4; i++) {
			Satellites[i] = new GPS_Satellite();
		}
		
		Decompose(ss); 
	}

	// Copy constructor
	public Fmt_GSV(Fmt_GSV obj){
		
		TotalSentence = obj.TotalSentence;
		SentenceNo = obj.SentenceNo;
		TotalNoOfSatellites = obj.TotalNoOfSatellites;
		// The new array holds the same satellite objects as obj, so a later change to a satellite
		// shows through both.
		Satellites = new GPS_Satellite[4];
		Satellites[0] = obj.Satellites[0];
		Satellites[1] = obj.Satellites[1];
		Satellites[2] = obj.Satellites[2];
		Satellites[3] = obj.Satellites[3];
	}
	
	// Decompose
	public int Decompose(String[] ss){
		
		// field 1
		if (ss[1].length() != 0) {
			TotalSentence = (byte) Integer.parseInt(ss[1]);          
		} 
		
		// field 2
		if (ss[2].length() != 0) {
			SentenceNo = (byte) Integer.parseInt(ss[2]);          
		} 
		
		// field 3
		if (ss[3].length() != 0) {
			TotalNoOfSatellites = (byte) Integer.parseInt(ss[3]);          
		} 
		
		// j starts at the first satellite field and moves four places per pass, three inside the
		// body and one in the header. The test j+4 < length needs one element beyond each group.
		// With length 13, the groups at 4 and 8 are read and the loop stops at j=12, so satellites
		// 2 and 3 keep their earlier values.
		for (int i = 0,j = 4; (i < 4) && (j+4) < ss.length; i++,j++) {
			
			// field 4	
			if (ss[j].length() != 0) {
				Satellites[i].ID = (byte) Integer.parseInt(ss[j]);          
			} 
			
			j++;	
			if (ss[j].length() != 0) {
				Satellites[i].Elevation = (byte) Integer.parseInt(ss[j]);          
			} 
			
			j++;	
			if (ss[j].length() != 0) {
				Satellites[i].Azimuth = (short) Integer.parseInt(ss[j]);          
			} 
			
			j++;	
			if (ss[j].length() != 0) {
				Satellites[i].SNR = (byte) Integer.parseInt(ss[j]);          
			} 
			
		}

		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter GSV]\r\n" );

		printf_debug("TotalSentence = %d\r\n", TotalSentence);
		
		printf_debug("SentenceNo = %d\r\n", SentenceNo);
		
		printf_debug("TotalNoOfSatellites = %d\r\n", TotalNoOfSatellites);

		for (int i = 0; i < 4; i++) {
			if ((Satellites[i] != null) && (Satellites[i].ID != 0)) {
				Satellites[i].dump();          
			}
		}
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
