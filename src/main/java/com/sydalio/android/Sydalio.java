package com.sydalio.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The strings plug-in: it holds the app's strings per language (LanguageStore), serves them in the
 * current language ($InternalALPlugin) and brings them up to date from the strings server
 * (StringsUpdater), whose address UpdateConfig.serverUrl gives.
 */
public final class Sydalio {

    /** Plural forms a language may tell apart. */
    public enum PluralRule {
        ZERO, ONE, TWO, FEW, MANY, OTHER
    }

    private static UpdateConfig config;
    private static ALDeviceUtil deviceUtil;
    private static LanguageStore store;
    private static StringsUpdater updater;
    private static TranslatedResources resources;
    private static Handler handler;

    private Sydalio() {
    }

    /** Sets the plug-in up; with autoUpdate (and not offline) the strings are fetched at once. */
    public static synchronized void init(Context context, UpdateConfig updateConfig) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = updateConfig;
        handler = new Handler(Looper.getMainLooper());
        deviceUtil = new ALDeviceUtil(app);
        store = new LanguageStore(app, config, deviceUtil);
        DraftState draft = new DraftState();
        ApiClient client = new ApiClient(handler, config, store, deviceUtil);
        updater = new StringsUpdater(draft, config, new SyncTimer(app), store, deviceUtil, client);
        resources = new TranslatedResources(new ContextHolder(app), deviceUtil, store, draft, false, false, null);
        $InternalALPlugin.setResources(resources);
        if (config.enabled && config.autoUpdate && !config.offlineMode) {
            fetch(null);
        }
    }

    public static synchronized boolean isInitialized() {
        return resources != null;
    }

    static synchronized TranslatedResources getResources() {
        return resources;
    }

    static synchronized LanguageStore getStore() {
        return store;
    }

    /** The held string of the key in the current language (else the app's string resource of that name), or null. */
    public static String getString(String key) {
        TranslatedResources translated = getResources();
        return translated == null ? null : translated.getString(key);
    }

    /** The language the strings are shown in (e.g. "EN", "DE"). */
    public static void setLanguage(String language) {
        ALDeviceUtil util = deviceUtil;
        if (util != null) {
            util.setAppLanguage(language);
        }
    }

    /** Fetches the strings of the current language; the callback hears the end of it. */
    public static void update(SydalioCallback callback) {
        if (updater == null || config.offlineMode || !config.enabled) {
            if (callback != null) {
                callback.onResult(false, new UpdateResult(FetchResult.NO_REQUEST_SENT));
                callback.onFinish();
            }
            return;
        }
        fetch(callback);
    }

    private static void fetch(final SydalioCallback callback) {
        final StringsUpdater current = updater;
        new Thread(() -> current.fetchStringsWithFallback(null, null, null, result -> handler.post(() -> {
            if (callback != null) {
                callback.onResult(result == FetchResult.SUCCESS, new UpdateResult(result));
                callback.onFinish();
            }
        })), "SydalioUpdate").start();
    }
}
