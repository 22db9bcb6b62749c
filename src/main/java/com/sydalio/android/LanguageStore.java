/*
 * Keeps the project's strings in memory and in a file in the app's private files directory. The
 * constructor loads that file; parse merges a server answer into the maps and then rewrites the
 * whole file. A merge overwrites only the keys the answer names and keeps the rest, and takes the
 * answer's version or keeps the current one. Lookups normalize the language and search across all
 * groups of that language. The project id serves as the app key, the app id and the HMAC key,
 * while no access token or branch is ever reported.
 */
package com.sydalio.android;

import android.content.Context;

import com.sydalio.android.util.ResponseReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The strings held on the device: per language, per group, key -> string, with the version the
 * server gave them. A server answer has the form
 * {"version": n, "data": {"en": {"main": {"KEY": "text", ...}, ...}, ...}}; it is merged into the
 * store and the store is kept in a file, so the strings are there at the next start.
 */
public class LanguageStore implements LanguageConfig {
    private static final String FILE_NAME = "sydalio_strings.json";
    private static final String BASE_LANGUAGE = "en";

    private final File file;
    private final UpdateConfig config;
    private final ALDeviceUtil deviceUtil;
    /** language -> group -> key -> text */
    private final Map<String, Map<String, Map<String, String>>> strings = new HashMap<>();
    /**
     * Stays 0 until the stored file or a server answer carries a version.
     */
    private int version;
    /**
     * Becomes true only after a successful read, whether from the file or from an answer; with no
     * file or an unreadable one it stays false.
     */
    private boolean initialized;

    public LanguageStore(Context context, UpdateConfig config, ALDeviceUtil deviceUtil) {
        this.file = new File(context.getFilesDir(), FILE_NAME);
        this.config = config;
        this.deviceUtil = deviceUtil;
        // Loads synchronously in the constructor, so strings from the last run are available
        // before any request is made.
        load();
    }

    private void load() {
        // On first start there is no file and nothing is loaded.
        if (!file.isFile()) {
            return;
        }
        try (ResponseReader reader = new ResponseReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            // JSON errors are handled inside read; an I/O failure is logged here. Either way
            // initialized stays false.
            read(reader.readAll());
        } catch (IOException e) {
            Logger2.w("Unable to read the stored strings: %s", e.getLocalizedMessage());
        }
    }

    /**
     * Rewrites the whole file from memory while holding the same lock that read's merge and the
     * lookups take, so the maps do not change during the write.
     */
    private synchronized void save() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, Map<String, Map<String, String>>> language : strings.entrySet()) {
                JSONObject groups = new JSONObject();
                for (Map.Entry<String, Map<String, String>> group : language.getValue().entrySet()) {
                    groups.put(group.getKey(), new JSONObject(group.getValue()));
                }
                data.put(language.getKey(), groups);
            }
            // Writes the same shape that read expects, so load restores exactly what was saved.
            writer.write(new JSONObject().put("version", version).put("data", data).toString());
        } catch (IOException | JSONException e) {
            Logger2.w("Unable to store the strings: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public synchronized boolean isInitialized() {
        return initialized;
    }

    @Override
    public String getLanguage() {
        return deviceUtil.getCurrentLanguage();
    }

    @Override
    public String getBaseLanguage() {
        return BASE_LANGUAGE;
    }

    @Override
    public synchronized boolean hasLanguage(String language) {
        // Normalized, so "EN" finds the strings stored under "en".
        return strings.containsKey(ALDeviceUtil.normalizeLanguage(language));
    }

    @Override
    public TranslationEntry getEntry(String key, String language) {
        String value = getTranslation(key, language);
        return value == null ? null : new TranslationEntry(value);
    }

    @Override
    public synchronized String getTranslation(String key, String language) {
        Map<String, Map<String, String>> groups = strings.get(ALDeviceUtil.normalizeLanguage(language));
        if (groups == null) {
            return null;
        }
        // Groups are searched in HashMap order, so when two groups share a key, which value is
        // returned is not fixed.
        for (Map<String, String> group : groups.values()) {
            String value = group.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Override
    public synchronized HashMap<String, String> getTranslations(String language) {
        Map<String, Map<String, String>> groups = strings.get(ALDeviceUtil.normalizeLanguage(language));
        if (groups == null) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        for (Map<String, String> group : groups.values()) {
            // Likewise, when groups share a key, the group copied last wins.
            result.putAll(group);
        }
        return result;
    }

    @Override
    public synchronized int getStringCount(String group, String language) {
        Map<String, Map<String, String>> groups = strings.get(ALDeviceUtil.normalizeLanguage(language));
        Map<String, String> entries = groups == null ? null : groups.get(group);
        // Gives 0 for an unknown language or group.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public String getAppKey() {
        return config.projectId;
    }

    @Override
    public synchronized int getVersion() {
        return version;
    }

    @Override
    public boolean hasAccessToken() {
        return false;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public boolean parse(ResponseReader reader) throws IOException {
        // Saves only after a successful read, so an unreadable answer never overwrites the stored
        // file.
        if (!read(reader.readAll())) {
            return false;
        }
        save();
        return true;
    }

    private boolean read(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-object "data" merges no strings, but the version is still taken and
            // initialized is still set.
            JSONObject data = json.optJSONObject("data");
            synchronized (this) {
                if (data != null) {
                    for (Iterator<String> languages = data.keys(); languages.hasNext(); ) {
                        String language = languages.next();
                        // Throws JSONException when a language's value is not an object; the
                        // exception is caught below.
                        JSONObject groups = data.getJSONObject(language);
                        // The language is normalized, so the answer's "EN" and "en" merge into one
                        // map.
                        Map<String, Map<String, String>> languageStrings = strings.get(ALDeviceUtil.normalizeLanguage(language));
                        if (languageStrings == null) {
                            languageStrings = new HashMap<>();
                            strings.put(ALDeviceUtil.normalizeLanguage(language), languageStrings);
                        }
                        for (Iterator<String> groupNames = groups.keys(); groupNames.hasNext(); ) {
                            String groupName = groupNames.next();
                            JSONObject entries = groups.getJSONObject(groupName);
                            Map<String, String> group = languageStrings.get(groupName);
                            if (group == null) {
                                group = new HashMap<>();
                                languageStrings.put(groupName, group);
                            }
                            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                // Overwrites existing keys and keeps the others: stored en/main
                                // {A:"x", B:"y"} merged with {B:"z"} gives {A:"x", B:"z"}.
                                group.put(key, entries.getString(key));
                            }
                        }
                    }
                }
                // Without a "version" in the answer, the current version is kept.
                version = json.optInt("version", version);
                initialized = true;
            }
        } catch (JSONException e) {
            Logger2.error("Error 211 - Unable to read the strings: %s", e.getLocalizedMessage());
            // false tells parse to skip saving.
            return false;
        }
        return true;
    }

    @Override
    public String getAppId() {
        return config.projectId;
    }

    @Override
    public boolean hasBranch() {
        return false;
    }

    @Override
    public String getBranchId() {
        return null;
    }

    @Override
    public String getHmacKey() {
        // Returns the project id here as well, the same value as getAppKey and getAppId.
        return config.projectId;
    }
}
