package com.pridevia.tradeinterceptormobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import devices.keystore.AndroidKeyStoreStandIn;
import servers.portal.PortalServer;
import servers.quotes.QuoteServer;
import servers.strings.StringsServer;
import servers.verification.VerificationServer;

/**
 * The start command (README): does the host's part and no more. Starts the servers' replacements on this machine and
 * points the app at them, lets Robolectric create the application and launch the manifest's launcher activity
 * (MainHost), follows the activities the program opens, and writes what the screen shows to target/start/screen.png
 * and target/start/screen.txt (the visible texts, also printed). -Dstart.seconds=N lets the program run N seconds
 * (default 10) before the screen is written.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The servers' replacements, started and set as the app's addresses. */
    public static final class Servers implements AutoCloseable {
        public final QuoteServer quotes = new QuoteServer();
        public final PortalServer portal = new PortalServer();
        public final VerificationServer verification = new VerificationServer();
        public final StringsServer strings;

        public Servers(File dir) throws Exception {
            dir.mkdirs();
            AndroidKeyStoreStandIn.install();
            strings = new StringsServer(new File(dir, "strings.json"));
            quotes.setPortalSignIn(portal::signIn).start();
            System.setProperty(MainHost.LIVE_SERVER_SETTING, quotes.getUrl());
            System.setProperty("ClientPortal", portal.start(0));
            System.setProperty("NordarioVerificationApi", verification.start(0));
            System.setProperty(TradeInterceptorMobileApplication.STRINGS_SERVER_SETTING, strings.start(0));
        }

        @Override
        public void close() {
            quotes.close();
            portal.stop();
            verification.stop();
            strings.stop();
        }
    }

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        try (Servers servers = new Servers(out)) {
            ActivityController<MainHost> host = Robolectric.buildActivity(MainHost.class).setup();
            Activity shown = host.get();
            long end = System.currentTimeMillis() + Long.getLong("start.seconds", 10) * 1000;
            while (System.currentTimeMillis() < end) {
                shown = follow(shown);
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            write(shown, out);
        }
    }

    /** The activity on screen: the one the shown activity started, launched as the host would. */
    public static Activity follow(Activity shown) {
        Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return shown;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the activity's window as a PNG and its visible texts, and prints the texts. */
    public static List<String> write(Activity shown, File dir) throws Exception {
        dir.mkdirs();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        String report = shown.getClass().getName() + "\n" + String.join("\n", texts) + "\n";
        Files.write(new File(dir, "screen.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
        System.out.print(report);
        return texts;
    }

    public static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
