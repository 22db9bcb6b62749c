/*
 * Starts the account badge's wait animation with false, lets the paused main looper run past 30
 * seconds, and checks that the error text is then gone.
 */
package com.veldevio.components;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The badge's wait loader: a wait started without the error on timeout still waits after 30 seconds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountBadgeTest {

    @Test
    public void aWaitWithoutErrorOnTimeoutShowsNoErrorAfter30Seconds() {
        DataRepository.createHandler();
        AccountBadge badge = new AccountBadge(RuntimeEnvironment.getApplication(), null);
        badge.startWaitAnimation(false);
        // In paused looper mode posted work runs only when the looper is idled. Advancing 31
        // seconds runs everything due up to one second past the 30-second mark.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        // The view must be GONE; INVISIBLE would fail.
        assertEquals(View.GONE, badge.findViewById(R.id.acc_error_text).getVisibility());
    }
}
