/*
 * Checks connectivity and reports the device's Wi-Fi IPv4 address as dotted text. The context and
 * ConnectivityManager sit in static fields, so every instance uses those of the most recently
 * constructed one.
 */
package com.LANBELIO.AmecAIS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import ext.AndroidLog;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class NetworkUtils {

	private static Context mContext;
	private static ConnectivityManager mConnectManager;
	
	public NetworkUtils(Context context){
		mContext = context;
		mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public boolean isNetworkAvailable(){
        NetworkInfo info = mConnectManager.getActiveNetworkInfo();
        if (info == null)
            return false;
        else if (info.isConnected())
            return true;
        else
            return false;
	}

	public String getHostWifiIpAddr(){
		String wifiIp = null;
		if (isNetworkAvailable() == false) {
			return null;
		}
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
	    int ipAddress = info.getIpAddress();
	    
	    if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
	        ipAddress = Integer.reverseBytes(ipAddress);
	    }

	    byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
	    
	    try {
	        // An int that toByteArray turns into a length other than four bytes, such as 0, makes
	        // getByAddress throw, and null is returned.
	        wifiIp = InetAddress.getByAddress(ipByteArray).getHostAddress();
	    } catch (UnknownHostException ex) {
	    	writeLog('d', "WIFIIP Unable to get host address.");
	    }
	    
	    return wifiIp;
	}
	
	private void writeLog(char type, String msg){
    	AndroidLog.writeDebugMsg(type, "NetworkUtils", msg);
    }
};
