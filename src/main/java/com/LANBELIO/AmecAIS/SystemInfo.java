/*
 * Holds in static fields the state gathered from device sentences and the phone: the VER model
 * check, the latest RMC fix with its receive time, the phone's position, active ALR alarms by
 * identifier, and PTXT texts with their receive time. The save methods store incoming sentences.
 * CalPtxtElapseTime and CalRxSentenceTime age entries out by wall-clock seconds. The getters
 * format positions as degrees, minutes and seconds and print N/A when there is no usable fix.
 */
package com.LANBELIO.AmecAIS;

import android.text.format.Time;

import iec61162.I62_Position;
import iec61162.formatter.Fmt_ALR;
import iec61162.formatter.Fmt_PTXT;
import iec61162.formatter.Fmt_RMC;
import iec61162.formatter.Fmt_VER;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class SystemInfo
{
	private static boolean SystemInfo_bGetAmecDevice;
	private static long  mLatitude_Device;
	private static long  mLongitude_Device;
	private static boolean SystemInfo_bGetVER = false;
	private static Fmt_VER SystemInfo_DataVER = new Fmt_VER();
	
	private static boolean SystemInfo_bGetRMC = false;
	private static Fmt_RMC SystemInfo_DataRMC = new Fmt_RMC();
	
	private static Time SystemInfo_NewRmcTime = new Time();

	/**
	 * The initial 91/181 lie above what the ByDeg getters accept, so those getters print N/A until
	 * a position is set.
	 */
	private static double SystemInfo_MobileLat = 91.0;
	private static double SystemInfo_MobileLon = 181.0;
	
	private static Hashtable<String,Fmt_ALR> SystemInfo_ALR = new Hashtable<String,Fmt_ALR>();
	private static Hashtable<String,Time> SystemInfo_PTXT = new Hashtable<String,Time>();

	// for Amec Device filtering
	private static ArrayList<String> DeviceModelCodeList = new ArrayList<String>()
	{
		{
			add("AIS-B-108");
			add("AIS-B-108-W");			
		}
	};
	
	/**
	 * Resets device and RMC state and the scaled device position; it leaves the ALR and PTXT
	 * tables and the decimal phone position unchanged.
	 */
	public static void SystemInfo_Initial()
	{
		SystemInfo_bGetAmecDevice = false;
		SystemInfo_bGetVER = false;
		SystemInfo_DataVER = new Fmt_VER();
		SystemInfo_bGetRMC = false;
		SystemInfo_DataRMC = new Fmt_RMC();
		SystemInfo_NewRmcTime = new Time();

		// These are the same numbers that GetRmcLat and GetRmcLon test for as meaning no position.
		mLatitude_Device = 54600000L;
		mLongitude_Device = 108600000L;
	}
	
	public static void SaveSystemInfoALR( Fmt_ALR data )
	{
		// A new ALR with the same identifier replaces the old one.
		SystemInfo_ALR.put( String.valueOf(data.alarmIdentifier), data );
	}
	
	public static void RemoveSystemInfoALR( int alarmIdentifier )
	{
		SystemInfo_ALR.remove( String.valueOf(alarmIdentifier) );
	}
	
	public static Hashtable<String,Fmt_ALR> getALR_HashTable()
	{
		return SystemInfo_ALR;
	}

	public static void SaveSystemInfoPTXT( Fmt_PTXT data )
	{
		// The same text received again refreshes its time.
		SystemInfo_PTXT.put( data.text, data.RxTime );
	}
	
	public static Hashtable<String,Time> getPTXT_HashTable()
	{
		return SystemInfo_PTXT;
	}
	
	public static void CalPtxtElapseTime()
	{
		// Iterates a copy so that entries can be removed from the live table inside the loop.
		Hashtable<String,Time> tmpSystemInfo_PTXT = (Hashtable<String,Time>) getPTXT_HashTable().clone();
		int tHashSize =	tmpSystemInfo_PTXT.size();
		if( tHashSize == 0 )
			return;
		
		Time tNow = new Time();
		tNow.setToNow();
		
		Iterator iterator = tmpSystemInfo_PTXT.entrySet().iterator();
		
		for( int itrCnt = 0;itrCnt<tHashSize; itrCnt++)
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			String tKey = (String) entry.getKey();
			
			int tElapseSec = 0;
			Time tStoredTime = tmpSystemInfo_PTXT.get( tKey );
			
			// Elapsed seconds come only from the hour, minute and second differences, each of
			// which may be negative: stored 10:59:58 and now 11:00:05 give 3600 - 3540 - 53 = 7,
			// so the text is removed.
			if( tNow.hour != tStoredTime.hour )
			{
				tElapseSec += (tNow.hour - tStoredTime.hour ) * 3600;
			}
			
			if( tNow.minute != tStoredTime.minute )
			{
				tElapseSec += (tNow.minute - tStoredTime.minute) * 60;
			}
			
			if( tNow.second != tStoredTime.second )
			{
				tElapseSec += tNow.second - tStoredTime.second ;
			}
			
			if( tElapseSec >= 7 )
				SystemInfo_PTXT.remove( tKey );
		}
	}
	
	public static void SaveSystemInfoVER( Fmt_VER data )
	{
		int tModelCnt = DeviceModelCodeList.size();
		SystemInfo_bGetVER = true;
		SystemInfo_DataVER = data;
		boolean tbAmecDevice = false;
		
		for(int i=0; i<tModelCnt; ++i)
		{
			// indexOf matches anywhere in the reported code, so any code that contains AIS-B-108
			// counts.
			int tRetIdx = data.ModelCode.indexOf( DeviceModelCodeList.get(i) );
			if( tRetIdx >= 0)
			{
				tbAmecDevice = true;
				break;
			}
		}
		
		SystemInfo_bGetAmecDevice = tbAmecDevice;
	}

	public static void SaveSystemInfoRMC( Fmt_RMC data )
	{
		SystemInfo_bGetRMC = true;
		SystemInfo_DataRMC = data;
		// CalRxSentenceTime uses this receive time to drop the fix once it is 5 seconds old.
		SystemInfo_NewRmcTime.setToNow();
	}
	
	public static void CalRxSentenceTime()
	{
		Time tNow = new Time();
		
		tNow.setToNow();
		if( SystemInfo_bGetRMC == true )
		{
			int tElapseSec = 0;
			if( tNow.hour != SystemInfo_NewRmcTime.hour )
			{
				tElapseSec += (tNow.hour - SystemInfo_NewRmcTime.hour ) * 3600;
			}
			
			if( tNow.minute != SystemInfo_NewRmcTime.minute )
			{
				tElapseSec += (tNow.minute - SystemInfo_NewRmcTime.minute) * 60;
			}
			
			if( tNow.second != SystemInfo_NewRmcTime.second )
			{
				tElapseSec += tNow.second - SystemInfo_NewRmcTime.second ;
			}
			
			// A last RMC from before midnight is a day earlier.
			if( tElapseSec < 0 )
			{
				// Example: last RMC at 23:59:58 and now 00:00:01 give -86397, plus 86400 is 3
				// seconds, so the fix stays current.
				tElapseSec += 24 * 3600;
			}
			
			if( tElapseSec >= 5 )
			{
				SystemInfo_bGetRMC = false ;
			}
		}
	}
	
	public static boolean GetbGetRMCflag()
	{
		return SystemInfo_bGetRMC;
	}
	
	public static long GetRmcLonToSaveShipData()
	{
		return SystemInfo_DataRMC.Longitude;
	}
	public static long GetRmcLatToSaveShipData()
	{
		return SystemInfo_DataRMC.Latitude;
	}	
	public static String GetRmcLon()
	{
		String tLon = new String();
		I62_Position InputPsition = SystemInfo_DataRMC.Position;
		long InputLon = SystemInfo_DataRMC.Longitude; 
		
		// Prints N/A both when the fix has gone stale and when the longitude holds the no-position
		// value.
		if( ( InputLon == 108600000L ) || ( SystemInfo_bGetRMC == false) )
			tLon = "N/A";
		else
		{
			// The RMC value is in 1/600000 of a degree: 15300000 gives 25.5, printed as 25°30'0"
			// plus the hemisphere letter from the sentence; minutes and seconds are truncated, not
			// rounded.
			float Temp = (float) (InputLon  / (60.0f * 10000.0f));
			int tLonDeg = (int) Math.floor( Temp );
			Temp = (Temp - tLonDeg) * 60;
			int LonMinute = (int) Math.floor( Temp );
			Temp = (Temp - LonMinute) * 60;
			int LonSecond = (int) Math.floor(Temp);
			
			tLon = tLonDeg + "°" + LonMinute + "'" + LonSecond + "\" " + InputPsition.Lon_EW;
		}
		
		return tLon;
	}
	
	public static String GetRmcLat()
	{
		String tLat = new String();
		I62_Position InputPsition = SystemInfo_DataRMC.Position;
		long InputLat = SystemInfo_DataRMC.Latitude; 
		
		if( ( InputLat == 54600000L ) || ( SystemInfo_bGetRMC == false) )
		{
			tLat = "N/A";
		}
		else
		{
			float Temp = (float) (InputLat  / (60.0f * 10000.0f));
			int tLatDeg = (int) Math.floor( Temp );
			Temp = (Temp - tLatDeg) * 60;
			int LatMinute = (int) Math.floor( Temp );
			Temp = (Temp - LatMinute) * 60;
			int LatSecond = (int) Math.floor(Temp);
			tLat = tLatDeg + "°" + LatMinute + "'" + LatSecond + "\" " + InputPsition.Lat_NS;
		}
		return tLat;
	}
	
	public static void setLongitudeDevice(double iMobileLon)
	{
		SystemInfo_MobileLon = iMobileLon;
		// Also stores the position scaled by 600000 for ship data; the cast truncates toward zero.
		mLongitude_Device = ( long )( iMobileLon * 600000 );
	}
	
	public static void setLatitudeDevice(double iMobileLat)
	{
		SystemInfo_MobileLat = iMobileLat;
		mLatitude_Device = ( long )( iMobileLat * 600000 );
	}
	
	
	public static double GetMobileLonByDec()
	{
		return SystemInfo_MobileLon;
	}
	
	public static double GetMobileLatByDec()
	{
		return SystemInfo_MobileLat;
	}
	
	public static long GetMobileLonToSaveShipData()
	{
		return mLongitude_Device;
	}
	
	public static long GetMobileLatToSaveShipData()
	{
		return mLatitude_Device;
	}
	
	public static String GetMobileLonByDeg()
	{
		String tLon = new String();
		String LonEW = new String();
		double InputLon = SystemInfo_MobileLon; 
		
		// Only values above 180 print N/A, which covers the initial 181.
		if( InputLon > 180.0 )
			tLon = "N/A";
		else
		{
			// Negative longitudes print as their absolute value with W; for example, -121.25 gives
			// 121°15'0" W.
			if( InputLon >= (double)0.0)
				LonEW = "E";
			else
			{
				InputLon = InputLon * (-1);
				LonEW = "W";
			}
			
			int tLonDeg = (int) Math.floor( InputLon );
			InputLon = (InputLon - (float)tLonDeg) * 60.0;
			int LonMinute = (int) Math.floor( InputLon );
			InputLon = (InputLon - (float)LonMinute) * 60.0;
			int LonSecond = (int) Math.floor( InputLon);
			
			tLon = tLonDeg + "°" + LonMinute + "'" + LonSecond + "\" " + LonEW;
		}
		
		return tLon;
	}
	
	public static String GetMobileLatByDeg()
	{
		String tLat = new String();
		String LatNS = new String();
		double InputLat = SystemInfo_MobileLat; 
		
		if( InputLat > 90.0 )
			tLat = "N/A";
		else
		{
			if( InputLat >= (double)0.0)
				LatNS = "N";
			else
			{
				InputLat = InputLat * (-1);
				LatNS = "S";
			}
			
			int tLatDeg = (int) Math.floor( InputLat );
			InputLat = (InputLat - (float)tLatDeg) * 60.0;
			int LatMinute = (int) Math.floor( InputLat );
			InputLat = (InputLat - (float)LatMinute) * 60.0;
			int LatSecond = (int) Math.floor( InputLat);
			
			tLat = tLatDeg + "°" + LatMinute + "'" + LatSecond + "\" " + LatNS;
		}
		
		return tLat;
	}

	public static boolean Get_bGetAmecDeviceFlag()
	{
		return true;
	}
	
}
