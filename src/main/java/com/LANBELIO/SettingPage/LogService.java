/*
 * Background service that, one second after each start request, broadcasts an intent with action
 * "appendlog" and the extra "log" set to "test". A new start request cancels any pending broadcast
 * before scheduling one, so a burst of starts ends in a single broadcast. Destroying the service
 * cancels a pending one. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.LANBELIO.SettingPage;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import ext.AndroidLog;

public class LogService extends Service {

    private static final String LOGTAG = "LogService";

    public static final String NAME_LOG    = "log";
    public static final String LOG_SERVICE_ACTION = "appendlog";

    Intent mIntent ;
    /**
     * Created on the thread that builds the service, the main thread, so appendLog runs there.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidLog.writeDebugMsg('d', LOGTAG , "onStart");
        // Built once and reused, so each run overwrites the same extra.
        mIntent = new Intent(LOG_SERVICE_ACTION);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AndroidLog.writeDebugMsg('d', LOGTAG , "onStartCommand");
        mHandler.removeCallbacks(appendLog);
        mHandler.postDelayed(appendLog, 1000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AndroidLog.writeDebugMsg('d', LOGTAG , "onDestroy");
        mHandler.removeCallbacks(appendLog);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    /**
     * Sends one broadcast per run and does not reschedule itself.
     */
    private Runnable appendLog = new Runnable() {
        public void run() {
            mIntent.putExtra(NAME_LOG , "test");
            sendBroadcast(mIntent);
        }
    };
}
