/*
 * Answers the plug-in's questions about the device and the app from a single Context, and holds
 * the language the app picked. Every language passes through normalizeLanguage, trimmed and
 * lower-cased with Locale.ROOT, so set membership and map lookups agree; " EN " becomes "en".
 * getCurrentLanguage prefers the app's choice to the device default, and getLanguages and
 * filterLanguages build ordered lists without repeats on top of it. getDeviceParameters and
 * computeHmac supply values that requests carry.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the plug-in needs to know about the device and the app: languages, locale, app version,
 * debug build, and the request signature.
 */
public class ALDeviceUtil {
    public static final String SDK_VERSION = "1";

    private final Context context;
    /** Language the app chose (Sydalio.setLanguage), before the device's own. */
    private volatile String appLanguage;

    public ALDeviceUtil(Context context) {
        // Keeps the application context when there is one, so holding this object does not keep a
        // passed activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String normalizeLanguage(String language) {
        return language == null ? null : language.trim().toLowerCase(Locale.ROOT);
    }

    public void setAppLanguage(String language) {
        // A null language clears the choice; a blank one becomes "" after trimming, which
        // getCurrentLanguage also ignores.
        appLanguage = normalizeLanguage(language);
    }

    /** The language strings are shown in: the app's choice, else the device's. */
    public String getCurrentLanguage() {
        String language = appLanguage;
        // For example, appLanguage "fr" on a German device gives "fr"; with no choice set it gives
        // "de".
        return language != null && !language.isEmpty() ? language : normalizeLanguage(Locale.getDefault().getLanguage());
    }

    public Locale getLocale(Resources resources) {
        // Takes the first locale of the resources' configuration, and the JVM default when that
        // entry is null.
        Locale locale = resources.getConfiguration().getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    public boolean isDebugMode() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Languages to look a string up in, best first: the current one, the device's, the base one. */
    public List<String> getLanguages(LanguageConfig config) {
        // LinkedHashSet keeps insertion order and drops repeats: app "de", device "en" and base
        // "en" give [de, en]; with no app choice on a French device, current and device are both
        // "fr", giving [fr, en].
        Set<String> languages = new LinkedHashSet<>();
        languages.add(getCurrentLanguage());
        languages.add(normalizeLanguage(Locale.getDefault().getLanguage()));
        if (config != null && config.getBaseLanguage() != null) {
            languages.add(config.getBaseLanguage());
        }
        return new ArrayList<>(languages);
    }

    /** The given languages to fetch, normalized; with none given, the lookup languages. */
    public Set<String> filterLanguages(LanguageConfig config, List<String> languages) {
        Set<String> result = new LinkedHashSet<>();
        // A null or empty request falls back to the lookup languages of getLanguages.
        if (languages == null || languages.isEmpty()) {
            result.addAll(getLanguages(config));
            return result;
        }
        for (String language : languages) {
            String normalized = normalizeLanguage(language);
            // Entries that are null or blank after trimming are dropped: ["EN", " en", "", "Fr"]
            // gives {en, fr}.
            if (normalized != null && !normalized.isEmpty()) {
                result.add(normalized);
            }
        }
        return result;
    }

    public Map<String, String> getDeviceParameters() {
        // A HashMap, so the order of the parameters is not fixed.
        Map<String, String> values = new HashMap<>();
        values.put("sdkVersion", SDK_VERSION);
        values.put("appVersion", getAppVersion());
        values.put("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        values.put("deviceLanguage", normalizeLanguage(Locale.getDefault().getLanguage()));
        return values;
    }

    public static boolean hasClassName(Class<?> type, String simpleName) {
        // Walks up the superclass chain until Object's null superclass, comparing simple names
        // only, so a class of that simple name in any package matches; interfaces are not checked.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (simpleName.equals(c.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /** HMAC-SHA256 of data under key, in hex. */
    public static String computeHmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger2.error("Error 150 - Unable to sign the request: %s", e.getLocalizedMessage());
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        // Two hex characters per byte, so a 32-byte SHA-256 result gives 64 characters.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, read as unsigned: 10 gives "0a", -1
            // gives "ff".
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
