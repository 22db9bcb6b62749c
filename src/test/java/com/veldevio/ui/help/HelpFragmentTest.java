/*
 * Logs in as the demo user, opens Help from the More screen, taps About and checks that the
 * version text appears on screen. Rows are found by their label text, and the click goes to the
 * label's nearest ancestor with a click listener, since the label itself does not take the click.
 */
package com.veldevio.ui.help;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Help from MoreView: the help menu's About row shows the app's version (the manifest's name and code). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpFragmentTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = Steps.logIn(screens, "demo", "demo", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            // A short run lets the More screen settle before its Help row is picked.
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.HELP);
            // runUntilShown gives false after 10 seconds, and the message then lists every text on
            // screen.
            assertTrue(screens.texts().toString(), screens.runUntilShown("About", 10000));
            View row = Steps.withText(host.getWindow().getDecorView(), "About");
            // Climbs from the label to the first ancestor that has a click listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            StartApp.assertOnScreen(row);
            row.performClick();
            assertTrue(screens.texts().toString(), screens.runUntilShown("1.0 (1)", 10000));
            StartApp.assertOnScreen(Steps.withText(host.getWindow().getDecorView(), "1.0 (1)"));
        }
    }
}
