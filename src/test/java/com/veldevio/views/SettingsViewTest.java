/*
 * Checks that the settings screen opened from More lays out its rows on a phone and keeps a
 * switched toggle. The same toggle is re-read after the in-memory flag is overwritten and reloaded
 * from storage. The Theme choice list must then be visible. Picking Dark must leave the settings
 * values and the watchlist tab text with a contrast of at least 3. row finds a settings row by
 * label and toggle finds that row's switch; both are shared with other screens' tests.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.login.LoginTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Settings from MoreView: a chart setting switched in the settings screen is stored and read back
 * from the stored settings, and the settings screen shows it so.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsViewTest {

    /**
     * A fresh folder per test is handed to StartApp.Servers as its data root, so nothing stored
     * carries over between runs.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void switchedSettingIsKept() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = Steps.logIn(screens, "demo", "demo", false);
            View settings = Steps.more(host, NavigationBar.Action.SETTINGS);
            assertTrue(settings instanceof SettingsView);
            // on the phone: a choice shows its value (the tap target), a number its down/up control (scrolled to)
            View theme = row(settings, "Theme");
            StartApp.assertOnScreen(theme.findViewById(R.id.selection), theme.findViewById(R.id.value));
            View font = row(settings, "Font Size Scaling");
            // The font row may lie below the fold; asking for its whole rectangle with immediate
            // set scrolls it into view before its up/down control is checked.
            font.requestRectangleOnScreen(new Rect(0, 0, font.getWidth(), font.getHeight()), true);
            screens.run(100);
            StartApp.assertOnScreen(font.findViewById(R.id.upDown), font.findViewById(R.id.up));
            CompoundButton candles = toggle(settings, "3D Candles");
            // The expected value is the opposite of the switch's current state, so the test works
            // whichever way the setting starts.
            boolean switched = !candles.isChecked();
            candles.performClick();
            // The click's handler writes the static flag directly, so it is read right after
            // performClick without running the looper.
            assertEquals(switched, DataRepository.is3DCandelsEnabled);

            // The flag is set to the wrong value first, so restore() can only make the next
            // assertion pass by reading the stored setting back.
            DataRepository.is3DCandelsEnabled = !switched;
            DataRepository.restore();
            assertEquals(switched, DataRepository.is3DCandelsEnabled);
            // A freshly opened settings screen must show the stored state on its switch too.
            assertEquals(switched, toggle(Steps.more(host, NavigationBar.Action.SETTINGS), "3D Candles").isChecked());

            // the choice's list of choices
            row(host.getCurrentView(), "Theme").findViewById(R.id.selection).performClick();
            screens.run(300);
            ListView choices = host.getCurrentView().findViewById(R.id.listData);
            // The last item's position is used as a child index, so this passes only when every
            // choice has a laid-out child, i.e. the whole list fits on screen.
            StartApp.assertOnScreen(choices, choices.getChildAt(choices.getCount() - 1));

            // Dark picked: the settings' values and the watchlist's tabs are readable on the dark screens
            int dark = Steps.texts(choices).indexOf("Dark");
            // The index from the list's visible texts serves as both child index and adapter
            // position, which holds when each shown row contributes exactly one text in order.
            choices.performItemClick(choices.getChildAt(dark), dark, dark);
            screens.run(500);
            // LoginTest.contrast gives a ratio for the value text against its background; 3 is the
            // lowest accepted ratio.
            assertTrue(LoginTest.contrast(row(host.getCurrentView(), "Theme").findViewById(R.id.value)) >= 3);
            NavigationBar.navigate(NavigationBar.Action.WATCHLIST);
            screens.run(500);
            assertTrue(LoginTest.contrast((TextView) Steps.withText(host.getCurrentView(), "MY WATCHLIST")) >= 3);
        }
    }

    /**
     * Returns the switch inside the row labelled label, or null if that row has no R.id.toggle
     * view.
     */
    static CompoundButton toggle(View settings, String label) {
        return row(settings, label).findViewById(R.id.toggle);
    }

    /**
     * Climbs from the shown view carrying the label up through its parents to the enclosing
     * SettingsMenuItem. If the label is not shown, withText gives null and the loop fails on the
     * first getParent call; it also fails if no ancestor is a SettingsMenuItem.
     */
    static View row(View settings, String label) {
        View row = Steps.withText(settings, label);
        while (!(row instanceof SettingsMenuItem)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
