/*
 * Exercises the GPS details page, which is reached through the own-ship info screen. openGpsPage
 * stores the simulation flag in preferences before any activity is built, then starts the service
 * and clicks the GPS button. It builds the page from the intent that click fired and keeps the
 * controller, so that closePage can tear the page down after each test. One test posts NMEA
 * sentences to the service handler and checks the text fields and the bar chart. The other uses
 * simulation mode and also inspects the sky-view surface and the timer threads.
 */
package com.LANBELIO.GpsDetails;

import static com.LANBELIO.AmecAIS.Sentences.nmea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.TargetList.OwnShipInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsPageTest {
    private ActivityController<GpsDetailsActivity> page;
    private AppHost.BitmapHolder sky;

    private GpsDetailsActivity openGpsPage(boolean simulation) throws Exception {
        // commit writes synchronously, so the flag is stored before MainActivity and the page read
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AmecAis.Setting", 0).edit().putBoolean("SimMode", simulation).commit();
        AppHost.giveWifiAddress();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.startAisService();
        OwnShipInfoActivity ownShip = Robolectric.buildActivity(OwnShipInfoActivity.class).setup().get();
        ownShip.findViewById(R.id.OSI_IMGB_GPS).performClick();
        // The page must be built from the intent the GPS button fired; the surface that is the
        // first child of GPSD_FL_View is then attached so its drawing can be snapshotted.
        page = Robolectric.buildActivity(GpsDetailsActivity.class, shadowOf(ownShip).getNextStartedActivity()).setup();
        sky = AppHost.attachSurface((SurfaceView) ((ViewGroup) page.get().findViewById(R.id.GPSD_FL_View)).getChildAt(0));
        return page.get();
    }

    @After
    public void closePage() {
        // Pausing, stopping and destroying the page after every test keeps one test's page from
        // running on into the next.
        page.pause().stop().destroy();
    }

    private static String text(GpsDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The most runs of the colour on one row of the lower half: the number of bars of that colour. */
    static int bars(Bitmap b, int color) {
        int most = 0;
        for (int y = b.getHeight() / 2; y < b.getHeight(); y++) {
            int runs = 0;
            for (int x = 1; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color && b.getPixel(x - 1, y) != color) {
                    runs++;
                }
            }
            most = Math.max(most, runs);
        }
        return most;
    }

    /**
     * A plain presence check over every pixel, used on the sky-view snapshot.
     */
    static boolean has(Bitmap b, int color) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private View chart(GpsDetailsActivity a) {
        return ((ViewGroup) a.findViewById(R.id.GPSD_FL_BarChart)).getChildAt(0);
    }

    @Test
    public void showsPositionFixAndSatellitesFromTheDevice() throws Exception {
        GpsDetailsActivity gps = openGpsPage(false);
        // GSA lists four satellites as used, and the two GSV parts give six in view; the chart
        // assertions below expect 4 green bars and 2 of the second colour, matching that split.
        for (String s : new String[] {
                "$GPGSA,A,3,01,15,22,30,,,,,,,,,1.8,1.0,1.5",
                "$GPGSV,2,1,06,01,34,001,50,15,10,320,21,22,50,276,42,30,73,134,32",
                "$GPGSV,2,2,06,27,07,290,11,42,61,153,25",
                "$GPRMC,061200,A,3354.000,S,15112.500,E,10.5,45.2,121226,,,A"}) {
            // nmea gives each body its checksum and CR LF before it is posted with what = 2.
            AisService.getHandler().sendMessage(Message.obtain(null, 2, nmea(s)));
        }
        AppHost.run(500);
        // RMC carries 3354.000,S and 15112.500,E as degrees and minutes; the page is expected to
        // show them as 33°54.0000' S and 151°12.5000' E.
        assertEquals("33°54.0000' S", text(gps, R.id.GD_TV_Lat));
        assertEquals("151°12.5000' E", text(gps, R.id.GD_TV_Lon));
        assertEquals("10.5 kn", text(gps, R.id.GD_TV_Sog));
        assertEquals("45.2 deg", text(gps, R.id.GD_TV_COG));
        assertEquals("3D", text(gps, R.id.GD_TV_FixType));
        Bitmap bars = render(chart(gps));
        assertEquals(4, bars(bars, Color.GREEN));
        assertEquals(2, bars(bars, 0xFF4169E1));
    }

    @Test
    public void simulationModeDrawsTheSimulatedSatellitesOnTheTimer() throws Exception {
        GpsDetailsActivity gps = openGpsPage(true);
        AppHost.run(2500);
        Bitmap bars = render(chart(gps));
        assertEquals(12, bars(bars, Color.GREEN));
        assertEquals(3, bars(bars, 0xFF4169E1));
        assertTrue(has(sky.snapshot(), Color.GREEN));
        // Threads are counted by name across the whole JVM, so this count is the baseline that two
        // pause/resume cycles must not raise.
        long timers = timers();
        page.pause().resume().pause().resume();
        AppHost.run(200);
        assertEquals(timers, timers());
    }

    /**
     * Counts live threads named GpsUpdateTimer; a resume that started a timer while the old one
     * kept running would raise this count.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("GpsUpdateTimer")).count();
    }
}
