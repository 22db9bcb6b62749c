/*
 * Feeds three pushes straight into a Robolectric-built messaging service and reads back what the
 * shadow NotificationManager recorded. The first push has a notification part, the second only
 * data with a title and body, and the third data with a title but no body. The assertions expect
 * exactly two notifications, read by index as first and data push. The data push's content intent
 * must launch MainHost.
 */
package com.veldevio.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

/**
 * A push handed to the manifest's messaging service (the push service's stand-in delivers none by itself): its
 * notification part, or else the title and body of its data, shows in the status bar and a touch opens the app;
 * a data push without a body shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TTFirebaseMessagingServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void pushesShowInTheStatusBar() throws Exception {
        // The servers are closed by try-with-resources even when an assertion fails.
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // create() runs the service's onCreate before onMessageReceived is called directly.
            TTFirebaseMessagingService service = Robolectric.buildService(TTFirebaseMessagingService.class).create().get();
            // The data map is empty, so title and text can only come from the notification part.
            service.onMessageReceived(new RemoteMessage(Map.of(), new RemoteMessage.Notification("Margin", "Margin level 80%")));
            service.onMessageReceived(new RemoteMessage(Map.of("title", "EUR/USD", "body", "Alarm 1.0850 reached"), null));
            // This push has no body, so the count below is two, not three.
            service.onMessageReceived(new RemoteMessage(Map.of("title", "Empty"), null));

            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(2, shown.size());
            assertEquals("Margin", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Margin level 80%", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
            assertEquals("Alarm 1.0850 reached", shown.get(1).extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent unwraps the PendingIntent, so the check is on what a tap would
            // launch.
            Intent opens = shadowOf(shown.get(1).contentIntent).getSavedIntent();
            assertEquals(MainHost.class.getName(), opens.getComponent().getClassName());
        }
    }
}
