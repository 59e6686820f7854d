/*
 * Groups fixed integer ids 1001 to 1014 as public static constants that other classes share.
 */
package com.LANBELIO.AmecAIS;

public class RadarThreadNum {
	public final static int Touch_ShowShipInfo = 1001;
	public final static int Sentence_UI_Update = 1002;
    public final static int RadarView_UI_Update = 1003;
	public final static int RadarView_Update_TxIcon = 1004;
	public final static int RadarView_Update_RxIcon = 1005;
	public final static int GpsData_GSV_Handler = 1006;
	public final static int GpsData_GSA_Handler = 1007;
	public final static int RadarView_SART_ALARM = 1008;
	public final static int RadarView_CPA_TCPA_ALARM = 1009;
	public final static int RadarView_STATUS_ALARM = 1010;
	public final static int SERVICE_ALERT_RX_MSG_14 = 1011;
	public final static int SERVICE_ALERT_RX_MSG_12 = 1012;
	/**
	 * 1013 is not assigned, so code cannot assume the ids form an unbroken range.
	 */
	public final static int RadarView_Update_OrientationMode = 1014;
	
}
