/*
 * Fills the static ship store with three targets and opens the target list from the settings menu.
 * It checks cell text and colour, then sorting by clicking the column titles. Last, it opens a
 * target's info screen from a list row.
 */
package com.LANBELIO.TargetList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ShipData.ShipData_2;
import ShipData.ShipData_vector;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LANBELIO.AmecAIS.AppHost;
import com.LANBELIO.AmecAIS.R;
import com.LANBELIO.SettingPage.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TargetListTest {

    /**
     * Each target is added with the first flag false, as a target and not the own ship; only the
     * fields the list shows are set.
     */
    private static void target(long mmsi, String name, float bearing, float range, short sog, boolean cpaAlarm) {
        ShipData_2 sd = new ShipData_2();
        sd.MMSI = mmsi;
        sd.Name = name;
        sd.Bearing = bearing;
        sd.Range = range;
        sd.SOG = sog;
        sd.bCpaAlarm = cpaAlarm;
        ShipData_vector.updateShipData_toMap(sd, false, true);
    }

    /**
     * Reads a cell from a row view that has been laid out, so the row must exist among the list's
     * child views.
     */
    private static TextView cell(ListView list, int row, int id) {
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    @Test
    public void listShowsSortsAndOpensTargets() throws Exception {
        // The store is static, so it is cleared first.
        ShipData_vector.clear();
        target(416000003, "CHARLIE", 10f, 1.75f, (short) 123, false);
        target(416000001, "ALPHA", 200f, 1.25f, (short) 1023, true);
        target(416000002, "", 90f, 7f, (short) 50, false);
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        menu.onImgbStShipListClick(null);
        Intent open = shadowOf(menu).getNextStartedActivity();
        TargetListActivity screen = Robolectric.buildActivity(TargetListActivity.class, open).setup().get();
        AppHost.run(500);
        ListView list = (ListView) screen.findViewById(R.id.listViewShipList);

        // The unnamed target is expected to show its MMSI in the name column, and ALPHA, which has
        // its CPA alarm set, to show in red.
        assertEquals("416000002", cell(list, 0, R.id.txvItemMMSI).getText().toString());
        assertEquals("ALPHA", cell(list, 1, R.id.txvItemMMSI).getText().toString());
        assertEquals(Color.RED, cell(list, 1, R.id.txvItemMMSI).getCurrentTextColor());
        // A SOG of 1023 is expected as " N/A" and 123 as " 12.30"; bearing and range use two
        // decimals, with range padded to six characters.
        assertEquals(" N/A", cell(list, 1, R.id.txvItemSOG).getText().toString());
        assertEquals("200.00", cell(list, 1, R.id.txvItemBRG).getText().toString());
        assertEquals("  1.25", cell(list, 1, R.id.txvItemRNG).getText().toString());
        assertEquals(" 12.30", cell(list, 2, R.id.txvItemSOG).getText().toString());

        View title = screen.findViewById(R.id.txvTitle_MMSI);
        // Both column titles must have been laid out with a width before they are clicked.
        assertTrue(title.getWidth() > 0 && screen.findViewById(R.id.txvTitle_RNG).getWidth() > 0);
        // The MMSI title is expected to put CHARLIE first. One click on RNG sorts ascending, ALPHA
        // at 1.25 first; a second click sorts descending, 416000002 at 7 first.
        title.performClick();
        AppHost.run(500);
        assertEquals("CHARLIE", cell(list, 0, R.id.txvItemMMSI).getText().toString());
        screen.findViewById(R.id.txvTitle_RNG).performClick();
        AppHost.run(500);
        assertEquals("ALPHA", cell(list, 0, R.id.txvItemMMSI).getText().toString());
        screen.findViewById(R.id.txvTitle_RNG).performClick();
        AppHost.run(500);
        assertEquals("416000002", cell(list, 0, R.id.txvItemMMSI).getText().toString());

        // After the descending range sort the rows read 7, 1.75 and 1.25, so row 1 is CHARLIE,
        // whose info screen must open.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent info = shadowOf(screen).getNextStartedActivity();
        TargetShipInfoActivity details = Robolectric.buildActivity(TargetShipInfoActivity.class, info).setup().get();
        assertEquals("CHARLIE", ((TextView) details.findViewById(R.id.TSI_TV_Name)).getText().toString());
        assertEquals("416000003", ((TextView) details.findViewById(R.id.TSI_TV_MMSI)).getText().toString());
    }
}
