/*
 * Parses one received IEC 61162 sentence in its constructor. checkSentence first checks length,
 * characters, start delimiter, CRLF ending, the '*' position and the checksum. decompose then
 * splits the text, fills the address fields and builds the one Fmt_ object that matches the
 * formatter. The outcome is left in errorCode, 0 on success and an I62_Def code otherwise. Only
 * the matching Fmt_ field is set, so callers must check errorCode and getFormatter before reading
 * one.
 */
package iec61162;

import ext.AndroidLog;

import iec61162.formatter.Fmt_ALR;
import iec61162.formatter.Fmt_DTM;
import iec61162.formatter.Fmt_GBS;
import iec61162.formatter.Fmt_GGA;
import iec61162.formatter.Fmt_GLL;
import iec61162.formatter.Fmt_GSA;
import iec61162.formatter.Fmt_GSV;
import iec61162.formatter.Fmt_PTXT;
import iec61162.formatter.Fmt_RMC;
import iec61162.formatter.Fmt_SSD;
import iec61162.formatter.Fmt_VDM;
import iec61162.formatter.Fmt_VDO;
import iec61162.formatter.Fmt_VER;
import iec61162.formatter.Fmt_VSD;

public class I62_DATA{
	
	public static enum Formatter {
		ALR, 
		DTM, //UTC and time reference system data
		GBS, 
		GGA, 
		GLL, 
		GSA, 
		GSV,
		RMC,
		VDM,
		VDO,
		VER,
		SSD,
		VSD,
		PTXT		
		
	}	
	
	public char 	StartDelimiter;
	public String 	TalkerID;
	private String 	formatter;
	public char		DbgCmdFlag;

	public Fmt_ALR  FmtALR;			// ALR 
	public Fmt_DTM  FmtDTM;			// UTC and Time Reference System Data
	public Fmt_GBS  FmtGBS;			// GPS Satellite Fault Detection
	public Fmt_GGA  FmtGGA;
	public Fmt_GLL  FmtGLL;
	public Fmt_GSA  FmtGSA;
	public Fmt_GSV  FmtGSV;
	public Fmt_RMC  FmtRMC;
	public Fmt_VDM  FmtVDM;
	public Fmt_VDO  FmtVDO;
	public Fmt_VER  FmtVER;
	public Fmt_SSD  FmtSSD;
	public Fmt_VSD 	FmtVSD;
	public Fmt_PTXT	FmtPTXT;
	
	public int 		errorCode;
	
	
	
	public I62_DATA(String str){
        
        errorCode =checkSentence(str.getBytes(), str.length());
        
        if( errorCode != 0 )
			return;
        
        errorCode = decompose(str);
        
		if (errorCode != 0) {
		}
	}	

	private int decompose(String str){
		
		int 	status = 0;		
		// Splitting on both ',' and '*' puts the checksum and CRLF together in the last element:
		// "$GPRMC,a,b*1C\r\n" gives ["$GPRMC","a","b","1C\r\n"].
		String[] 		splitStr = str.split("[,*]");
		
	    // An address field too short for a talker and a formatter ("$P" and three letters when
	    // proprietary) is rejected.
	    if(splitStr[0].length() < (splitStr[0].startsWith("P", 1) ? 5 : 6)){return I62_Def.I62_SENTENCE_ERROR;}
	    StartDelimiter = splitStr[0].charAt(0);
	    TalkerID = retrieveTalkerId(splitStr[0]);
	    formatter = retrieveFormatter(splitStr);
	    DbgCmdFlag = retrieveDebugFlag(splitStr);

	    // Only the PTXT branch copies a status back from its formatter object; for the other cases
	    // status stays 0 once the object is built. Unknown formatters, including "Q__", end as
	    // I62_FMT_NOT_SUPPORT.
	    switch (formatter) {
	    	case "ALR": FmtALR = new Fmt_ALR(splitStr);
				break;
	    	case "DTM":	FmtDTM = new Fmt_DTM(splitStr);
				break;
			case "GBS":	FmtGBS = new Fmt_GBS(splitStr);
	    		break;			
			case "GGA":	FmtGGA = new Fmt_GGA(splitStr);
				break;			
			case "GLL": FmtGLL = new Fmt_GLL(splitStr);
	    		break;			
			case "GSA":	FmtGSA = new Fmt_GSA(splitStr);
				break;			
			case "GSV": FmtGSV = new Fmt_GSV(splitStr);
	    		break;			
	    	case "RMC":	FmtRMC = new Fmt_RMC(splitStr);				
				break;	    			    	
			case "VDM": FmtVDM = new Fmt_VDM(splitStr);
				break;
			case "VDO":	FmtVDO = new Fmt_VDO(splitStr);
	    		break;
	    	case "VER":	FmtVER = new Fmt_VER(splitStr);
				break;
	    	case "SSD":	FmtSSD = new Fmt_SSD(splitStr);
				break;
	    	case "VSD":	FmtVSD = new Fmt_VSD(splitStr);
	    		break;
			case "PTXT":FmtPTXT = new Fmt_PTXT(splitStr); status = FmtPTXT.FmtStatus;
				break;
			default:
				status = I62_Def.I62_FMT_NOT_SUPPORT;
	    		break;
	    }
	    	    
		return status;
	}

	private String retrieveTalkerId(String str){
		
		String re;
		
	    // Any address starting with "$P" gets the fixed talker "PAMC", whatever letters follow.
	    // Otherwise the talker is the two characters after the delimiter, for example "GP" from
	    // "$GPRMC".
	    if (str.charAt(1) == 'P') {//proprietary sentence
	    	re = "PAMC";
	    }
	    else {
	    	re = str.substring(1,3); 
	    }
	    
	    return re;
	}

	private String retrieveFormatter(String[] str){
		
		String re;
	       // For "$PAMC" the letters after 'P' are "AMC", so the formatter becomes 'P' plus the
	       // second field: "$PAMC,C,TXT,..." gives "PTXT". Other proprietary addresses keep their
	       // three letters.
	       if(str[0].charAt(1) == 'P'){//proprietary sentence
	    	   re = str[0].substring(2,5);
	    	   
	    	   if(re.equals("AMC")){
	    		   
	    		   re = "P"+str[2];
	    	   }
	       }
	       else {
	    	   // A 'Q' as the sixth address character marks a query, for example "$GPECQ".
	    	   // Otherwise characters 3 to 5 are the formatter, for example "RMC" from "$GPRMC".
	    	   if(str[0].charAt(5) == 'Q'){//query interface
	    		   
	    		   re = "Q__";
	    	   }
	    	   else {
	    		   
	    		   re = str[0].substring(3,6);
	    	   }
	    
	    }
		return re;
	}

	private char retrieveDebugFlag(String[] str){
		char re;
		
        // The flag is the first character of the field after a "$PAMC" address. An empty field or
        // any other address gives 'C'.
        if(str[0].equals("$PAMC") && str[1].length() != 0){
        	
            re = str[1].charAt(0);
        }
        else {
        	re = 'C';
        }
        
		return re;
	}
	
	private boolean isValidSentenceData(byte[] buf, int size){
		

		boolean bRet = true;

		for(int i = 0; i < size; ++i){
			
			// Java bytes are signed, so any byte of 128 or more reads as negative and fails this
			// test; only 32 to 127, CR and LF pass.
			if(32 <= buf[i] && buf[i] <=127){
				
				bRet = true;
				
			}else if(buf[i] == 13 || buf[i] == 10){
				
				bRet = true;
				
			}else{
				
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}

	/**
	 * Each check relies on the ones before it. A size of at least 5 keeps buf[size-5] in range,
	 * and a '*' at size-5 leaves exactly two checksum characters before the CRLF for
	 * Check_checksum to read.
	 */
	private int checkSentence(byte[] buf, int size){

		// check length	
		if(82<size){
			
			// 82 characters, counting the delimiter and CRLF, is the maximum; 83 or more is
			// rejected.
			printf_debug("sentence too long\r\n");
			return I62_Def.I62_SENTENCE_ERROR;
		}

		// shorter than a start delimiter and "*hh\r\n"
		if(size < 5)
			return I62_Def.I62_SENTENCE_ERROR;

		// check for printable characters, CR and LF only
		boolean bValidData = isValidSentenceData(buf, size);
		if( !bValidData )
			return I62_Def.I62_SENTENCE_ERROR;

		//check start delimiter
		char StartDelimiter = (char)buf[0];

		switch(StartDelimiter){

			case '$':
			case '!':
				break;
			default:
				return I62_Def.I62_SENTENCE_ERROR;
		}

		// check CRLF
		//Carriage Return/Line Feed
		//<CR><LF>

		if(buf[size-1] != '\n')
			return I62_Def.I62_SENTENCE_ERROR;

		if(buf[size-2] != '\r')
			return I62_Def.I62_SENTENCE_ERROR;


		// check '*'
		if(buf[size-5] != '*')
			return I62_Def.I62_SENTENCE_ERROR;


		// check checksum
		if( Check_checksum(buf, size) != 0 )
			return I62_Def.I62_BAD_CHECKSUM;

		//------------------------------------------------------------------
		return 0;
	}

	private int Check_checksum(byte[] str, int size){

		String[] tmp = new String[2];
        int chk;

        chk = I62_Codec.Calculate_checksum(str, size);

        if( chk == -1 )
            return I62_Def.I62_BAD_CHECKSUM;

        // Both sides are compared as two uppercase hex digits, so a sentence that carries "*1c"
        // fails even when the value matches.
        tmp[0] = String.format("%02X", chk);

		// the two characters after '*' hold the received checksum
        int idx = new String(str).indexOf('*');

        // indexOf finds the first '*'. checkSentence has already required one at size-5, so idx+2
        // stays inside the buffer.
        tmp[1] = String.format("%c%c", str[idx+1], str[idx+2]);

        if( !tmp[0].equals(tmp[1])) {
			return I62_Def.I62_BAD_CHECKSUM;
		}

        tmp[0] = null;
        tmp[1] = null;

        return 0;
	}

	public void dump(){
	}

	public String getFormatter() {
        // formatter is set only by decompose, so this throws NullPointerException when the
        // sentence failed checkSentence or the address-length test.
        return this.formatter.toUpperCase();
	}

	private static void printf_debug(String fmt, Object... args) {
		// Unlike the I62_Utility helpers used elsewhere, this one really logs, through AndroidLog,
		// whenever that class is enabled.
		AndroidLog.writeDebugMsg('d', "I62_DATA", String.format(fmt, args));
	}
}
