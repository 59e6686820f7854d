/*
 * Runs as an Android background service that links the phone to an AIS transceiver over TCP,
 * parses the IEC 61162 sentences it receives, and keeps a shared ship table that the screens read.
 * Socket data goes to an input thread and comes back to the handler created in onCreate, which
 * dispatches by message id: sentences are parsed and routed by formatter to GPS data, own-ship
 * fields or the AIS decoder, and results go to whichever screen handlers are registered through
 * the static registerHandler. Two timers on the main looper run the work. Every second one polls
 * the device for version and static data and sends pending silent-mode commands. Every five
 * seconds the other refreshes position and timing counters. A UDP broadcast and listener on port
 * 28220 find devices on the local subnet, and a simulation mode fills the table with synthetic
 * tracks.
 */
package com.LANBELIO.AmecAIS;

import ShipData.ShipData_2;
import ShipData.ShipData_Type;
import ShipData.ShipData_proc;
import ShipData.ShipData_vector;

import ais.ThreadPriority;
import ais.message.Ais_MsgData;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import ext.AndroidLog;
import ext.AndroidMsg;

import iec61162.I62_DATA;
import iec61162.formatter.Fmt_VER;
import iec61162.utility.EncapsulatedData;
import iec61162.utility.Encapsulation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * onCreate runs once per instance and sets up every worker; onStartCommand only (re)starts the
 * timers, and onDestroy takes them down again.
 */
public class AisService extends Service {

    /**
     * Set to this in onCreate and used as the context for the alert dialog builder.
     */
    Context mAisServiceContext;

    // from onCreate.
    private Handler handler;
    /**
     * Both handlers are created in initItem on the thread that runs onCreate, so the 1 s and 5 s
     * runnables run on that thread's looper.
     */
    private Handler handler5S;

    /*################################################################################
                                MARCO
     ###############################################################################*/
    public static int FilterAisTypeMask;
    /**
     * Passed to requestLocationUpdates as the minimum distance in metres between fixes.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1L;
    /**
     * Passed to requestLocationUpdates as the minimum time in milliseconds between fixes.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000L;
    /*################################################################################
                                Member Variable
     ###############################################################################*/
    private static GpsData mGpsData;
    /**
     * Copied from MainActivity on each 1 s tick; while false, SimulateShipDataUpdate returns at
     * once.
     */
    private boolean AS_bSimMode = false;
    /**
     * Read and cleared only by SendCommandToDevice, and only once the device is connected and its
     * VER is known; any nonzero value other than 1 or 2 is reset to 0 without sending anything.
     */
    public static char send_SilentMode_Flag;                 // AS_Send_SilentMode_Flag 0=Nothing, 1=Enang On, 2=Enang Off
    /**
     * readSetting overwrites this with the stored value, whose default is also 10.
     */
    private static int AS_CPA_Num = 10;
    /**
     * readSetting overwrites this with the stored value, whose default is also 15.
     */
    private static int AS_TCPA_Num = 15;
    private static boolean bCpaTcpaAlarm;
    static float AS_DefaultLon;                       //Deafult Longitude, Default is 121
    static float AS_DefaultLat;                       //Deafult Latitude, Default is 25
    /**
     * Values other than 0 and 1 make both SavePosModeLonLatToShipData and the RMC branch of
     * processI62Data leave the own-ship position alone; mode 1 lets every RMC sentence write it
     * directly as well.
     */
    private static int AS_PosMode;                            //0=PosMode:Mobile, 1=PosMode:Internal GPS
    /**
     * In the code shown, only the simulation sets this and the next flag, and neither is cleared
     * here.
     */
    public static boolean bRxVDO = false;
    public static boolean bRxVDM = false;
    /**
     * Static flags shared with the screens: Wi-Fi link state, whether VER, SSD and VSD replies
     * have been seen, and whether silent mode was detected.
     */
    public static Device_Flag DeviceFlag = new Device_Flag();
    /**
     * Static so the 1 s timer can replace it with a new thread whenever GetbCalculate reports
     * false.
     */
    public static ShipDataCalculateTread ShipDataCalculateTread;
    /**
     * Holds the own-ship record and the targets keyed by MMSI; the AIS decoder, RMC/SSD/VSD
     * handling, the simulation and the 5 s position saver all write to it from the onCreate
     * thread.
     */
    private ShipData_vector ShipDataV;
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;
    /*################################################################################
                                INTERFACE
     ###############################################################################*/
    private static Handler mSelfHandler;
    /**
     * These screen handlers are set by registerHandler and cleared by unregisterHandler; the
     * sendMsgTo helpers drop a message while the handler it needs is null.
     */
    private static Handler mTargetListViewHandler;
    private static Handler mOwnShipViewHandler;
    private static Handler mTcpSettingHandler;
    private static Handler mGpsDetailHandler;
    private static Handler mRadarViewHandler;
    /*################################################################################
                                 CONSTRUCTOR
     ###############################################################################*/
    private Socket mSocket = null;
    /**
     * A plain Binder with no extra methods: binding only ties the client to the service, and
     * clients reach its data through the static getters and handlers.
     */
    private final IBinder myBinder = new Binder();
    @Override
    public IBinder onBind(Intent intent) {
        writeLog('d', "onBind");
        return myBinder;
    }

    /*################################################################################
                                 VIRTUAL FUNCTION
     ###############################################################################*/
    @Override
    public void onCreate(){
        super.onCreate();
        writeLog('d', "onCreate");
        mAisServiceContext = this;

        // Thread priority
        android.os.Process.setThreadPriority(ThreadPriority.TP_AisService);

        // Initial Variable
        SystemInfo.SystemInfo_Initial();
        // Creates the timer handlers, the sentence stores and NetworkUtils; onStartCommand,
        // onDestroy and getHostIpAddr depend on these being non-null, so this must stay before
        // them.
        initItem();
        readSetting();

        // The ship table is created before the simulation tables and the message handler, since
        // every path that stores ship data uses it.
        ShipDataV = new ShipData_vector();
        ShipDataCalculateTread = new ShipDataCalculateTread();
        ShipDataCalculateTread.setName("Th_ShipDataCal");
        ShipDataCalculateTread.start();
        // Precomputes all 60 steps of each simulated track once; the 1 s timer only steps through
        // them.
        SimulateShipDataInitial();

        // mSelfHandler must exist before the input thread, which is given it as its upper handler;
        // procSocketMsg later passes socket data to that thread's own handler.
        mSelfHandler = new MyHandler(this);
        mInputDataThread = new InputDataThread();
        mInputDataThread.setName("Th_InputData");
        mInputDataThread.setQueueSize(1024);
        mInputDataThread.setUpperHandler(mSelfHandler);
        mInputDataThread.start();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        // Called on the onCreate thread without a looper argument, so location callbacks arrive on
        // that thread's looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
                MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);

        // Without a host address the UDP listener and the broadcast receiver are never set up,
        // which is why onDestroy checks both for null.
        String hostIp = getHostIpAddr();
        if (null == hostIp)
            return;                             // no network
        mTaskServerListen = new taskServerListen(28220, mSelfHandler);
        // The thread pool keeps this endless receive loop off the serial executor that
        // CreateSocketThreadTask.execute uses; otherwise the TCP connect task would never run.
        mTaskServerListen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //註冊廣播接收
        receiver = new MyReceiver();
        // Activities broadcast this action to pass SSD, VSD or PAMC sentences on to the device.
        IntentFilter intentFilter = new IntentFilter("com.LANBELIO.I62.TX");
        this.registerReceiver(receiver, intentFilter);
    }

    //註冊廣播功能，用以接收從Activity傳過來的值
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //透過Bundle(資料束)做媒介取得相對應的值
            Bundle bundle = intent.getExtras();
            // A missing key reads as an empty string and is skipped; each non-empty sentence is
            // sent, followed by a query for the matching data, so the reply refreshes I62Data
            // through processI62Data.
            String vsd = bundle.getString("VSD", "");
            String ssd = bundle.getString("SSD", "");
            String pamc = bundle.getString("PAMC", "");
            // Broadcasts are dropped until CheckDevice has marked the device version as received.
            if (AisService.DeviceFlag.getDeviceVER() == false)  return;

            if (ssd != null && !ssd.isEmpty()){
                sendToServer(ssd);
                sendToServer("$AIAIQ,SSD*39\r\n");
            }
            if (vsd != null && !vsd.isEmpty()){
                sendToServer(vsd);
                sendToServer("$AIAIQ,VSD*3C\r\n");
            }
            if (pamc != null && !pamc.isEmpty()){
                // A PAMC sentence is followed by VER queries in both the $ and ! sentence forms,
                // the same pair CheckDevice sends.
                sendToServer(pamc);
                sendToServer("$AIAIQ,VER*3C\r\n");
                sendToServer("!AIAIQ,VER*3C\r\n");
            }
        }
    }
    /**
     * Stays null when onCreate found no network address.
     */
    MyReceiver receiver;
    private taskServerListen mTaskServerListen;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        writeLog('d', "onStartCommand StartdId: " + startId + ": " + intent);
        // A later start command restarts the timers instead of adding a second copy of each.
        handler.removeCallbacks(RunAtTime1s);
        handler5S.removeCallbacks(RunAtTime5s);
        // The first ticks come 1 s and 5 s after the start command; each runnable then reposts
        // itself.
        handler.postDelayed(RunAtTime1s, 1000);
        handler5S.postDelayed(RunAtTime5s, 5000);


        // Only logs the address; this method opens no connection.
        if (mNetworkUtils.isNetworkAvailable()) {
            String hostAddr = mNetworkUtils.getHostWifiIpAddr();
            writeLog('d', String.format("host ip : %s", hostAddr) );
        } else {
            writeLog('d', "network not connect");
        }

        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    /**
     * Returns null when no network is available; callers skip all UDP work in that case.
     */
    public String getHostIpAddr() {
        String hostAddr = null;
        if (mNetworkUtils.isNetworkAvailable()) {
            hostAddr = mNetworkUtils.getHostWifiIpAddr();
            writeLog('d', String.format("host ip : %s", hostAddr));
        } else {
            writeLog('d', "network not connect");
        }
        return hostAddr;
    }
    @Override
    public void onDestroy() {
        writeLog('d', "onDestroy");
        handler.removeCallbacks(RunAtTime1s);
        handler5S.removeCallbacks(RunAtTime5s);
        ShipDataCalculateTread.interrupt();

        // mSocket is only non-null after a CreateSocketThreadTask created it, so mSocketAsyncTask
        // is set here as well.
        if (mSocket != null)
            mSocketAsyncTask.cancelAsyncTask();
        // onCreate registers these only when the phone has a Wi-Fi address.
        if (receiver != null)
            unregisterReceiver(receiver);
        if (mTaskServerListen != null && mTaskServerListen.mSocket != null)
            mTaskServerListen.mSocket.close();      // ends its receive loop and frees port 28220
        super.onDestroy();
    }

    /*################################################################################
                                FUNCTION
     ###############################################################################*/

    private void initItem() {
        // The static flags and handlers outlive a service instance, so a new instance starts as
        // disconnected; among the screen handlers, only the GPS detail handler is cleared.
        DeviceFlag.setWifiConnected(false);

        mGpsDetailHandler = null;
        mSocketAsyncTask = null;
        handler = new Handler();
        handler5S = new Handler();
        mEncapsulation = new Encapsulation();
        // I62Data and mGpsData are static and replaced on every create; getSavedI62Data and
        // getGpsData return the current objects.
        I62Data = new Iec61162Data();
        mGpsData = new GpsData();
        mNetworkUtils = new NetworkUtils(this);

    }

    private void readSetting(){
        // Reads the private "AmecAis.Setting" preferences (mode 0); the defaults are used when a
        // key has never been written.
        SharedPreferences settings = getSharedPreferences("AmecAis.Setting", 0);
        // Goes through the same setters the screens use; nothing is written back to preferences
        // here.
        SetCpaNum(settings.getInt("CPA", 10));
        SetTCpaNum(settings.getInt("TCPA", 15));
        AS_DefaultLon = settings.getFloat("DefLon", 121);
        AS_DefaultLat = settings.getFloat("DefLat", 25);
        AS_PosMode = settings.getInt("PosMode", 0);
    }

    /**
     * Runs on the CreateSocketThreadTask background thread; it only sets a flag and posts a
     * message, so the TCP settings screen handles the event on its own looper.
     */
    private void connected() {
        writeLog('d', "connected");

        DeviceFlag.setWifiConnected(true);
        Message msg = new Message();
        msg.what = AndroidMsg.MSGID_CONNECTED;
        sendMsgToTcpSetting(msg);
    }

    /**
     * Called from the background connect task on failure and from disconnect on the main looper.
     * The stored sentence data and the encapsulation assembler are reinitialised so that nothing
     * carries into the next connection, and CheckDevice then queries VER again.
     */
    private void disconnected() {
        writeLog('d', "disconnected");

        DeviceFlag.setWifiConnected(false);
        I62Data.init();
        mEncapsulation.init();

        Message msg = new Message();
        msg.what = AndroidMsg.MSGID_DISCONNECTED;
        sendMsgToTcpSetting(msg);
    }

    private void sendToServer(String str) {
        // Uses the platform default charset; for the ASCII sentences sent here, any
        // ASCII-compatible default gives the same bytes.
        byte [] bytes = str.getBytes();

        // Writes are dropped without notice once the socket thread has ended.
        if (mSocketThread.isAlive())
            mSocketThread.write(bytes);
    }

    /**
     * connectSetup fills mRemoteIp and mRemotePort before execute, so they are set before
     * doInBackground reads them.
     */
    public class CreateSocketThreadTask extends AsyncTask<Void, Integer, Void> {
        private String mRemoteIp;
        private int mRemotePort;

        @Override
        protected Void doInBackground(Void... param) {
            Thread.currentThread().setName("AsyncTask_CreateSocket");

            try {
                InetAddress inetSocketAddr = InetAddress.getByName(mRemoteIp);
                // The Socket constructor blocks this background thread until the connection
                // succeeds or throws IOException.
                mSocket = new Socket(inetSocketAddr, mRemotePort);
                // The socket thread reports received data and remote close to mSelfHandler, which
                // hands them to procSocketMsg.
                mSocketThread = new SocketThread(mSocket, mSelfHandler);
                mSocketThread.setName("Thread_Socket");
                mSocketThread.start();
                String h = String.format(Locale.getDefault(), "\r\nconnect to %s:%d success\r\n\r\n", mRemoteIp, mRemotePort) ;
                appendLog(h);
                // connected runs only after the reader thread has started, so the flag is never
                // true without a live thread.
                connected();
            } catch (UnknownHostException e) {
                AndroidLog.writeDebugMsg('d', "CreateSocketThreadTask", "UnknownHostException");
                e.printStackTrace();
                disconnected();
            } catch (IOException e) {
                AndroidLog.writeDebugMsg('d', "CreateSocketThreadTask", e.getMessage());
                String h = String.format(Locale.getDefault(),
                        "cannot connect to %s:%d\r\n", mRemoteIp, mRemotePort) ;
                appendLog(h);
                disconnected();
            }

            return null;
        }

        /**
         * Stops the reader before closing; if close throws, the exception is ignored and mSocket
         * keeps its value.
         */
        private void cancelAsyncTask() {
            mSocketThread.cancel();
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
            }
        }
    }
    private CreateSocketThreadTask mSocketAsyncTask;


    private void procSocketMsg(Message msg) {
        // A negative arg1 marks the remote side closing; any other value is treated as a data
        // length.
        if (msg.arg1 < 0) {
            writeLog('d', "remote host close");
            disconnect();
        } else {
            // A new Message is built because the one being dispatched is still in use and cannot
            // be sent again; what stays 0 and only arg1, arg2 and obj are carried over.
            Message message = new Message();
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            message.obj = msg.obj;
            mInputDataThread.mHandler.sendMessage(message);
        }
    }

    /**
     * Drops the message while no TCP settings screen is registered.
     */
    private void sendMsgToTcpSetting(Message msg) {
        if (null == mTcpSettingHandler) {
            return;
        }
        mTcpSettingHandler.sendMessage(msg);
    }

    private void sendMsgToOwnShipView(Message msg) {
        if (null == mOwnShipViewHandler) {
            return;
        }
        mOwnShipViewHandler.sendMessage(msg);
    }

    private void sendMsgToGpsDetail(Message msg) {
        if (null == mGpsDetailHandler) {
            return;
        }
        mGpsDetailHandler.sendMessage(msg);
    }

    private void sendMsgToRadarView(Message msg) {
        if (null == mRadarViewHandler) {
            return;
        }
        mRadarViewHandler.sendMessage(msg);
    }

    /**
     * The level argument becomes the message's what code.
     */
    private void sendMsgToGpsDetail(final int level, final int arg1, final int arg2,
                                    final Object obj) {
        Message msg = new Message();
        msg.what = level;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        sendMsgToGpsDetail(msg);
    }

    /**
     * Works like sendMsgToTcpSetting, but is public for callers outside the service.
     */
    public void send_I62Sentences (Message msg) {
        if (null == mTcpSettingHandler) {
            return;
        }
        mTcpSettingHandler.sendMessage(msg);
    }

    private void processAisMsg(Ais_MsgData AisData) {
        ShipData_2 sd;
        // [1] update ShipData in HashMap
        if (AisData.OwnShip == true) {
            // Own-ship reports update the single own-ship record; other reports look the target up
            // by MMSI, and an unknown MMSI gets a new record with only MMSI set.
            sd = ShipDataV.getOwnShipData();
        } else {
            sd = ShipDataV.findShipData_fromMap(AisData.MMSI);
        }
        if (sd == null) {
            sd = new ShipData_2();
            sd.MMSI = AisData.MMSI;
        }

        // Fields from the decoded message are merged into the record, and the record is then
        // stored back under its MMSI or as own ship.
        ShipData_proc.updateShipData(sd, AisData);
        ShipDataV.updateShipData_toMap(sd, AisData.OwnShip, true);

        // [2] Update View
        if (AisData.OwnShip == true) {
            Message msg1471 = new Message();
            msg1471.what = AndroidMsg.AIS_MSG_SHIP_DATA;
            // The own-ship view receives the same ShipData_2 object that is stored in the table,
            // not a copy.
            msg1471.obj = sd;
            sendMsgToOwnShipView(msg1471);        // send obj to OwnShipViewFragment
        } else {
            Message msg = new Message();
            msg.what = AndroidMsg.AIS_MSG_SHIP_DATA;
            msg.obj = sd;
        }
    }

    private void procEncapData(I62_DATA I62Formatter) {
        EncapsulatedData encapData;

        // The sentence is added to the encapsulation assembler; a null result means nothing is
        // decoded for this sentence.
        encapData = mEncapsulation.addI62Data(I62Formatter);
        if (encapData == null)
            return;

        // Decode AIS Message
        Ais_MsgData AisData = new Ais_MsgData(encapData.rawData, encapData.rawDataBitLen);
        // A nonzero errorCode from the bit-level decoder drops the message before it touches the
        // ship table.
        if (AisData.errorCode != 0)
            return;
        AisData.updateAisMsgData(I62Formatter);
        // Save and update AisData
        processAisMsg(AisData);
        // Runs after the table update, so message 12 and 14 dialogs show after the sender's record
        // has been updated.
        processAisMsgData(AisData);     // safety messages raise an alert
    }

    private void processI62Data(final I62_DATA I62Formatter) {
        Message msg;
        ShipData_2 sd = new ShipData_2();

        String fmtAbbr = I62Formatter.getFormatter();
        // Dispatch is by formatter abbreviation; any formatter not listed is ignored.
        switch (fmtAbbr) {
            case "GSA":
                mGpsData.updateData(I62Formatter);
                msg = new Message();
                msg.what = AndroidMsg.I62_GSA;
                msg.obj = mGpsData.getFmtGSA();
                sendMsgToGpsDetail(msg);
                break;
            case "GSV":
                mGpsData.updateData(I62Formatter);
                msg = new Message();
                msg.obj = mGpsData.getSatellites();
                // The satellite list can be null, and then no message is sent to the GPS detail
                // screen.
                if (msg.obj != null) {
                    msg.what = AndroidMsg.MSGID_GPS_SAT_DATA;
                    sendMsgToGpsDetail(msg);
                }
                break;
            case "PTXT":
                // The matches are case-sensitive substrings; the detected flag is set here and
                // cleared only when SendCommandToDevice sends a silent-mode-off command.
                if (I62Formatter.FmtPTXT.text.contains("TX OFF")||
                    I62Formatter.FmtPTXT.text.contains("Tx silent") ){
                    AisService.DeviceFlag.setSilentModeDetect(true);
                }

                break;
            case "RMC":
                mGpsData.updateData(I62Formatter);
                msg = new Message();
                msg.what = AndroidMsg.MSGID_GPS_POS_DATA;
                msg.obj = mGpsData;
                sendMsgToGpsDetail(msg);


                if (GetPosMode() == 1) {
                    ShipData_2 sd2 =  ShipDataV.getOwnShipData();
                    // The masks keep the low 27 and 28 bits, so a negative value wraps into its
                    // two's-complement field, for example -1 & 0x7FFFFFF = 134217727.
                    sd2.Latitude = I62Formatter.FmtRMC.Latitude & 0x7FFFFFF;       // 27-bit AIS form
                    sd2.Longitude = I62Formatter.FmtRMC.Longitude & 0xFFFFFFF;     // 28-bit AIS form
                }

                break;

            case "VDM":
                // Every VDM is decoded whatever its channel; the radar view is notified only for
                // channel A or B.
                procEncapData(I62Formatter);
                if ((I62Formatter.FmtVDM.Channel == 'A') ||
                        (I62Formatter.FmtVDM.Channel == 'B')) {
                    msg = new Message();
                    msg.what = AndroidMsg.I62_VDM;
                    sendMsgToRadarView(msg);
                }
                break;

            case "VDO":
                procEncapData(I62Formatter);
                if ((I62Formatter.FmtVDO.Channel == 'A')||
                        (I62Formatter.FmtVDO.Channel == 'B') ){
                    msg = new Message();
                    msg.what = AndroidMsg.I62_VDO;
                    sendMsgToRadarView(msg);
                }

                break;


            case "VER":
                // Once stored, the next CheckDevice tick sees a non-null VER and marks the device
                // version as known.
                I62Data.setVER(I62Formatter.FmtVER);
                writeLog('d', "get version information");

                break;

            case "SSD" :
                // The data is stored for CheckDevice and also applied to the own-ship record
                // through its bundle.
                I62Data.setSSD(I62Formatter.FmtSSD);
                sd = ShipDataV.getOwnShipData();
                sd.UpdateBySSD(I62Formatter.FmtSSD.getBundle());
                break;
            case "VSD" :
                I62Data.setVSD(I62Formatter.FmtVSD);

                sd = ShipDataV.getOwnShipData();
                sd.UpdateByVSD(I62Formatter.FmtVSD.getBundle());
                break;

            default:
                break;
        }
    }

    private void procNewSentenceMsg(Message msg) {
        // Every sentence is logged to the TCP settings screen before parsing, including ones that
        // fail to parse.
        final String sentence = (String) msg.obj;
        appendLog(sentence);

        I62_DATA dataI62 = new I62_DATA(sentence);
        if (dataI62.errorCode != 0)
            return;
        processI62Data(dataI62);
    }

    /**
     * Plain static accessors; the values persist only through readSetting on the next create.
     */
    public static int GetCpaNum() {
        return AS_CPA_Num;
    }
    public static int GetTCpaNum() {
        return AS_TCPA_Num;
    }
    public static void SetCpaNum(int Num) {
        AS_CPA_Num = Num;
    }
    public static void SetTCpaNum(int Num) {
        AS_TCPA_Num = Num;
    }
    public static boolean GetbCpaTcpaAlarm() {
        return bCpaTcpaAlarm;
    }
    public static void SetbCpaTcpaAlarm(boolean bCA) {
        bCpaTcpaAlarm = bCA;
    }
    public static float GetDefaultLon() {
        return AS_DefaultLon;
    }
    public static void SetDefaultLon(float Lon) {
        AS_DefaultLon = Lon;
    }
    public static float GetDefaultLat() {
        return AS_DefaultLat;
    }
    public static void SetDefaultLat(float Lat) {
        AS_DefaultLat = Lat;
    }
    public static void SetPosMode(int Mode) { AS_PosMode = Mode; }
    public static int GetPosMode() {
        return AS_PosMode;
    }
    public void SavePosModeLonLatToShipData(){
        // Mode 1 uses RMC-derived values only after SystemInfo reports an RMC has been received;
        // mode 0 uses the phone's location. Longitude is passed before latitude.
        if ((AS_PosMode == 1) && (SystemInfo.GetbGetRMCflag()== true)) {
            long Lat = SystemInfo.GetRmcLatToSaveShipData();
            ShipDataV.updateOwnShipData_LonLat(SystemInfo.GetRmcLonToSaveShipData(), Lat);
        }
        else if (AS_PosMode == 0) {
            long lat = SystemInfo.GetMobileLatToSaveShipData();
            ShipDataV.updateOwnShipData_LonLat(SystemInfo.GetMobileLonToSaveShipData(), lat);
        }
    }
    /**
     * Called each second: until VER arrives, it sends only the VER queries and returns, so SSD and
     * VSD are never queried before the version is known. After that, SSD and VSD are queried again
     * on every tick until each reply is stored, and the matching flag is set on the tick after the
     * data arrives.
     */
    public  void CheckDevice(){

        if (DeviceFlag.getWifiConnected() == false)
            return;

        // [1] Check VER data
        if (I62Data.getVER() == null) {
            sendToServer("$AIAIQ,VER*3C\r\n");
            sendToServer("!AIAIQ,VER*3C\r\n");
            return;
        }
        if (DeviceFlag.getDeviceVER() == false) {
            DeviceFlag.setDeviceVER(true);
        }

        // [2] Check SSD data
        if (I62Data.getSSD() == null) {
            sendToServer("$AIAIQ,SSD*39\r\n");
        }
        else if (DeviceFlag.getDeviceSSD() == false) {
            DeviceFlag.setDeviceSSD(true);
        }
        // [3] Check VSD data
        if (I62Data.getVSD() == null) {
            sendToServer("$AIAIQ,VSD*3C\r\n");
        }
        else if (DeviceFlag.getDeviceVSD() == false) {
            DeviceFlag.setDeviceVSD(true);
        }


    }
    /**
     * Sends a pending silent-mode change once, choosing one of two sentence pairs by the device's
     * model code, and then clears the request flag.
     */
    public  void SendCommandToDevice(){
        if (AisService.DeviceFlag.getWifiConnected() == false)
            return;
        Fmt_VER deviceInfo = I62Data.getVER();
        // deviceInfo is used below only after this same null check has passed.
        if (I62Data.getVER() == null) return;
        if (AisService.send_SilentMode_Flag != 0) {     //AS_Send_SilentMode_Flag 0=Nothing, 1=Enang On, 2=Enang Off
            // One model code gets the first sentence pair; every other model gets the second.
            if ("AIS-B-108".equals(deviceInfo.ModelCode)){
                switch (AisService.send_SilentMode_Flag) {
                    case 1:
                        sendToServer("$PAMC,C,CFG,30,0,1,*1C\r\n");
                        break;
                    case 2:
                        sendToServer("$PAMC,C,CFG,30,0,0,*1D\r\n");
                        // Turning silent mode off also clears the detected flag that PTXT handling
                        // sets.
                        DeviceFlag.setSilentModeDetect(false);
                        break;
                }
            }
            else{
                switch (AisService.send_SilentMode_Flag) {
                    case 1:
                        sendToServer("$PAMC,C,CFG,30,1,1,*1D\r\n");
                        break;
                    case 2:
                        sendToServer("$PAMC,C,CFG,30,1,0,*1C\r\n");
                        DeviceFlag.setSilentModeDetect(false);
                        break;
                }
            }
            AisService.send_SilentMode_Flag = 0;           //AS_Send_SilentMode_Flag 0=Nothing, 1=Enang On, 2=Enang Off
        }
    }
    /**
     * Order on each tick: refresh the simulation mode, step the simulation, restart the
     * calculation thread if it has stopped, poll the device, send pending commands, and repost.
     */
    private Runnable RunAtTime1s = new Runnable() {
        @Override
        public void run() {
            AS_bSimMode = MainActivity.GetbSimMode();
            SimulateShipDataUpdate();
            if (ShipDataCalculateTread.GetbCalculate() != true) {
                // The replacement thread is stored in the same static field; unlike the first one,
                // it gets no thread name.
                ShipDataCalculateTread = new ShipDataCalculateTread();
                ShipDataCalculateTread.start();
            }
            CheckDevice();
            SendCommandToDevice();
            handler.postDelayed(this, 1000);
        }
    };

    private Runnable RunAtTime5s = new Runnable() {
        @Override
        public void run() {
            // Reposts before the position save, so the 5 s cadence does not wait on the work that
            // follows.
            SystemInfo.CalRxSentenceTime();
            handler5S.postDelayed(this, 5000);
            SavePosModeLonLatToShipData();
            SystemInfo.CalPtxtElapseTime();
        }
    };

    /**
     * Positions in degrees per target and step; the simulation reads targets 0 to 29 and steps 0
     * to 59.
     */
    private float [][][] ShipSim = new float[31][60][2];            // [Target Num][Track Num][Lat/Lon]
    private float Cen_Latitude = 25;
    private float Cen_Longitude = 120;
    /**
     * Current step, 0 to 59; it wraps to 0 after 59, so a full loop of the tracks takes 60 ticks.
     */
    private int MoveStep = 0;
    /**
     * Rebuilds 30 targets and the own ship from scratch on each call and stores them in the ship
     * table. Positions are scaled from degrees by 600000 (60 minutes × 10000), so 25° becomes
     * 15000000. COG is in tenths of a degree: at step 35, MoveCog is 180, so target 0 gets
     * (180+45)*10 = 2250.
     */
    private void SimulateShipDataUpdate(){
        if (AS_bSimMode == false) return;
        float MoveCog = 0;
        int i;
        ShipData_2 Latest_shipData;
        // Steps 30 to 59 run the tracks backwards, so the course turns by 180 degrees for that
        // half.
        if (MoveStep >= 30) {
            MoveCog = 180;
        }

        for(i=0; i<=29; i=i+1){
            ShipData_2 sd = new ShipData_2();
            // Targets 20 and 21 replace this MMSI further down.
            sd.MMSI = 200000000 + i;
            sd.IMO = 100000000 + i*10;
            // Targets above 20 are Class B, but 21 and 22 are given other class types below.
            if (i>20) sd.ClassType = ShipData_Type.CLASS_B_CS;
            else sd.ClassType = ShipData_Type.CLASS_A;
            if (i <= 15) sd.Name = "TEST_SHIP_NAME" + i;
            sd.CallSign = "TEST_CALL" + i;
            sd.ShipColor = 0xFFFF7F24;
            sd.Latitude = (long) (ShipSim[i][MoveStep][0]*600000);
            sd.Longitude = (long) (ShipSim[i][MoveStep][1]*600000);
            sd.Dimension_A = (short) (i*5);
            sd.Dimension_B = (short) (i*2);
            sd.Dimension_C = (byte) (i+3);
            sd.Dimension_D = (byte) (i+1);

            if (i == 0) {
                sd.SOG = 100;
                sd.COG = (short) ((MoveCog+45)*10);
                sd.TrueHeading = (short) (MoveCog+45);
            }
            if (i == 1) {
                sd.SOG = 100;
                sd.COG = (short) ((MoveCog+270)*10);
                sd.TrueHeading = (short) (MoveCog + 270);
            }
            if (i == 2) {
                sd.SOG = 300;
                sd.COG = (short) ((MoveCog+180)*10);
                sd.TrueHeading = (short) (MoveCog + 180);
            }
            if ((i == 4)||(i == 5)||(i == 3)||(i == 18)||(i == 19)) {
                sd.SOG = 100;
                sd.COG = (short) ((MoveCog + 90)*10);
                sd.TrueHeading = (short) (MoveCog + 90);
            }
            //for testing AIS AtoN
            if ((i == 6)||(i == 7)||(i == 8)||(i == 9)||(i == 10)||(i == 11)||
                    (i == 21)||(i == 22)||(i == 23)||(i == 24)||(i == 25)||(i == 26)||(i == 27)||(i == 28)||(i == 29)) {
                sd.SOG = 0;
                sd.COG = 360*10;
                sd.TrueHeading = 45;
            }
            if ((i == 12)||(i == 13)) {
                sd.SOG = 150;
                sd.COG = (short) ((MoveCog+270)*10);
                sd.TrueHeading = (short) (MoveCog+270);
            }
            if ((i == 14)||(i == 15)) {
                sd.SOG = 250;
                sd.COG = (short) ((MoveCog+180)*10);
                sd.TrueHeading = (short) (MoveCog + 180);
            }
            if ((i == 16)||(i == 17)) {
                sd.SOG = 200;
                sd.COG = (short) ((MoveCog+180)*10);
                sd.TrueHeading = (short) (MoveCog + 180);
            }
            if (i == 20) {
                // The previous SART record is read so that a bSartAlarm value set elsewhere
                // survives this once-a-second rebuild.
                Latest_shipData = ShipDataV.findShipData_fromMap(970200000L);
                sd.SOG = 0;
                sd.COG = 0;
                sd.TrueHeading = 0*10;
                sd.ClassType = ShipData_Type.SART;
                sd.Name = "SART ACTIVE";
                sd.MMSI = 970200000L;
                sd.NavigationStatus = 14;
                // The SART positions are fixed offsets from the centre; ShipSim rows 20 and 21 are
                // not read for them.
                sd.Latitude = (long) ((Cen_Latitude-0.15f)*600000);
                sd.Longitude = (long) ((Cen_Longitude-0.15f)*600000);
                sd.Dimension_A = 0;
                sd.Dimension_B = 0;
                sd.Dimension_C = 0;
                sd.Dimension_D = 0;
                if (Latest_shipData != null)    sd.bSartAlarm = Latest_shipData.bSartAlarm;
            }
            if (i == 21) {
                sd.SOG = 0;
                sd.COG = 0;
                sd.TrueHeading = 0 * 10;
                sd.ClassType = ShipData_Type.SART;
                sd.Name = "SART TEST";
                sd.MMSI = 970300000L;
                sd.NavigationStatus = 15;
                sd.Latitude = (long) ((Cen_Latitude - 0.18f) * 600000);
                sd.Longitude = (long) ((Cen_Longitude - 0.18f) * 600000);
                sd.Dimension_A = 0;
                sd.Dimension_B = 0;
                sd.Dimension_C = 0;
                sd.Dimension_D = 0;
            }
            if (i == 22) {  // New Test Data For Base Station
                sd.ClassType = ShipData_Type.BASE_STATION;
                sd.Name = "BS:" + sd.MMSI;
                sd.Latitude = (long) ((Cen_Latitude-0.2f)*600000);
                sd.Longitude = (long) ((Cen_Longitude-0.2f)*600000);
            }
            ShipDataV.updateShipData_toMap(sd, false, false);
        }
        // The own ship stays at the fixed centre position and is stored through the own-ship path.
        ShipData_2 sd = new ShipData_2();  //Test for OwnShip
        sd.MMSI = 400000000;
        sd.IMO = 200000000;
        sd.ClassType = ShipData_Type.CLASS_B_CS;
        sd.Name = "AMEC";
        sd.CallSign = "AMEC_CALL";
        sd.SOG = 50;
        sd.COG = 0*10;
        sd.TrueHeading = 0;
        sd.Latitude = (long) (Cen_Latitude*600000);
        sd.Longitude = (long) (Cen_Longitude*600000);
        sd.ShipColor = 0xFF000000;
        ShipDataV.updateShipData_toMap(sd, true, true);

        MoveStep = MoveStep + 1;
        if (MoveStep >= 60) MoveStep = 0;

        // bRxVDO is set when the step wraps to 0 or reaches 30, that is once every 30 ticks;
        // bRxVDM is set on every tick.
        if ((MoveStep % 30) == 0) bRxVDO = true;
        bRxVDM = true;
    }

    /**
     * Sets the step-0 positions relative to the centre, then builds each later step from the one
     * before it.
     */
    private void SimulateShipDataInitial() {
        ShipSim[0][0][0] = Cen_Latitude+0.05f;     //Latitude
        ShipSim[0][0][1] = Cen_Longitude+0.06f;    //Longitude
        ShipSim[1][0][0] = Cen_Latitude+0.1f;
        ShipSim[1][0][1] = Cen_Longitude-0.05f;
        ShipSim[2][0][0] = Cen_Latitude-0.08f;
        ShipSim[2][0][1] = Cen_Longitude-0.09f;
        ShipSim[3][0][0] = Cen_Latitude+0.15f;
        ShipSim[3][0][1] = Cen_Longitude-0.15f;
        ShipSim[4][0][0] = Cen_Latitude+0.15f;
        ShipSim[4][0][1] = Cen_Longitude-0.1f;
        ShipSim[5][0][0] = Cen_Latitude+0.15f;
        ShipSim[5][0][1] = Cen_Longitude-0.05f;

        ShipSim[6][0][0] = Cen_Latitude-0.15f;
        ShipSim[6][0][1] = Cen_Longitude+0.11f;
        ShipSim[7][0][0] = Cen_Latitude-0.155f;
        ShipSim[7][0][1] = Cen_Longitude+0.115f;
        ShipSim[8][0][0] = Cen_Latitude-0.16f;
        ShipSim[8][0][1] = Cen_Longitude+0.12f;
        ShipSim[9][0][0] = Cen_Latitude-0.165f;
        ShipSim[9][0][1] = Cen_Longitude+0.125f;
        ShipSim[10][0][0] = Cen_Latitude-0.18f;
        ShipSim[10][0][1] = Cen_Longitude+0.14f;
        ShipSim[11][0][0] = Cen_Latitude-0.185f;
        ShipSim[11][0][1] = Cen_Longitude+0.145f;

        // Targets 20 to 29 form a chain, each 0.005° south and east of the one before it, starting
        // from target 11.
        ShipSim[20][0][0] = ShipSim[11][0][0]-0.005f;
        ShipSim[20][0][1] = ShipSim[11][0][1]+0.005f;
        ShipSim[21][0][0] = ShipSim[20][0][0]-0.005f;
        ShipSim[21][0][1] = ShipSim[20][0][1]+0.005f;
        ShipSim[22][0][0] = ShipSim[21][0][0]-0.005f;
        ShipSim[22][0][1] = ShipSim[21][0][1]+0.005f;
        ShipSim[23][0][0] = ShipSim[22][0][0]-0.005f;
        ShipSim[23][0][1] = ShipSim[22][0][1]+0.005f;
        ShipSim[24][0][0] = ShipSim[23][0][0]-0.005f;
        ShipSim[24][0][1] = ShipSim[23][0][1]+0.005f;
        ShipSim[25][0][0] = ShipSim[24][0][0]-0.005f;
        ShipSim[25][0][1] = ShipSim[24][0][1]+0.005f;
        ShipSim[26][0][0] = ShipSim[25][0][0]-0.005f;
        ShipSim[26][0][1] = ShipSim[25][0][1]+0.005f;
        ShipSim[27][0][0] = ShipSim[26][0][0]-0.005f;
        ShipSim[27][0][1] = ShipSim[26][0][1]+0.005f;
        ShipSim[28][0][0] = ShipSim[27][0][0]-0.005f;
        ShipSim[28][0][1] = ShipSim[27][0][1]+0.005f;
        ShipSim[29][0][0] = ShipSim[28][0][0]-0.005f;
        ShipSim[29][0][1] = ShipSim[28][0][1]+0.005f;

        ShipSim[12][0][0] = Cen_Latitude;
        ShipSim[12][0][1] = Cen_Longitude-0.15f;
        ShipSim[13][0][0] = Cen_Latitude;
        ShipSim[13][0][1] = Cen_Longitude+0.2f;
        ShipSim[14][0][0] = Cen_Latitude-0.2f;
        ShipSim[14][0][1] = Cen_Longitude;
        ShipSim[15][0][0] = Cen_Latitude+0.3f;
        ShipSim[15][0][1] = Cen_Longitude;
        ShipSim[16][0][0] = Cen_Latitude-0.29f;
        ShipSim[16][0][1] = Cen_Longitude-0.29f;
        ShipSim[17][0][0] = Cen_Latitude-0.4f;
        ShipSim[17][0][1] = Cen_Longitude-0.4f;

        ShipSim[18][0][0] = Cen_Latitude+1;
        ShipSim[18][0][1] = Cen_Longitude+1;
        ShipSim[19][0][0] = Cen_Latitude+1.15f;
        ShipSim[19][0][1] = Cen_Longitude+1.1f;

        // first half of the track moves forward, second half moves back
        int i=0;
        float MovePara = 1;
        // Steps 1 to 29 add the delta and steps 30 to 59 subtract it, so the track closes when
        // MoveStep wraps. Target 0 starts at latitude 25.05, reaches 25.05 + 29×0.0025 = 25.1225
        // at step 29 and 25.0475 at step 59, then returns to 25.05 at step 0.
        for(i=1; i<=59; i=i+1){
            if (i >= 30) MovePara = -1;
            ShipSim[0][i][0] = ShipSim[0][i-1][0]+0.0025f*MovePara;     //Latitude, MovePara = +1/-1;
            ShipSim[0][i][1] = ShipSim[0][i-1][1]+0.0025f*MovePara;    //Longitude, MovePara = +1/-1
            ShipSim[1][i][0] = ShipSim[1][i-1][0];
            ShipSim[1][i][1] = ShipSim[1][i-1][1]-0.0025f*MovePara;

            // Target 2 moves 0.025° per step, ten times the step of most other targets.
            ShipSim[2][i][0] = ShipSim[2][i-1][0]-0.025f*MovePara;
            ShipSim[2][i][1] = ShipSim[2][i-1][1];

            ShipSim[3][i][0] = ShipSim[3][i-1][0];
            ShipSim[3][i][1] = ShipSim[3][i-1][1]+0.0025f*MovePara;
            ShipSim[4][i][0] = ShipSim[4][i-1][0];
            ShipSim[4][i][1] = ShipSim[4][i-1][1]+0.0025f*MovePara;
            ShipSim[5][i][0] = ShipSim[5][i-1][0];
            ShipSim[5][i][1] = ShipSim[5][i-1][1]+0.0025f*MovePara;
            ShipSim[6][i][0] = ShipSim[6][i-1][0];
            ShipSim[6][i][1] = ShipSim[6][i-1][1];
            ShipSim[7][i][0] = ShipSim[7][i-1][0];
            ShipSim[7][i][1] = ShipSim[7][i-1][1];
            ShipSim[8][i][0] = ShipSim[8][i-1][0];
            ShipSim[8][i][1] = ShipSim[8][i-1][1];
            ShipSim[9][i][0] = ShipSim[9][i-1][0];
            ShipSim[9][i][1] = ShipSim[9][i-1][1];
            ShipSim[10][i][0] = ShipSim[10][i-1][0];
            ShipSim[10][i][1] = ShipSim[10][i-1][1];
            ShipSim[11][i][0] = ShipSim[11][i-1][0];
            ShipSim[11][i][1] = ShipSim[11][i-1][1];

            ShipSim[12][i][0] = ShipSim[12][i-1][0];
            ShipSim[12][i][1] = ShipSim[12][i-1][1]-0.0025f*MovePara;
            ShipSim[13][i][0] = ShipSim[13][i-1][0];
            ShipSim[13][i][1] = ShipSim[13][i-1][1]-0.0025f*MovePara;
            ShipSim[14][i][0] = ShipSim[14][i-1][0]-0.0025f*MovePara;
            ShipSim[14][i][1] = ShipSim[14][i-1][1];
            ShipSim[15][i][0] = ShipSim[15][i-1][0]-0.0025f*MovePara;
            ShipSim[15][i][1] = ShipSim[15][i-1][1];

            ShipSim[16][i][0] = ShipSim[16][i-1][0]-0.003f*MovePara;
            ShipSim[16][i][1] = ShipSim[16][i-1][1];
            ShipSim[17][i][0] = ShipSim[17][i-1][0]-0.01f*MovePara;
            ShipSim[17][i][1] = ShipSim[17][i-1][1];

            ShipSim[18][i][0] = ShipSim[18][i-1][0];
            ShipSim[18][i][1] = ShipSim[18][i-1][1]+0.0025f*MovePara;
            ShipSim[19][i][0] = ShipSim[19][i-1][0];
            ShipSim[19][i][1] = ShipSim[19][i-1][1]+0.0025f*MovePara;
            ShipSim[20][i][0] = ShipSim[20][i-1][0];
            ShipSim[20][i][1] = ShipSim[20][i-1][1];
            ShipSim[21][i][0] = ShipSim[21][i-1][0];
            ShipSim[21][i][1] = ShipSim[21][i-1][1];
            ShipSim[22][i][0] = ShipSim[22][i-1][0];
            ShipSim[22][i][1] = ShipSim[22][i-1][1];
            ShipSim[23][i][0] = ShipSim[23][i-1][0];
            ShipSim[23][i][1] = ShipSim[23][i-1][1];
            ShipSim[24][i][0] = ShipSim[24][i-1][0];
            ShipSim[24][i][1] = ShipSim[24][i-1][1];
            ShipSim[25][i][0] = ShipSim[25][i-1][0];
            ShipSim[25][i][1] = ShipSim[25][i-1][1];
            ShipSim[26][i][0] = ShipSim[26][i-1][0];
            ShipSim[26][i][1] = ShipSim[26][i-1][1];
            ShipSim[27][i][0] = ShipSim[27][i-1][0];
            ShipSim[27][i][1] = ShipSim[27][i-1][1];
            ShipSim[28][i][0] = ShipSim[28][i-1][0];
            ShipSim[28][i][1] = ShipSim[28][i-1][1];
            ShipSim[29][i][0] = ShipSim[29][i-1][0];
            ShipSim[29][i][1] = ShipSim[29][i-1][1];

        }
    }

    private void ShowMsgAlertDialog(String str0, String str1) {
        AlertDialog.Builder builder;
        // The dialog is built on the service context, since the service has no activity of its
        // own.
        builder = new AlertDialog.Builder(mAisServiceContext);
        builder.setTitle("Receive SRM, Form: " + str0);
        builder.setMessage(str1);
        // The neutral button's listener does nothing; pressing the button only dismisses the
        // dialog.
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface iterface, int which) {}
                });
        final AlertDialog alertDialog_AISType = builder.create();
        //Set to be always on top
        alertDialog_AISType.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog_AISType.show();
    }
    public static boolean isConnected() {
        return DeviceFlag.getWifiConnected();
    }

    private InputDataThread mInputDataThread;

    /**
     * execute runs on the default serial executor, separate from the thread pool that holds the
     * UDP listener.
     */
    private void connectSetup(String remoteIp, int remotePort) {
        mSocketAsyncTask = new CreateSocketThreadTask();
        mSocketAsyncTask.mRemoteIp = remoteIp;
        mSocketAsyncTask.mRemotePort = remotePort;
        mSocketAsyncTask.execute();
    }

    public static GpsData getGpsData() {
        return mGpsData;
    }

    /**
     * Holds the service through a weak reference so queued messages do not keep a destroyed
     * service alive; messages arriving after the service is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AisService> mActivity;

        public MyHandler(AisService activity) {
            mActivity = new WeakReference<AisService>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AisService activity = mActivity.get();
            if (activity != null) {
                activity.processMsg(msg);
            }
        }
    }

    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Stores the fix in degrees for SavePosModeLonLatToShipData to pick up in mode 0.
            SystemInfo.setLongitudeDevice(location.getLongitude());
            SystemInfo.setLatitudeDevice(location.getLatitude());
        }

        @Override
        public void onProviderDisabled(String provider) {
            // out-of-range values mark the position as unavailable
            SystemInfo.setLongitudeDevice(181.0);
            SystemInfo.setLatitudeDevice(91.0);
        }

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    }

    private void appendLog(String str) {
        // Log text is dropped when no TCP settings screen is registered.
        Message msg = new Message();
        msg.what = AndroidMsg.MSGID_APPEND_LOG;
        msg.obj = str;
        sendMsgToTcpSetting(msg);
    }

    private void disconnect() {
        // Stops the reader before closing the socket; disconnected runs in the finally block even
        // if close throws.
        mSocketThread.stopThread();
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            disconnected();
        }
    }

    /**
     * A later registration for the same target replaces the earlier handler; unknown targets are
     * ignored.
     */
    public static void registerHandler(int target, Handler handler) {
        switch (target) {
            case AndroidMsg.ID_GPS_DETAIL:
                mGpsDetailHandler = handler;
                break;
            case AndroidMsg.ID_TCP_SETTING:
                mTcpSettingHandler = handler;
                break;
            case AndroidMsg.ID_RADAR_VIEW:
                mRadarViewHandler = handler;
                break;
            case AndroidMsg.ID_OWN_SHIP_VIEW:
                mOwnShipViewHandler = handler;
                break;
            case AndroidMsg.ID_TARGET_LIST_VIEW:
                mTargetListViewHandler = handler;
                break;
            default:
                break;
        }
    }

    /**
     * Clears the slot whatever handler it holds, so unregistering an old screen after a new one
     * has registered removes the new one.
     */
    public static void unregisterHandler(int target) {
        switch (target) {
            case AndroidMsg.ID_GPS_DETAIL:
                mGpsDetailHandler = null;
                break;
            case AndroidMsg.ID_TCP_SETTING:
                mTcpSettingHandler = null;
                break;
            case AndroidMsg.ID_RADAR_VIEW:
                mRadarViewHandler = null;
                break;
            case AndroidMsg.ID_OWN_SHIP_VIEW:
                mOwnShipViewHandler = null;
                break;
            case AndroidMsg.ID_TARGET_LIST_VIEW:
                mTargetListViewHandler = null;
                break;
            default:
                break;
        }
    }

    public static Handler getHandler() {
        return mSelfHandler;
    }

    public static Iec61162Data getSavedI62Data() {
        return I62Data;
    }

    private NetworkUtils mNetworkUtils;
    /**
     * Sends one discovery broadcast from a background thread, since Android forbids network I/O on
     * the main thread.
     */
    private class taskServerScan extends AsyncTask<Void, Void, Void> {
        private String mHostIpAddr;
        private int mPort;

        private taskServerScan(String hostIp, int port) {
            mHostIpAddr = hostIp;
            mPort = port;
        }

        @Override
        protected Void doInBackground(Void ... arg) {
            Thread.currentThread().setName("taskServerScan");

            sendServerScanPkt(mHostIpAddr, mPort);
            return null;
        }
    }

    private class taskServerListen extends AsyncTask<Void, Void, Void> {
        DatagramSocket mSocket = null;
        private int mPort;
        private String mHostIp;
        private Handler mSuperHandler;

        private taskServerListen(int port, Handler handler) {
            mPort = port;
            mSuperHandler = handler;
            mHostIp = "";
            // The host address is read once here, and each received packet is compared with it.
            mHostIp = getHostIpAddr();
        }

        @Override
        protected Void doInBackground(Void ... arg) {
            Thread.currentThread().setName("taskServerListen");
            try {
                // Binds the same port that sendServerScanPkt broadcasts to, so this host's own
                // probes arrive here too.
                mSocket = new DatagramSocket(mPort);
                byte[] buffer = new byte[1024];
                DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);

                while(true) {
                    mSocket.receive(datagramPacket);
                    // ignore packets sent by this host
                    if (datagramPacket.getAddress().equals(InetAddress.getByName(mHostIp)))
                        continue;

                    Message message = new Message();
                    message.what = AndroidMsg.MSGID_SERVER_RESPONSE;
                    message.arg1 = datagramPacket.getLength();
                    // Only the received length is copied out, because the same buffer is reused
                    // for the next packet; datagrams longer than 1024 bytes are cut to the buffer
                    // size.
                    byte[] temp = new byte[datagramPacket.getLength()];
                    System.arraycopy(buffer, 0, temp, 0, datagramPacket.getLength());
                    message.obj = temp;
                    // The posted MSGID_SERVER_RESPONSE carries the length in arg1, and processMsg
                    // passes both to rxServerResponse.
                    mSuperHandler.sendMessage(message);
                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSocket != null) {
                    mSocket.close();
                }
            }
            return null;
        }
    }

    private void sendServerScanPkt(String hostIpAddr, int port) {
        String ipAddr = "";
        // Builds the subnet broadcast by replacing the last octet, so a.b.c.d becomes a.b.c.255;
        // the host address must have four dot-separated parts.
        String[] token = hostIpAddr.split("[.]");
        ipAddr = String.format("%s.%s.%s.255", token[0], token[1], token[2]);

        // The probe is the same two-byte header that rxServerResponse checks in replies.
        byte[] buffer = {(byte)0xC0, 0x01};
        DatagramSocket udpSocket = null;
        try {
            InetAddress inetAddr = InetAddress.getByName(ipAddr);
            DatagramPacket datagramPacket = 
                    new DatagramPacket(buffer, buffer.length, inetAddr, port);

            // An unbound DatagramSocket sends from a temporary port and is closed in the finally
            // block.
            udpSocket = new DatagramSocket();
            udpSocket.send(datagramPacket);
            writeLog('d', "send broadcast packet");
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (udpSocket != null) {
                udpSocket.close();
            }
        }
    }

    private void writeLog(char msgType, String logMsg) {
        AndroidLog.writeDebugMsg(msgType, "AisServer", logMsg);
    }

    /*################################################################################
                                Nmea Input/Out
     ###############################################################################*/
    private Encapsulation mEncapsulation;
    private static Iec61162Data I62Data;

    private SocketThread mSocketThread;

    private void connect() {
        I62Data.init();
        mEncapsulation.init();
        connectSetup(AppSetting.getRemoteIp(),
                AppSetting.getRemotePort());
    }

    private void rxServerResponse(final byte[] input, int len) {
        // A valid reply is at least the two header bytes, and len must not exceed the array.
        if (input == null || len < 2 || len > input.length) {
            writeLog('d', "not valid response pkt length");
            return;
        }
        if (input[0] != (byte)0xC0) {
            writeLog('d', "not valid response pkt 1");
            return;
        }
        if (input[1] != 0x01) {
            writeLog('d', "not valid response pkt 2");
            return;
        }
        // The header is stripped and only the payload is kept and forwarded.
        int newLen = len - 2;
        byte[] pkt = new byte[newLen];
        System.arraycopy(input, 2, pkt, 0, newLen);
        // payload: zero-terminated "key=value" entries
        Bundle bundle = new Bundle();
        String key = "";
        // Each zero byte ends one entry. "a=1\0b=2\0" yields a→1 and b→2. "a=1=2" splits into
        // three parts and "a=" into one, so both are dropped, and text after the last zero byte is
        // discarded.
        for (int i = 0; i < newLen; i++) {
            if (pkt[i] == 0) {
                String[] token = key.split("[=]");
                if (token.length == 2) {
                    bundle.putString(token[0], token[1]);
                }
                key = "";
            } else {
                // Each byte is appended as one character.
                key += String.format("%c", pkt[i]);
            }
        }

        Message message = new Message();
        message.what = AndroidMsg.MSGID_SERVER_RESPONSE;
        message.obj = pkt;
        // The screen gets both the raw payload and the parsed bundle.
        message.setData(bundle);
        sendMsgToTcpSetting(message);
    }

    public void processMsg(Message msg) {
        switch (msg.what) {
            // Runs on the onCreate looper; socket, sentence, connect, scan and UDP listener
            // messages all pass through this one switch.
            case AndroidMsg.MSGID_SOCKET:
                procSocketMsg(msg);
                break;

            case AndroidMsg.MSGID_SENTENCE:
                procNewSentenceMsg(msg);
                break;

            case AndroidMsg.MSGID_CONNECT:
                connect();
                break;

            case AndroidMsg.MSGID_DISCONNECT:
                disconnect();
                break;

            case AndroidMsg.MSGID_SERVER_SCAN:
                startServerScan();
                break;

            // The listener posts raw bytes here, and rxServerResponse forwards the parsed result
            // under the same id to the TCP settings handler, so there is no loop.
            case AndroidMsg.MSGID_SERVER_RESPONSE:
                rxServerResponse((byte[])msg.obj, msg.arg1);
                break;

            case AndroidMsg.MSGID_RX_AIS_MSG:
                if (msg.obj != null) {
                    processAisMsgData((Ais_MsgData) msg.obj);
                }
                break;
            default:
                break;
        }

    }
    private void processAisMsgData(Ais_MsgData data) {
        // AIS message 14 (broadcast safety text) and message 12 (addressed safety text) open a
        // dialog showing the source MMSI; every other message id is ignored here.
        if (data.MsgId == 14) {
            ShowMsgAlertDialog(String.valueOf(data.Msg14.MMSI), data.Msg14.Text);
        } else if (data.MsgId == 12) {
            ShowMsgAlertDialog(String.valueOf(data.Msg12.MMSI), data.Msg12.Text);
        }
    }

    private void startServerScan() {
        writeLog('d', "server scan");
        // A broadcast address cannot be built without the host address, so the scan is skipped.
        String hostIp = getHostIpAddr();
        if (null == hostIp)
            return;
        taskServerScan mTaskServerScan = new taskServerScan(hostIp, 28220);
        mTaskServerScan.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
