package com.veldevio.fcm;

import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.views.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

/**
 * The device's push token, handed to the manifest's messaging service as the push service hands a new one, is
 * registered at the quote server for the logged-in user; a later token replaces it there (the old one is
 * deregistered).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FCMHelperTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aNewPushTokenIsRegisteredAtTheServerInPlaceOfTheOldOne() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.logIn(screens, "demo", "demo", false);
            TTFirebaseMessagingService service = Robolectric.buildService(TTFirebaseMessagingService.class).create().get();
            service.onNewToken("token-1");
            Steps.until(() -> servers.quotes.pushTokens("demo").containsKey("token-1"));
            service.onNewToken("token-2");
            // the old token deregistered, the new one registered
            Steps.until(() -> Map.of("token-2", "FCM").equals(servers.quotes.pushTokens("demo")));
        }
    }
}
