package com.veldevio.views;

import static org.junit.Assert.assertNotNull;


import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text the code looks up by key (Localizer) comes from the strings plug-in: the language picked in Settings brings the
 * strings server's strings of that language, and Settings then shows them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServedStringsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void settingsShowTheServedStringsOfThePickedLanguage() throws Exception {
        Files.write(new File(dir.getRoot(), "strings.json").toPath(),
                "{\"version\": 2, \"data\": {\"es\": {\"main\": {\"LANGUAGE\": \"Idioma\"}}}}".getBytes(StandardCharsets.UTF_8));
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = Steps.logIn(screens, "demo", "demo", false);
            Steps.pickLanguage(host, servers, "Español (Spanish)", "es");
            screens.run(1000);
            assertNotNull(Steps.texts(Steps.more(host, NavigationBar.Action.SETTINGS)).toString(),
                    Steps.withText(host.getCurrentView(), "Idioma"));
        }
    }
}
