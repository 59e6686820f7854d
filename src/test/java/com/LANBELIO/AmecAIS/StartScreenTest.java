/*
 * Drives the start screen under Robolectric. The main activity is built and the AIS service
 * started, then each of the four image buttons is clicked and the intent it fires is read back
 * from the shadow activity. Last, the About screen is built from its own intent so its text can be
 * checked.
 */
package com.LANBELIO.AmecAIS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.LANBELIO.RadarView.RadarViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startScreenStartsTheServiceAndOpensEachScreen() throws Exception {
        AppHost.giveWifiAddress();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AisService service = AppHost.startAisService();
        // Checks both the instance returned by the start call and the static handler that the
        // other tests post messages to.
        assertTrue(AisService.getHandler() != null && service != null);

        ShadowActivity shadow = shadowOf(main);
        // getNextStartedActivity removes the oldest unread intent, so each click is checked before
        // the next one.
        main.findViewById(R.id.Main_IV_Start).performClick();
        assertEquals(RadarViewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.Main_IV_About).performClick();
        Intent about = shadow.getNextStartedActivity();
        assertEquals(AppAbout.class.getName(), about.getComponent().getClassName());
        main.findViewById(R.id.Main_IV_License).performClick();
        assertEquals(License.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.Main_IV_Quit).performClick();
        // Quit is expected to start a HOME-category intent rather than a named screen.
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Built from the intent that the About click produced, so that screen gets the same intent
        // as in the app.
        AppAbout aboutScreen = Robolectric.buildActivity(AppAbout.class, about).setup().get();
        assertEquals("AMEC AIS\u00AE APP VERSION 1.0",
                ((TextView) aboutScreen.findViewById(R.id.About_TV_Text1)).getText().toString());
    }
}
