/*
 * Shared constants used across the app: integer message ids, handler codes, quick-button ids and
 * IEC 61162 formatter codes, plus the strings used as action names and extra keys. The class holds
 * no state, and its one method is a private helper that packs three characters into an int.
 */
package ext;

public class AndroidMsg {
	/**
	 * The MSGID_ codes are small and distinct from one another; 0x0008, 0x000C and 0x000D are not
	 * taken here, so a new id can use one of those without clashing.
	 */
	public static final int MSGID_SOCKET 				= 0x0001;
	public static final int MSGID_SENTENCE 			    = 0x0002;
	public static final int MSGID_CONNECT				= 0x0003;
	public static final int MSGID_DISCONNECT			= 0x0004;
	public static final int MSGID_CONNECTED			    = 0x0005;
	public static final int MSGID_DISCONNECTED			= 0x0006;
    public static final int MSGID_APPEND_LOG            = 0x0007;
    public static final int MSGID_GPS_DATA              = 0x0009;
    public static final int MSGID_GPS_POS_DATA          = 0x000A;
    public static final int MSGID_GPS_SAT_DATA          = 0x000B;
    public static final int MSGID_SERVER_SCAN		    = 0x000E;

    /**
     * These two ids lie far above the small MSGID_ range, so they cannot collide with it.
     */
    public static final int MSGID_RX_AIS_MSG            = 0xF34F;
    public static final int MSGID_SERVER_RESPONSE		= 0x6E3C;

    /**
     * MSG_ARG1_RX_AIS has the same value as MSGID_SOCKET, so the two cannot be told apart by value
     * alone.
     */
    public static final int		MSG_ARG1_RX_AIS			= 0x0001;
    public final static int     ITU_R_M_1371            = 1371;
    public static final int 	AIS_MSG_SHIP_DATA		= 0x05BF;

	// packs a three-letter formatter into an int
	private static int getFormatter(char a1, char a2, char a3){
		// Each character goes into its own byte, first letter highest: 'R','M','C' gives 0x52<<16
		// + 0x4D<<8 + 0x43 = 0x524D43. The addition acts like a bitwise OR only while every char
		// is below 256.
		return (a1<<16) + (a2<<8) + (a3);
	}
    //============================================================================
    // message recive from GPS_Activity
    public static final String ACT_GPS_ACTIVITY         = "act-gps-activity";
    public static final String ACT_AIS_LOG              = "act-aislog";
	//message recive from Tcp_Setting
	public static final String ACT_TCPIP_SETTING		= "act-tcpip-setting";
    public static final String ACT_SOCKET_TCP			= "act-sockettcp";
    public static final String ACT_AIS_SERVICE			= "act-ais-service";
    //============================================================================
    // defined string for intent put extra.
    public static final String EXTRA_REMOTE_IP_SETTING    = "extra-remote-ip-setting";
    public static final String EXTRA_REMOTE_PORT_SETTING  = "extra-remote-port-setting";
    public static final String EXTRA_SOCKET_TCP			  = "extra-rx-data";
    public static final String EXTRA_AIS_DATA             = "extra-ais-data";
    public static final String EXTRA_I62_DATA             = "extra-i62-data";
    //============================================================================
    //define objects' handler for GPS_Activity
    public static final int GpsData_GSV_Handler         = 1006;
    public static final int GpsData_GSA_Handler         = 1007;
    //============================================================================
    //define objects' handler for Radar(MainActivity)
    public static final int Touch_ShowShipInfo			= 1001;
    public static final int Sentence_UI_Update	    	= 1002;
    public static final int RadarView_UI_Update         = 1003;
    public static final int RadarView_Update_TxIcon     = 1004;
    public static final int RadarView_Update_RxIcon     = 1005;
    public static final int RadarView_SART_ALARM        = 1008;
    public static final int RadarView_CPA_TCPA_ALARM    = 1009;
    public static final int RadarView_STATUS_ALARM      = 1010;
    public static final int RadarView_Update_AnchorMode	= 1015;
    public static final int RadarView_Disable_AnchorMode = 1016;
    public static final int RadarView_Update_OrientationMode = 1014;
    //============================================================================
    // quick button bar.
    public static final int 	ID_GPS_DETAIL				=	1;		//id for invoke GPS activity
    public static final int     ID_TCP_SETTING              =   2;      //id for invoke TCP_Setting activity
    public static final int 	ID_RADAR_VIEW				=	3;		//id for invoke MainActivity(Radar)
    public static final int 	ID_OWN_SHIP_VIEW			=	4;		//id for invoke OwnShip activity
    public static final int     ID_TARGET_LIST_VIEW			=	5;		//id for invoke TargetList activity
    //============================================================================

    public static final int IEC61162_BASE       = 0xEEEA;

    /**
     * Each I62_ code is an offset from IEC61162_BASE: GSA 0xEEEB, RMC 0xEEEC, VDO 0xEEED and VDM
     * 0xEEEE. A new formatter needs an offset that is not yet taken.
     */
    public static final int I62_RMC = (IEC61162_BASE + 2);
    public static final int I62_GSA = (IEC61162_BASE + 1);
    public static final int I62_VDO = (IEC61162_BASE + 3);
    public static final int I62_VDM = (IEC61162_BASE + 4);
}
