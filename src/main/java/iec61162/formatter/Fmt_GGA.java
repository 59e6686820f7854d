/*
 * Converts a sentence split into at least fifteen field strings into time, position, fix quality,
 * satellite count, dilution, altitude, geoid separation and correction age values. The constructor
 * calls Decompose, which parses each non-empty field into its public member and hands the time and
 * coordinates to the I62_UTC_time and I62_Position helpers. dump then prints the result. An empty
 * field leaves its member at its earlier value.
 */
package iec61162.formatter;

import iec61162.I62_Position;
import iec61162.I62_UTC_time;
import iec61162.I62_Utility;

public class Fmt_GGA {

	// Properties
	public I62_UTC_time UTC_time = new I62_UTC_time();   
	public I62_Position Position = new I62_Position();  
	public byte Quality;
	public byte NoSatellitesInUse;
	public float HorizontalDilution;
	public float AntennaAltitude;
	public char AntennaUnit;
	public float GeoidalSeparation;
	public char GeoidalUnit;
	public float Age;
	public short  DiffRefStationId;

	// Constructor
	public Fmt_GGA(String[] ss){   Decompose(ss);  }
	/**
	 * Returns 0 whenever it finishes, while bad numbers throw NumberFormatException to the caller.
	 */
	public int Decompose(String[] ss){

		// field 1
		if (ss[1].length() != 0) {
			UTC_time.parser(ss[1]);          
		}
		
		// field 2
		// field 3
		if (ss[2].length() != 0) {
			// Only the coordinate field is tested for emptiness. When it holds text, the
			// hemisphere field right after it must be non-empty too, or charAt(0) throws
			// StringIndexOutOfBoundsException. Longitude below follows the same pairing.
			Position.parserLatitude(ss[2], ss[3].charAt(0));
		}
		
		// field 4
		// field 5
		if (ss[4].length() != 0) {
			Position.parserLongitude(ss[4], ss[5].charAt(0));
		}
		
		// field 6
		if (ss[6].length() != 0) {
			// This cast and the one on the satellite count keep only the low byte, so 300, for
			// example, becomes 44.
			Quality = (byte) Integer.parseInt(ss[6]);          
		} 

		// field 7
		if (ss[7].length() != 0) {
			NoSatellitesInUse = (byte) Integer.parseInt(ss[7]);          
		} 
		
		// field 8
		if (ss[8].length() != 0) {
			HorizontalDilution = Float.parseFloat(ss[8]);          
		} 
		
		// field 9
		if (ss[9].length() != 0) {
			AntennaAltitude = Float.parseFloat(ss[9]);          
		}
		
		// field 10
		if (ss[10].length() != 0) {
			AntennaUnit = ss[10].charAt(0);          
		}
		
		// field 11
		if (ss[11].length() != 0) {
			GeoidalSeparation = Float.parseFloat(ss[11]);          
		}
		
		// field 12
		if (ss[12].length() != 0) {
			GeoidalUnit = ss[12].charAt(0);          
		}
		
		// field 13
		if (ss[13].length() != 0) {
			Age = Float.parseFloat(ss[13]);          
		}
		
		// field 14
		if (ss[14].length() != 0) {
			DiffRefStationId = (short) Integer.parseInt(ss[14]);          
		}
		
		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter GGA]\r\n" );
 
		UTC_time.dump();
 
		Position.dump();

		printf_debug("Quality = %d\r\n", Quality);

		printf_debug("NoSatellitesInUse = %02d\r\n", NoSatellitesInUse);

		printf_debug("HorizontalDilution = %.1f\r\n", HorizontalDilution);

		printf_debug("AntennaAltitude = %.1f\r\n", AntennaAltitude);

		printf_debug("AntennaUnit = %c\r\n", AntennaUnit);

		printf_debug("GeoidalSeparation = %.1f\r\n", GeoidalSeparation);

		printf_debug("GeoidalUnit = %c\r\n", GeoidalUnit);

		printf_debug("Age = %.1f\r\n", Age);
 
		printf_debug("DiffRefStationId = %04d\r\n", DiffRefStationId);
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
