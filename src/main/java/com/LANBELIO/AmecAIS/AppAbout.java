/*
 * Android screen that shows the app title and version. onCreate inflates the layout and binds the
 * three text views, then sizes their text from the screen height, then writes the version line
 * from the package's versionName.
 */
package com.LANBELIO.AmecAIS;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class AppAbout extends Activity {

    private TextView TV_About_Title, TV_About_Text1, TV_About_Text2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run first, because CreateLayout and initItem both use the views it binds.
        findView();
        CreateLayout();
        initItem();
    }

    private void findView() {
        setContentView(R.layout.activity_app_about);
        TV_About_Title = (TextView) findViewById(R.id.About_Title);
        TV_About_Text1 = (TextView) findViewById(R.id.About_TV_Text1);
        TV_About_Text2 = (TextView) findViewById(R.id.About_TV_Text2);
    }

    private void initItem() {
        // 1. Get PackageManager
        PackageManager pm = this.getPackageManager();

        // 2. Get PackageInfo
        PackageInfo info;
        try {
            // If the package lookup fails, the stack trace is printed and the version line keeps
            // whatever text the layout gave it.
            info = pm.getPackageInfo(this.getPackageName(), 0);
            // 3. Access fields of PackageInfo
            String appVersion = info.versionName;
            TV_About_Text1.setText(String.format("AMEC AIS\u00AE APP VERSION %s", appVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void CreateLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);// 获得屏幕参数：主要是分辨率
        int windowW = metrics.widthPixels;// 屏幕宽度
        int windowY = metrics.heightPixels;// 获取屏幕高度

        // Title text is one twenty-fifth of the screen height and body text half of that. On a
        // 1920-pixel-tall screen the title is 76 px (1920/25 = 76.8, truncated) and the body lines
        // are 38 px.
        int textHeightPixel = (int) (windowY / 25f);
        TV_About_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeightPixel);
        TV_About_Text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textHeightPixel * .5f));
        TV_About_Text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textHeightPixel * .5f));
    }
}
