/*
 * Covers the settings pages. The first test sets every control on the radar settings page and
 * applies it. It then checks the values through three routes: AisService's static getters, a
 * freshly built settings page that reads the stored preferences, and
 * RadarViewActivity.getSettings. The other tests check the static data page's input limits and its
 * output under another locale, and that LogService broadcasts one log line at the right time after
 * start.
 */
package com.LANBELIO.SettingPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.LANBELIO.AmecAIS.AisService;
import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.MainActivity;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.RadarView.RadarViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * setProgress alone does not call onStopTrackingTouch, so the listener held by the shadow is
     * called by hand, as at the end of a real drag.
     */
    private static void drag(RadarViewSetingActivity page, int id, int progress) {
        SeekBar bar = (SeekBar) page.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void type(RadarViewSetingActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void radarSettingsAreKeptAndAppliedToTheServiceAndTheRadarView() throws Exception {
        // The mask is static and may still hold another test's value, so it is reset first.
        AisService.FilterAisTypeMask = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = (ListView) menu.findViewById(R.id.listView_Setting);
        // The menu must hold four rows, and row 0 must open the radar settings page.
        assertEquals(4, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(RadarViewSetingActivity.class.getName(), open.getComponent().getClassName());
        RadarViewSetingActivity page = Robolectric.buildActivity(RadarViewSetingActivity.class, open).setup().get();

        ((Switch) page.findViewById(R.id.RVS_SW_ShowShipName)).setChecked(true);
        ((Switch) page.findViewById(R.id.RVS_SW_SimMode)).setChecked(true);
        drag(page, R.id.RVS_SB_ShipIconSize, 20);
        drag(page, R.id.RVS_SB_AheadTime, 6);
        drag(page, R.id.RVS_SB_AnchorWatchRadius, 100);
        drag(page, R.id.RVS_SB_CPA, 20);
        drag(page, R.id.RVS_SB_TCPA, 30);
        ((Spinner) page.findViewById(R.id.RVS_SPN_PosMode)).setSelection(1);
        ((Spinner) page.findViewById(R.id.RVS_SPN_OrirnMode)).setSelection(1);
        // 33° 54' 0" with the second north-south choice is expected to apply as -33.9, since 33 +
        // 54/60 = 33.9.
        type(page, R.id.RVS_ET_Lat_Deg, "33");
        type(page, R.id.RVS_ET_Lat_Min, "54");
        type(page, R.id.RVS_ET_Lat_Sec, "0");
        ((Spinner) page.findViewById(R.id.RVS_SPN_Lat_NS)).setSelection(1);
        // 151° 12' 36" gives 151 + 12/60 + 36/3600 = 151.21, expected as -151.21 with the second
        // east-west choice.
        type(page, R.id.RVS_ET_Lon_Deg, "151");
        type(page, R.id.RVS_ET_Lon_Min, "12");
        type(page, R.id.RVS_ET_Lon_Sec, "36");
        ((Spinner) page.findViewById(R.id.RVS_SPN_Lon_EW)).setSelection(1);
        ((CheckBox) page.findViewById(R.id.RVS_CB_SAT_SART)).setChecked(false);
        AppHost.run(100);
        page.btnApplyClick(null);

        assertEquals(20, AisService.GetCpaNum());
        assertEquals(30, AisService.GetTCpaNum());
        assertEquals(1, AisService.GetPosMode());
        assertEquals(-33.9f, AisService.GetDefaultLat(), 1e-4f);
        assertEquals(-151.21f, AisService.GetDefaultLon(), 1e-4f);
        // The mask that the controls above, including the unchecked SAT/SART box, are expected to
        // leave in the service.
        assertEquals(0x1C0, AisService.FilterAisTypeMask);
        assertTrue(MainActivity.GetbSimMode());

        // Built without an intent, so these values can only come from what apply stored.
        RadarViewSetingActivity again = Robolectric.buildActivity(RadarViewSetingActivity.class).setup().get();
        assertEquals("54", ((EditText) again.findViewById(R.id.RVS_ET_Lat_Min)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.RVS_SPN_Lat_NS)).getSelectedItemPosition());
        assertEquals(100, ((SeekBar) again.findViewById(R.id.RVS_SB_AnchorWatchRadius)).getProgress());
        assertTrue(((Switch) again.findViewById(R.id.RVS_SW_SimMode)).isChecked());

        // A new radar screen must pick up the same values through getSettings.
        Map<?, ?> radar = Robolectric.buildActivity(RadarViewActivity.class).setup().get().getSettings();
        assertEquals(-33.9f, (Float) radar.get("DefLat"), 1e-4f);
        assertEquals(20, radar.get("ShipIconSize"));
        assertEquals(6, radar.get("AheadTime"));
        assertEquals(1, radar.get("OrientationMode"));
        assertEquals(Boolean.TRUE, radar.get("ShowShipName"));
    }

    @Test
    public void staticDataPageTakesOnlyValidInput() {
        StaticDataSettingActivity page = Robolectric.buildActivity(StaticDataSettingActivity.class).setup().get();
        EditText a = (EditText) page.findViewById(R.id.SDS_ET_DimensionA);
        EditText c = (EditText) page.findViewById(R.id.SDS_ET_DimensionC);
        // Dimension A keeps 511, while 64 in dimension C is rejected and leaves the field empty;
        // 63 is then accepted.
        a.setText("511");
        c.setText("64");
        assertEquals("511", a.getText().toString());
        assertEquals("", c.getText().toString());
        c.setText("63");
        assertEquals("63", c.getText().toString());
        // Editing in place through the Editable, not only through setText, must also pass the
        // input check.
        a.getText().replace(0, 3, "20");
        assertEquals("20", a.getText().toString());
        Locale locale = Locale.getDefault();
        try {
            // Under the Persian locale String.format can write non-ASCII digits, yet the sentence
            // must still begin with the MMSI in ASCII. The finally block restores the default
            // locale for later tests.
            Locale.setDefault(new Locale("fa"));
            assertTrue(page.compose_SetMmsiSentences(416000001).startsWith("$PAMC,C,MID,416000001,*"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void logServiceBroadcastsALogLineASecondAfterStart() throws Exception {
        List<String> logs = new ArrayList<String>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logs.add(intent.getStringExtra(LogService.NAME_LOG));
            }
        }, new IntentFilter(LogService.LOG_SERVICE_ACTION));
        // Creates the service and delivers one start command with start id 1.
        Robolectric.buildService(LogService.class).create().startCommand(0, 1);
        AppHost.run(500);
        // No line may arrive by 500 ms, and exactly one must arrive by 1200 ms.
        assertTrue(logs.isEmpty());
        AppHost.run(700);
        assertEquals(1, logs.size());
    }
}
