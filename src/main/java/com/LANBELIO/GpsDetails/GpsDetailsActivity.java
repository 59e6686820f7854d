package com.LANBELIO.GpsDetails;

import ShipData.ShipData_2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.GpsData;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.AmecAIS.SystemInfo;

import ext.AndroidLog;
import ext.AndroidMsg;

import iec61162.GPS_Satellite;
import iec61162.I62_DATA;
import iec61162.I62_Position;
import iec61162.formatter.Fmt_GSA;
import iec61162.formatter.Fmt_GSV;
import iec61162.formatter.Fmt_RMC;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GpsDetailsActivity extends Activity{
	public static boolean bRunGpsDetails = false;
	private Timer UpdateTimer;
	private TextView TV_Lat,TV_Lon;
	private TextView TV_SOG;
	private TextView TV_COG;
	private TextView TV_FixType;
	private TextView TV_InfoTitle;
    private TextView TV_Lon_Title;
    private TextView TV_Lat_Title;
    private TextView TV_SOG_Title;
    private TextView TV_COG_Title;
    private TextView TV_FixType_Title;
	private FrameLayout FL_BarChart;
	private FrameLayout FL_GpsView;
	private int TextSize =0;
	private GraphicalView GV_chartView;
	private int WidthPixel,HeightPixel;
	private int PosMode = 0;
	private boolean AS_bSimMode = false;

	public static ArrayList<GPS_Satellite> GpsSatelliteList = new ArrayList<GPS_Satellite>();
	public static Fmt_GSA GSA_Data;
	private static int GSV_TotalSentence = -1;
	private static int GSV_SentenceNo = -1;
	private static int GSV_TotalNoOfSatellites = -1;
	public static boolean bGpsDataComplete = false;
	public static boolean bGSAComplete =false;

	/* Self Handler Instance */
	private static Handler mSelfHandler=null;

	/* GPS Satellite data */
	private static ArrayList<GPS_Satellite>	mGpsSatellite=null;
	/* RMC data */
	private static Fmt_RMC mFmtRMC=null;
	/* GSA Satellite data */
	private static Fmt_GSA mFmtGSA=null;

	/* GPS Sky view instance */
	private GpsView		myGpsView=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		writeLog('d',"onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gps_details);
		findView();

		GV_chartView = DrawBarChart();
		FL_BarChart.addView(GV_chartView);

		myGpsView = new GpsView(this);
		FL_GpsView.addView(myGpsView);

		/* Get Position Mode */
		PosMode = AisService.GetPosMode();

		/* Create the Self Handler */
		mSelfHandler = new MyHandler(this);

		/* Initialize GPS data */
		mGpsSatellite=null;
		mFmtGSA = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		writeLog('d',"onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		writeLog('d',"onResume");
		
		//GPS view update timer 
		UpdateTimer = new Timer("GpsUpdateTimer");				// Create UpdateTimer
        		
		UpdateGpsViewTimerTask TimerTask = new UpdateGpsViewTimerTask();
		UpdateTimer.scheduleAtFixedRate(TimerTask,0,2000);  // Schedule UpdateTimer
		
		//Initial Simulation mode data 
		AS_bSimMode = MainActivity.GetbSimMode();
		if(AS_bSimMode){
			IntSimData();
		}

		//Initial Layout			
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WidthPixel = dm.widthPixels;
		HeightPixel = dm.heightPixels;
		
		TextSize = HeightPixel/40;
		int TitleTextSize = (int)(TextSize*1.2);
		
        TV_InfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,TitleTextSize);
        
        TV_Lon.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_Lat.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_SOG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_COG.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_FixType.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        
        TV_Lon_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_Lat_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_SOG_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_COG_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        TV_FixType_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);

		/* Register Handler to let service notify us */
		AisService.registerHandler(AndroidMsg.ID_GPS_DETAIL,mSelfHandler);
	}

	@Override
	protected void onPause() {
		writeLog('d',"onPause");

		/* Unregister handler */
		AisService.unregisterHandler(AndroidMsg.ID_GPS_DETAIL);
		/* onResume makes a new timer */
		UpdateTimer.cancel();

		super.onPause();
	}

	@Override
	protected void onStop() {
		writeLog('d',"onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		writeLog('d',"onDestroy");
		// The static flags, GSV counters and satellite list outlive this activity, so they are
		// reset here and the next instance starts a fresh cycle.
		FL_GpsView.removeAllViews();
		bGSAComplete =false;
		bGpsDataComplete =false;
		bRunGpsDetails =false;
		GSV_TotalSentence = -1;
		GSV_SentenceNo = -1;
		GSV_TotalNoOfSatellites = -1;
		GpsSatelliteList.clear();
		// The timer is created in onResume and cancelled in onPause; a second cancel does nothing.
		UpdateTimer.cancel();
		super.onDestroy();
	}

	//UI Control Functions
	private void findView() {
		TV_Lon = (TextView)findViewById(R.id.GD_TV_Lon);
		TV_Lat = (TextView)findViewById(R.id.GD_TV_Lat);
		TV_SOG = (TextView)findViewById(R.id.GD_TV_Sog);
		TV_COG = (TextView)findViewById(R.id.GD_TV_COG);
		TV_FixType = (TextView)findViewById(R.id.GD_TV_FixType);
		TV_InfoTitle = (TextView)findViewById(R.id.OSI_TV_ROT);
        TV_Lon_Title = (TextView)findViewById(R.id.GD_TV_Lon_Title);
        TV_Lat_Title = (TextView)findViewById(R.id.GD_TV_Lat_Title);
        TV_SOG_Title = (TextView)findViewById(R.id.GD_TV_Sog_Title);
        TV_COG_Title = (TextView)findViewById(R.id.GD_TV_COG_Title);
	    TV_FixType_Title = (TextView)findViewById(R.id.GD_TV_FixType_Title);
	    FL_BarChart = (FrameLayout)findViewById(R.id.GPSD_FL_BarChart);
		FL_GpsView = (FrameLayout)findViewById(R.id.GPSD_FL_View);
	}
	private GraphicalView DrawGpsBarChart(ArrayList<GPS_Satellite> mGpsSatellite, Fmt_GSA mFmtGSA){
		bRunGpsDetails = true;
		String[] titles = new String[] { "Used", "Unused" };
		
		if(mGpsSatellite==null || mFmtGSA==null)
			return null;
		
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer(); 
		XYMultipleSeriesDataset SeriesDataSet = new XYMultipleSeriesDataset();
		
		//Define XYSeries
		XYSeries xyUsed = new XYSeries(titles[0]);		//Define Used data bar series
		XYSeries xyUnused = new XYSeries(titles[1]);	//Define Unused data bar series
		
		GPS_Satellite PreviousData;
		
		for(int i =0;i<mGpsSatellite.size();i++){
			
			PreviousData = mGpsSatellite.get(i); 	//Get 'i' satellite data

			// An entry with ID 0, elevation over 90, azimuth over 359 and SNR over 99 is treated
			// as an empty slot and gets no bar; all four must hold, so a slot with only some of
			// these values still draws.
			if (!(PreviousData.ID==0 && PreviousData.Elevation>90 && PreviousData.Azimuth>359 && PreviousData.SNR>99 ) )
			{
				boolean bUsedFlag = false;
				//Check 'i' satellite using flag
           	 	for ( int n=0 ; n<12 ; n++ ){
           	 		if ( PreviousData.ID == mFmtGSA.ID[n] ){
           	 			bUsedFlag = true;
           	 			break;
           	 		}
           	 	}          	 	
           	 	// SNR above 99 is clamped to 0 in the list entry itself, so the shared satellite
           	 	// object keeps the cleared value for later redraws.
           	 	if ( PreviousData.SNR>99 )
           	 		PreviousData.SNR=0;
           	 	if ( bUsedFlag==false ){
					xyUsed.add(i,0);							//Add 0 value in "Used" data
					xyUnused.add(i,PreviousData.SNR);			//Add SNR of 'i' satellite into "Unused" data
           	 	}else{
           	 		xyUsed.add(i,PreviousData.SNR);		 		//Add SNR of 'i' satellite into "Used" data
           	 		xyUnused.add(i,0);							//Add 0 value in "Unused" data
           	 	}
				mRenderer.addXTextLabel(i,Integer.toString(PreviousData.ID));
			}
		}

		SeriesDataSet.addSeries(xyUsed);	 	//Push "Used" series to BarChart
		SeriesDataSet.addSeries(xyUnused);		//Push "Unused" series to BarChart
		
		XYSeriesRenderer r = new XYSeriesRenderer();		//Define XYSeriesRenderer instance
		r.setColor(Color.GREEN);							//Initial setting to "Used" data color as Green
        mRenderer.addSeriesRenderer(r);						//Register XYSeriesRenderer as "Used" data of mRenderer
        
        r = new XYSeriesRenderer();							//New XYSeriesRenderer
        r.setColor(0xFF4169E1);								//Initial setting to "Unused" data color as Royal Blue
        mRenderer.addSeriesRenderer(r);						//Register XYSeriesRenderer as "Unused" data of mRenderer
        
        mRenderer.setLabelsTextSize((int)(TextSize*0.5));	//Label's text size in pixels
        mRenderer.setLegendTextSize((int)(TextSize*0.5));	//Axis Legend's text size in pixels
        
        mRenderer.setXAxisMin(-0.5);				//X axis starts from -0.5 (bar centered on 0)
        // The axis spans the list size, so skipped empty slots still take an X position and leave
        // a gap instead of shifting later bars left.
        mRenderer.setXAxisMax(mGpsSatellite.size()-0.5);	//Max of the X axis is totalbars-0.5
        mRenderer.setBarSpacing(0.5);				//Spacing between bars
        mRenderer.setXLabels(0);					//Disable display of numeric X axis labels
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);		//Set Y label's alignment
        mRenderer.setBackgroundColor(Color.BLACK);	//Set background's color
        mRenderer.setApplyBackgroundColor(true);	//Apply background color
        mRenderer.setMarginsColor(0xFF101010);		//Margin's color

		return ChartFactory.getBarChartView(this, SeriesDataSet, mRenderer, BarChart.Type.STACKED);
	}
	private GraphicalView DrawBarChart(){		

		bRunGpsDetails = true;
		String[] titles = new String[] { "Used", "Unused" };
		
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer(); 
		XYMultipleSeriesDataset SeriesDataSet = new XYMultipleSeriesDataset();
		//Define XYSeries
		XYSeries xyUsed = new XYSeries(titles[0]);		//Define Used data bar series
		XYSeries xyUnused = new XYSeries(titles[1]);	//Define Unused data bar series
		
		GPS_Satellite PreviousData;
		
		for(int i =0;i<GpsSatelliteList.size();i++){
			PreviousData = GpsSatelliteList.get(i);	   	// Get 'i' satellite data

			if (!(PreviousData.ID == 0 && PreviousData.Elevation > 90 && PreviousData.Azimuth > 359 && PreviousData.SNR > 99))
			{
				boolean bUsedFlag = false;
				// Without a GSA sentence every satellite is drawn as unused, because the used flag
				// stays false.
				if (bGSAComplete) {
					//Check 'i' satellite using flag
					for (int n = 0; n < 12; n++) {
						if (PreviousData.ID == GSA_Data.ID[n]) {
							bUsedFlag = true;
							break;
						}
					}
				}
				// Bars are added only once the whole GSV cycle is in, so a half-filled list never
				// reaches the chart.
				if (bGpsDataComplete) {
					if (PreviousData.SNR > 99)
						PreviousData.SNR = 0;
					if (bUsedFlag == false) {
						xyUsed.add(i, 0);                        //Add 0 value in "Used" data
						xyUnused.add(i, PreviousData.SNR);            //Add SNR of 'i' satellite into "Unused" data
					} else {
						xyUsed.add(i, PreviousData.SNR);                //Add SNR of 'i' satellite into "Used" data
						xyUnused.add(i, 0);                        //Add 0 value in "Unused" data
					}
					mRenderer.addXTextLabel(i, Integer.toString(PreviousData.ID));
				}
			}
		}

		SeriesDataSet.addSeries(xyUsed);	 	//Push "Used" series to BarChart
		SeriesDataSet.addSeries(xyUnused);		//Push "Unused" series to BarChart
		
		XYSeriesRenderer r = new XYSeriesRenderer();		//Define XYSeriesRenderer instance
		r.setColor(Color.GREEN);							//Initial setting to "Used" data color as Green
        mRenderer.addSeriesRenderer(r);						//Register XYSeriesRenderer as "Used" data of mRenderer
        
        r = new XYSeriesRenderer();							//New XYSeriesRenderer
        r.setColor(0xFF4169E1);								//Initial setting to "Unused" data color as Royal Blue
        mRenderer.addSeriesRenderer(r);						//Register XYSeriesRenderer as "Unused" data of mRenderer
        
        mRenderer.setLabelsTextSize((int)(TextSize*0.5));	//Label's text size in pixels
        mRenderer.setLegendTextSize((int)(TextSize*0.5));	//Axis Legend's text size in pixels
        
        mRenderer.setXAxisMin(-0.5);				//X axis starts from -0.5 (bar centered on 0)
        // The axis width comes from the satellite total announced by GSV, not from the list size;
        // before any GSV arrives the total is -1, giving a maximum of -1.5.
        mRenderer.setXAxisMax(GSV_TotalNoOfSatellites-0.5);	//Max of the X axis is totalbars-0.5
        mRenderer.setBarSpacing(0.5);				//Spacing between bars
        mRenderer.setXLabels(0);					//Disable display of numeric X axis labels
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);		//Set Y label's alignment
        mRenderer.setBackgroundColor(Color.BLACK);	//Set background's color
        mRenderer.setApplyBackgroundColor(true);	//Apply background color
        mRenderer.setMarginsColor(0xFF101010);		//Margin's color

		return ChartFactory.getBarChartView(this, SeriesDataSet, mRenderer, BarChart.Type.STACKED);
	
	}

	/**
	 * Builds GpsSatelliteList from a run of GSV sentences. Sentence 1, or a change in the sentence
	 * count or satellite total, starts a new cycle and clears the list; later sentences of the
	 * same cycle append to it.
	 */
	private static void UpdateGSV(Fmt_GSV PosData){
		if ( PosData.SentenceNo!=1 )
		{
			// Sentence order within a cycle is not checked, so a repeated or skipped sentence
			// number still appends its satellites.
			if ( (GSV_TotalNoOfSatellites==PosData.TotalNoOfSatellites) && (GSV_TotalSentence==PosData.TotalSentence) ){
				GSV_SentenceNo = PosData.SentenceNo;
				bGpsDataComplete = false;
			}else
			{
				GSV_TotalSentence = PosData.TotalSentence;
				GSV_SentenceNo = PosData.SentenceNo;
				GSV_TotalNoOfSatellites = PosData.TotalNoOfSatellites;
				GpsSatelliteList.clear();
				bGpsDataComplete = false;
			}
		}else
		{
			GSV_TotalSentence = PosData.TotalSentence;
			GSV_SentenceNo = PosData.SentenceNo;
			GSV_TotalNoOfSatellites = PosData.TotalNoOfSatellites;
			GpsSatelliteList.clear();
			bGpsDataComplete = false;
		}

		// put data to array list
		for (GPS_Satellite info:PosData.Satellites) {   // copy data to buffer list
			GpsSatelliteList.add(info);
		}
		// The cycle counts as complete only on its last sentence; a total of 0 never completes, so
		// the chart stays empty.
		if ( (PosData.TotalSentence==PosData.SentenceNo) && (PosData.TotalSentence>0) ){    // complete
			bGpsDataComplete = true;
		}
	}

	/**
	 * The last GSA replaces the previous one; the flag stays set until onDestroy.
	 */
	private static void UpdateGSA(Fmt_GSA PosData){
		GSA_Data = PosData;
		bGSAComplete = true;	}
	
	private void updateFixMode(byte fixMode){
		String FixModeStr="N/A";

		switch(fixMode){
		case 1:
			FixModeStr="not fix";
			break;
		case 2:
			FixModeStr="2D";
			break;
		case 3:
			FixModeStr="3D";
			break;
		}

		TV_FixType.setText(FixModeStr);
	}

	private void updatePosInfo(GpsData nmeaData){
		I62_Position result=nmeaData.getPosData();
		String 	str;

		// Minutes print as two digits and the fraction as four, e.g. 25, 3, 1234 and 'N' give
		// 25°03.1234' N.
		str=String.format(Locale.getDefault(), "%d°%02d.%04d' %c",
				result.Lat_Deg,result.Lat_Min,result.Lat_MilliMin,result.Lat_NS);
		TV_Lat.setText(str);

		str=String.format(Locale.getDefault(), "%d°%02d.%04d' %c",
				result.Lon_Deg,result.Lon_Min,result.Lon_MilliMin,result.Lon_EW);
		TV_Lon.setText(str);

		long SOG=nmeaData.getSOG();
		// SOG is in tenths of a knot; 1023 and above or negative show N/A. For example 125 becomes
		// "12.5 kn".
		if(0<=SOG && SOG<1023)
			str=String.format(Locale.getDefault(), "%d.%d kn", SOG/10,SOG%10);
		else
			str="N/A";
		TV_SOG.setText(str);

		long COG=nmeaData.getCOG();
		// COG is in tenths of a degree; values from 3600 up show N/A. For example 2754 becomes
		// "275.4 deg".
		if(0<=COG && COG<3600)
			str=String.format(Locale.getDefault(), "%d.%d deg", COG/10,COG%10);
		else
			str="N/A";
		TV_COG.setText(str);
	}

	/**
	 * The bar chart view is rebuilt from scratch and swapped in whole rather than updated in
	 * place.
	 */
	private void updateUI(){
		if (bGpsDataComplete) {
			GV_chartView = DrawBarChart();
			FL_BarChart.removeAllViews();
			FL_BarChart.addView(GV_chartView);
			if ( myGpsView.GetCreatedFlag() ){
				// Passing nulls makes the sky view draw from its own source instead of a list
				// handed in here.
				myGpsView.DrawGpsViewProc(null,null);
			}
		}

		if (AS_bSimMode)
		{
			SetSimData();
		}
	}

	/**
	 * Only GSV and GSA sentences trigger a redraw; any other formatter returns early.
	 */
	private void processI62GpsData(I62_DATA data){
		String Formatter = data.getFormatter();

		if ( "GSV".equals(Formatter) ) {
			UpdateGSV(data.FmtGSV);
		}else if ( "GSA".equals(Formatter)  ){
			UpdateGSA(data.FmtGSA);
		}else{
			return;
		}
		updateUI();
	}
	// running in UI thread
	private static class MyHandler extends Handler {
		private final WeakReference<GpsDetailsActivity> mActivity;

		public MyHandler(GpsDetailsActivity activity) {
			mActivity = new WeakReference<GpsDetailsActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GpsDetailsActivity activity = mActivity.get();
			if (activity != null) {
				activity.processMsg(msg);
			}
		}
	}
	private void processMsg(Message msg){
		switch (msg.what) {
		case 1:			// 2 s timer
			updateUI();
			break;
		// Position data may be null, in which case the fields keep their last text.
		case AndroidMsg.MSGID_GPS_POS_DATA:		// position data
			if(msg.obj!=null){
				GpsData gpsData=(GpsData)msg.obj;
				updatePosInfo(gpsData);
			}
			break;
		case AndroidMsg.MSGID_GPS_SAT_DATA:		// satellite list
			// The chart is drawn only once both a satellite list and a GSA sentence have arrived,
			// since either alone cannot split bars into used and unused.
			mGpsSatellite=(ArrayList<GPS_Satellite>)msg.obj;
			if(mGpsSatellite!=null && mFmtGSA!=null){
				GV_chartView = DrawGpsBarChart(mGpsSatellite,mFmtGSA);
				FL_BarChart.removeAllViews();
				FL_BarChart.addView(GV_chartView);
				if ( myGpsView.GetCreatedFlag() ){
					myGpsView.DrawGpsViewProc(mGpsSatellite,mFmtGSA);
				}

			}
			break;
		case AndroidMsg.I62_RMC:		// RMC sentence
			mFmtRMC=(Fmt_RMC)msg.obj;
			break;
		case AndroidMsg.I62_GSA:		// GSA sentence
			mFmtGSA=(Fmt_GSA)msg.obj;
			// A null GSA object here throws, since Mode_D is read without a check.
			updateFixMode(mFmtGSA.Mode_D);
			break;
		default:
			break;
		}
	}

	public static boolean GV_GetbGSAComplete(){
		return bGSAComplete;
	}

	public static boolean GetbGpsDataCompleteFlag(){
		return bGpsDataComplete;
	}

	private void GetOwnShipData(ShipData_2 ShipData){
		String sGetText="";

		// PosMode 0 uses own-ship data, where latitude 91 or more or longitude 181 or more means
		// no position; PosMode 1 uses the device position.
		if(PosMode==0){
			if((ShipData.GetLatitude()>=91) || (ShipData.GetLongitude()>=181)){
				sGetText = (String) this.getText(R.string.NA);
				TV_Lon.setText(sGetText);
				TV_Lat.setText(sGetText);
			}else{
				TV_Lon.setText(ShipData.GetLongitude_Degree());
				TV_Lat.setText(ShipData.GetLatitude_Degree());
			}
		}else if(PosMode==1){
			TV_Lon.setText(SystemInfo.GetMobileLonByDeg());
			TV_Lat.setText(SystemInfo.GetMobileLatByDeg());
		}

		sGetText = "Unfixed";
		// Fix type is "Unfixed" unless GSA reports mode 2 or 3; PosMode 2 always shows N/A.
		if(PosMode==2){
			sGetText = "N/A";
		}else if(bGSAComplete){
			if(GSA_Data.Mode_D==2)
				sGetText = "2D";
			else if(GSA_Data.Mode_D==3)
				sGetText = "3D";
		}
		TV_FixType.setText(sGetText);

		if(PosMode==0){
			// SOG 1023 and COG 3600 stand for not available.
			if(ShipData.GetSOG()==1023)
				sGetText = (String) this.getText(R.string.NA);
			else				
				sGetText = String.valueOf(ShipData.GetSOG_R());
		}else if(PosMode==1){
			sGetText = (String) this.getText(R.string.NA);			
		}else {
			sGetText = (String) this.getText(R.string.NA);
		}
		TV_SOG.setText(sGetText);

		if(PosMode==0){
			if(ShipData.GetCOG()==3600)
				sGetText = (String) this.getText(R.string.NA);
			else				
				sGetText = String.valueOf(ShipData.GetCOG_R())+"°";
		}else if(PosMode==1){
			sGetText = (String) this.getText(R.string.NA);			
		}
		TV_COG.setText(sGetText);
		
	}

	/**
	 * Sends message 1 every two seconds, on which processMsg redraws the chart and sky view.
	 */
	class UpdateGpsViewTimerTask extends TimerTask{
        public void run() {
            Message msg = new Message();
            // message id
             msg.what = 1;
             // send message to timer handler		 
             mSelfHandler.sendMessage(msg);
        }
	}
	private void IntSimData(){
		GPS_Satellite gps_simdata = new GPS_Satellite();
		ArrayList<GPS_Satellite> gps_Sat_info = new ArrayList<GPS_Satellite>();
				
		// Simulation data fills all twelve GSA slots. The fifteen satellites below include three
		// that are not listed (18, 80, 90), and the GSA list also holds 85, so both bar colours
		// show.
		GSA_Data = new Fmt_GSA();

		GSA_Data.Mode_ManualAuto = 'A';
		GSA_Data.Mode_D = 3;
		GSA_Data.ID[1] = 1;
		GSA_Data.ID[2] = 15;
		GSA_Data.ID[3] = 85;
		GSA_Data.ID[4] = 22;
		GSA_Data.ID[5] = 30;
		GSA_Data.ID[6] = 27;
		GSA_Data.ID[7] = 2;
		GSA_Data.ID[8] = 42;
		GSA_Data.ID[9] = 52;
		GSA_Data.ID[10] = 60;
		GSA_Data.ID[11] = 10;
		GSA_Data.ID[0] = 9;
		byte Id[] = {  1, 15, 18, 22, 30, 27,  2, 42, 52, 60, 10,  9, 80, 85, 90 };
		byte Ele[]= { 34, 10, 88, 50, 73,  7, 24, 61, 73, 82, 11, 34, 81, 57, 62 };
		short Azi[]= {  1,320, 45,276,134,290,247,153,180, 80,200,230, 68,110,210 };
		byte Snr[]= { 50, 21, 10, 42, 32, 11, 32, 25, 22, 39, 32, 18, 23, 35, 31 };
		GpsSatelliteList.clear();
		for(int i=0;i<15;i++){
			gps_simdata = new GPS_Satellite();
			gps_simdata.ID = Id[i];
			gps_simdata.Elevation = Ele[i];
			gps_simdata.Azimuth = Azi[i];
			gps_simdata.SNR = Snr[i];
			gps_Sat_info.add(gps_simdata);
		}
		GpsSatelliteList.addAll(gps_Sat_info);
		bGSAComplete = true;
		bGpsDataComplete = true;
		// The GSV counters are set to match the fifteen simulated satellites so the chart axis
		// fits them.
		GSV_TotalSentence = 3;
		GSV_SentenceNo = 3;
		GSV_TotalNoOfSatellites = 15;
	}
	private void SetSimData(){
		//update simulation data
		int li = 0;
		
		GPS_Satellite gps_simdata = new GPS_Satellite();
		
		// Assumes GpsSatelliteList holds at least 15 entries, as IntSimData leaves it; fewer
		// throws.
		for (int i=0 ; i<15 ; i++)
		{
			gps_simdata = GpsSatelliteList.get(i);
			// The random offset lies in roughly -0.8 to +1.2, so values drift upward slowly.
			// Casting to int truncates toward zero.
			li = (int)(gps_simdata.Elevation+(Math.random()-0.4)*2.0);
	        // Elevation reflects off the 0 and 90 limits: -2 becomes 2 and 92 becomes 88.
	        if ( li<0 )
	        	li = -li;
	        else if ( li>90 )
	        	li = 90-(li-90);
	        gps_simdata.Elevation = (byte)li;
	        
			li = (int)(gps_simdata.Azimuth+(Math.random()-0.4)*2.0);
	        // Azimuth wraps around by 359, so -1 becomes 358 and 360 becomes 1.
	        if ( li<0 )
	        	li = li+359;
	        else if ( li>359 )
	        	li = li-359;
	        gps_simdata.Azimuth = (short)li;
	        
			li = (int)(gps_simdata.SNR+(Math.random()-0.4)*2.0);
	        // SNR outside 0 to 99 resets to 10.
	        if ( li<0 || li>=100 )
	        	li = 10;
	        gps_simdata.SNR = (byte)li;
	        
	        GpsSatelliteList.set(i,gps_simdata);			 
		}		
	}
	
	private void writeLog(char level, String msg){
		AndroidLog.writeDebugMsg(level, "GpsDetailActivity",msg);
	}
}
