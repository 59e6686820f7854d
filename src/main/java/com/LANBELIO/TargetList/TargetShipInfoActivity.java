/*
 * Shows every detail of one AIS target that the target list sends in a Bundle under the key
 * "TARGETBUNDLE". onCreate inflates the layout, findView binds the text fields, and setShipInfo
 * copies each string value into its field. The values are shown as they arrive, with no formatting
 * here. Apart from that, the lifecycle methods only write debug log lines.
 */
package com.LANBELIO.TargetList;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.R;

import ext.AndroidLog;

public class TargetShipInfoActivity extends Activity
{
    private TextView            TV_NAME;
    private TextView            TV_MMSI;
    private TextView            TV_LAT;
    private TextView            TV_LON;
    private TextView            TV_SOG;
    private TextView            TV_COG;
    private TextView            TV_ROT;
    private TextView            TV_HDG;
    private TextView            TV_ANT_A;
    private TextView            TV_ANT_B;
    private TextView            TV_ANT_C;
    private TextView            TV_ANT_D;
    private TextView            TV_ShipLength;
    private TextView            TV_ShipBeam;
    private TextView            TV_Callsign;
    private TextView            TV_IMO;
    private TextView            TV_Draught;
    private TextView            TV_NavStatus;
    private TextView            TV_ShipType;
    private TextView            TV_Cargo;
    private TextView            TV_Dest;
    private TextView            TV_ETA;
    private TextView            TV_CPA;
    private TextView            TV_TCPA;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        writeLog('d', "onCreate");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_target_ship_info);

        findView();
        // The Bundle comes from ShipData_2.getBundle in TargetListActivity.showAisFullInfo.
        setShipInfo(getIntent().getBundleExtra("TARGETBUNDLE"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        writeLog('d', "onStart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        writeLog('d', "onResume");
    }

    @Override
    protected void onPause() {
        writeLog('d', "onPause");
        super.onPause();
    }
    @Override
    protected void onStop() {
        writeLog('d', "onStop");
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        writeLog('d', "onDestroy");
        super.onDestroy();
    }

    private void findView()
    {
        TV_NAME = (TextView) findViewById(R.id.TSI_TV_Name);
        TV_MMSI = (TextView) findViewById(R.id.TSI_TV_MMSI);
        TV_LAT = (TextView) findViewById(R.id.TSI_TV_Lat);
        TV_LON = (TextView) findViewById(R.id.TSI_TV_Lon);
        TV_SOG = (TextView) findViewById(R.id.TSI_TV_Sog);
        TV_COG = (TextView) findViewById(R.id.TSI_TV_Cog);
        TV_ROT = (TextView) findViewById(R.id.TSI_TV_Rot);
        TV_HDG = (TextView) findViewById(R.id.TSI_TV_Hdg);
        TV_ANT_A = (TextView) findViewById(R.id.TV_Ant_A);
        TV_ANT_B = (TextView) findViewById(R.id.TV_Ant_B);
        TV_ANT_C = (TextView) findViewById(R.id.TV_Ant_C);
        TV_ANT_D = (TextView) findViewById(R.id.TV_Ant_D);
        TV_ShipLength = (TextView) findViewById(R.id.TV_ShipLength);
        TV_ShipBeam = (TextView) findViewById(R.id.TV_ShipBeam);
        TV_Callsign = (TextView) findViewById(R.id.TSI_TV_Callsign);
        TV_Draught = (TextView) findViewById(R.id.TSI_TV_Draught);
        TV_NavStatus = (TextView) findViewById(R.id.TSI_TV_NavStatus);
        TV_ShipType = (TextView) findViewById(R.id.TSI_TV_ShipType);
        TV_Cargo = (TextView) findViewById(R.id.TSI_TV_Cargo);
        TV_Dest = (TextView) findViewById(R.id.TSI_TV_Dest);
        TV_ETA = (TextView) findViewById(R.id.TSI_TV_ETA);
        TV_CPA = (TextView) findViewById(R.id.TSI_TV_CPA);
        TV_TCPA = (TextView) findViewById(R.id.TSI_TV_TCPA);
    }

    private void setShipInfo(Bundle bundle)
    {
        // Without a Bundle, every field keeps the text from the layout.
        if (bundle == null) {
            return;
        }

        // Each value is read with getString, so a missing key or a non-string value gives null,
        // and the field is shown empty.
        TV_NAME.setText(bundle.getString("Name"));
        TV_MMSI.setText(bundle.getString("MMSI"));
        TV_LAT.setText(bundle.getString("LAT"));
        TV_LON.setText(bundle.getString("LON"));
        TV_SOG.setText(bundle.getString("SOG"));
        TV_COG.setText(bundle.getString("COG"));
        TV_ROT.setText(bundle.getString("ROT"));
        TV_HDG.setText(bundle.getString("HDG"));
        TV_ANT_A.setText(bundle.getString("ANT_A"));
        TV_ANT_B.setText(bundle.getString("ANT_B"));
        TV_ANT_C.setText(bundle.getString("ANT_C"));
        TV_ANT_D.setText(bundle.getString("ANT_D"));
        TV_ShipLength.setText(bundle.getString("ShipLength"));
        TV_ShipBeam.setText(bundle.getString("ShipBeam"));
        TV_Callsign.setText(bundle.getString("CallSign"));
        TV_Draught.setText(bundle.getString("Draught"));
        TV_NavStatus.setText(bundle.getString("NavStatus"));
        TV_ShipType.setText(bundle.getString("ShipType"));
        TV_Cargo.setText(bundle.getString("Cargo"));
        TV_Dest.setText(bundle.getString("Dest"));
        TV_ETA.setText(bundle.getString("ETA"));
        TV_CPA.setText(bundle.getString("CPA"));
        TV_TCPA.setText(bundle.getString("TCPA"));
    }

    private void writeLog(char type, String msg) {
        // Log lines carry the class name as their tag.
        AndroidLog.writeDebugMsg(type, "TargetShipInfoActivity", msg);
    }
}
