package iec61162.formatter;

import iec61162.I62_Position;
import iec61162.I62_UTC_time;
import iec61162.I62_Utility;

// Description:
//    Global positioning system (GPS) / Loran C geographic position, latitude/longitude 
//                 Time, time zone and datum.
public class Fmt_GLL {
	// Properties 
	public long Latitude = 54600000L;
	/**
	 * These defaults change when the matching coordinate is present, as Position does.
	 */
	public long Longitude = 108600000L;
	public I62_UTC_time UTC_time = new I62_UTC_time();
	/**
	 * 'x' means no status was received.
	 */
	public char Status = 'x'; // A=Valid data status	V=Warning  
	public char ModeIndicator;
	public I62_Position Position = new I62_Position();  
	
	// Constructor
	public Fmt_GLL(){  }
	/**
	 * Needs at least eight entries in ss; latitude and longitude hemispheres must be non-empty
	 * when their values are present.
	 */
	public Fmt_GLL(String[] ss){  	Decompose(ss); 		}

	// Decompose
	public int Decompose(String[] ss){

		// field 1
		// field 2
		if (ss[1].length() != 0) {
			Position.parserLatitude(ss[1], ss[2].charAt(0));
			Latitude = Position.Latitude;
		}
		
		// field 3
		// field 4
		if (ss[3].length() != 0) {
			Position.parserLongitude(ss[3], ss[4].charAt(0));
			Longitude = Position.Longitude;
		}

		// field 5
		if (ss[5].length() != 0) {
			UTC_time.parser(ss[5]);
		}
				
		// field 6
		if (ss[6].length() != 0) {
			Status = ss[6].charAt(0);
		}
				
		// field 7
		if (ss[7].length() != 0) {
			ModeIndicator = ss[7].charAt(0);
		}
 
		return 0;
	}
	
    public void dump(){
    	 
		printf_debug("----------------------------------------\r\n[Formatter GLL]\r\n" );
		
		Position.dump();
		
        UTC_time.dump();

		printf_debug("Status = %c\r\n", Status);
		
		printf_debug("ModeIndicator = %c\r\n", ModeIndicator);
 
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
