/*
 * Tests the strings updater against a local strings server that serves a JSON file. One test goes
 * through the library's static init, language and update calls, one drives
 * StringsUpdater.fetchStrings directly with missing entries, and one uses a JDK HttpServer whose
 * answer breaks off. Results arrive through callbacks, so each test stores them in an
 * AtomicReference and pumps the main looper until one appears.
 */
package com.sydalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import servers.strings.StringsServer;

/**
 * A plain Application is used instead of the one from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringsUpdaterTest {
    private StringsServer server;

    @After
    public void stopServer() {
        // Null when a test never started the strings server, as in the broken-answer test.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes the given JSON to a temp file for the server and returns a config pointing at the
     * server's address with automatic updates off, so the tests start fetches themselves.
     */
    private UpdateConfig startServer(String strings) throws Exception {
        File file = File.createTempFile("strings", ".json");
        Files.write(file.toPath(), strings.getBytes(StandardCharsets.UTF_8));
        server = new StringsServer(file);
        UpdateConfig config = new UpdateConfig();
        config.projectId = "app";
        config.serverUrl = server.start(0);
        config.autoUpdate = false;
        return config;
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s; returns null if no
     * result came, which then fails the assertion.
     */
    private static FetchResult await(AtomicReference<FetchResult> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void updateTakesTheStringsOfTheCurrentLanguageFromTheServer() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        UpdateConfig config = startServer("{\"version\":3,\"data\":{"
                + "\"en\":{\"main\":{\"OK\":\"OK\",\"CANCEL\":\"Cancel\"}},"
                + "\"de\":{\"main\":{\"OK\":\"Gut\",\"CANCEL\":\"Abbrechen\"}}}}");
        Sydalio.init(context, config);
        // The language is given in upper case while the data uses "de"; the expected "Abbrechen"
        // shows that the German strings are picked.
        Sydalio.setLanguage("DE");

        AtomicReference<FetchResult> result = new AtomicReference<>();
        Sydalio.update(new SydalioCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(boolean success, UpdateResult updateResult) {
                result.set(updateResult.result);
            }
        });

        assertEquals(FetchResult.SUCCESS, await(result));
        assertEquals("Abbrechen", Sydalio.getResources().getString("CANCEL"));
        // The version from the served file, 3, is kept by the store.
        assertEquals(3, Sydalio.getStore().getVersion());
    }

    @Test
    public void missingStringsReachTheServersFile() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        UpdateConfig config = startServer("{\"version\":1,\"data\":{\"en\":{\"main\":{\"OK\":\"OK\"}}}}");
        Sydalio.init(context, config);
        Sydalio.setLanguage("EN");
        // Built by hand so fetchStrings can be called directly; it shares the config and the store
        // with the static setup, so its results show through getStore().
        StringsUpdater updater = new StringsUpdater(new DraftState(), config, new SyncTimer(context), Sydalio.getStore(),
                new ALDeviceUtil(context), new ApiClient(new android.os.Handler(context.getMainLooper()), config, Sydalio.getStore(),
                new ALDeviceUtil(context)));
        Map<String, Map<String, String>> missing = new HashMap<>();
        Map<String, String> entries = new HashMap<>();
        entries.put("LOGOUT", "Log out");
        missing.put("en", entries);

        AtomicReference<FetchResult> result = new AtomicReference<>();
        updater.fetchStrings(null, null, null, missing, false, result::set);

        assertEquals(FetchResult.SUCCESS, await(result));
        // The server's own copy of the data now holds the missing key, and the store has it too.
        JSONObject main = server.getStrings().getJSONObject("data").getJSONObject("en").getJSONObject("main");
        assertEquals("Log out", main.getString("LOGOUT"));
        assertTrue(Sydalio.getStore().getTranslation("LOGOUT", "en") != null);
    }

    @Test
    public void anAnswerThatBreaksOffAfterItsStatusIsAFailure() throws Exception {
        // a 200 with a gzip body whose connection closes before the body comes
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // Declares a 100-byte gzip body, then closes without writing any of it.
            exchange.sendResponseHeaders(200, 100);
            exchange.close();
        });
        cut.start();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            UpdateConfig config = new UpdateConfig();
            config.projectId = "app";
            // The port the system chose for the server bound to port 0.
            config.serverUrl = "http://127.0.0.1:" + cut.getAddress().getPort();
            config.autoUpdate = false;
            Sydalio.init(context, config);
            StringsUpdater updater = new StringsUpdater(new DraftState(), config, new SyncTimer(context), Sydalio.getStore(),
                    new ALDeviceUtil(context), new ApiClient(new android.os.Handler(context.getMainLooper()), config,
                    Sydalio.getStore(), new ALDeviceUtil(context)));

            AtomicReference<FetchResult> result = new AtomicReference<>();
            updater.fetchStrings(null, null, null, null, false, result::set);
            assertEquals(FetchResult.UNKNOWN, await(result));
        } finally {
            cut.stop(0);
        }
    }
}
