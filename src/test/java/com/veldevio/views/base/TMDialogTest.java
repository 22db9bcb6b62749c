/*
 * Shows a TMDialog whose content view already has a parent, then checks that its positive button
 * still dismisses it. The dialog is committed through the host's fragment manager. The paused main
 * looper is idled after show and again after the click, because both the add and the removal only
 * take effect when the queue runs.
 */
package com.veldevio.views.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;

import devices.keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The dialog's buttons close it even when its setup stops part way. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TMDialogTest {

    @Test
    public void okClosesTheDialogWhenItsContentCannotBeShown() {
        AndroidKeyStoreStandIn.install();
        MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
        // content that another layout already holds cannot be added to the dialog
        TextView content = new TextView(host);
        // Android's addView throws IllegalStateException for a child that already has a parent, so
        // the dialog cannot place this view.
        new FrameLayout(host).addView(content);
        TMDialog dialog = new TMDialog().setMessage("Saved").setContent(content).setPositiveButton("OK");
        dialog.show(host.getSupportFragmentManager(), "TMDialog");
        // With a paused looper, show only queues the fragment transaction; idling commits it
        // before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        dialog.getView().findViewById(R.id.tm_dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
