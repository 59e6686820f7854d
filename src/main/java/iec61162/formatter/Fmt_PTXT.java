/*
 * Reads a text id and a text from fields 3 and 4 of a split sentence and stamps the receive time.
 * On an empty or non-numeric id, an id below 100, or an empty text, Decompose returns -1 and sets
 * FmtStatus, which is what callers of the constructor must check.
 */
package iec61162.formatter;

import android.text.format.Time;

public class Fmt_PTXT {

	// Properties
	// Receive time 
	public Time RxTime = new Time();   

	public int TextId = 0;
	
	public String text = new String();

	public int FmtStatus = 0;
	
	// Constructor
	public Fmt_PTXT(String[] ss){   Decompose(ss);  }
	public int Decompose(String[] ss){
		
		// field 3
		if (ss[3].length() != 0) {
			try{
				TextId = Integer.parseInt(ss[3]);          
			}catch (NumberFormatException e) {
				FmtStatus = -1;
				return -1;
			}
			
			// Reject text ids below 100
			if(TextId < 100){
				FmtStatus = -1;
				return -1;
			}
		} else {
			FmtStatus = -1;
			return -1;
		}

		// field 4
		if (ss[4].length() != 0) {
			text = ss[4];
			RxTime.setToNow();
		} else {
			FmtStatus = -1;
			return -1;
		}
		return 0;
	}

}
