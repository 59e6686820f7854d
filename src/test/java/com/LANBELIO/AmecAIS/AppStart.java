package com.LANBELIO.AmecAIS;

import android.app.Activity;
import android.app.AlertDialog;

import com.LANBELIO.SettingPage.TcpIpSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app (see README): launches the start screen with a Wi-Fi address on this machine,
 * optionally connects to a transceiver through the TCP/IP screen (-Dip, -Dport, or -Dscan=true to
 * take them from a server scan) and opens a screen (-Dscreen=class name), in simulation mode with
 * -Dsim=true, lets the app run for -Dseconds and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.giveWifiAddress();
        // The preference is written before the app is built.
        if (Boolean.getBoolean("sim")) {        // simulation mode, as set on the radar settings page
            RuntimeEnvironment.getApplication().getSharedPreferences("AmecAis.Setting", 0).edit().putBoolean("SimMode", true).commit();
        }
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.startAisService();
        String ip = System.getProperty("ip");
        if (ip != null || Boolean.getBoolean("scan")) {
            TcpIpSettingActivity tcp = Robolectric.buildActivity(TcpIpSettingActivity.class).setup().get();
            if (ip == null) {                   // the device's IP and port from a server scan
                tcp.findViewById(R.id.btnServerScan).performClick();
                AppHost.run(2000);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                AppHost.run(200);               // the dialog hands the click on through the main looper
            } else {
                AppHost.typeAddress(tcp, ip, System.getProperty("port", "3333"));
            }
            tcp.findViewById(R.id.button_Connect).performClick();
            // Gives the connection 3 s to come up before the next step.
            AppHost.run(3000);
            shown = tcp;
        }
        String screen = System.getProperty("screen");
        if (screen != null) {
            // The app runs first so targets have arrived by the time the screen opens.
            AppHost.run(Long.getLong("seconds", 10) * 1000);
            shown = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
            // Robolectric provides no surfaces, so surface views draw into AppHost's bitmaps
            // instead.
            AppHost.attachSurfaces(shown.getWindow().getDecorView());
            // Gives the drawing threads 2 s to draw frames before the screenshot.
            AppHost.run(2000);
        } else {
            AppHost.run(Long.getLong("seconds", 10) * 1000);
        }
        AppHost.screenshot(shown, new File("target/screen.png"));
    }
}
