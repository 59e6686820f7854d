/*
 * Shows the settings menu as a list built from a string array and opens the sub-settings screen
 * for the tapped row. The icon bar handlers switch to another main screen and close this one.
 * CreateLayout runs at the end of onCreate and derives row text size and icon-bar height from the
 * display height. Rows read TextSize when they are drawn after onCreate, so they use the computed
 * value.
 */
package com.LANBELIO.SettingPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.RadarView.RadarViewActivity;
import com.LANBELIO.TargetList.OwnShipInfoActivity;
import com.LANBELIO.TargetList.TargetListActivity;

public class SettingActivity extends Activity implements OnItemClickListener {

    /**
     * Row text size in pixels; 20 until CreateLayout runs, and never set below 20.
     */
    private int TextSize = 20;
    private LinearLayout IconBar;
    private int WidthPixel;
    private int HeightPixel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        String[] SettingMenu = getResources().getStringArray(R.array.SettingMenu);
        ListView lvSetting = (ListView) findViewById(R.id.listView_Setting);
        lvSetting.setAdapter(new MyCustomAdapter(this, R.layout.setting_list_item, SettingMenu));
        lvSetting.setOnItemClickListener(this);

        IconBar = (LinearLayout) findViewById(R.id.LL_ST_IconBar);
        CreateLayout();
    }

    /**
     * Positions follow the order of the SettingMenu array; a position above 3 opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            startActivity(new Intent(this, RadarViewSetingActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, TcpIpSettingActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(this, TransceiverSettingActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(this, StaticDataSettingActivity.class));
        }
    }

    /**
     * Inflates a new row on every call without reusing convertView, and applies TextSize in
     * pixels, not scaled units.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {

        String[] Item;

        public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            Item = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.setting_list_item, parent, false);
            TextView SettingTvItem = (TextView) view.findViewById(R.id.SettingTvItem);
            SettingTvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
            SettingTvItem.setText(Item[position]);
            return view;
        }
    }

    /**
     * Finishing after the start keeps this screen off the back stack; the next two handlers do the
     * same.
     */
    public void onImgbStRadarViewClick(View view) {
        Intent Intent = new Intent(this, RadarViewActivity.class);
        startActivity(Intent);
        finish();
    }

    public void onImgbStShipListClick(View view) {
        Intent Intent = new Intent(this, TargetListActivity.class);
        startActivity(Intent);
        finish();
    }

    public void onImgbStMyVesselClick(View view) {
        Intent Intent = new Intent(this, OwnShipInfoActivity.class);
        startActivity(Intent);
        finish();
    }

    /**
     * Left empty because this screen is already the settings screen.
     */
    public void onImgbStSettingClick(View view) {

    }

    /**
     * Example: a 1330-pixel-high display gives HeightPixel 1280, TextSize 64 and an icon bar 128
     * pixels high. A 400-pixel display gives 350, then 17, which is raised to 20. The cast
     * requires the icon bar's parent to be a RelativeLayout.
     */
    public void CreateLayout() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WidthPixel = metrics.widthPixels;
        HeightPixel = metrics.heightPixels - 50;
        TextSize = HeightPixel / 20;
        if (TextSize < 20) {
            TextSize = 20;
        }

        RelativeLayout.LayoutParams LLIconBarPara = (RelativeLayout.LayoutParams) IconBar.getLayoutParams();
        LLIconBarPara.height = HeightPixel / 10;
        IconBar.setLayoutParams(LLIconBarPara);
    }
}
