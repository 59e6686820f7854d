/*
 * Holds one position-and-motion sentence: time, status, coordinates, speed, course, date, magnetic
 * variation, mode and a status letter from field 13. Decompose fills the members from at least
 * fourteen field strings and leaves a member unchanged when its field is empty, so the preset
 * defaults remain. Latitude and Longitude repeat the values the I62_Position produced. The copy
 * constructor and clone each give the new object its own time, position and date instances.
 */
package iec61162.formatter;

import iec61162.I62_Date;
import iec61162.I62_Position;
import iec61162.I62_UTC_time;
import iec61162.I62_Utility;

public class Fmt_RMC implements Cloneable {
	// Properties
	public byte UTC_Day;
	public byte UTC_Month;
	public byte UTC_Year;
	public I62_UTC_time UTC_time = new I62_UTC_time();   
	public char Status = 'x';
	public long Latitude = 54600000L;
	public long Longitude = 108600000L;
	
	public I62_Position Position = new I62_Position();
	public short SOG = 1023;
	public short COG = 3600;
	public I62_Date Date = new I62_Date();
	public float MagneticVariation_deg = 0;
	public char MagneticVariation_EW = 'x';
	public char ModeIndicator;

	// For AIS
	public char NavigationalStatus;
	
	// Constructor
	public Fmt_RMC(){  }
	public Fmt_RMC(String[] ss){  	Decompose(ss); 		}
	
	// Deep copy constructor
	public Fmt_RMC(Fmt_RMC obj){
		
		UTC_time = new I62_UTC_time(obj.UTC_time);
		Status = obj.Status;
		Latitude = obj.Latitude;
		Longitude = obj.Longitude;
		Position = new I62_Position(obj.Position);
		SOG = obj.SOG;
		COG = obj.COG;	
		Date = new I62_Date(obj.Date);
		MagneticVariation_deg = obj.MagneticVariation_deg;
		MagneticVariation_EW = obj.MagneticVariation_EW;
		ModeIndicator = obj.ModeIndicator;
		NavigationalStatus = obj.NavigationalStatus;
	}
	
	// Decompose
	public int Decompose(String[] ss){

		// field 1
		if (ss[1].length() != 0) {
			UTC_time.parser(ss[1]);          
		} 
		
		// field 2
		if (ss[2].length() != 0) {
			Status = ss[2].charAt(0);          
		} 
		
		// field 3
		// field 4
		if (ss[3].length() != 0) {
			// A non-empty coordinate needs a non-empty hemisphere field next to it, or charAt(0)
			// throws. When the coordinate is missing, the scalar copy is skipped and keeps its
			// default.
			Position.parserLatitude(ss[3], ss[4].charAt(0)); 
			Latitude = Position.Latitude;
		}

		// field 5
		// field 6
		if (ss[5].length() != 0) {
			Position.parserLongitude(ss[5], ss[6].charAt(0));
			Longitude = Position.Longitude;
		}

		// field 7
		if (ss[7].length() != 0) {
			// Speed and course are stored as truncated tenths. For example, "12.37" gives 123.7f,
			// which is stored as 123. Values too large for a short wrap when narrowed.
			SOG = (short)(Float.parseFloat(ss[7])*10);          
		} 
		
		// field 8
		if (ss[8].length() != 0) {
			COG = (short)(Float.parseFloat(ss[8])*10);          
		} 
		
		// field 9
		if (ss[9].length() != 0) {
			Date.parser(ss[9]);          
		} 
		
		// field 10
		if (ss[10].length() != 0) {
			MagneticVariation_deg = Float.parseFloat(ss[10]);          
		} 
		
		// field 11
		if (ss[11].length() != 0) {
			MagneticVariation_EW = ss[11].charAt(0);          
		} 
		
		// field 12
		if (ss[12].length() != 0) {
			ModeIndicator = ss[12].charAt(0);          
		} 
		
		// field 13, AIS only
		if (ss[13].length() != 0) {
			NavigationalStatus = ss[13].charAt(0);          
		} 
		return 0;
	}
	
    public void dump(){
    	
		printf_debug("----------------------------------------\r\n[Formatter RMC]\r\n" );

		UTC_time.dump();
			
		printf_debug("Status = %c\r\n", Status);

        Position.dump();

        printf_debug("SOG = %d\r\n", SOG);

        printf_debug("COG = %d\r\n", COG);

        Date.dump();

        printf_debug("MagneticVariation_deg = %.1f\r\n", MagneticVariation_deg);

        printf_debug("MagneticVariation_EW = %c\r\n", MagneticVariation_EW);

        printf_debug("ModeIndicator = %c\r\n", ModeIndicator);
    }

    private static void printf_debug(String format, Object...args) {
		I62_Utility.printf_debug(format, args);		
	}
    
    @Override
    public Object clone() {
    	Fmt_RMC o = null;
    	try {
    		// Object.clone copies each field as it is. The next three lines replace the time,
    		// position and date references with clones so the copy does not share them. If
    		// CloneNotSupportedException is thrown, the trace is printed and o is returned as it
    		// stood at that point, which is null when super.clone itself failed.
    		o = (Fmt_RMC)super.clone();
    		o.UTC_time = (I62_UTC_time)UTC_time.clone();
    		o.Position = (I62_Position)Position.clone();
    		o.Date = (I62_Date)Date.clone();
    	} catch(CloneNotSupportedException e) {
    		e.printStackTrace();
    	}
    	return o;
    }
}
