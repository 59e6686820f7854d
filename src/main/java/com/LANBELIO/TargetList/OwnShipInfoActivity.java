/*
 * Shows the own vessel's AIS and GPS details on one screen and keeps them current. onCreate binds
 * the views and sizes them from the display height. Each resume starts a one-second Timer whose
 * task reads the own-ship record off the main thread and then posts to UIupdater, which reads the
 * record again and repaints all the info views through UpdateOwnShipDataUI. While resumed, the
 * activity also registers a weakly held handler with AisService, so ship-data messages pushed by
 * the service repaint through the same method. onPause undoes both, so the timer and the
 * registration live only between resume and pause, and the icon-bar click methods move to the
 * radar, target list, settings or GPS screens.
 */
package com.LANBELIO.TargetList;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.GpsDetails.GpsDetailsActivity;
import com.LANBELIO.RadarView.RadarViewActivity;
import com.LANBELIO.SettingPage.SettingActivity;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class OwnShipInfoActivity extends Activity
{
    // for log
	private static final char FL = 'd';
    /**
     * Tag passed with FL to AndroidLog by writeLog for each lifecycle entry.
     */
    private static final String CLASSTAG = "OwnShipInfoActivity";
    
    /**
     * What code UpdateOwnShipDataTimerTask puts on its message; UIupdater repaints on any message
     * without checking it.
     */
    public static final int CMD_UPDATE_DATA = 1; 
    
    private RelativeLayout mOSI_MainFrame;
    private LinearLayout IconBar;
    /**
     * Created in onCreate, registered with AisService in onResume, unregistered in onPause and
     * dropped in onDestroy.
     */
    private Handler mSelfHandler;   // To receive the msg from the AisService
    /**
     * Usable height: the display height less 50 pixels, less a further tenth that CreateLayout
     * gives to the icon bar; all row heights derive from it.
     */
    private int HeightPixel; 
    private int WidthPixel; 

    private LinearLayout LL_R1_C1, LL_R1_C2, LL_R2_C1, LL_R2_C2, LL_R3_C1, LL_R3_C2;
    private LinearLayout LL_ROT, LL_HDG, LL_Callsign, LL_Name, LL_Shiptype;
    private TableLayout TL_Dimension;
    private TextView TV_MMSI_Title, TV_Lon_Title, TV_Lat_Title, TV_SOG_Title, TV_COG_Title, TV_GPS_Title;
    private TextView TV_ROT_Title, TV_HDG_Title, TV_Callsign_Title, TV_Shiptype_Title, TV_Dimension_Title, TV_Name_Title;
    private TextView TV_MMSI, TV_Lon, TV_Lat, TV_SOG, TV_COG, TV_GPS, TV_ROT, TV_HDG, TV_Callsign, TV_Shiptype, TV_Dim_A, TV_Dim_B, TV_Dim_C, TV_Dim_D;
    private ImageView IV_AntPos;
    private TextView TV_Name;
    private ImageButton ImgB_GpsData;
    
    private UpdateOwnShipDataTimerTask mUpdateTask;
    private Timer GetShipDataTimer;           // For update the data
    /**
     * Written by GetOwnShipData on each timer tick, on the timer thread.
     */
    private boolean bValidPos_OwnShip = false;

    /**
     * Overwritten each tick on the timer thread by GetOwnShipData; the repaint reads its own
     * record from ShipData_vector rather than this field.
     */
    public ShipData_2 OwnShip;

    /**
     * Pixel sizes computed once in CreateLayout and reused by UpdateOwnShipDataUI when it switches
     * the name and ship type between large and small.
     */
    float TextSize_L, TextSize_S;			// large and small text size
    
    /**
     * Built during construction on the main thread, so it binds to the main looper and
     * handleMessage may touch views; it repaints from a fresh ShipData_vector read and ignores
     * what msg carries.
     */
    Handler UIupdater = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ShipData_2 ShipData;
            
            ShipData = ShipData_vector.getOwnShipData();
            UpdateOwnShipDataUI(ShipData);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        writeLog(FL, "onCreate");        
      //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before this call, and the content must exist before
        // findView and CreateLayout look up and resize views.
        setContentView(R.layout.activity_own_ship_information);
        
        findView();        
        CreateLayout();
        
        // Receives AisService pushes, but only once onResume registers it.
        mSelfHandler = new MyHandler(this);
    }
    
    @Override
    protected void onStart() 
    {
        super.onStart();
        
        writeLog(FL, "onStart");        
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        
        writeLog(FL, "onResume");
            
        // A new Timer on every resume, because onPause cancels the previous one and a cancelled
        // java.util.Timer cannot schedule again.
        GetShipDataTimer = new Timer("Timer_GetShipData");
        // The first tick runs at once and then every 1000 ms at a fixed rate, so the screen fills
        // as soon as it resumes.
        GetShipDataTimer.scheduleAtFixedRate(new UpdateOwnShipDataTimerTask(), 0, 1000);
        
        // Slot 4 is this screen's registration with AisService. It must stay paired with
        // unregisterHandler(AndroidMsg.ID_OWN_SHIP_VIEW) in onPause, so the service only posts here while the screen is in
        // the foreground.
        AisService.registerHandler(AndroidMsg.ID_OWN_SHIP_VIEW, mSelfHandler);
    }

 

    @Override
    protected void onPause() 
    {
        writeLog(FL, "onPause");
    	
    	// Unregistered before the timer stops and before super.onPause, so the service stops
    	// posting here once the screen leaves the foreground.
    	AisService.unregisterHandler(AndroidMsg.ID_OWN_SHIP_VIEW);
    	
		// Ends the timer thread; a tick already posted to UIupdater can still repaint once after
		// this.
		GetShipDataTimer.cancel();
        
        super.onPause();
    }

    @Override
    protected void onStop() 
    {
    	writeLog(FL, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() 
    {
    	writeLog(FL, "onDestroy");
    	
    	// Drops the activity's own reference; MyHandler holds the activity only weakly, so a
    	// message still queued after the activity is collected is ignored.
    	mSelfHandler = null;
    	
    	super.onDestroy();
    }
    
    /**
     * Binds each view field to its layout id; CreateLayout reads these fields, so this must run
     * first.
     */
    private void findView()
    {
    	LL_R1_C1 = (LinearLayout) findViewById(R.id.OSI_LL_R01_C01);
    	LL_R1_C2 = (LinearLayout) findViewById(R.id.OSI_LL_R01_C02);

    	LL_R2_C1 = (LinearLayout) findViewById(R.id.OSI_LL_R02_C01);
    	LL_R2_C2 = (LinearLayout) findViewById(R.id.OSI_LL_R02_C02);
    	
    	LL_R3_C1 = (LinearLayout) findViewById(R.id.OSI_LL_R03_C01);
    	LL_R3_C2 = (LinearLayout) findViewById(R.id.OSI_LL_R03_C02);
    	
    	LL_ROT = (LinearLayout) findViewById(R.id.OSI_LL_ROT);
    	LL_HDG = (LinearLayout) findViewById(R.id.OSI_LL_HDG);
    	
    	LL_Callsign = (LinearLayout) findViewById(R.id.OSI_LL_Callsign);
    	LL_Name = (LinearLayout) findViewById(R.id.OSI_LL_Name);
    	LL_Shiptype = (LinearLayout) findViewById(R.id.OSI_LL_ShipType);
    	TL_Dimension = (TableLayout) findViewById(R.id.OSI_TL_Dimension);
     	
    	TV_MMSI_Title = (TextView) findViewById(R.id.OSI_TV_MMSI);
    	TV_Lon_Title = (TextView) findViewById(R.id.OSI_TV_Lon);
    	TV_Lat_Title = (TextView) findViewById(R.id.OSI_TV_Lat);
    	TV_SOG_Title = (TextView) findViewById(R.id.OSI_TV_SOG);
    	TV_COG_Title = (TextView) findViewById(R.id.OSI_TV_COG);
    	TV_GPS_Title = (TextView) findViewById(R.id.OSI_TV_GPS);
    	
    	TV_ROT_Title = (TextView) findViewById(R.id.OSI_TV_ROT);
    	TV_HDG_Title = (TextView) findViewById(R.id.OSI_TV_HDG);
    	
    	TV_Callsign_Title = (TextView) findViewById(R.id.OSI_TV_Callsign);
    	TV_Shiptype_Title = (TextView) findViewById(R.id.OSI_TV_ShipType);
    	TV_Dimension_Title = (TextView) findViewById(R.id.OSI_TV_Dimension);
    	TV_Name_Title = (TextView) findViewById(R.id.OSI_TV_Name);
    	
    	TV_MMSI = (TextView) findViewById(R.id.OSI_TV_MMSI_Info);
    	TV_Lon = (TextView) findViewById(R.id.OSI_TV_Lon_Info);
    	TV_Lat = (TextView) findViewById(R.id.OSI_TV_Lat_Info);
    	TV_SOG = (TextView) findViewById(R.id.OSI_TV_SOG_Info);

    	TV_COG = (TextView) findViewById(R.id.OSI_TV_COG_Info);
    	TV_GPS = (TextView) findViewById(R.id.OSI_TV_GPS_Info);
    	TV_ROT = (TextView) findViewById(R.id.OSI_TV_ROT_Info);
    	TV_HDG = (TextView) findViewById(R.id.OSI_TV_HDG_Info);

    	TV_Callsign = (TextView) findViewById(R.id.OSI_TV_Callsign_Info);
    	TV_Shiptype = (TextView) findViewById(R.id.OSI_TV_ShipType_Info);
    	TV_Dim_A = (TextView) findViewById(R.id.OSI_TX_A);
    	TV_Dim_B = (TextView) findViewById(R.id.OSI_TX_B);
    	TV_Dim_C = (TextView) findViewById(R.id.OSI_TX_C);
    	TV_Dim_D = (TextView) findViewById(R.id.OSI_TX_D);
    	
    	IV_AntPos = (ImageView) findViewById(R.id.OSI_IV_AntPos);
    	TV_Name = (TextView) findViewById(R.id.OSI_TV_Name_Info);
    	
    	ImgB_GpsData = (ImageButton) findViewById(R.id.OSI_IMGB_GPS);
    	
    	mOSI_MainFrame = (RelativeLayout) findViewById(R.id.OSI_MainFrame);
        IconBar = (LinearLayout) findViewById(R.id.LL_ONS_IconBar);

    }
    
    /**
     * Sizes rows, margins and text from the display height. Example with a display 1280 px high:
     * HeightPixel = 1230, minus 123 gives 1107; Unit = 13; rows are 130 px tall with 26 px outer
     * margins and 13 px gaps; TextSize_L = (130-26)*0.8 = 83.2 px and TextSize_S = 104/2*0.9 =
     * 46.8 px.
     */
    public void CreateLayout()
    {
    	DisplayMetrics Dm_OSI = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(Dm_OSI);    	
    	WidthPixel = Dm_OSI.widthPixels;
    	// The tenth removed on the next line matches the (height-50)/10 given to the icon bar at
    	// the end, so the rows and the icon bar share the screen.
    	HeightPixel = (Dm_OSI.heightPixels-50);
    	HeightPixel = HeightPixel - HeightPixel/10;

    	int LLHeight;
    	int HorizontalMargin, VerticalMargin;
    	int Unit;
    	
        // Linearlayout
        Unit = (int) (HeightPixel/80f);
        // Every vertical size is a multiple of Unit, an eightieth of HeightPixel truncated to int;
        // below 80 px of usable height Unit is 0 and every row collapses to height 0.
        LLHeight = 10*Unit;
        VerticalMargin = 2*Unit;
        HorizontalMargin = VerticalMargin;
                
    	LinearLayout.LayoutParams LL_OSI_Params_R1_C1 = (LinearLayout.LayoutParams) LL_R1_C1.getLayoutParams();
    	LL_OSI_Params_R1_C1.height = LLHeight;
    	// Only the first cell gets the full VerticalMargin on top, and the last cells get it at
    	// the bottom; the cells between use one Unit above and below, so neighbouring cells sit
    	// two Units apart.
    	LL_OSI_Params_R1_C1.setMargins(HorizontalMargin, VerticalMargin, HorizontalMargin, Unit);
    	LL_R1_C1.setLayoutParams(LL_OSI_Params_R1_C1);     

    	LinearLayout.LayoutParams LL_OSI_Params_R1_C2 = (LinearLayout.LayoutParams) LL_R1_C2.getLayoutParams();
    	LL_OSI_Params_R1_C2.height = LLHeight;
    	LL_OSI_Params_R1_C2.setMargins(HorizontalMargin, Unit, HorizontalMargin, Unit);
    	LL_R1_C2.setLayoutParams(LL_OSI_Params_R1_C2);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_R2_C1 = (LinearLayout.LayoutParams) LL_R2_C1.getLayoutParams();
    	LL_OSI_Params_R2_C1.height = LLHeight;
    	LL_OSI_Params_R2_C1.setMargins(HorizontalMargin, Unit, HorizontalMargin, Unit);
    	LL_R2_C1.setLayoutParams(LL_OSI_Params_R2_C1); 
    	
    	LinearLayout.LayoutParams LL_OSI_Params_R2_C2 = (LinearLayout.LayoutParams) LL_R2_C2.getLayoutParams();
    	LL_OSI_Params_R2_C2.height = LLHeight;
    	LL_OSI_Params_R2_C2.setMargins(HorizontalMargin, Unit, HorizontalMargin, Unit);
    	LL_R2_C2.setLayoutParams(LL_OSI_Params_R2_C2);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_R3_C1 = (LinearLayout.LayoutParams) LL_R3_C1.getLayoutParams();
    	LL_OSI_Params_R3_C1.height = LLHeight;
    	LL_OSI_Params_R3_C1.setMargins(HorizontalMargin, Unit, HorizontalMargin, Unit);
    	LL_R3_C1.setLayoutParams(LL_OSI_Params_R3_C1);           

    	LinearLayout.LayoutParams LL_OSI_Params_R3_C2 = (LinearLayout.LayoutParams) LL_R3_C2.getLayoutParams();
    	LL_OSI_Params_R3_C2.height = LLHeight;
    	LL_OSI_Params_R3_C2.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_R3_C2.setLayoutParams(LL_OSI_Params_R3_C2);
            
    	LinearLayout.LayoutParams LL_OSI_Params_ROT = (LinearLayout.LayoutParams) LL_ROT.getLayoutParams();
    	LL_OSI_Params_ROT.height = LLHeight;
    	LL_OSI_Params_ROT.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_ROT.setLayoutParams(LL_OSI_Params_ROT);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_HDG = (LinearLayout.LayoutParams) LL_HDG.getLayoutParams();
    	LL_OSI_Params_HDG.height = LLHeight;
    	LL_OSI_Params_HDG.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_HDG.setLayoutParams(LL_OSI_Params_HDG);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_Callsign = (LinearLayout.LayoutParams) LL_Callsign.getLayoutParams();
    	LL_OSI_Params_Callsign.height = LLHeight;
    	LL_OSI_Params_Callsign.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_Callsign.setLayoutParams(LL_OSI_Params_Callsign);
    	    	
    	LinearLayout.LayoutParams LL_OSI_Params_Name = (LinearLayout.LayoutParams) LL_Name.getLayoutParams();
    	LL_OSI_Params_Name.height = LLHeight;
    	LL_OSI_Params_Name.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_Name.setLayoutParams(LL_OSI_Params_Name);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_Shiptype = (LinearLayout.LayoutParams) LL_Shiptype.getLayoutParams();
    	LL_OSI_Params_Shiptype.height = LLHeight;
    	LL_OSI_Params_Shiptype.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	LL_Shiptype.setLayoutParams(LL_OSI_Params_Shiptype);
    	
    	// The dimension table keeps its layout height; only its margins change.
    	LinearLayout.LayoutParams LL_OSI_Params_Dimension = (LinearLayout.LayoutParams) TL_Dimension.getLayoutParams();
    	LL_OSI_Params_Dimension.setMargins(HorizontalMargin, Unit, HorizontalMargin, VerticalMargin);
    	TL_Dimension.setLayoutParams(LL_OSI_Params_Dimension);
    	
    	LinearLayout.LayoutParams LL_OSI_Params_GPS = (LinearLayout.LayoutParams) ImgB_GpsData.getLayoutParams();
    	LL_OSI_Params_GPS.height = LLHeight;
    	// The GPS button is a quarter of a row wide, for example 32 px for a 130 px row.
    	LL_OSI_Params_GPS.width = LLHeight/4;
    	ImgB_GpsData.setLayoutParams(LL_OSI_Params_GPS);
    	
        // TextView    	
        TextSize_L = (LLHeight-VerticalMargin);
        TextSize_L *= 0.8f;
        TV_MMSI.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);            
        TV_Lon.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);    	
        TV_Lat.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);    	
        TV_SOG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);  
        TV_COG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);  
        TV_GPS.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);  
        TV_ROT.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);  
        TV_HDG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
        TV_Callsign.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
               
        // The halving is integer division done before the float conversion, so an odd difference
        // loses half a pixel: 105 becomes 52 before the 0.9 factor.
        TextSize_S = (LLHeight-VerticalMargin)/2;
        TextSize_S *= 0.9f;        
    	TV_MMSI_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Lon_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Lat_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_SOG_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	
    	TV_COG_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_GPS_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	
    	TV_ROT_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_HDG_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	
    	TV_Callsign_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Shiptype_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	
    	// Ship type and name start large; UpdateOwnShipDataUI may shrink them for each value.
    	TV_Shiptype.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
    	TV_Dimension_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Dim_A.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Dim_B.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Dim_C.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Dim_D.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	
    	TV_Name_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
    	TV_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
    	
    	// ImageView
    	TableRow.LayoutParams TL_Params = (TableRow.LayoutParams) IV_AntPos.getLayoutParams();
    	// The antenna image is sized from the width, not the height: a display 720 px wide gives
    	// 360 x 180 px.
    	TL_Params.height = WidthPixel/4;
    	TL_Params.width =  WidthPixel/2;
    	IV_AntPos.setLayoutParams(TL_Params);
    	
        // Icon bar
        RelativeLayout.LayoutParams JP_Param_IconBar = (android.widget.RelativeLayout.LayoutParams) IconBar.getLayoutParams();
        // Recomputed from the raw display height, matching the tenth removed from HeightPixel
        // above; 1280 px gives 123 px.
        JP_Param_IconBar.height = (Dm_OSI.heightPixels-50)/10;
        IconBar.setLayoutParams(JP_Param_IconBar);

    }
    
    /**
     * Only AIS_MSG_SHIP_DATA with a non-null payload repaints, and that payload must be a
     * ShipData_2 or the cast throws; other what codes are ignored.
     */
    private void processMsg(Message msg) 
    {
        switch (msg.what)
        {
            case AndroidMsg.AIS_MSG_SHIP_DATA:
                if (msg.obj != null)
                    UpdateOwnShipDataUI((ShipData_2) msg.obj);
                break;
            default:
                break;
        }
    }
    
    // For mSelfHandler(Update UI)    
    private static class MyHandler extends Handler 
    {
        /**
         * Weak, so messages still pending on this handler do not keep a finished activity from
         * being collected.
         */
        private final WeakReference<OwnShipInfoActivity> mActivity;
        
        public MyHandler(OwnShipInfoActivity activity) 
        {
            mActivity = new WeakReference<OwnShipInfoActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            
            OwnShipInfoActivity activity = mActivity.get();
            if (activity != null)
                activity.processMsg(msg);
        }
    }

    // For Timer    
    private class UpdateOwnShipDataTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            // This runs on the timer thread, so it only refreshes the cached OwnShip and the
            // position flag, and leaves the views to UIupdater on the main thread.
            Message msg = Message.obtain();

            GetOwnShipData();
            
            msg.what = CMD_UPDATE_DATA;                          
            // Hands the message to the main thread's queue; UIupdater then reads ShipData_vector
            // again there.
            UIupdater.sendMessage(msg);
        }
    }
    
    private void GetOwnShipData()
    {
    	// Reads the shared own-ship record. The test below treats any value at or above the
    	// markers as invalid, so latitude 91.5 gives false and 90.9 gives true; negative values
    	// are not checked.
    	OwnShip = ShipData_vector.getOwnShipData();
    	// System.invalid of the latitude and longitude messege is 91 and 181
		if ( ( (OwnShip.GetLatitude() >= 91f) ) || 
				(  (OwnShip.GetLongitude() >= 181f) ) )
		{
			bValidPos_OwnShip = false;
		}
		else
		{
			bValidPos_OwnShip = true;
		}
    }
    
    /**
     * Fills each info view from one record and shows the NA string for any field that holds the
     * code's not-available marker. Runs on the main thread, called both from UIupdater and from
     * processMsg.
     */
    private void UpdateOwnShipDataUI(ShipData_2 data)
    {
    	// MMSI
    	String str;
    	
    	// An MMSI of 0 is shown as NA.
    	if (data.GetMMSI()==0)
    		str = (String) getText(R.string.NA);
    	else 
    		str = String.valueOf(data.GetMMSI());
		TV_MMSI.setText(str);
		
    	// GPS
    	if (AisService.getGpsData().getFixMode() <= 1)
    		str = "Unfixed";
    	else
    		str = "Fixed";
    	
    	// Set from the text chosen just above: fix mode 0 or 1 reads Unfixed and any higher mode
    	// reads Fixed. It comes from AisService's GPS data, not from the record passed in.
    	TV_GPS.setText(str);
    	
    	// Longitude
		TV_Lon.setText(data.GetLongitude_Degree());
    	
    	// Latitude
		TV_Lat.setText(data.GetLatitude_Degree());
    	
    	// SOG
		if (data.GetSOG()==1023)
    		str = (String) getText(R.string.NA);
    	else 
    		str = String.valueOf(data.GetSOG_R()) + " kn";
		// A raw SOG of 1023 shows NA; otherwise the converted GetSOG_R value is shown with a kn
		// suffix.
		TV_SOG.setText(str);
		
    	// COG
    	if (data.GetCOG()==3600)
    	{
    		// A raw COG of 3600 shows NA, and only real courses get a degree sign.
    		str = (String) getText(R.string.NA);
    		TV_COG.setText(str);
    	}
    	else 
    	{
    		str = String.valueOf(data.GetCOG_R());
    		TV_COG.setText(str + "°");
    	}
    	    	
    	// ROT
    	if (data.ROT_ais==-128)
    	{
    		// ROT_ais of -128 shows NA; other values print as the raw signed byte followed by a
    		// degree sign.
    		str = (String) getText(R.string.NA);
    		TV_ROT.setText(str);
    	}
    	else 
    	{
    		str = Byte.toString(data.ROT_ais);
    		TV_ROT.setText(str + "°");
    	}
    	
    	// HDG
    	if (data.TrueHeading==511)
    	{
    		// A TrueHeading of 511 shows NA.
    		str = (String) getText(R.string.NA);
    		TV_HDG.setText(str);
    	}
    	else 
    	{
    		str = Short.toString(data.TrueHeading);
    		TV_HDG.setText(str + "°");
    	}
    	
    	//Call sign
    	if ("".equals( data.CallSign.trim() ) )  
    	{
    		// A call sign that is empty or only blanks shows NA; otherwise the untrimmed string is
    		// shown.
    		str = (String) getText(R.string.NA);
    		TV_Callsign.setText(str);
    	}
    	else 	TV_Callsign.setText(data.CallSign);
    	
    		    		
    	
    	// Name
    	if ("".equals( data.Name.trim() ) )  
    	{
    		str = (String) getText(R.string.NA);
    		TV_Name.setText(str);
    		// The size is reset here as well, because an earlier long name may have left the view
    		// at the small size.
    		TV_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
    	}
    	else
    	{
    		str = data.Name;
    		
        	// Names of up to 10 characters use the large size and longer ones the small size, so a
        	// 12-character name gets TextSize_S.
        	if (str.length() <= 10)
                TV_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
        	else
                			TV_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);
        	
    		TV_Name.setText(str);
    		

    	}

    	
    	    	
    	// Ship type
    	str = data.GetShipType(data.TypeOfShip_CargoType);
    	// Same 10-character rule as the name, applied to the text GetShipType returns for the type
    	// code.
    	if (str.length() <= 10)
    			TV_Shiptype.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_L);
    	else
    			TV_Shiptype.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize_S);

    	TV_Shiptype.setText(str);        
    	    	
    	// Dimension
    	TV_Dim_A.setText(Short.toString(data.Dimension_A) + "m");
    	TV_Dim_B.setText(Short.toString(data.Dimension_B) + "m");
    	TV_Dim_C.setText(Short.toString((short) data.Dimension_C) + "m");
    	TV_Dim_D.setText(Short.toString((short) data.Dimension_D) + "m");
    }
    
    public void onImgbOsRadarViewClick(View v)
    {
    	// Radar, target list and settings replace this screen: finish removes it, so Back does not
    	// return here.
    	Intent intent = new Intent(this, RadarViewActivity.class);
        startActivity (intent);
        this.finish();
    }

    public void onImgbOsShipListClick(View v)
    {
    	Intent intent = new Intent(this, TargetListActivity.class);
        startActivity (intent);
        this.finish();
    }

    /**
     * Left empty; tapping the own-vessel icon on this screen does nothing.
     */
    public void onImgbOsMyVesselClick(View v)
    {
    	    	
    }

    public void onImgbOsSettingClick(View v)
    {
    	Intent intent = new Intent(this, SettingActivity.class);
        startActivity (intent);
        this.finish();
    }
    
    public void onImgbOsGpsClick(View v)
    {
    	// The GPS screens open without finish, so Back returns here and onResume restarts the
    	// timer and the registration.
    	Intent intent = new Intent(this, GpsDetailsActivity.class);
        startActivity (intent);
    }
    /**
     * Opens the same screen as onImgbOsGpsClick, for a second control.
     */
    public void onImgbOsGpsInfoClick(View v)
    {
    	Intent intent = new Intent(this, GpsDetailsActivity.class);
        startActivity (intent);
    }
    
    // log    
    private void writeLog(char FunctionLog, String msg) 
    {
        // FunctionLog is passed through unchanged, and every call in this class passes FL.
        AndroidLog.writeDebugMsg(FunctionLog, CLASSTAG, msg);
    }
}
