/*
 * Checks the radar screen that the start button opens. The @Before method clears the static ship
 * store and inserts an own ship at 25° N 121° E. It then builds the radar activity from the start
 * screen's intent and attaches a snapshot surface to its DrawRadarView. Tests add targets and
 * advance the app. They read results through tap coordinates computed with the drawing thread's
 * CalPos, through counts of surface pixels, and through the "AmecAis.Setting" preferences.
 */
package com.LANBELIO.RadarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.TargetList.TargetShipInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarViewTest {
    private RadarViewActivity radar;
    private DrawRadarView view;
    private RadarViewThread thread;
    private AppHost.BitmapHolder surface;

    /**
     * Degrees are scaled by 600000 into 1/10000 minutes and masked to 27 bits for latitude and 28
     * for longitude. Example: 25.0 gives 15,000,000, well inside the 27-bit range. A negative
     * value keeps only its low bits, as a two's-complement field.
     */
    static ShipData_2 ship(long mmsi, int classType, double lat, double lon) {
        ShipData_2 sd = new ShipData_2();
        sd.MMSI = mmsi;
        sd.ClassType = classType;
        sd.Name = "SHIP " + mmsi;
        sd.Latitude = (long) (lat * 600000) & 0x7FFFFFF;
        sd.Longitude = (long) (lon * 600000) & 0xFFFFFFF;
        sd.SOG = 0;
        sd.COG = 0;
        return sd;
    }

    @Before
    public void openRadarViewFromStartScreen() throws Exception {
        // FilterAisTypeMask and ShipData_vector are static and outlive each test, so both are
        // reset before the screen is built.
        AisService.FilterAisTypeMask = 0;
        ShipData_vector.clear();
        // Added with the first flag true, unlike the targets below, as the ship that
        // getOwnShipData is expected to return.
        ShipData_vector.updateShipData_toMap(ship(416000001, 2, 25.0, 121.0), true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Main_IV_Start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        radar = Robolectric.buildActivity(RadarViewActivity.class, intent).setup().get();
        view = (DrawRadarView) ((ViewGroup) radar.findViewById(R.id.RV_FL_Radar)).getChildAt(0);
        thread = view.getThread();
        surface = AppHost.attachSurface(view);
    }

    private Point onScreen(ShipData_2 target) {
        ShipData_2 own = ShipData_vector.getOwnShipData();
        // CalPos gives an offset from the own ship with y growing northward. The offset is added
        // to the surface centre on x and subtracted on y, because screen y grows downward.
        Point p = thread.CalPos(own.GetLatitude(), own.GetLongitude(), target.GetLatitude(), target.GetLongitude(), 12, 0, true);
        return new Point(surface.getSurfaceFrame().centerX() + p.x, surface.getSurfaceFrame().centerY() - p.y);
    }

    private void tap(int x, int y) throws Exception {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A down and an up at the same point form one tap; the run after it lets the view act on
        // the tap before the test looks.
        AppHost.run(700);
    }

    private SharedPreferences settings() {
        return radar.getSharedPreferences("AmecAis.Setting", 0);
    }

    @Test
    public void showsTheTargetCountAndOpensATargetOnASecondTap() throws Exception {
        ShipData_2 target = ship(416000002, 2, 25.1, 121.1);
        ShipData_vector.updateShipData_toMap(target, false, true);
        ShipData_vector.updateShipData_toMap(ship(416000003, 3, 24.9, 120.9), false, true);
        AppHost.run(600);
        assertEquals("Targets: 2", ((TextView) radar.findViewById(R.id.RV_TV_TargetNum)).getText().toString());

        Point p = onScreen(target);
        // The first tap is expected only to select the target, so no activity starts; the second
        // tap on the same spot opens its info screen.
        tap(p.x, p.y);
        assertEquals(null, shadowOf(radar).getNextStartedActivity());
        tap(p.x, p.y);
        Intent info = shadowOf(radar).getNextStartedActivity();
        assertEquals(TargetShipInfoActivity.class.getName(), info.getComponent().getClassName());
        TargetShipInfoActivity screen = Robolectric.buildActivity(TargetShipInfoActivity.class, info).setup().get();
        assertEquals("SHIP 416000002", ((TextView) screen.findViewById(R.id.TSI_TV_Name)).getText().toString());
        assertEquals("416000002", ((TextView) screen.findViewById(R.id.TSI_TV_MMSI)).getText().toString());
    }

    @Test
    public void calPosPutsEastAndNorthUpRightAndCullsFarTargets() throws Exception {
        AppHost.run(0);
        // From 25° N 121° E, a target 0.02° to the north-east must land with positive x and y, and
        // one 0.02° to the south-west with both negative.
        Point ne = thread.CalPos(25f, 121f, 25.02f, 121.02f, 12, 0, true);
        Point sw = thread.CalPos(25f, 121f, 24.98f, 120.98f, 12, 0, true);
        // Two degrees due north, about 120 nautical miles, is expected to come back with x set to
        // 999999999 instead of a position.
        Point far = thread.CalPos(25f, 121f, 27f, 121f, 12, 0, true);
        assertTrue(ne.x > 0 && ne.y > 0);
        assertTrue(sw.x < 0 && sw.y < 0);
        assertEquals(999999999, far.x);
    }

    @Test
    public void theTypeFilterHidesAType() throws Exception {
        surface = AppHost.attachSurface(view);
        ShipData_vector.updateShipData_toMap(ship(416000002, 2, 25.1, 121.1), false, true);
        AppHost.run(600);
        assertTrue(shipPixels() > 0);
        // Bit 2 matches the ClassType 2 given to this target and to the own ship; after the next
        // frames no pixel of the target colour may remain.
        AisService.FilterAisTypeMask = 1 << 2;
        AppHost.run(600);
        assertEquals(0, shipPixels());
    }

    /** Pixels in the colour the thread gives targets. */
    private int shipPixels() {
        Bitmap b = surface.snapshot();
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) == -32988 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void anchorWatchIsKeptAndClearedAfterConfirmation() throws Exception {
        // Buttons are placed in units of one 26th of the surface's longer side. The anchor button
        // is probed two units in from the right edge and four up from the bottom.
        int unit = Math.max(surface.getSurfaceFrame().width(), surface.getSurfaceFrame().height()) / 26;
        int x = surface.getSurfaceFrame().width() - 2 * unit, y = surface.getSurfaceFrame().height() - 4 * unit;
        tap(x, y);
        // The default of 0 differs from the expected 1, so a missing key fails this assertion.
        assertEquals(1, settings().getInt("AnchorMode", 0));
        // The stored anchor latitude must equal the own ship's raw Latitude field, in the same
        // scaled units.
        assertEquals(ShipData_vector.getOwnShipData().Latitude, settings().getLong("AnchorLatitude", 0));
        tap(x, y);
        // The second tap asks for confirmation, and clicking the positive button is what clears
        // the mode; the default of 1 in the check below makes a missing key fail.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(600);
        assertEquals(0, settings().getInt("AnchorMode", 1));
    }

    @Test
    public void compassTogglesOrientationAndPinchZoomIsKept() throws Exception {
        int unit = Math.max(surface.getSurfaceFrame().width(), surface.getSurfaceFrame().height()) / 26;
        // The compass button sits at the mirror position: two units in from the left edge and four
        // up from the bottom.
        tap(2 * unit, surface.getSurfaceFrame().height() - 4 * unit);
        assertEquals(1, settings().getInt("OrientationMode", 0));

        float scale = thread.getScale();
        // Builds a two-pointer move with pointer 0 at the origin and pointer 1, id 1, spread
        // pixels below it. The two moves put the pointers 10 pixels apart, then the surface height
        // plus 10 apart, which widens the pinch.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        for (int spread : new int[] {10, 10 + surface.getSurfaceFrame().height()}) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[1].y = spread;
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            AppHost.run(300);
        }
        // Widening the pinch must lower the scale, and the lowered value must be saved to ScaleNm
        // exactly, with zero tolerance.
        assertTrue(thread.getScale() < scale);
        assertEquals(thread.getScale(), settings().getFloat("ScaleNm", 0), 0f);
    }
}
