/*
 * Shows the own ship's static AIS data (MMSI, call sign, name, ship/cargo type and the four
 * antenna dimensions) for editing, and sends the changes as IEC 61162 sentence strings. onCreate
 * binds the views, loads the own-ship record from ShipData_vector into OwnShip and both
 * formatters, and then fills the fields. On Apply, btnApplyClick compares each field with OwnShip.
 * It sends up to three broadcasts on the "com.LANBELIO.I62.TX" action: an SSD sentence, a VSD
 * sentence and a PAMC MMSI-setting sentence, in that order. It then closes the page.
 */
package com.LANBELIO.SettingPage;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;

import com.LANBELIO.AmecAIS.R;

import iec61162.I62_Codec;
import iec61162.formatter.Fmt_SSD;
import iec61162.formatter.Fmt_VSD;

import java.util.Locale;

public class StaticDataSettingActivity extends Activity {

    private ShipData_2 OwnShip;
    private Fmt_SSD SDS_fmtSSD = new Fmt_SSD();
    private Fmt_VSD SDS_fmtVSD = new Fmt_VSD();

    private EditText ET_MMSI;
    private EditText ET_CallSign;
    private EditText ET_ShipName;
    private EditText ET_ShipCargoType;
    private EditText ET_DimensionA;
    private EditText ET_DimensionB;
    private EditText ET_DimensionC;
    private EditText ET_DimensionD;

    private TableRow SDS_TR_MMSI;
    private TableRow SDS_TR_MMSI_WARNING;
    private ImageView IV_AntPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_setting_static_data);
        findView();
        GetOwnShipData();
        SetOwnShipDataToView();
    }
    /***********************************************************************************************/
    private void SetOwnShipDataToView(){

        // A nonzero MMSI hides the MMSI row and its warning, and btnApplyClick ignores MMSI text
        // unless OwnShip.MMSI is 0, so an MMSI can only be entered once.
        if(OwnShip.MMSI != 0){
            SDS_TR_MMSI.setVisibility(View.GONE);           //Hide MMSI input.
            SDS_TR_MMSI_WARNING.setVisibility(View.GONE);   //Hide MMSI Warning.
        }

        // Empty strings and zero values leave their fields blank rather than showing "0". Zero
        // therefore reads as "not set" on this page.
        if(OwnShip.CallSign.length() > 0){  ET_CallSign.setText(OwnShip.CallSign);  }
        if(OwnShip.Name.length()>0){        ET_ShipName.setText(OwnShip.Name);      }
        if(OwnShip.TypeOfShip_CargoType > 0){
            ET_ShipCargoType.setText(Short.toString(OwnShip.TypeOfShip_CargoType));
        }

        if(OwnShip.Dimension_A > 0){    ET_DimensionA.setText(Short.toString(OwnShip.Dimension_A)); }
        if(OwnShip.Dimension_B > 0){    ET_DimensionB.setText(Short.toString(OwnShip.Dimension_B)); }
        // Dimensions C and D are byte fields, so Byte.toString is used. A and B are shorts.
        if(OwnShip.Dimension_C > 0){    ET_DimensionC.setText(Byte.toString(OwnShip.Dimension_C));  }
        if(OwnShip.Dimension_D > 0){    ET_DimensionD.setText(Byte.toString(OwnShip.Dimension_D));  }
    }
    /***********************************************************************************************/
    private void findView()
    {
        //------Get screen size property.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidth = dm.widthPixels;

        ET_MMSI         = (EditText)findViewById(R.id.SDS_ET_MMSI);
        ET_ShipName     = (EditText)findViewById(R.id.SDS_ET_ShipName);
        ET_CallSign     = (EditText)findViewById(R.id.SDS_ET_CallSign);
        ET_ShipCargoType= (EditText)findViewById(R.id.SDS_ET_ShipCargoType);

        ET_DimensionA   = (EditText)findViewById(R.id.SDS_ET_DimensionA);
        // Each dimension field gets an InputFilterMinMax built with the bounds given as strings: 0
        // to 511 for A and B, and 0 to 63 for C and D.
        ET_DimensionA.setFilters(new InputFilter[]{new InputFilterMinMax("0", "511")});
        ET_DimensionB   = (EditText)findViewById(R.id.SDS_ET_DimensionB);
        ET_DimensionB.setFilters(new InputFilter[]{new InputFilterMinMax("0", "511")});
        ET_DimensionC   = (EditText)findViewById(R.id.SDS_ET_DimensionC);
        ET_DimensionC.setFilters(new InputFilter[]{new InputFilterMinMax("0", "63")});
        ET_DimensionD   = (EditText)findViewById(R.id.SDS_ET_DimensionD);
        ET_DimensionD.setFilters(new InputFilter[]{new InputFilterMinMax("0", "63")});

        SDS_TR_MMSI         = (TableRow)findViewById(R.id.SDS_TR_MMSI);
        SDS_TR_MMSI_WARNING = (TableRow)findViewById(R.id.SDS_TR_MMSI_WARNING);
        IV_AntPos       = (ImageView)findViewById(R.id.SDS_IV_AntPos);
        //------Set Antenna Position image size.
        TableRow.LayoutParams IvPara = (TableRow.LayoutParams) IV_AntPos.getLayoutParams();
        // The antenna image is sized from the screen width at a 2:1 aspect ratio. For example, a
        // 1080-pixel-wide screen gives a 540 by 270 image.
        IvPara.height   = ScreenWidth / 4;
        IvPara.width    = ScreenWidth / 2;
        IV_AntPos.setLayoutParams(IvPara);
    }
    /***********************************************************************************************/
    private void GetOwnShipData(){

        // Both formatters are seeded with the full own-ship bundle here. btnApplyClick later
        // passes them bundles that hold only the changed keys.
        OwnShip = ShipData_vector.getOwnShipData();
        SDS_fmtSSD.upDate(OwnShip.getBundle());
        SDS_fmtVSD.upDate(OwnShip.getBundle());
    }
    /***********************************************************************************************/
    public void btnApplyClick(View v){

        String strMMSI;
        String strCallSign;
        String strShipName;
        String strShipCargoType;

        // Unused local; the ship type is handled through tmpShipType below.
        Byte byteShipType       = 0;

        boolean isMmsiChanged       = false;
        boolean isPositionChanged   = false;
        boolean isShipTypeChanged   = false;
        long newMmsiValue           = 0;

        Bundle SsdBundle    = new Bundle();
        Bundle VsdBundle    = new Bundle();


        //-------Check is MMSI changed ?
        strMMSI = ET_MMSI.getText().toString();
        // The MMSI is only taken when the field is non-empty and no MMSI is stored yet. A value
        // outside the accepted ranges is silently dropped while the other changes still go out.
        if( strMMSI != null && !strMMSI.isEmpty() && OwnShip.MMSI == 0){
            long newMMSI = Long.valueOf(ET_MMSI.getText().toString());
            // Accepted ranges are 200000000 to 799999999 and 982000000 to 987999999. For example,
            // 412345678 passes and 111111111 does not.
            if(200000000 <= newMMSI && newMMSI <=   799999999 ||
               982000000 <= newMMSI && newMMSI <= 987999999){
                isMmsiChanged = true;
                newMmsiValue = newMMSI;
            }
        }
        //-------Check is CallSign changed ?
        strCallSign = ET_CallSign.getText().toString();
        // Call sign and name changes both go into the SSD bundle and raise isPositionChanged,
        // which is the flag that triggers the SSD broadcast.
        if( strCallSign != null && !strCallSign.isEmpty() && !strCallSign.equals(OwnShip.CallSign)){
            SsdBundle.putString("CallSign",strCallSign);
            isPositionChanged = true;
        }
        //-------Check is ShipName changed ?
        strShipName = ET_ShipName.getText().toString();
        if(strShipName != null && !strShipName.isEmpty() && !strShipName.equals(OwnShip.Name)){
            SsdBundle.putString("Name",strShipName);
            isPositionChanged = true;
        }
        //-------Check is ShipCargoType changed ?
        strShipCargoType = ET_ShipCargoType.getText().toString();
        // A cargo type counts as changed only when its parsed value differs from the stored short.
        // Typing "0" over an unset (0) type therefore sends nothing.
        if( strShipCargoType != null && !strShipCargoType.isEmpty()){
            short tmpShipType = Short.valueOf(ET_ShipCargoType.getText().toString());
            if( tmpShipType != OwnShip.TypeOfShip_CargoType ){
                // The VSD bundle carries the field text under "ShipCargoType", not the parsed
                // number.
                VsdBundle.putString("ShipCargoType", ET_ShipCargoType.getText().toString());
                isShipTypeChanged = true;
            }
        }

        // Dimensions are compared only when all four fields are filled in. If any one is empty, no
        // dimension change is sent, even for the fields that were edited.
        if(!ET_DimensionA.getText().toString().isEmpty() &&
                !ET_DimensionB.getText().toString().isEmpty() &&
                !ET_DimensionC.getText().toString().isEmpty() &&
                !ET_DimensionD.getText().toString().isEmpty() ) {

            //-------Check is Dimension_A changed ?
            if( (short)OwnShip.Dimension_A != Short.valueOf(ET_DimensionA.getText().toString()) ){
                // Only the changed dimensions go into the SSD bundle, under the keys "A", "B", "C"
                // and "D", as the field text.
                SsdBundle.putString("A", ET_DimensionA.getText().toString());
                isPositionChanged   = true;
            }
            //-------Check is Dimension_B changed ?
            if( (short)OwnShip.Dimension_B != Short.valueOf(ET_DimensionB.getText().toString()) ){
                SsdBundle.putString("B", ET_DimensionB.getText().toString());
                isPositionChanged   = true;
            }
            //-------Check is Dimension_C changed ?
            if( (byte)OwnShip.Dimension_C != Byte.valueOf(ET_DimensionC.getText().toString()) ){
                SsdBundle.putString("C", ET_DimensionC.getText().toString());
                isPositionChanged   = true;
            }
            //-------Check is Dimension_D changed ?
            if( (byte)OwnShip.Dimension_D != Byte.valueOf(ET_DimensionD.getText().toString()) ){
                SsdBundle.putString("D", ET_DimensionD.getText().toString());
                isPositionChanged   = true;
            }
        }

        if( isPositionChanged )
        {
            // The changed keys are merged into the formatter that was seeded in GetOwnShipData,
            // and compose() turns it into the sentence string sent as the "SSD" extra.
            SDS_fmtSSD.upDate(SsdBundle);
            String MsgToTx = SDS_fmtSSD.compose();
            Intent intent_SettingToAisService = new Intent("com.LANBELIO.I62.TX");
            intent_SettingToAisService.putExtra("SSD",MsgToTx);
            sendBroadcast(intent_SettingToAisService);
        }

        if( isShipTypeChanged )
        {
            SDS_fmtVSD.upDate(VsdBundle);
            String MsgToTx = SDS_fmtVSD.compose();
            Intent intent_SettingToAisService = new Intent("com.LANBELIO.I62.TX");
            intent_SettingToAisService.putExtra("VSD",MsgToTx);
            sendBroadcast(intent_SettingToAisService);
        }

        if(isMmsiChanged)
        {
            // The MMSI goes out in its own broadcast under the "PAMC" extra, after any SSD and VSD
            // broadcasts.
            String strPAMC = compose_SetMmsiSentences(newMmsiValue);
            Intent intent_PAMC_ToAisService = new Intent("com.LANBELIO.I62.TX");
            intent_PAMC_ToAisService.putExtra("PAMC", strPAMC);
            sendBroadcast(intent_PAMC_ToAisService);
        }
        // The page closes after Apply whether or not anything was sent.
        finish();
    }
    /***********************************************************************************************/
    public String compose_SetMmsiSentences(long mmsi){

        int checksum = 0;
        String strPAMC = new String("");
        String strSetMMSI = new String("");
        // The MMSI is zero-padded to nine digits. The checksum is computed over the whole string
        // up to and including the '*'. For example, 412345678 gives "$PAMC,C,MID,412345678,*",
        // followed by two hex digits and CR LF.
        strPAMC = String.format(Locale.US,"$PAMC,C,MID,%09d,*",mmsi);
        checksum = I62_Codec.Calculate_checksum(strPAMC.getBytes(),strPAMC.length());
        // Two upper-case hex digits, so a value below 0x10 gets a leading zero.
        strPAMC += (String.format("%02X",checksum)+"\r\n");
        return strPAMC;
    }
    /***********************************************************************************************/
}
