/*
 * Integer constants from 0 to 8 that label kinds of AIS station: default, base station, Class A,
 * the two Class B kinds, ATON, SART, MOB and EPIRB.
 */
package ShipData;

public class ShipData_Type {
	public static final int DEFAULT = 0;
	public static final int BASE_STATION = 1;
	public static final int CLASS_A = 2;
	public static final int CLASS_B_CS = 3;
	public static final int CLASS_B_SO = 4;
	public static final int ATON_STATION = 5;
	public static final int SART = 6;
	public static final int MOB = 7;
	public static final int EPIRB_AIS = 8;
}
