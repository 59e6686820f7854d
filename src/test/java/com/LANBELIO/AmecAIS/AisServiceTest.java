/*
 * Runs the app's service under Robolectric and checks it end to end. Sentences are posted to the
 * service handler as if they were received, and AppHost.run moves both real time and looper time
 * forward. Results are read from ShipData_vector, the own ship screen or the latest alert dialog.
 * Two tests shift the default time zone to put the local clock at a chosen hour and restore it in
 * finally, and the CPA test calls CPA_TCPA directly.
 */
package com.LANBELIO.AmecAIS;

import static com.LANBELIO.AmecAIS.Sentences.nmea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ShipData.ShipData_vector;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;
import android.widget.TextView;

import com.LANBELIO.TargetList.OwnShipInfoActivity;

import iec61162.I62_DATA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AisServiceTest {

    @Before
    public void startApp() throws Exception {
        AppHost.giveWifiAddress();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.startAisService();
    }

    private static void receive(String sentence) {
        // Each sentence is sent as a message with what set to 2 and the sentence as obj, the same
        // way in every test here.
        AisService.getHandler().sendMessage(Message.obtain(null, 2, sentence));
    }

    private static String text(OwnShipInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownShipTakesThePhonesLocationNorthEastAndSouthWest() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        OwnShipInfoActivity ownShip = Robolectric.buildActivity(OwnShipInfoActivity.class).setup().get();
        // One fix is north-east and one south-west, so both signs of latitude and longitude are
        // tested; 5000 ms after each fix gives the service time to apply it.
        double[][] fixes = {{25.5, 121.25}, {-33.9, -151.2}};
        for (double[] fix : fixes) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(location);
            AppHost.run(5000);
            assertEquals(fix[0], ShipData_vector.getOwnShipData().GetLatitude(), 1e-4);
            assertEquals(fix[1], ShipData_vector.getOwnShipData().GetLongitude(), 1e-4);
        }
        AppHost.run(1500);
        // The extra 1500 ms lets the screen refresh. 33.9 degrees is 33°54', which matches 33°5x',
        // and 151.2 degrees is 151°12', which matches 151°1x'; the negative values show as S and
        // W.
        assertTrue(text(ownShip, R.id.OSI_TV_Lat_Info), text(ownShip, R.id.OSI_TV_Lat_Info).matches("33°5\\d'\\d+\" S"));
        assertTrue(text(ownShip, R.id.OSI_TV_Lon_Info), text(ownShip, R.id.OSI_TV_Lon_Info).matches("151°1\\d'\\d+\" W"));
    }

    @Test
    public void aTargetReceivedInTheAfternoonStaysInTheTable() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        try {
            // The offset sets the local hour to 15. Example: at 20 UTC, (15 - 20 + 36) % 24 - 12 =
            // -5, and GMT-5 gives 15:00. The +36 keeps the remainder positive and the -12 keeps
            // the offset in the range -12 to +11.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 36) % 24 - 12)));
            receive(Sentences.type1(416000002, 121.05, 25.05, 100, 900, 90).vdm());
            AppHost.run(2500);
            assertNotNull(ShipData_vector.findShipData_fromMap(416000002L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void safetyMessagesForThisShipOrEveryoneRaiseAnAlert() throws Exception {
        ShipData_vector.getOwnShipData().MMSI = 416000001;
        // This first message is addressed to 416000005, not to the own ship's 416000001 set above,
        // so no dialog may appear.
        receive(new Sentences().add(6, 12).add(2, 0).add(30, 416000009).add(2, 0).add(30, 416000005).add(1, 0).add(1, 0)
                .text(8, "NOT YOU").vdm());
        AppHost.run(200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The same message addressed to the own ship must raise a dialog titled with the sender
        // and showing the text.
        receive(new Sentences().add(6, 12).add(2, 0).add(30, 416000009).add(2, 0).add(30, 416000001).add(1, 0).add(1, 0)
                .text(8, "KEEP OUT").vdm());
        AppHost.run(200);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Receive SRM, Form: 416000009", shadowOf(alert).getTitle().toString());
        assertEquals("KEEP OUT", shadowOf(alert).getMessage().toString());
        // This shorter message carries no destination MMSI and must still raise a dialog titled
        // with its sender.
        receive(new Sentences().add(6, 14).add(2, 0).add(30, 416000007).add(2, 0).text(6, "MAYDAY").vdm());
        AppHost.run(200);
        assertEquals("Receive SRM, Form: 416000007", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void cpaKeepsTheCourseFractionOnEveryCall() {
        CPA_TCPA own = new CPA_TCPA();
        own.Latitude = 0;
        own.Longitude = 0;
        own.SOG = 0;
        own.COG = 0;
        CPA_TCPA target = new CPA_TCPA();
        // The target starts 10 nm north (10 arcminutes of latitude) and sails at 10 knots, 0.5
        // degrees off due south, toward the own ship, which is not moving.
        target.Latitude = 10 / 60f;
        target.Longitude = 0;
        target.SOG = 10;
        target.COG = 180.5f;
        // Both calls must give the same result: a CPA of 10 × sin 0.5° ≈ 0.087 nm and a TCPA of
        // about 60 minutes, since 10 nm at 10 knots takes an hour.
        for (int call = 0; call < 2; call++) {
            target.cpa_distance_time(own);
            assertEquals(10 * Math.sin(Math.toRadians(0.5)), target.CPA, 0.01);
            assertEquals(60, target.TCPA, 0.5);
        }
    }

    @Test
    public void rmcIsLostWhenTheLastOneCameBeforeMidnight() {
        TimeZone zone = TimeZone.getDefault();
        Time utc = new Time("UTC");
        utc.setToNow();
        // Picks an offset that makes the local hour 23. Etc/GMT zones have inverted signs, so
        // Etc/GMT-5 is five hours ahead of UTC; hence the -offset. Example: at 10 UTC the offset
        // is -11, the zone is Etc/GMT+11 and local time is 23:xx.
        int offset = (23 - utc.hour + 36) % 24 - 12;
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", -offset)));
            SystemInfo.SystemInfo_Initial();
            SystemInfo.SaveSystemInfoRMC(new I62_DATA(nmea("$GPRMC,235900,A,2503.000,N,12130.000,E,0.0,0.0,121226,,,A")).FmtRMC);
            // Moving one hour further east puts the local clock past midnight while the saved RMC
            // came before it, so CalRxSentenceTime must clear the RMC flag.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", -offset - 1)));
            SystemInfo.CalRxSentenceTime();
            assertFalse(SystemInfo.GetbGetRMCflag());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void ownShipScreenShowsStaticDataWithinTwoSeconds() throws Exception {
        OwnShipInfoActivity ownShip = Robolectric.buildActivity(OwnShipInfoActivity.class).setup().get();
        // The 10 that follows the name in SSD must show as 10m in the A field. The ship type text
        // is taken from GetShipType rather than written out in the test.
        receive(nmea("$AISSD,BV0001,OWN VESSEL,10,20,3,4,0,AI"));
        receive(nmea("$AIVSD,30,,,,,,,,"));
        AppHost.run(2000);
        assertEquals("OWN VESSEL", text(ownShip, R.id.OSI_TV_Name_Info));
        assertEquals("BV0001", text(ownShip, R.id.OSI_TV_Callsign_Info));
        assertEquals("10m", text(ownShip, R.id.OSI_TX_A));
        assertEquals(ShipData_vector.getOwnShipData().GetShipType((short) 30), text(ownShip, R.id.OSI_TV_ShipType_Info));
    }
}
