package iec61162;

public class I62_Utility {

	
	/**
	 * Nothing is printed, but bad format strings still throw.
	 */
	public static void printf_debug(String fmt, Object... args) {
		// output is disabled; the message is formatted only
        String.format(fmt, args);
	}
	
	public static void printf_debug(String msg) {
	}
	
	public static void DataOutput(String s){
	}
}
