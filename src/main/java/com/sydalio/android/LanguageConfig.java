package com.sydalio.android;

import com.sydalio.android.util.ResponseReader;

import java.io.IOException;
import java.util.HashMap;

/**
 * The project's strings as the plug-in holds them, per language and group, and the project
 * settings the requests to the strings server carry.
 */
public interface LanguageConfig {
    boolean isInitialized();

    /** The language strings are shown in. */
    String getLanguage();

    /** The language of the project's own (source) strings. */
    String getBaseLanguage();

    boolean hasLanguage(String language);

    TranslationEntry getEntry(String key, String language);

    String getTranslation(String key, String language);

    HashMap<String, String> getTranslations(String language);

    int getStringCount(String group, String language);

    /** Key of the project on the strings server. */
    String getAppKey();

    /** Version of the strings held; the server answers with what changed since. */
    int getVersion();

    boolean hasAccessToken();

    String getAccessToken();

    /** Takes the strings of a server answer; true when the answer was read. */
    boolean parse(ResponseReader reader) throws IOException;

    String getAppId();

    boolean hasBranch();

    String getBranchId();

    String getHmacKey();
}
