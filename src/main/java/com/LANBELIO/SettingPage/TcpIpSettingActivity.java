/*
 * Edits the remote server IP and port kept in AppSetting and asks AisService to connect,
 * disconnect or scan for a server by posting Messages to its handler. Replies come back through a
 * static MyHandler that is registered with AisService from onResume to onPause. processMsg routes
 * them to the button state (connected/disconnected), a scrolling log view capped at a line count,
 * or a dialog showing server data. Choosing "Use" in that dialog copies the server's IP and port
 * into the input fields. mConnected mirrors the last state reported and decides whether the button
 * connects or disconnects.
 */
package com.LANBELIO.SettingPage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppSetting;
import com.LANBELIO.AmecAIS.R;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class TcpIpSettingActivity extends Activity
{
    /**
     * This handler is static so AisService can reach it. It keeps only a weak reference to the
     * activity.
     */
    private static Handler mSelfHandler;
    private Handler mAisHandler;

    private EditText GetIP_1;
    private EditText GetIP_2;
    private EditText GetIP_3;
    private EditText GetIP_4;
    private EditText GetPort;
    private Button mBtnConnect;
    private Button mBtnServerScan;
    private TextView SettingView_DataLog;

    /**
     * Line cap for the log view. It starts at 60 and is recomputed from the view height once the
     * log first overflows.
     */
    private int mMaxLine = 60;
    /**
     * Changed only by connected() and disconnected(). Clicking the button does not change it; the
     * state follows the service's MSGID_CONNECTED and MSGID_DISCONNECTED replies.
     */
    private boolean mConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        writeLog('d',"onCreate");
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_tcp_ip_setting);

        findView();
        initItem();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The service handler is read once. If it is null at this point, every request from this
        // page is dropped by sendMsgToAisService.
        mAisHandler = AisService.getHandler();
        mSelfHandler = new MyHandler(this);
    }
    /************************************************************/
    @Override
    protected void onStart() {

        super.onStart();
        writeLog('d',"onStart");
    }
    /************************************************************/
    @Override
    protected void onResume() {

        super.onResume();
        writeLog('d',"onResume");
        // Messages only reach this page while it is in the foreground; onPause unregisters the
        // handler under the same ID.
        AisService.registerHandler(AndroidMsg.ID_TCP_SETTING, mSelfHandler);      //Registry Handler.
    }
    /************************************************************/
    @Override
    protected void onPause() {

        super.onPause();
        writeLog('d',"onPause");
        AisService.unregisterHandler(AndroidMsg.ID_TCP_SETTING);
    }
    /************************************************************/
    @Override
    protected void onStop() {

        writeLog('d',"onStop");
        // The log is cleared each time the page leaves the screen, so it only shows output from
        // the current visit.
        SettingView_DataLog.setText("");
        super.onStop();
    }
    /************************************************************/
    @Override
    protected void onRestart() {

        super.onRestart();
        writeLog('d',"onRestart");
    }
    /************************************************************/
    @Override
    protected void onDestroy() {

        writeLog('d',"onDestroy");
        super.onDestroy();
    }
    /************************************************************/
    private void findView()
    {
        GetIP_1 = (EditText)this.findViewById(R.id.edit_ip_1);
        GetIP_2 = (EditText)this.findViewById(R.id.edit_ip_2);
        GetIP_3 = (EditText)this.findViewById(R.id.edit_ip_3);
        GetIP_4 = (EditText)this.findViewById(R.id.edit_ip_4);
        GetPort = (EditText)this.findViewById(R.id.edit_port);
        mBtnConnect = (Button)this.findViewById(R.id.button_Connect);
        mBtnServerScan = (Button)this.findViewById(R.id.btnServerScan);

        //---------Set TextView Property
        SettingView_DataLog = (TextView)this.findViewById(R.id.LogText);
        SettingView_DataLog.setMovementMethod(new ScrollingMovementMethod());
        Typeface typeFace= Typeface.createFromAsset(getAssets(), "fonts/cour.ttf");
        SettingView_DataLog.setTypeface(typeFace);
        SettingView_DataLog.setTextSize(11);
    }
    /************************************************************/
    private void initItem()
    {
        String[] strPara;
        // The stored IP is split on literal dots. Anything that does not give exactly four parts
        // leaves the IP fields empty.
        strPara = AppSetting.getRemoteIp().split("[.]");
        if(strPara.length == 4)
        {
            GetIP_1.setText(strPara[0]);
            GetIP_2.setText(strPara[1]);
            GetIP_3.setText(strPara[2]);
            GetIP_4.setText(strPara[3]);
        }

        int iPort = AppSetting.getRemotePort();
        GetPort.setText(String.format(Locale.getDefault(),"%d",iPort));

        if(AisService.isConnected()){
            connected();
        }else{
            disconnected();
        }

        // This runs after disconnected(), so the scan button stays hidden when the page opens. It
        // only appears when a later MSGID_DISCONNECTED arrives.
        mBtnServerScan.setVisibility(View.INVISIBLE);
    }
    /************************************************************/
    private void setItemEnable(boolean enable){

        GetIP_1.setEnabled(enable);		GetIP_2.setEnabled(enable);
        GetIP_3.setEnabled(enable);		GetIP_4.setEnabled(enable);
        GetPort.setEnabled(enable);

        // Fields are made both disabled and non-focusable, so they cannot be edited while
        // connected.
        GetIP_1.setFocusable(enable);		GetIP_2.setFocusable(enable);
        GetIP_3.setFocusable(enable);		GetIP_4.setFocusable(enable);
        GetPort.setFocusable(enable);
    }
    /************************************************************/
    public void connected()
    {
        mConnected = true;
        mBtnConnect.setText("Disconnect");
        mBtnConnect.setTextColor(Color.GREEN);
        setItemEnable(false);
        mBtnServerScan.setVisibility(View.INVISIBLE);
    }
    /************************************************************/
    public void disconnected()
    {
        mConnected = false;
        mBtnConnect.setText("Connect");
        mBtnConnect.setTextColor(Color.RED);
        setItemEnable(true);
        mBtnServerScan.setVisibility(View.VISIBLE);
    }
    /************************************************************/
    public void btnConnectClick(View view){ //Connect / Disconnect button click event.

        if(mConnected){ connectionStop();
        }else{  connectionStart();  }
    }
    /************************************************************/
    private void connectionStart()
    {
        writeLog('d',"connectionStart");

        String strRemoteIp = getRemoteIpSetting();
        // An invalid IP part aborts silently, with no log line.
        if(strRemoteIp.isEmpty())
        {
            return;
        }
        // The IP is saved before the port is checked, so a bad port still leaves the new IP in
        // AppSetting.
        AppSetting.setRemoteIp(strRemoteIp);

        int iPort = getRemotePortSetting();
        // getRemotePortSetting returns 0 for unparsable text, and 0 fails this range check. Any
        // bad port input therefore ends here with the log message.
        if(iPort < 1024 ||  65535 < iPort )
        {
            //==================Show error message.
            appendLog("invalid port number, must 1024 ~ 65535\r\n");
            return;
        }
        AppSetting.setRemotePort(iPort);

        Message msgSvc = new Message();
        msgSvc.what = AndroidMsg.MSGID_CONNECT;    // connect request
        // Only a request is sent; the button changes when the service answers with
        // MSGID_CONNECTED.
        sendMsgToAisService(msgSvc);
    }
    /************************************************************/
    private void connectionStop()
    {
        writeLog('d',"connectionStop");

        Message msgSvc = new Message();
        msgSvc.what = AndroidMsg.MSGID_DISCONNECT;    // disconnect request
        sendMsgToAisService(msgSvc);
    }
    /************************************************************/
    public boolean CheckInput(String strPara, int iType)
    {
        // Type 0 is an IP part limited to 0..255, and any other type is limited to 0..99999.
        // Text that is not a plain number, spaces included, is rejected.
        if("".equals(strPara.trim()))
        {
            return false;
        }

        int iParaMax = 0;
        if(iType == 0){
            iParaMax = 255;
        }else{
            iParaMax = 99999;
        }

        int iPara;
        try {
            iPara = Integer.valueOf(strPara);
        } catch (NumberFormatException e) {
            return false;
        }
        // Negative numbers parse but fail here. For example, with type 0, "255" passes and "256"
        // fails; with type 1, "100000" fails.
        if((iPara < 0) || (iParaMax < iPara))
        {
            return false;
        }
        return true;
    }
    /************************************************************/
    private String getRemoteIpSetting()
    {
        if(!CheckInput(GetIP_1.getText().toString(),0))	return "";

        if(!CheckInput(GetIP_2.getText().toString(),0)) return "";
        if(!CheckInput(GetIP_3.getText().toString(),0)) return "";
        if(!CheckInput(GetIP_4.getText().toString(),0)) return "";

        return (GetIP_1.getText().toString() +
                "." +GetIP_2.getText().toString() +
                "." +GetIP_3.getText().toString() +
                "." +GetIP_4.getText().toString() );
    }
    /************************************************************/
    private int getRemotePortSetting()
    {
        if(!CheckInput(GetPort.getText().toString(),1))	return 0;

        return Integer.valueOf(GetPort.getText().toString());
    }
    /************************************************************/
    private void processMsg(final Message intentMessage)
    {
        // Message IDs not listed here are ignored.
        switch (intentMessage.what)	{

            case AndroidMsg.MSGID_CONNECTED:   /* this message received when server connection established. */
                connected();
                break;

            case AndroidMsg.MSGID_DISCONNECTED: /* this message received when server connection disconnected. */
                disconnected();
                break;

            case AndroidMsg.MSGID_APPEND_LOG: /* log text from ais service. */
                String dataLog = (String)intentMessage.obj;
                appendLog_imp(dataLog);
                break;

            case AndroidMsg.MSGID_SERVER_RESPONSE: /* this message received when ServerData received. */
                procServerData(intentMessage);
                break;
        }
    }

    private void appendLog_imp(String dataLog){

        TextView tv = SettingView_DataLog;
        tv.append(dataLog);
        // iLine is the number of lines over the cap, using the cap in force before
        // setTextViewLineLimit recomputes it.
        int iLine = tv.getLineCount() - mMaxLine;
        if( iLine > 0) {
            setTextViewLineLimit();

            int index = -1;
            CharSequence str = tv.getText();
            // Walks to the iLine-th newline. For example, with 65 lines and a cap of 60, iLine is
            // 5, and deleting up to and including the fifth newline drops the five oldest lines.
            for (int i=0; i<iLine; i++) {
                do  {
                    index++;
                } while (index < str.length() && str.charAt(index) != '\n');
            }
            if (index < str.length()) {
                tv.getEditableText().delete(0, index+1);
            }else{
                tv.setText("");
            }
        }
    }
    /************************************************************/
    private void applyServerData(String pKey,String pValue){

        // The server data only fills the input fields. Nothing is saved to AppSetting until a
        // connect is started with those values.
        if("".equals(pKey))
        {
            return;
        }

        if("SYSIP".equals(pKey))
        {
            // A SYSIP value that does not split into exactly four parts is ignored. Other keys,
            // such as APSSID, are not applied.
            String ip[] = pValue.split("[.]");
            if(ip.length != 4) return;

            GetIP_1.setText(ip[0]);
            GetIP_2.setText(ip[1]);
            GetIP_3.setText(ip[2]);
            GetIP_4.setText(ip[3]);
        }
        else if("TCPPORT".equals(pKey))
        {
            GetPort.setText(pValue);
        }
    }

    /************************************************************/
    private void useSetting(Bundle indata){

        if( null == indata) return;

        for (String key:indata.keySet()) {

            // Bundle.getString gives null for an entry that is not a String, so such entries are
            // skipped along with real nulls.
            String value = indata.getString(key);
            if(null == value )  continue;

            applyServerData(key,value);
        }
    }
    /************************************************************/
    private class myOnClickListener implements DialogInterface.OnClickListener {
        /**
         * This is the bundle that was shown in the dialog, kept so the "Use" button applies the
         * same data.
         */
        private Bundle mBundle;
        public myOnClickListener(Bundle bundle){
            mBundle = bundle;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) { // Use
            useSetting(mBundle);
        }
    }
    /************************************************************/
    private AlertDialog getAlertDialog(String title,String msg,Bundle bundle){

        AlertDialog.Builder builder = new AlertDialog.Builder(TcpIpSettingActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Use", new myOnClickListener(bundle));
        // "Not Use" does nothing beyond the dialog closing, which is the default for AlertDialog
        // buttons.
        builder.setNegativeButton("Not Use", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {  //Not use
            }
        });

        return builder.create();
    }
    /************************************************************/
    private void showServerData(Bundle indata) {

        if (null == indata) return;

        String strOut = "";

        for (String key : indata.keySet()) {

            String value = indata.getString(key);
            if (null == value) continue;
            if("".equals(key)) continue;

            if ("SYSIP".equals(key)) {
                strOut += String.format("IP: %s\r\n", value);
            } else if ("TCPPORT".equals(key)) {
                strOut += String.format("Port: %s\r\n", value);
            } else if ("APSSID".equals(key)) {
                strOut += String.format("Device Name: %s\r\n", value);
            }
        }

        AlertDialog dlg = getAlertDialog("Server Information",strOut,indata);
        dlg.show();
    }
    /************************************************************/
    private void procServerData(Message intentMessage){
        // The server data arrives in the Message's data bundle, not in obj.
        Bundle rxBundle = intentMessage.getData();
        showServerData(rxBundle);
    }
    /************************************************************/
    private void appendLog(String data){
        appendLog_imp(data);
    }
    /************************************************************/
    private void sendMsgToAisService(Message message){
        // With no service handler the request is dropped without any log or feedback.
        if(null == mAisHandler) return;
        mAisHandler.sendMessage(message);
    }
    /************************************************************/
    private void setTextViewLineLimit()
    {
        TextView tv = SettingView_DataLog;
        // The cap is the view height divided by the text size. For example, a 600-pixel view with
        // 30-pixel text allows 20 lines.
        int iNewMaxLine = (int)(tv.getMeasuredHeight() / tv.getTextSize());
        if(mMaxLine != iNewMaxLine)
        {
            mMaxLine = iNewMaxLine;
        }
    }
    /************************************************************/
    private void writeLog(char level, String msg){
        AndroidLog.writeDebugMsg(level,"TcpIpActivity",msg);
    }
    /************************************************************/
    private static class MyHandler extends Handler {

        private final WeakReference<TcpIpSettingActivity> mActivity;

        public MyHandler(TcpIpSettingActivity activity) {
            mActivity = new WeakReference<TcpIpSettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TcpIpSettingActivity activity = mActivity.get();

            // Once the activity has been collected, messages are dropped here instead of reaching
            // a dead page.
            if (activity != null)
            {
                activity.processMsg(msg);
            }
        }
    }
    /************************************************************/
    public void btnServerScanClick(View v)
    {
        // Only the request is sent. Any server data the service reports back arrives as
        // MSGID_SERVER_RESPONSE and is shown by procServerData.
        Message txMsg = new Message();
        txMsg.what = AndroidMsg.MSGID_SERVER_SCAN;    // server scan request
        sendMsgToAisService(txMsg);
        writeLog('d',"btnServerScanClick");
    }
    /************************************************************/
}
