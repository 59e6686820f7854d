/*
 * Named priority values for the AIS service, socket and radar-view threads.
 */
package ais;

public class ThreadPriority {
	public static final int TP_AisService = -18;  
	public static final int TP_Socket = 10;
	public static final int TP_DrawRadarView = 9;
}
