/*
 * Drives the chart's themes screen on a Robolectric activity with a paused looper. The test starts
 * the app's servers and builds a host activity with a default chart. It captures every view the
 * gym would show through its container callback, opens the selector, picks a theme other than the
 * chart's current one, goes back and applies the theme to all. The gym flags are set through the
 * Companion and would outlive the test, so the started flag is reset in a finally block.
 */
package com.pridevia.tradeinterceptormobile.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.views.ChartView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The chart's themes screen as the gym shows it: in the gym's container, the theme selector opened from it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesViewTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A theme picked in the gym's selector is the one the themes screen names and applies to all after back. */
    @Test
    public void themePickedInTheGymSelectorIsTheOneAppliedToAll() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // setup() takes the activity through create, start and resume, so its views exist
            // before the chart is built on it.
            MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
            GraphView gv = ChartView.createDefaultChart(host).getSelectedGraphView();
            List<View> shown = new ArrayList<>();
            GymToolbarHandler.Companion.setGymStarted(true);
            // Each view the gym would show is appended here instead of being displayed; the last
            // entry is the newest screen, which is where the selector is looked up.
            GymToolbarHandler.Companion.setShowContainer(view -> {
                shown.add(view);
                return Unit.INSTANCE;
            });
            try {
                ThemesView themes = new ThemesView(host, null);
                themes.show(gv);
                themes.findViewById(R.id.themeselection).performClick();
                ThemeSelectorView selector = (ThemeSelectorView) shown.get(shown.size() - 1);
                List<GraphViewTheme> all = GraphViewThemesManager.getInstance().getThemes();
                int index = 0;
                // Skips a leading entry whose key matches the chart's theme, so the pick is a real
                // change: if the chart uses entry 0, index ends at 1; otherwise it stays 0.
                while (all.get(index).getKey().equals(gv.getTheme().getKey())) {
                    index++;
                }
                GraphViewTheme chosen = all.get(index);
                ((ListView) selector.findViewById(R.id.list)).performItemClick(null, index, index);
                selector.backButtonAction();

                themes.findViewById(R.id.applytoall).performClick();
                assertEquals(chosen.getKey(), gv.getTheme().getKey());
                assertEquals(chosen.getKey(), GraphViewThemesManager.getInstance().getDefThemeKey());
            } finally {
                // Cleared even when an assertion fails, so later tests do not start with the gym
                // running.
                GymToolbarHandler.Companion.setGymStarted(false);
            }
        }
    }
}
