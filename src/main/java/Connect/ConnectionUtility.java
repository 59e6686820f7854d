/*
 * Debug and output hooks whose bodies are empty, so calls do nothing.
 */
package Connect;

public class ConnectionUtility {
	
	public static void DataOutput(String data){
	}
	
	public static void printf_debug(String fmt){
	}

	public static void printf_debug(String fmt, Object... args) {
	}
}
