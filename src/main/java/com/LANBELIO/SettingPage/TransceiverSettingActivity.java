/*
 * Lets the user switch the transceiver's silent mode on or off. The switch starts checked if
 * silent mode was last applied from this page or if AisService reports it was detected. Apply
 * stores the request in AisService.send_SilentMode_Flag and closes the page.
 */
package com.LANBELIO.SettingPage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Switch;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.R;

public class TransceiverSettingActivity extends Activity {

    /**
     * Because the flag is static, the last applied choice survives across instances of this page.
     */
    private static char TS_SilentModeFlag = 0;          //Silent Mode is ON(SET) or OFF(RESET)

    private Switch SW_SilentMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_transceiver_setting);
        findView();
    }

    private void findView(){

        SW_SilentMode = (Switch)findViewById(R.id.TS_SW_SilentMode);
        if(TS_SilentModeFlag == (char)1 ){
            SW_SilentMode.setChecked(true);
        }
        // A detected silent mode can only turn the switch on; it never turns it off.
        if(AisService.DeviceFlag.getSilentModeDetect()){
            SW_SilentMode.setChecked(true);
        }
    }

    public void btn_TS_ApplyClick(View v){
        if(SW_SilentMode.isChecked()){
            // The service is given 0x01 for on and 0x02 for off, while the local flag uses 1 and
            // 0.
            AisService.send_SilentMode_Flag = 0x01;
            TS_SilentModeFlag = 0x01;
        }else{
            AisService.send_SilentMode_Flag = 0x02;
            TS_SilentModeFlag = 0x00;
        }
        finish();
    }
}
