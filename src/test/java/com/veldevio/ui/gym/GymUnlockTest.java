package com.veldevio.ui.gym;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.MoreView;
import com.veldevio.views.Steps;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The gym's gate: a user whose live application is not approved at the client portal gets the unlock dialog from
 * MoreView's gym row, not the gym; its Open Account starts the live application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GymUnlockTest {

    @Test
    public void userWithoutApprovedApplicationIsOfferedTheUnlockDialog() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/gym-unlock"));
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.user(servers, "unlock@example.com", "secret", 0);
            MainHost host = Steps.logIn(screens, "unlock@example.com", "secret", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            Steps.pickRow(host, NavigationBar.Action.GYM);
            DialogFragment dialog = Steps.waitFor(() -> {
                for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && f.getView() != null) {
                        return (DialogFragment) f;
                    }
                }
                return null;
            });
            assertTrue(Steps.texts(dialog.getView()).toString(), Steps.texts(dialog.getView()).contains("Unlock Traders' Gym"));
            assertTrue(host.getCurrentView() instanceof MoreView);
            StartApp.assertOnScreen(dialog.getView().findViewById(com.pridevia.more.R.id.open),
                    dialog.getView().findViewById(com.pridevia.more.R.id.notNow));
            // the fragment manager makes the dialog again, as after a rotation
            assertTrue(host.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(host.getClassLoader(), dialog.getClass().getName()) instanceof DialogFragment);

            dialog.getView().findViewById(com.pridevia.more.R.id.open).performClick();
            long end = System.currentTimeMillis() + 20000;
            while (!(screens.run(100) instanceof LiveAccountActivity) && System.currentTimeMillis() < end) {
                // the application's screen starts
            }
            assertTrue(screens.shown().getClass().getName(), screens.shown() instanceof LiveAccountActivity);
        }
    }
}
