package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.base.TMDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Leave Feedback from MoreView: the score and the comment reach the client portal with the user's session; after a
 * top score the rating dialog's Rate opens the app's page in the store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackViewTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void feedbackReachesThePortalAndATopScoreAsksForARating() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.user(servers, "critic@mail.example", "secret1", 0);
            MainHost host = Steps.logIn(screens, "critic@mail.example", "secret1", false);
            View feedback = Steps.more(host, NavigationBar.Action.FEEDBACK);
            View send = feedback.findViewById(R.id.ok);
            StartApp.assertOnScreen(feedback.findViewById(R.id.star1), feedback.findViewById(R.id.star5),
                    feedback.findViewById(R.id.tilfeedback), send);
            assertFalse(send.isEnabled());
            feedback.findViewById(R.id.star5).performClick();
            ((TextInputLayout) feedback.findViewById(R.id.tilfeedback)).getEditText().setText("Charts are clear");
            send.performClick();

            TMDialog rate = Steps.waitFor(() -> feedback.findViewById(R.id.donePanel).isShown() ? dialog(host) : null);
            // every session answer that comes while the screen is open sends what the form holds then (the login's own
            // can come late, even before the comment is typed)
            Steps.until(() -> servers.portal.portal().outbox().contains("feedback from critic@mail.example: 1 Charts are clear"));
            rate.getView().findViewById(R.id.tm_dialog_button_positive).performClick();
            Intent store = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.pridevia.tradeinterceptormobile", store.getDataString());
        }
    }

    private static TMDialog dialog(MainHost host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof TMDialog && f.getView() != null) {
                return (TMDialog) f;
            }
        }
        return null;
    }
}
