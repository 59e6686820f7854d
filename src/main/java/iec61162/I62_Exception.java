/*
 * Checked exception for I62 errors. The constructor that takes an I62_Def only formats a debug
 * line and leaves the message null.
 */
package iec61162;

public class I62_Exception extends Exception{

	private static final long serialVersionUID = 1L;
	
	public I62_Exception(){
		
		super();
	}
	
	public I62_Exception(String message){
		
		super(message);
	}
	
	public I62_Exception(I62_Def error){
		
		printf_debug("I62 error code = %s\r\n", error);
	 }
	
	private static void printf_debug(String fmt, Object... args) {
		I62_Utility.printf_debug(fmt, args);
	}
}
