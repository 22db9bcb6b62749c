/*
 * Runs the app from its first start to the welcome screen with a paused main looper, advancing the
 * clock 3 seconds at a time. After each step it checks which page is current, the root background
 * color and which indicator uses the active drawable. It then taps the current page's Log In
 * button and expects the login activity.
 */
package com.veldevio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.views.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The welcome pages of a first start: every 3 seconds the next page (its indicator and background follow), after
 * the last the first again; the shown page's Log In opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void pagesAdvanceAndWrapAndLeadToLogin() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            WelcomeActivity welcome = (WelcomeActivity) screens.run(300);
            ViewPager2 pages = welcome.findViewById(R.id.viewPager);
            LinearLayout indicators = welcome.findViewById(R.id.indicatorContainer);
            assertEquals(0, pages.getCurrentItem());
            // Background colors indexed by page number.
            int[] backgrounds = {com.pridevia.core.R.color.white, com.pridevia.more.R.color.gray850, R.color.blue_welcome};
            // Pages 1, 2 and then 0, so the third step checks the wrap after the last page.
            for (int page : new int[]{1, 2, 0}) {
                // In paused looper mode only this call moves the clock; it runs every callback due
                // in the next 3 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertEquals(page, pages.getCurrentItem());
                assertEquals(welcome.getColor(backgrounds[page]),
                        ((ColorDrawable) welcome.findViewById(R.id.activityRootLayout).getBackground()).getColor());
                assertEquals(R.drawable.progress_active,
                        shadowOf(indicators.getChildAt(page).getBackground()).getCreatedFromResId());
            }
            // One more step, so the page shown is 1 again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // ViewPager2 holds its pages in a RecyclerView child, so the page view is found
            // through the layout manager by position.
            View page = ((RecyclerView) pages.getChildAt(0)).getLayoutManager()
                    .findViewByPosition(pages.getCurrentItem());
            StartApp.assertOnScreen(page.findViewById(R.id.loginButton), page.findViewById(R.id.registerButton));
            page.findViewById(R.id.loginButton).performClick();
            assertTrue(screens.run(300) instanceof LoginActivity);
        }
    }
}
