/*
 * Lets the user edit radar-view display settings, a default position and the AIS target-type
 * filter, and saves them. onCreate reads each value from the "AmecAis.Setting" preferences into a
 * field, shows it in its widget, and attaches listeners that copy later widget changes back into
 * the fields. saveSettings runs from onPause and from the Apply button. It reparses the coordinate
 * text boxes, writes every field to preferences, and passes CPA, TCPA, the default position, the
 * position mode and the filter mask to AisService. The message handler is registered with
 * AisService only between onResume and onPause.
 */
package com.LANBELIO.SettingPage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppSetting;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;

import ext.AndroidLog;
import ext.AndroidMsg;

public class RadarViewSetingActivity extends Activity {

    /**
     * Tag passed to AndroidLog for the lifecycle trace messages below.
     */
    private static final String LOGTAG = "RadarViewSetting";

    private Switch SW_ShowShipName;
    private SeekBar SB_ShipIconSize;
    private TextView TV_ShowShipIconSize;
    private SeekBar SB_AheadTime;
    private TextView TV_AheadTime;
    private SeekBar SB_AnchorWatchRadius;
    private TextView TV_AnchorWatchRadius;

    private TextView TV_CPA_Num;
    private SeekBar SB_CPA;
    private TextView TV_TCPA_Num;
    private SeekBar SB_TCPA;

    private CheckBox SAT_ClassA;
    private CheckBox SAT_ClassB;
    private CheckBox SAT_SART;
    private CheckBox SAT_Other;

    private Switch SW_SimMode;
    /**
     * Opened in onCreate, so it is null until then; saveSettings writes through it.
     */
    private SharedPreferences Setting;
    /**
     * These are working copies of the stored settings. The seek-bar-backed ones change only in
     * onStopTrackingTouch, so a value is taken once a drag ends, while the label beside the bar
     * follows every step.
     */
    private boolean ShowShipName;
    private int ShipIconSize;
    private int AheadTime;
    private int AnchorWatchRadius;
    /**
     * Index of the selected position-mode spinner entry, not a value taken from the entry text.
     */
    private int PosMode = 0;
    private int OrientationMode;
    private boolean SimMode;
    /**
     * Created at the end of onCreate and registered with AisService under ID_RADAR_VIEW while the
     * activity is resumed.
     */
    private Handler mHandler;

    //Default Longitude and Latitude
    private float DefLon;
    /**
     * Signed decimal degrees built from the degree, minute and second parts; the hemisphere index
     * decides the sign.
     */
    private float DefLat;

    private int Lon_Deg;
    private int Lon_Min;
    private int Lon_Sec;
    /**
     * Spinner index for the hemisphere; 1 makes DefLon negative, any other value leaves it
     * positive.
     */
    private int Lon_EW;

    private int Lat_Deg;
    private int Lat_Min;
    private int Lat_Sec;
    /**
     * Spinner index; 1 makes DefLat negative, any other value leaves it positive.
     */
    private int Lat_NS;

    private EditText ET_Lon_Deg;
    private EditText ET_Lon_Min;
    private EditText ET_Lon_Sec;
    private Spinner SPN_Lon_EW;
    private ArrayAdapter<String> LonEW_Adapter;

    private EditText ET_Lat_Deg;
    private EditText ET_Lat_Min;
    private EditText ET_Lat_Sec;
    private Spinner SPN_Lat_NS;
    private ArrayAdapter<String> LatNS_Adapter;

    private Spinner SPN_PosMode;
    private Spinner SPN_OrientMode;
    private ArrayAdapter<String> PosModelistAdapter;
    private ArrayAdapter<String> OrientMode_Adapter;

    //int CPA,TCPA Display (Num)
    private int CPA_Num;
    private int TCPA_Num;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds it, here
     * the main thread in onCreate, so processMsg runs on the UI thread.
     */
    private class handler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processMsg(msg);
        }
    }

    private void processMsg(Message msg) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_radar_view_seting);
        // Binds the widget fields; every widget call below depends on this running first.
        findView();
        Setting = getSharedPreferences("AmecAis.Setting", MODE_PRIVATE);
        // The simulation flag is read from AppSetting, not from the preferences, although
        // saveSettings also writes it under "SimMode".
        SimMode = AppSetting.getSimMode();
        ShowShipName = Setting.getBoolean("ShowShipName", false);
        ShipIconSize = Setting.getInt("ShipIconSize", 5);
        AheadTime = Setting.getInt("AheadTime", 10);
        AnchorWatchRadius = Setting.getInt("AnchorWatchRadius", 25);
        CPA_Num = Setting.getInt("CPA", 10);
        TCPA_Num = Setting.getInt("TCPA", 15);

        SW_SimMode.setChecked(SimMode);
        SW_ShowShipName.setChecked(ShowShipName);

        PosMode = Setting.getInt("PosMode", 0);
        OrientationMode = Setting.getInt("OrientationMode", 0);
        Lon_Deg = Setting.getInt("DefLon_Deg", 121);
        Lon_Min = Setting.getInt("DefLon_Min", 0);
        Lon_Sec = Setting.getInt("DefLon_Sec", 0);
        Lon_EW = Setting.getInt("DefLon_EW", 0);
        Lat_Deg = Setting.getInt("DefLat_Deg", 25);
        Lat_Min = Setting.getInt("DefLat_Min", 0);
        Lat_Sec = Setting.getInt("DefLat_Sec", 0);
        Lat_NS = Setting.getInt("DefLat_NS", 0);

        ET_Lon_Deg.setText(Integer.toString(Lon_Deg));
        ET_Lon_Min.setText(Integer.toString(Lon_Min));
        ET_Lon_Sec.setText(Integer.toString(Lon_Sec));
        ET_Lat_Deg.setText(Integer.toString(Lat_Deg));
        ET_Lat_Min.setText(Integer.toString(Lat_Min));
        ET_Lat_Sec.setText(Integer.toString(Lat_Sec));
        // Casting to float before dividing keeps the fractions; integer division would turn 30/60
        // into 0. Example: 121 deg 30 min 36 sec with Lon_EW 1 gives 121 + 0.5 + 0.01 = 121.51,
        // then -121.51.
        DefLon = (float) Lon_Deg + (float) Lon_Min / 60 + (float) Lon_Sec / 3600;
        if (Lon_EW == 1) {
            DefLon = DefLon * (-1);
        }
        DefLat = (float) Lat_Deg + (float) Lat_Min / 60 + (float) Lat_Sec / 3600;
        if (Lat_NS == 1) {
            DefLat = DefLat * (-1);
        }


        // Range 0 to 70, but the label shows progress plus 10, so sizes read 10 to 80 while the
        // raw progress is stored; a stored 5 shows as 15. The listener is attached after
        // setProgress, so the label is set by hand here.
        SB_ShipIconSize.setMax(70);
        SB_ShipIconSize.setProgress(ShipIconSize);
        int tempProgress = SB_ShipIconSize.getProgress() + 10;
        TV_ShowShipIconSize.setText(String.valueOf(tempProgress));
        SB_ShipIconSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tempProgress = SB_ShipIconSize.getProgress() + 10;
                TV_ShowShipIconSize.setText(String.valueOf(tempProgress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                ShipIconSize = SB_ShipIconSize.getProgress();
            }
        });


        // Range 0 to 30; the label shows the raw progress, which is also the stored value.
        SB_AheadTime.setMax(30);
        SB_AheadTime.setProgress(AheadTime);
        TV_AheadTime.setText(String.valueOf(SB_AheadTime.getProgress()));
        SB_AheadTime.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TV_AheadTime.setText(String.valueOf(SB_AheadTime.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                AheadTime = SB_AheadTime.getProgress();
            }
        });


        // Range 0 to 300; the stored value and the label both use the raw progress.
        SB_AnchorWatchRadius.setMax(300);
        SB_AnchorWatchRadius.setProgress(AnchorWatchRadius);
        TV_AnchorWatchRadius.setText(String.valueOf(SB_AnchorWatchRadius.getProgress()));
        SB_AnchorWatchRadius.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TV_AnchorWatchRadius.setText(String.valueOf(SB_AnchorWatchRadius.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                AnchorWatchRadius = SB_AnchorWatchRadius.getProgress();
            }
        });
        // Max 99; progress is set before the listener exists, so the label is filled directly
        // here.
        SB_CPA.setMax(99);
        SB_CPA.setProgress(CPA_Num);
        TV_CPA_Num.setText(String.valueOf(SB_CPA.getProgress()));
        SB_CPA.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                CPA_Num = SB_CPA.getProgress();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                TV_CPA_Num.setText(String.valueOf(SB_CPA.getProgress()));
            }
        });
        // Same pattern as CPA: max 99, label set by hand, field updated when the drag ends.
        SB_TCPA.setMax(99);
        SB_TCPA.setProgress(TCPA_Num);
        TV_TCPA_Num.setText(String.valueOf(SB_TCPA.getProgress()));
        SB_TCPA.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                TCPA_Num = SB_TCPA.getProgress();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                TV_TCPA_Num.setText(String.valueOf(SB_TCPA.getProgress()));
            }
        });

        Resources res1 = getResources();
        // The spinner position itself is stored, so reordering the PosMode string array changes
        // the meaning of saved values.
        String[] PosModeList = res1.getStringArray(R.array.PosMode);
        PosModelistAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, PosModeList);
        SPN_PosMode.setAdapter(PosModelistAdapter);
        SPN_PosMode.setSelection(PosMode);
        SPN_PosMode.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                PosMode = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Resources res2 = getResources();
        String[] LatNS_List = res2.getStringArray(R.array.LatNS);
        LatNS_Adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, LatNS_List);
        SPN_Lat_NS.setAdapter(LatNS_Adapter);
        // A stored Lat_NS of 1 selects the second entry, which saveLatitude treats as negative.
        SPN_Lat_NS.setSelection(Lat_NS);
        SPN_Lat_NS.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Lat_NS = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Resources res3 = getResources();
        String[] LonEW_List = res3.getStringArray(R.array.LonEW);
        LonEW_Adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, LonEW_List);
        SPN_Lon_EW.setAdapter(LonEW_Adapter);
        // A stored Lon_EW of 1 selects the second entry, which saveLongitude treats as negative.
        SPN_Lon_EW.setSelection(Lon_EW);
        SPN_Lon_EW.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Lon_EW = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Resources res4 = getResources();
        // Orientation is also kept as a position index, so it depends on the order of the
        // OrirnMode array.
        String[] OrientMode_List = res4.getStringArray(R.array.OrirnMode);
        OrientMode_Adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, OrientMode_List);
        SPN_OrientMode.setAdapter(OrientMode_Adapter);
        SPN_OrientMode.setSelection(OrientationMode);
        SPN_OrientMode.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                OrientationMode = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A set bit in the service mask excludes that group, so its box is cleared; otherwise the
        // box keeps its layout state. Groups: Class A bit 2; Class B bits 3 and 4; SART bits 6, 7
        // and 8; Other bits 1 and 5. Example: mask 24 (bits 3 and 4) clears only the Class B box.
        int FilterMask = AisService.FilterAisTypeMask;

        if ((FilterMask & (1 << 2)) > 0) {//Class A
            SAT_ClassA.setChecked(false);
        }
        if (((FilterMask & (1 << 3)) > 0) || ((FilterMask & (1 << 4)) > 0)) {//Class B
            SAT_ClassB.setChecked(false);
        }
        if (((FilterMask & (1 << 6)) > 0) || ((FilterMask & (1 << 7)) > 0) || ((FilterMask & (1 << 8)) > 0)) {//SART
            SAT_SART.setChecked(false);
        }
        if (((FilterMask & (1 << 1)) > 0) || ((FilterMask & (1 << 5)) > 0)) {//Other
            SAT_Other.setChecked(false);
        }

        // Built last; it is registered in onResume, which runs after onCreate finishes.
        mHandler = new handler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AndroidLog.writeDebugMsg('d', LOGTAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidLog.writeDebugMsg('d', LOGTAG, "onResume");
        // Paired with unregisterHandler in onPause under the same ID, so the service holds this
        // handler only while the screen is in front.
        AisService.registerHandler(AndroidMsg.ID_RADAR_VIEW, mHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidLog.writeDebugMsg('d', LOGTAG, "onPause");

        // Saving on every pause keeps edits even when the user leaves without Apply. It runs
        // before the handler is unregistered.
        saveSettings();

        AisService.unregisterHandler(AndroidMsg.ID_RADAR_VIEW);
    }

    @Override
    protected void onStop() {
        AndroidLog.writeDebugMsg('d', LOGTAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AndroidLog.writeDebugMsg('d', LOGTAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Each id must exist in activity_radar_view_seting; a missing one leaves its field null and
     * fails on first use in onCreate.
     */
    private void findView() {
        SW_ShowShipName = findViewById(R.id.RVS_SW_ShowShipName);
        SW_SimMode = findViewById(R.id.RVS_SW_SimMode);

        SB_ShipIconSize = findViewById(R.id.RVS_SB_ShipIconSize);
        TV_ShowShipIconSize = findViewById(R.id.RVS_TV_ShipIconSize);

        SB_AheadTime = findViewById(R.id.RVS_SB_AheadTime);
        TV_AheadTime = findViewById(R.id.RVS_TV_AheadTime);

        SB_AnchorWatchRadius = findViewById(R.id.RVS_SB_AnchorWatchRadius);
        TV_AnchorWatchRadius = findViewById(R.id.RVS_TV_AnchorWatchRadius);

        TV_CPA_Num = findViewById(R.id.RVS_TV_CPA_Num);
        SB_CPA = findViewById(R.id.RVS_SB_CPA);
        TV_TCPA_Num = findViewById(R.id.RVS_TV_TCPA_Num);
        SB_TCPA = findViewById(R.id.RVS_SB_TCPA);

        SPN_PosMode = findViewById(R.id.RVS_SPN_PosMode);
        SPN_OrientMode = findViewById(R.id.RVS_SPN_OrirnMode);

        ET_Lat_Deg = findViewById(R.id.RVS_ET_Lat_Deg);
        ET_Lat_Min = findViewById(R.id.RVS_ET_Lat_Min);
        ET_Lat_Sec = findViewById(R.id.RVS_ET_Lat_Sec);
        SPN_Lat_NS = findViewById(R.id.RVS_SPN_Lat_NS);

        ET_Lon_Deg = findViewById(R.id.RVS_ET_Lon_Deg);
        ET_Lon_Min = findViewById(R.id.RVS_ET_Lon_Min);
        ET_Lon_Sec = findViewById(R.id.RVS_ET_Lon_Sec);
        SPN_Lon_EW = findViewById(R.id.RVS_SPN_Lon_EW);

        SAT_ClassA = findViewById(R.id.RVS_CB_SAT_ClassA);
        SAT_ClassB = findViewById(R.id.RVS_CB_SAT_ClassB);
        SAT_SART = findViewById(R.id.RVS_CB_SAT_SART);
        SAT_Other = findViewById(R.id.RVS_CB_SAT_Other);
    }

    /**
     * Empty, non-numeric or out-of-int-range text throws NumberFormatException and falls back to
     * 121, 0 or 0. Degrees above 180 reset to 121; minutes or seconds above 60 reset to 0.
     * Example: "200", "75", "10" with Lon_EW 0 becomes 121, 0, 10, giving about 121.00278.
     */
    private void saveLongitude() {
        try {
            Lon_Deg = Integer.valueOf(ET_Lon_Deg.getText().toString());
        } catch (NumberFormatException nfe) {
            Lon_Deg = 121;
        }
        try {
            Lon_Min = Integer.valueOf(ET_Lon_Min.getText().toString());
        } catch (NumberFormatException nfe) {
            Lon_Min = 0;
        }
        try {
            Lon_Sec = Integer.valueOf(ET_Lon_Sec.getText().toString());
        } catch (NumberFormatException nfe) {
            Lon_Sec = 0;
        }

        if (Lon_Deg > 180) {
            Lon_Deg = 121;
        }
        if (Lon_Min > 60) {
            Lon_Min = 0;
        }
        if (Lon_Sec > 60) {
            Lon_Sec = 0;
        }

        DefLon = (float) Lon_Deg + (float) Lon_Min / 60 + (float) Lon_Sec / 3600;
        if (Lon_EW == 1) {
            DefLon = DefLon * (-1);
        }
    }

    /**
     * Same parsing as saveLongitude, with 90 as the degree limit and 25 as the fallback. Example:
     * "45", "61", "" with Lat_NS 1 becomes 45, 0, 0, giving -45.0.
     */
    private void saveLatitude() {
        try {
            Lat_Deg = Integer.valueOf(ET_Lat_Deg.getText().toString());
        } catch (NumberFormatException nfe) {
            Lat_Deg = 25;
        }
        try {
            Lat_Min = Integer.valueOf(ET_Lat_Min.getText().toString());
        } catch (NumberFormatException nfe) {
            Lat_Min = 0;
        }
        try {
            Lat_Sec = Integer.valueOf(ET_Lat_Sec.getText().toString());
        } catch (NumberFormatException nfe) {
            Lat_Sec = 0;
        }

        if (Lat_Deg > 90) {
            Lat_Deg = 25;
        }
        if (Lat_Min > 60) {
            Lat_Min = 0;
        }
        if (Lat_Sec > 60) {
            Lat_Sec = 0;
        }

        DefLat = (float) Lat_Deg + (float) Lat_Min / 60 + (float) Lat_Sec / 3600;
        if (Lat_NS == 1) {
            DefLat = DefLat * (-1);
        }
    }

    /**
     * Coordinates are reparsed first so DefLon and DefLat match the text boxes before they are
     * written and sent to the service. The AisService setters receive the new values before commit
     * runs.
     */
    public void saveSettings() {
        saveLongitude();
        saveLatitude();

        // Both flags mirror the switches at save time; neither switch has a listener, so this is
        // the only place they are read back.
        if (SW_SimMode.isChecked()) {
            SimMode = true;
        } else {
            SimMode = false;
        }
        if (SW_ShowShipName.isChecked()) {
            ShowShipName = true;
        } else {
            ShowShipName = false;
        }

        SharedPreferences.Editor editor = Setting.edit();

        // Both floats are stored next to their parts. onCreate rebuilds them from the parts and
        // does not read these keys.
        editor.putFloat("DefLon", DefLon);
        editor.putFloat("DefLat", DefLat);
        editor.putBoolean("SimMode", SimMode);
        editor.putBoolean("ShowShipName", ShowShipName);
        editor.putInt("ShipIconSize", ShipIconSize);
        editor.putInt("AheadTime", AheadTime);
        editor.putInt("AnchorWatchRadius", AnchorWatchRadius);
        editor.putInt("CPA", CPA_Num);
        editor.putInt("TCPA", TCPA_Num);
        editor.putInt("PosMode", PosMode);
        editor.putInt("OrientationMode", OrientationMode);
        editor.putInt("DefLon_Deg", Lon_Deg);
        editor.putInt("DefLon_Min", Lon_Min);
        editor.putInt("DefLon_Sec", Lon_Sec);
        editor.putInt("DefLon_EW", Lon_EW);
        editor.putInt("DefLat_Deg", Lat_Deg);
        editor.putInt("DefLat_Min", Lat_Min);
        editor.putInt("DefLat_Sec", Lat_Sec);
        editor.putInt("DefLat_NS", Lat_NS);

        // Besides being stored, these values are handed straight to AisService.
        AisService.SetCpaNum(CPA_Num);
        AisService.SetTCpaNum(TCPA_Num);
        AisService.SetDefaultLon(DefLon);
        AisService.SetDefaultLat(DefLat);
        AisService.SetPosMode(PosMode);

        // Rebuilt from scratch as the inverse of the mapping in onCreate: each unchecked box sets
        // its group's bits, and all boxes checked gives 0. Example: only SART unchecked gives 64 +
        // 128 + 256 = 448.
        int FilterMask = 0;
        if (SAT_ClassA.isChecked() == false) {
            FilterMask |= (1 << 2);
        }
        if (SAT_ClassB.isChecked() == false) {
            FilterMask |= (1 << 3);
            FilterMask |= (1 << 4);
        }
        if (SAT_SART.isChecked() == false) {
            FilterMask |= (1 << 6);
            FilterMask |= (1 << 7);
            FilterMask |= (1 << 8);
        }
        if ((SAT_Other.isChecked() == false)) { //Other
            FilterMask |= (1 << 1);
            FilterMask |= (1 << 5);
        }
        // The mask goes only to the AisService static field and is not written to preferences.
        AisService.FilterAisTypeMask = FilterMask;

        // Called last, so none of the puts above reach the preferences file before this
        // synchronous write.
        editor.commit();
    }

    /**
     * Saves, passes the simulation flag to MainActivity, then closes. finish leads to onPause,
     * which saves again from the same widget state.
     */
    public void btnApplyClick(View view) {

        saveSettings();
        MainActivity.SetbSimMode(SimMode);
        finish();
    }
}
