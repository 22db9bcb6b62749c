/*
 * ProjectApi placeholder that holds no data: some methods throw a RuntimeException, and the rest
 * return null, zero or false. Because isInitialized returns false, a DraftModeManager built on it
 * fails its constructor assert when assertions are enabled, and matchesProjectPrefix throws
 * through getAppKey.
 */
package com.sydalio.android;

import com.sydalio.android.util.ResponseReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class StubProjectApi implements ProjectApi {
    @Override
    public String getAppKey() {
        // Any caller that needs the app key, such as matchesProjectPrefix, gets this exception.
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public String getTranslation(String languageName, String key) {
        throw new RuntimeException("This is only a Stub");
    }

    /**
     * Reports zero translations for any language and project.
     */
    @Override
    public int countTranslations(String languageName, String projectId) {
        return 0;
    }

    @Override
    public TranslationEntry getEntry(String key, String component) {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public boolean hasKey(String key) {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public HashMap<String, String> getTranslationsMap(String defaultLanguage){
        // Returns null rather than an empty map, so callers must check before use.
        return null;
    }

    @Override
    public List<Branch> getBranches() {
        // Null here; DraftModeManager.hasBranches treats a null list as no branches.
        return null;
    }

    @Override
    public boolean loadFromResponse(ResponseReader reader) throws IOException {
        // Loads nothing and reports failure for every reader.
        return false;
    }

    @Override
    public String getProjectId() {
        return null;
    }

    @Override
    public String getLanguage() {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public int getCacheAge() {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public boolean isAutoUpdate() {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public Set<String> getLanguages() {
        return null;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        throw new RuntimeException("This is only a Stub");
    }

    @Override
    public String getProxyUrl() {
        throw new RuntimeException("This is only a Stub");
    }
}
