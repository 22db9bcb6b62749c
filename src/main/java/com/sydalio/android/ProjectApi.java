/*
 * Contract for a strings project as the plug-in reads it. It covers the project's settings (app
 * key, id, language, cache age, offline and auto-update flags, access token, proxy) and lookups of
 * its translations and entries. loadFromResponse fills the project from a server answer read
 * through a ResponseReader.
 */
package com.sydalio.android;

import com.sydalio.android.util.ResponseReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A strings project as the plug-in sees it: its settings and its translations.
 */
public interface ProjectApi {
    String getAppKey();

    String getTranslation(String languageName, String key);

    int countTranslations(String languageName, String projectId);

    TranslationEntry getEntry(String key, String component);

    boolean hasKey(String key);

    HashMap<String, String> getTranslationsMap(String defaultLanguage);

    List<Branch> getBranches();

    boolean loadFromResponse(ResponseReader reader) throws IOException;

    String getProjectId();

    String getLanguage();

    int getCacheAge();

    boolean isOfflineMode();

    boolean isAutoUpdate();

    String getAccessToken();

    Set<String> getLanguages();

    boolean isInitialized();

    boolean isEnabled();

    String getProxyUrl();
}
