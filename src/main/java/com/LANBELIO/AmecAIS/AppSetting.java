/*
 * Static wrapper around one SharedPreferences file that stores the remote IP, remote port and
 * simulation flag. setContext must be called before any other method, because it opens the file
 * and the one shared editor. Each setter commits at once, and each getter returns a default when
 * its key is absent.
 */
package com.LANBELIO.AmecAIS;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting {

    private static final String PREF_NAME = "AmecAis.Setting";
    private static final String REMOTE_IP = "RemoteIp";
    private static final String REMOTE_PORT = "RemotePort";
    private static final String SIM_MODE = "SimMode";

    private static Context mContext;
    private static SharedPreferences mSettings;
    private static SharedPreferences.Editor mEditor;

    public static void setContext(Context context) {
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE.
        mSettings = mContext.getSharedPreferences(PREF_NAME, 0);
        mEditor = mSettings.edit();
    }

    public AppSetting() {

    }

    /**
     * Clearing every key makes each getter fall back to its default.
     */
    public static void reset() {
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * Changes made through this editor are not saved until the caller commits. The next setter's
     * commit also writes them, since all setters share this editor.
     */
    public static SharedPreferences.Editor getEditor() {
        return mEditor;
    }

    public static String getRemoteIp() {
        return mSettings.getString(REMOTE_IP, "192.168.2.1");
    }

    public static void setRemoteIp(String remoteIp) {
        mEditor.putString(REMOTE_IP, remoteIp);
        mEditor.commit();
    }

    public static int getRemotePort() {
        return mSettings.getInt(REMOTE_PORT, 3333);
    }

    public static void setRemotePort(int remotePort) {
        mEditor.putInt(REMOTE_PORT, remotePort);
        mEditor.commit();
    }

    public static boolean getSimMode() {
        return mSettings.getBoolean(SIM_MODE, false);
    }

    public static void setSimMode(boolean on) {
        mEditor.putBoolean(SIM_MODE, on);
        mEditor.commit();
    }
}
