/*
 * Debug print hooks that ignore their text and arguments.
 */
package ais;

public class Ais_Utility {
	public static void printf_debug(String text) {}
	public static void printf_debug(String text, Object...o) {}	
}
