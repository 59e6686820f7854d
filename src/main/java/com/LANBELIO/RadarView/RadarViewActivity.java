/*
 * Runs the radar screen and passes data between it, the AIS service and the preferences. onResume
 * registers this activity's handler with AisService and builds a new RadarViewThread and
 * DrawRadarView. onPause unregisters the handler, stops the thread and removes the view, so the
 * handler and thread exist only while the screen is resumed. Messages reach processMsg on the main
 * thread through MyHandler, which opens ship details, updates the target count, raises SART alerts
 * and saves orientation and anchor changes. Public getters expose the settings and the Tx/Rx
 * state.
 */
package com.LANBELIO.RadarView;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.AmecAIS.RadarThreadNum;
import com.LANBELIO.SettingPage.SettingActivity;
import com.LANBELIO.TargetList.OwnShipInfoActivity;
import com.LANBELIO.TargetList.TargetListActivity;
import com.LANBELIO.TargetList.TargetShipInfoActivity;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Radar view screen: a DrawRadarView around a RadarViewThread, the target count and an icon bar to
 * the other screens. The settings come from the "AmecAis.Setting" preferences and the scale,
 * orientation and anchor watch the thread changes are kept there.
 */
public class RadarViewActivity extends Activity {
	private static final String LOGTAG = "RadarViewActivity";
	/** How long the Tx and Rx icons stay lit after a VDO or VDM, in ms. */
	private static final long TXRX_ON_TIME = 1000;

	private SharedPreferences Setting;
	private FrameLayout FL_Radar;
	private TextView TV_TargetNum;
	private DrawRadarView mDrawRadarView;
	private RadarViewThread mRadarViewThread;
	private Handler mSelfHandler;
	/**
	 * Starting at minus the on-time keeps both icons off until the first flag arrives: at uptime 0
	 * the difference is 0 - (-1000) = 1000, which is not below 1000.
	 */
	private long mTxTime = -TXRX_ON_TIME;
	private long mRxTime = -TXRX_ON_TIME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidLog.writeDebugMsg('d', LOGTAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_radar_view);
		FL_Radar = (FrameLayout) findViewById(R.id.RV_FL_Radar);
		TV_TargetNum = (TextView) findViewById(R.id.RV_TV_TargetNum);
		// Mode 0 is Context.MODE_PRIVATE.
		Setting = getSharedPreferences("AmecAis.Setting", 0);
		mSelfHandler = new MyHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AisService.registerHandler(AndroidMsg.ID_RADAR_VIEW, mSelfHandler);
		// A thread starts only once, so every visit gets a new view and thread; the thread starts
		// when the view's surface is created.
		mRadarViewThread = new RadarViewThread(this);
		mDrawRadarView = new DrawRadarView(this, mRadarViewThread);
		FL_Radar.addView(mDrawRadarView);
	}

	@Override
	protected void onPause() {
		// Unregistering comes first so that no new service message arrives for a thread that is
		// being stopped.
		AisService.unregisterHandler(AndroidMsg.ID_RADAR_VIEW);
		mRadarViewThread.stopThread();
		// The interrupt after stopThread wakes the thread if it is blocked in sleep or wait, so it
		// does not have to sit out its delay before it sees the stop.
		mRadarViewThread.interrupt();
		// Removing the view lets the next onResume add its new view without stacking views in the
		// frame.
		FL_Radar.removeView(mDrawRadarView);
		super.onPause();
	}

	public Handler getHandler() {
		return mSelfHandler;
	}

	public ConcurrentHashMap getSettings() {
		// A new map is built on every call, so a value saved to the preferences shows up at the
		// next call; a missing key yields the default given here, such as a 4.0 nm scale.
		ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
		map.put("ScaleNm", Setting.getFloat("ScaleNm", 4.0f));
		map.put("DefLon", Setting.getFloat("DefLon", 121));
		map.put("DefLat", Setting.getFloat("DefLat", 25));
		map.put("ShipIconSize", Setting.getInt("ShipIconSize", 5));
		map.put("OrientationMode", Setting.getInt("OrientationMode", 0));
		map.put("AnchorMode", Setting.getInt("AnchorMode", 0));
		map.put("AnchorWatchRadius", Setting.getInt("AnchorWatchRadius", 25));
		map.put("AheadTime", Setting.getInt("AheadTime", 10));
		map.put("ShowShipName", Setting.getBoolean("ShowShipName", false));
		// 108600000 and 54600000 are 181 and 91 degrees, the "no position" values
		map.put("AnchorLongitude", Setting.getLong("AnchorLongitude", 108600000L));
		map.put("AnchorLatitude", Setting.getLong("AnchorLatitude", 54600000L));
		return map;
	}

	/**
	 * Returns the same new map as getSettings.
	 */
	public ConcurrentHashMap UpdateSettings() {
		return getSettings();
	}

	public void saveSettings() {
		// Only the scale is saved here; processMsg writes the orientation and anchor watch when
		// the thread reports them. commit writes synchronously.
		Setting.edit().putFloat("ScaleNm", mRadarViewThread.getScale()).commit();
	}

	/** The VDO flag is set on each VDO received, and by the simulation. */
	public boolean isTx() {
		// The flag is used up: clearing it stamps the time once, so one VDO lights the icon for
		// 1000 ms rather than keeping it on. Example: a flag seen at uptime 5000 gives true up to
		// 5999 and false from 6000, unless another flag arrives.
		if (AisService.bRxVDO) {
			AisService.bRxVDO = false;
			mTxTime = SystemClock.uptimeMillis();
		}
		return SystemClock.uptimeMillis() - mTxTime < TXRX_ON_TIME;
	}

	/** The VDM flag is set on each VDM received, and by the simulation. */
	public boolean isRx() {
		// Works like isTx, using the VDM flag and the Rx timestamp.
		if (AisService.bRxVDM) {
			AisService.bRxVDM = false;
			mRxTime = SystemClock.uptimeMillis();
		}
		return SystemClock.uptimeMillis() - mRxTime < TXRX_ON_TIME;
	}

	public Boolean GetbTxShutdown() {
		return AisService.DeviceFlag.getSilentModeDetect();
	}

	private void processMsg(Message msg) {
		ShipData_2 ship;
		switch (msg.what) {
			case RadarThreadNum.Touch_ShowShipInfo:
				// The MMSI arrives as a string in the bundle; an unknown MMSI opens nothing.
				ship = ShipData_vector.findShipData_fromMap(msg.getData().getString("MMSI"));
				if (ship != null) {
					Intent intent = new Intent(this, TargetShipInfoActivity.class);
					intent.putExtra("TARGETBUNDLE", ship.getBundle());
					startActivity(intent);
				}
				break;
			case RadarThreadNum.RadarView_UI_Update:
				TV_TargetNum.setText("Targets: " + msg.getData().getString("TargetNum"));
				break;
			case RadarThreadNum.RadarView_SART_ALARM:
				ship = ShipData_vector.findShipData_fromMap(msg.getData().getString("MMSI"));
				// bSartAlarm is set before the dialog is shown, so each ship raises it once while
				// it stays in the table. %09d pads the MMSI to nine digits, so 12345 becomes
				// 000012345.
				if (ship != null && !ship.bSartAlarm) {
					ship.bSartAlarm = true;
					new AlertDialog.Builder(this).setTitle("SART ALARM")
							.setMessage(String.format("MMSI: %09d\r\n%s", ship.MMSI, ship.Name))
							.setNeutralButton("Close", null).show();
				}
				break;
			case AndroidMsg.RadarView_Update_OrientationMode:
				Setting.edit().putInt("OrientationMode", mRadarViewThread.getOrientationMode()).commit();
				break;
			case AndroidMsg.RadarView_Update_AnchorMode:
				// The anchor mode and its position go into one commit, so the preferences never
				// hold a mode without the position taken with it.
				Setting.edit().putInt("AnchorMode", mRadarViewThread.getAnchorMode())
						.putLong("AnchorLongitude", mRadarViewThread.getAnchorLongitude())
						.putLong("AnchorLatitude", mRadarViewThread.getAnchorLatitude()).commit();
				break;
			case AndroidMsg.RadarView_Disable_AnchorMode:
				// The anchor watch is cleared only on Yes; choosing No or dismissing the dialog
				// leaves it on.
				new AlertDialog.Builder(this).setTitle("Anchor watch").setMessage("Clear the anchor watch?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mRadarViewThread.SetAnchorMode(0);
							}
						})
						.setNegativeButton("No", null).show();
				break;
			// These two cases set the flags that isTx and isRx read and clear.
			case AndroidMsg.I62_VDO:		// VDO received
				AisService.bRxVDO = true;
				break;
			case AndroidMsg.I62_VDM:		// VDM received
				AisService.bRxVDM = true;
				break;
			default:
				break;
		}
	}

	/**
	 * The handler is static and holds only a weak reference, so queued messages do not keep a
	 * finished activity alive; once the activity is collected, its messages are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<RadarViewActivity> mActivity;

		public MyHandler(RadarViewActivity activity) {
			mActivity = new WeakReference<RadarViewActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RadarViewActivity activity = mActivity.get();
			if (activity != null) {
				activity.processMsg(msg);
			}
		}
	}

	public void onImgbRvRadarViewClick(View v) {
	}

	public void onImgbRvShipListClick(View v) {
		// finish after starting the next screen keeps this one from staying behind it; onPause
		// still stops the radar thread.
		startActivity(new Intent(this, TargetListActivity.class));
		finish();
	}

	public void onImgbRvMyVesselClick(View v) {
		startActivity(new Intent(this, OwnShipInfoActivity.class));
		finish();
	}

	public void onImgbRvSettingClick(View v) {
		startActivity(new Intent(this, SettingActivity.class));
		finish();
	}
}
