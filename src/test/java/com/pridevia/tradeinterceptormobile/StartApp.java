package com.pridevia.tradeinterceptormobile;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import devices.keystore.AndroidKeyStoreStandIn;
import servers.portal.PortalServer;
import servers.quotes.QuoteServer;
import servers.strings.StringsServer;
import servers.verification.VerificationServer;

/**
 * The start command (README): does the host's part and no more. Starts the servers' replacements on this machine and
 * points the app at them before the application is created, creates the manifest's content providers before the
 * application's onCreate (TestTradeInterceptorMobileApplication), lets Robolectric launch the manifest's launcher activity
 * (MainHost), follows the activities the program opens, and writes what the screen shows to target/start/screen.png
 * and target/start/screen.txt (the visible texts, also printed). -Dstart.seconds=N lets the program run N seconds
 * (default 10) before the screen is written.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The servers' replacements, started and set as the app's addresses. The host starts them before it creates the
     * application (beforeApplication), as the application reads its settings when it is created; a test's
     * {@code new Servers(dir)} takes those over.
     */
    public static final class Servers implements AutoCloseable {
        /** Those the host started for the application it created last, until a test takes them over. */
        private static Servers started;

        public final QuoteServer quotes;
        public final PortalServer portal;
        public final VerificationServer verification;
        public final StringsServer strings;

        /**
         * The servers the running application was pointed at when it was created, its strings kept in
         * dir/strings.json from now on; when no application took any (or they were taken), new ones, started and
         * set as the app's addresses.
         */
        public Servers(File dir) throws Exception {
            this(take(), new File(dir, "strings.json"));
        }

        private Servers(Servers running, File stringsFile) throws Exception {
            stringsFile.getParentFile().mkdirs();
            if (running != null) {
                quotes = running.quotes;
                portal = running.portal;
                verification = running.verification;
                strings = running.strings;
                strings.keepIn(stringsFile);
                return;
            }
            AndroidKeyStoreStandIn.install();
            quotes = new QuoteServer();
            portal = new PortalServer();
            verification = new VerificationServer();
            strings = new StringsServer(stringsFile);
            quotes.setPortalAccounts(portal.portal()::accounts, portal.portal()::book);
            quotes.setAddressSearch(portal.portal()::addresses);
            quotes.setPortalSignIn(portal::signIn).start();
            portal.portal().setKycVendor((publicId, service) -> {
                verification.addVerification(publicId, service);
                return verification.token();
            });
            System.setProperty(MainHost.LIVE_SERVER_SETTING, quotes.getUrl());
            System.setProperty("ClientPortal", portal.start(0));
            System.setProperty("NordarioVerificationApi", verification.start(0));
            System.setProperty(TradeInterceptorMobileApplication.STRINGS_SERVER_SETTING, strings.start(0));
        }

        /** Starts the servers for the application the host creates next (those of the last one, if untaken, end). */
        static synchronized void startForApplication() throws Exception {
            if (started != null) {
                started.close();
            }
            File strings = File.createTempFile("strings", ".json");
            strings.delete();
            strings.deleteOnExit();
            started = new Servers(null, strings);
        }

        private static synchronized Servers take() {
            Servers running = started;
            started = null;
            return running;
        }

        @Override
        public void close() {
            quotes.close();
            portal.stop();
            verification.stop();
            strings.stop();
        }
    }

    /** Content providers of the manifest created in this JVM so far, by class name. */
    private static final Set<String> createdProviders = new HashSet<>();

    /**
     * The host's part of an application's start that Robolectric leaves out (TestTradeInterceptorMobileApplication,
     * which Robolectric creates in place of the manifest's application, calls it before the application's onCreate):
     * the servers' replacements started and set as the app's addresses, then the manifest's content providers
     * created, highest initOrder first, as Android creates them before the application's onCreate.
     */
    static void beforeApplication(Application application) throws Exception {
        Servers.startForApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS);
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(info.providers));
        providers.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo providerInfo : providers) {
            ContentProvider provider = Class.forName(providerInfo.name).asSubclass(ContentProvider.class)
                    .getDeclaredConstructor().newInstance();
            try {
                provider.attachInfo(application, providerInfo);
            } catch (IllegalStateException again) {
                // A provider whose library keeps its state for the process (ML Kit's context) refuses a second start:
                // the applications of one JVM share that process state, made by the first one.
                if (createdProviders.contains(providerInfo.name)) {
                    continue;
                }
                throw again;
            }
            createdProviders.add(providerInfo.name);
            for (String authority : providerInfo.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        try (Servers servers = new Servers(out)) {
            Screens screens = new Screens();
            String user = System.getProperty("start.user");
            if (user != null) {
                screens.logIn(user, System.getProperty("start.password", ""), System.getProperty("start.mode", "DEMO"));
            }
            screens.run(Long.getLong("start.seconds", 10) * 1000);
            write(screens.shown(), out);
        }
    }

    /**
     * The activities of the running program, from MainHost launched as the launcher activity: each one that an
     * activity starts is launched as the host would, and a finished one gives the screen back to the one below (and its
     * result to the one that started it for a result).
     */
    public static final class Screens implements AutoCloseable {
        private final List<Activity> stack = new ArrayList<>();
        private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
        /** An activity the program opened, to the one that opened it, and the intent it was opened with. */
        private final Map<Activity, Activity> callers = new IdentityHashMap<>();
        private final Map<Activity, Intent> startIntents = new IdentityHashMap<>();
        /** The request codes of the activities started (-1: not for a result). */
        private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();

        public Screens() {
            stack.add(launch(Robolectric.buildActivity(MainHost.class)));
        }

        private Activity launch(ActivityController<? extends Activity> controller) {
            launched.add(controller);
            return controller.setup().get();
        }

        /** Ends the program's activities, as the system does when the user leaves it. */
        @Override
        public void close() {
            for (int i = launched.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = launched.get(i);
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            ShadowLooper.idleMainLooper();
        }

        /** The activity on screen after the program has run for the given time. */
        public Activity run(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                ShadowLooper.idleMainLooper();
                follow();
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
            return shown();
        }

        /** Runs the program until the shown screen has a visible text that holds the given one; false at the limit. */
        public boolean runUntilShown(String text, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                run(100);
                for (String shown : texts()) {
                    if (shown.contains(text)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public Activity shown() {
            follow();
            return stack.get(stack.size() - 1);
        }

        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            visibleTexts(shown().getWindow().getDecorView(), texts);
            return texts;
        }

        /** Clicks the shown view whose text is the given one. */
        public void click(String text) throws InterruptedException {
            View view = find(shown().getWindow().getDecorView(), text);
            if (view == null) {
                throw new AssertionError("no \"" + text + "\" on " + shown().getClass().getSimpleName() + ": " + texts());
            }
            // a row of a list is clicked through its list, as a touch on it is
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            run(200);
        }

        /** A finger's tap at the given point of the view. */
        public void tap(View view, float x, float y) throws InterruptedException {
            long now = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            run(200);
        }

        /**
         * Logs in as a user does: the welcome screen's log in, the trading mode, e-mail and password, save password
         * (the device then keeps the login), log in.
         */
        public void logIn(String user, String password, String mode) throws InterruptedException {
            run(500);
            if (!(shown() instanceof com.veldevio.views.login.LoginActivity)) {
                click("Log In");
            }
            Activity login = shown();
            login.findViewById("LIVE".equals(mode) ? R.id.liveButton : R.id.demoButton).performClick();
            ((TextView) login.findViewById(R.id.email)).setText(user);
            ((TextView) login.findViewById(R.id.password)).setText(password);
            ((android.widget.CompoundButton) login.findViewById(R.id.rememberPassword)).setChecked(true);
            run(100);
            login.findViewById(R.id.btnLogin).performClick();
            run(200);
        }

        private void follow() {
            Activity top = stack.get(stack.size() - 1);
            for (ShadowActivity.IntentForResult started; (started = Shadows.shadowOf(top).getNextStartedActivityForResult()) != null; ) {
                requestCodes.put(started.intent, started.requestCode);
            }
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    Activity opened = launch(Robolectric.buildActivity(type, next));
                    callers.put(opened, top);
                    startIntents.put(opened, next);
                    stack.add(opened);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                Activity finished = stack.get(i);
                if (finished.isFinishing()) {
                    stack.remove(i);
                    giveResult(finished);
                }
            }
        }

        /** As Android does: an activity started for a result gives its result to the one that started it. */
        private void giveResult(Activity finished) {
            Activity caller = callers.remove(finished);
            Intent intent = startIntents.remove(finished);
            Integer requestCode = intent == null ? null : requestCodes.remove(intent);
            if (caller != null && requestCode != null && requestCode >= 0 && !caller.isDestroyed()) {
                Shadows.shadowOf(caller).receiveResult(intent, Shadows.shadowOf(finished).getResultCode(),
                        Shadows.shadowOf(finished).getResultIntent());
            }
        }

        private static View find(View view, String text) {
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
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

    /**
     * Fails unless each view is shown, has a size and lies inside its window (the phone's screen, as
     * robolectric.properties sets it): what a user can see and tap.
     */
    public static void assertOnScreen(View... views) {
        for (View view : views) {
            View root = view.getRootView();
            int[] at = new int[2];
            int[] rootAt = new int[2];
            view.getLocationOnScreen(at);
            root.getLocationOnScreen(rootAt);
            int x = at[0] - rootAt[0];
            int y = at[1] - rootAt[1];
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                name = String.valueOf(view.getId());
            }
            String where = name + " " + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
                    + view.getHeight() + " at " + x + "," + y + " in " + root.getWidth() + "x" + root.getHeight();
            if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || x < 0 || y < 0
                    || x + view.getWidth() > root.getWidth() || y + view.getHeight() > root.getHeight()) {
                throw new AssertionError("not on screen: " + where);
            }
        }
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
