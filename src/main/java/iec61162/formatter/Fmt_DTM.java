package iec61162.formatter;

import iec61162.I62_Position;
import iec61162.I62_Utility;

//**************************************************************************
//	DTM - Datum reference 
//	
//	       DatumReferenceSystemCode
//	Field  1: LocalDatum		String	
//	Field  2: LocalDatumSubCode	Char	
//			$ - User sensor direct input
//			W - WGS84
//			A-Z - Reserved for agency/seabed surveys
//			0-9 - User system input
//			N/A- NULL, pad field(unkown)
//******************************************
//	Field  3: Latitude deg	float
//   Field  4: Lat_NS char
// 	Field  5: Longitude deg float
//   Field  6: Lon_EW char
//	Field  7: AltitudeOffset m float N/A for 9.1d 6 digit
// 	Field  8: ReferenceDatum String DatumReferenceSystemCode
//******************************************
//	Field  9: checksum
//**************************************************************************

public class Fmt_DTM {

	// Properties
	public String LocalDatum = new String();	
	/**
	 * 'x' marks a sub code that was never received.
	 */
	public char LocalDatumSubCode = 'x';
	
	public I62_Position Position = new I62_Position();
	
	public float AltitudeOffset = 0;
		
	public String ReferenceDatum = new String();

    
	// Constructor
	public Fmt_DTM(String[] ss){   Decompose(ss);  }

	// Decompose
	public int Decompose(String[] ss){

		// field 1
		if (ss[1].length() != 0) {
			LocalDatum = ss[1];
		}
		
		// field 2
		if (ss[2].length() != 0) {
			LocalDatumSubCode = ss[2].charAt(0);
		}
		
		// field 3
		// field 4
		if (ss[3].length() != 0) {
			// The hemisphere field is read together with the value, so an empty hemisphere next to
			// a present latitude throws StringIndexOutOfBoundsException.
			Position.parserLatitude(ss[3], ss[4].charAt(0));
		}

		// field 5
		// field 6
		if (ss[5].length() != 0) {
			Position.parserLongitude(ss[5], ss[6].charAt(0));
		}

		// field 7
		if (ss[7].length() != 0) {
			// A non-numeric altitude offset throws NumberFormatException and leaves the later
			// fields unparsed.
			AltitudeOffset = Float.parseFloat(ss[7]);
		}
		
		// field 8
		if (ss[8].length() != 0) {
			ReferenceDatum = ss[8];
		}
		
		return 0;
	}
	
    public void dump(){
    	
 		printf_debug("----------------------------------------\r\n[Formatter DTM]\r\n" );

 		// Latitude and longitude are printed with %d, so they must stay integral types on the
 		// position object.
 		printf_debug("DTM=%s,%c,%d,%c,%d,%c,%.1f,%s\r\n", 
 				LocalDatum, LocalDatumSubCode, 
 				Position.Latitude, Position.Lat_NS,
 				Position.Longitude, Position.Lon_EW,
 				AltitudeOffset, ReferenceDatum);
  
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
}
