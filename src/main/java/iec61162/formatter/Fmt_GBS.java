/*
 * Turns a sentence already split into field strings into a time and seven typed error and bias
 * values. The constructor runs Decompose once to fill the public fields, and dump prints them
 * through the shared debug printer. Index 0 of the array is not read. An empty field leaves its
 * value unchanged, so after construction it stays at the Java default of zero.
 */
package iec61162.formatter;

import iec61162.I62_UTC_time;
import iec61162.I62_Utility;

public class Fmt_GBS {

	// Properties
	public I62_UTC_time UTC_time = new I62_UTC_time();   
	public float Latitude_error;
	public float Longitude_error;
	public float Altitude_error;
	public short SatelliteId;
	public float ProbabilityOfMissedDet;
	public float EstimateOfBias;
	public float StdDeviationOfBiasEstimate;
	
	// Constructor
	public Fmt_GBS(String[] ss){   Decompose(ss);  }
	/**
	 * Needs at least nine elements. A shorter array or a non-numeric field throws, since nothing
	 * here catches NumberFormatException. Returns 0 in every other case.
	 */
	public int Decompose(String[] ss){
		
		// field 1
		if (ss[1].length() != 0) {
			UTC_time.parser(ss[1]);          
		} 
		
		// field 2
		if (ss[2].length() != 0) {
			Latitude_error = Float.parseFloat(ss[2]);          
		} 
		
		// field 3
		if (ss[3].length() != 0) {
			Longitude_error = Float.parseFloat(ss[3]);          
		} 
		
		// field 4
		if (ss[4].length() != 0) {
			Altitude_error = Float.parseFloat(ss[4]);          
		} 
		
		// field 5
		if (ss[5].length() != 0) {
			// The int is narrowed to short, so values above 32767 wrap.
			SatelliteId = (short) Integer.parseInt(ss[5]);          
		} 
		
		// field 6
		if (ss[6].length() != 0) {
			ProbabilityOfMissedDet = Float.parseFloat(ss[6]);          
		} 
		
		// field 7
		if (ss[7].length() != 0) {
			EstimateOfBias = Float.parseFloat(ss[7]);          
		}
		
		// field 8
		if (ss[8].length() != 0) {
			StdDeviationOfBiasEstimate = Float.parseFloat(ss[8]);          
		}

		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter GBS]\r\n");
 
		UTC_time.dump();
		printf_debug("Latitude_error = %.1f\r\n", Latitude_error);
		printf_debug("Longitude_error = %.1f\r\n", Longitude_error);
		printf_debug("Altitude_error = %.1f\r\n", Altitude_error);
		printf_debug("SatelliteId = %d\r\n", SatelliteId);
		printf_debug("ProbabilityOfMissedDet = %.1f\r\n", ProbabilityOfMissedDet);
		printf_debug("EstimateOfBias = %.1f\r\n", EstimateOfBias);
		printf_debug("StdDeviationOfBiasEstimate = %.1f\r\n", StdDeviationOfBiasEstimate);

    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
