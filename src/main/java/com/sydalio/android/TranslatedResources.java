/*
 * Resolves localized strings, plural strings and string arrays by key or by Android resource id.
 * When the LanguageConfig database is initialized, each lookup tries the languages from deviceUtil
 * in order, then an Android resource through the fallback ContextHolder, then a default string,
 * and finally the key itself or null, depending on whether the caller asked for a formatted
 * result. Without a ready database the fallback answers directly. The returnKeys flag makes
 * lookups echo keys instead of text. Draft mode, read from DraftState on every lookup, makes
 * lookupTranslation choose among an entry's override, draft and fallback values.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class TranslatedResources {

    /**
     * Android side used whenever the database cannot answer: resource ids, key names, package name
     * and resource strings.
     */
    public final ContextHolder fallback;

    /**
     * May be null (second constructor); every database path checks that it is non-null and
     * initialized first.
     */
    public final LanguageConfig database;

    /**
     * Supplies locale, language order and debug mode; when null, string and array lookups take the
     * fallback branches.
     */
    public final ALDeviceUtil deviceUtil;

    public final DraftState draft;

    /**
     * When true, resolveString and resolveStringArray return key names instead of text, and
     * resolveValue returns the key without touching the database.
     */
    public boolean returnKeys = false;

    /**
     * Only read in draft mode, where it lets override and fallback values win over the draft
     * value.
     */
    public boolean fallbackEnabled = false;
    public final MissingKeyListener missingKeyListener;

    public TranslatedResources(ContextHolder fallback, ALDeviceUtil deviceUtil, LanguageConfig database,
                               DraftState draft, boolean returnKeys, boolean fallbackEnabled, MissingKeyListener missingKeyListener) {
        this.fallback = fallback;
        this.deviceUtil = deviceUtil;
        this.database = database;
        this.returnKeys = returnKeys;
        this.draft = draft;
        this.fallbackEnabled = fallbackEnabled;
        this.missingKeyListener = missingKeyListener;
    }

    public boolean hasTranslation(Object token, String key) {
        if (this.database == null || !this.database.isInitialized()) {
            return false;
        }
        return hasTranslationIn(token, key, this.database.getLanguage());
    }

    public boolean isDraft() {
        return this.draft.getDraft();
    }

    /**
     * Leaves database, deviceUtil and the listener null and both flags false, so every lookup
     * takes the fallback branches.
     */
    public TranslatedResources(ContextHolder fallback, DraftState draft) {
        this.fallback = fallback;
        this.draft = draft;
        this.database = null;
        this.deviceUtil = null;
        this.missingKeyListener = null;
    }

    /**
     * The asserts only run with assertions enabled. A single non-empty Map argument switches to
     * "%{name}" substitution and skips String.format; otherwise the device locale formats the
     * arguments. Example: format "Hi %{name}" with {name: "Ann"} yields "Hi Ann".
     */
    public final String formatString(String key, String format, Object... formatArgs) {
        assert deviceUtil != null;
        Context context = fallback.getContext();
        assert context != null;
        assert formatArgs != null;
        assert formatArgs.length > 0;
        boolean keepFormat = true;
        if (formatArgs.length == 1) {
            final Object formatArg = formatArgs[0];
            if (formatArg != null && formatArg instanceof Map) {
                Logger2.warning("Warning 23 - The usage of named arguments are deprecated. Please use the normal android formatting or look at our documentation for placeholder conversion if you want to align placeholders on Android and iOS.");
                Map<String, String> formatDictionary = (Map<String, String>) formatArg;
                if (formatDictionary.size() > 0) {
                    keepFormat = false;
                    format = replacePlaceholders(format, formatDictionary);
                }
            }
        }

        // An empty Map leaves keepFormat true, so it reaches String.format as an ordinary
        // argument.
        if (keepFormat) {
            try {
                Resources resources = context.getResources();
                Locale locale = deviceUtil.getLocale(resources);
                return String.format(locale, format, (Object[]) formatArgs);
            } catch (Exception e) {
                Logger2.error("Error 160 - Error formatting string. Key: '%s', Translation: '%s', Message: '%s'", key, format, e.getLocalizedMessage(), e);
                // Outside debug mode the exception is swallowed and the unformatted text below is
                // returned.
                if (deviceUtil.isDebugMode()) {
                    Logger2.error("Error 160 - This exception is only thrown in Debug Mode to make sure it gets discovered and fixed. In case it happens in Release Builds the app will not crash but show an unformatted string.");
                    throw e;
                }
            }
        }
        return format;
    }

    public String[] getStringArray(Object token, String arrayName) {
        if (arrayName == null) {
            Logger2.error("Error 191 - getStringArray was called with a null key.");
            return null;
        }
        if (arrayName.isEmpty()) {
            Logger2.error("Error 191a - getStringArray was called with an empty key.");
            return null;
        }
        return resolveStringArray(token, arrayName, -1);
    }

    public boolean getFallbackEnabled() {
        return fallbackEnabled;
    }

    public String getString(Object token, int resId) {
        return getString(token, resId, null);
    }

    /**
     * Without a ready database, a non-negative id is served by id and anything else by key; with
     * formatted set, a missing key returns the key itself.
     */
    public final String resolveQuantityString(Object token, String _key, String defaultString, int resID, int quantity, boolean formatted, Object... formatArgs) {
        if (this.database == null || !this.database.isInitialized() || this.deviceUtil == null) {
            Logger2.error("Error 178 - can't get quantity string from sydalio, did you run Sydalio.init()?");
            if (resID >= 0) {
                return this.fallback.getQuantityString(token, resID, quantity, formatArgs);
            }
            String result = this.fallback.getQuantityString(token, _key, resID, quantity, formatArgs);
            if (result == null && formatted) {
                return _key;
            }
            return result;
        }
        String key = _key;
        if (key == null) {
            key = this.fallback.getKeyName(token, resID);
            if (key == null) {
                Logger2.error("Error 178a - getQuantityString could not resolve key: %d", resID);
                return this.fallback.getQuantityString(token, resID, quantity, formatArgs);
            }
        }

        Sydalio.PluralRule pluralRule = PluralRules.getPluralRule(this.deviceUtil, quantity);
        // The plural entry key is the base key with the form name for this quantity in brackets,
        // so for form F the lookup is "key[F]".
        String entryName = key + "[" + getPluralForms().get(pluralRule) + "]";

        if (getReturnKeys()) {
            return entryName;
        }

        String translatedValue = resolveString(token, entryName, defaultString, -1, formatted, formatArgs);
        // A formatted resolveString returns the entry key itself when it finds nothing, so both
        // that and null mean the plural entry is missing, and the bare key is tried instead.
        if (translatedValue == null || translatedValue.equals(entryName)) {
            return resolveString(token, key, defaultString, -1, formatted, formatArgs);
        }
        return translatedValue;
    }

    public boolean hasNonEmptyTranslation(Object token, String key, String language) {
        if (this.database != null && this.database.isInitialized() && Objects.requireNonNull(this.database).hasLanguage(language)) {
            // Passing false skips the returnKeys shortcut, so this always checks the stored value.
            String translation = lookupTranslation(token, key, -1, language, false);
            if (translation != null && !translation.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public String getQuantityString(Object token, int resID, String defaultString, int quantity, Object... formatArgs) {
        if (resID <= 0) {
            Logger2.error("Error 187 - getQuantityString was called with an invalid id: %d", resID);
            // Invalid ids are still passed to the fallback, with quantity and arguments wrapped in
            // one array.
            return fallback.getString(token, resID, new Object[]{quantity, formatArgs});
        }
        return resolveQuantityString(token, null, defaultString, resID, quantity, true, formatArgs);
    }

    public void setFallbackEnabled(boolean value) {
        this.fallbackEnabled = value;
    }

    public String getQuantityString(Object token, String key, String defaultString, int quantity, Object... formatArgs) {
        if (key == null) {
            Logger2.error("Error 192 - getQuantityString was called with a null key: %s", defaultString);
            return null;
        }
        if (key.isEmpty()) {
            Logger2.error("Error 192a - getQuantityString was called with an empty key: %s", defaultString);
            return null;
        }
        return resolveQuantityString(token, key, defaultString, -1,  quantity, true, formatArgs);
    }

    /**
     * Unlike the token overloads, passes formatted false, so an unresolved key yields null rather
     * than the key.
     */
    public String getQuantityString(String key, int quantity, Object... formatArgs) {
        if (key == null) {
            Logger2.error("Error 196 - getQuantityString was called with a null key: %s");
            return null;
        }
        if (key.isEmpty()) {
            Logger2.error("Error 196 - getQuantityString was called with an empty key: %s");
            return null;
        }
        return resolveQuantityString(null, key, null, -1,  quantity, false, formatArgs);
    }

    /**
     * Has three branches: returnKeys mode echoes the key, a ready database resolves through the
     * language list and fallbacks, and otherwise the fallback answers alone. The returnKeys branch
     * falls through to the id-based fallback at the end when neither key nor id name is known, as
     * does the last branch for non-negative ids.
     */
    public final String resolveString(Object token, String _key, String defaultString, int id,  boolean formatted, Object... formatArgs) {
        List<String> languages;
        String key = _key;
        if (getReturnKeys()) {
            if (key != null) {
                return key;
            }
            key = this.fallback.getKeyName(token, id);
            if (key != null) {
                return key;
            }
            Logger2.error("Error 193c - getString could not resolve id: %d", id);
        } else if (this.database != null && this.database.isInitialized() && this.deviceUtil != null) {
            if (key == null) {
                key = this.fallback.getKeyName(token, id);
                if (key == null) {
                    Logger2.error("Error 193 - getString could not resolve id: %d", id);
                }

                if (key == null) {
                    return this.fallback.getString(token, id, formatArgs);
                }
            }
            // An empty default keeps the later isEmpty and equals calls valid, and after the
            // bail-out below value is at least this empty string.
            if (defaultString == null) {
                defaultString = "";
            }
            String value = null;
            languages = this.deviceUtil.getLanguages(this.database);
            // The first language with a non-empty value wins. If none has one, value keeps the
            // result of the last language tried, so missingInDatabase below reflects only that
            // last language.
            for (String language : languages) {
                value = resolveValue(token, key, id, language);
                if (value != null && !value.isEmpty()) {
                    break;
                }
            }

            boolean bailOutToDefaultValue = value == null || value.isEmpty();
            boolean missingInDatabase = value == null;
            boolean usedFallback = true;
            if (bailOutToDefaultValue) {
                // Without an id, the key is looked up as a string resource name in the token's
                // package.
                if (id <= 0) {
                    id = this.fallback.getIdentifier(key, "string", this.fallback.getPackageName(token));
                }
                if (id > 0) {
                    value = this.fallback.getResourceString(token, id);
                } else {
                    // usedFallback false records that no Android resource exists for this key,
                    // which decides below whether an empty value is returned as is.
                    usedFallback = false;
                }
                if (value == null || value.isEmpty()) {
                    value = defaultString;
                }
                // Reported only when the default string is the final answer and the database had
                // no entry at all, not merely an empty one.
                if (missingInDatabase && !defaultString.isEmpty() && defaultString.equals(value) && missingKeyListener != null) {
                    missingKeyListener.onMissingKey(database.getLanguage(), key, defaultString);
                }
            }
            // An empty value with no resource behind it becomes the key for formatted callers and
            // null otherwise. Example: key "title" with no translation, resource or default
            // returns "title" from getString(token, key, null) but null from getString(key). An
            // empty resource string is returned as "".
            if (value == null || (value.isEmpty() && !usedFallback)) {
                if (formatted) {
                    value = key;
                } else {
                    value = null;
                }
            }


            // A value of the form "@string/name" is an alias; 8 is the length of that prefix.
            if (value != null && value.startsWith("@string/")) {
                String stringIdentifier = value.substring(8);
                // A self-reference is read straight from the Android resource, because resolving
                // it again would recurse on the same key.
                if (stringIdentifier.equals(key)) {
                    value = this.fallback.getString(token, key, id, new Object[0]);
                } else {
                    String translatedStringIdentifier = getString(token, stringIdentifier, null, new Object[0]);
                    // getString echoes the name when it finds nothing, and in that case the alias
                    // text is kept as the value.
                    if (!stringIdentifier.equals(translatedStringIdentifier)) {
                        value = translatedStringIdentifier;
                    }
                }

            }
            // Formatting comes last so that aliases are resolved before the arguments are applied.
            if (value != null && formatArgs != null && formatArgs.length > 0) {
                value = formatString(key, value, formatArgs);
            }
            return value;
        } else {
            if (!(this.database instanceof StubProjectApi) && !fallback.isWarningSuppressed()) {
                Logger2.error("Error 194 - can't get string from sydalio, did you run Sydalio.init()?");
            }
            // Key-based lookups try the fallback, then a non-empty default, then the key or null;
            // non-negative ids fall through to the id-based fallback below.
            if (id < 0) {
                String result = this.fallback.getString(token, key, id, formatArgs);
                if (result != null) {
                    return result;
                }
                if (defaultString != null && !defaultString.isEmpty()) {
                    return defaultString;
                }
                if (formatted) {
                    return key;
                }
                return null;
            }
        }
        return this.fallback.getString(token, id, formatArgs);
    }

    /**
     * Mirrors resolveString for arrays. Items are stored as separate entries key[0], key[1] and so
     * on, read until the first missing index. A language is used only if at least one of its items
     * is non-empty. Example: "days[0]" = "Mo", "days[1]" = "" and no "days[2]" give {"Mo", ""}.
     */
    public final String[] resolveStringArray(Object token, String _key, int id) {
        if (this.database == null || !this.database.isInitialized() || this.deviceUtil == null) {
            if (!(this.database instanceof StubProjectApi) && !fallback.isWarningSuppressed()) {
                Logger2.error("Error 179 - can't get string array from sydalio, did you run Sydalio.init()?");
            }
            if (id < 0) {
                String[] result = this.fallback.getStringArray(token, _key, id);
                if (result == null) {
                    Logger2.error("Error 186b - Error Could not find array for '" + _key + "'!");
                    return null;
                }
                return result;
            }
            return this.fallback.getStringArray(token, id);
        }
        String key = _key;
        if (key == null) {
            key = this.fallback.getKeyName(token, id);
            if (key == null) {
                Logger2.error("Error 179a - getStringArray could not resolve key: %d", id);
                return this.fallback.getStringArray(token, id);
            }
        }

        String[] array = null;
        List<String> languages = this.deviceUtil.getLanguages(this.database);
        for (String language : languages) {
            int i = 0;
            String translation = null;
            boolean emptyArray = true;
            ArrayList<String> items = new ArrayList<>();
            do {
                String indexedKey = key + "[" + i + "]";
                // Passing false is required: with returnKeys set, the key-echo shortcut would
                // never return null and this loop would not end.
                translation = lookupTranslation(token, indexedKey, -1, language, false);
                if (translation != null && translation.startsWith("@string/")) {
                    // Alias items are resolved through getString with a null token.
                    translation = getString(null, translation.substring(8), null, new Object[0]);
                }
                if (translation != null) {
                    items.add(translation);
                    if (!translation.isEmpty()) {
                        emptyArray = false;
                    }
                }
                ++i;
            } while (translation != null);

            if (items.size() != 0 && !emptyArray) {
                array = items.toArray(new String[0]);
                break;
            }
            items.clear();
        }
        // When no language provides items, the array is looked up as an Android array resource, by
        // id or else by name.
        if (array == null) {
            if (id <= 0) {
                id = this.fallback.getIdentifier(key, "array", this.fallback.getPackageName(token));
            }
            if (id > 0) {
                array = this.fallback.getStringArray(token, id);
            }
            if (array == null) {
                Logger2.error("Error 186 - Error Could not find array for '" + key + "'!");
            }
        }
        // In returnKeys mode the array length still comes from the resolved data, with each item
        // replaced by its indexed key.
        if (getReturnKeys() && array != null) {
            String[] result = new String[array.length];
            for (int i = 0; i < result.length; ++i) {
                result[i] = key + "[" + i + "]";
            }
            return result;
        }
        return array;
    }

    public String[] getStringArray(Object token, int resID) {
        if (resID <= 0) {
            Logger2.error("Error 189 - getStringArray was called with an invalid id: %d", resID);
            return null;
        }
        return resolveStringArray(token, null, resID);
    }
    public String getString(Object token, int resId, String defaultString, Object... formatArgs) {
        if (resId <= 0) {
            Logger2.error("Error 188 - getString was called with an invalid id: %d", resId);
            return this.fallback.getString(token, resId, new Object[]{defaultString, formatArgs});
        }
        return resolveString(token, null, defaultString, resId, true, formatArgs);
    }

    public String getString(Object token, String key, String defaultString, Object... formatArgs) {
        if (key == null) {
            Logger2.error("Error 190 - getString was called with a null key: %s", defaultString);
            return null;
        }
        if (key.isEmpty()) {
            Logger2.error("Error 190a - getString was called with an empty key: %s", defaultString);
            return null;
        }
        return resolveString(token, key, defaultString, -1, true, formatArgs);
    }

    public String getTypedString(TypedArray arr, int index) {
        // -1 means the attribute holds no resource reference, so its raw string is returned
        // untranslated.
        int resId = arr.getResourceId(index, -1);
        if(resId == -1) {
            return arr.getString(index);
        }
        // Referenced strings are translated under the name the fallback reports for the id.
        return getString(null, fallback.getResourceName(resId), null, new Object[0]);
    }


    /**
     * Passing true lets returnKeys short-circuit to the key before any database access.
     */
    public final String resolveValue(Object token, String key, int id, String language) {
        return lookupTranslation(token, key, id, language, true);
    }

    /**
     * Callers must first check that the database is non-null and initialized; the asserts enforce
     * this only with assertions on. In draft mode with fallbackEnabled, the first non-empty of
     * override, draft and fallback value wins; without it, only a non-empty draft value can
     * replace entry.value. Empty strings count as absent, except entry.value, which is returned as
     * stored.
     */
    public final String lookupTranslation(Object token, String key, int id, String language, boolean resolveAndroidValue) {
        if (resolveAndroidValue && returnKeys) {
            return key;
        }

        assert database != null;
        assert database.isInitialized();
        if (draft.getDraft()) {
            TranslationEntry entry = this.database.getEntry(key, language);
            if (entry != null) {
                if (getFallbackEnabled()) {
                    if (entry.overrideValue != null && entry.overrideValue.length() > 0) {
                        return entry.overrideValue;
                    } else if (entry.draftValue != null && entry.draftValue.length() > 0) {
                        return entry.draftValue;
                    } else if (entry.fallbackValue != null && entry.fallbackValue.length() > 0) {
                        return entry.fallbackValue;
                    }
                } else {
                    if (entry.draftValue != null && entry.draftValue.length() > 0) {
                        return entry.draftValue;
                    }
                }
                return entry.value;
            }
            return null;
        } else {
            // Outside draft mode the database's own lookup decides.
            return this.database.getTranslation(key, language);
        }
    }

    /**
     * Null-token overload with formatted false, so an unresolved key returns null instead of the
     * key.
     */
    public String getString(String key, Object... formatArgs) {
        if (key == null) {
            Logger2.error("Error 195 - getString was called with a null key");
            return null;
        }
        if (key.isEmpty()) {
            Logger2.error("Error 195a - getString was called with an empty key");
            return null;
        }
        return resolveString(null, key, null, -1, false, formatArgs);
    }

    public String[] getStringArray(String arrayName) {
        if (arrayName == null) {
            Logger2.error("Error 197 - getStringArray was called with a null key.");
            return null;
        }
        if (arrayName.isEmpty()) {
            Logger2.error("Error 197a - getStringArray was called with an empty key.");
            return null;
        }
        return resolveStringArray(null, arrayName, -1);
    }

    /**
     * Unlike hasNonEmptyTranslation, an empty stored value still counts as a translation here.
     */
    public boolean hasTranslationIn(Object token, String key, String language) {
        if (database != null && database.isInitialized() && !database.hasLanguage(language)) {
            return false;
        }
        return database != null && database.isInitialized() && lookupTranslation(token, key, -1, language, false) != null;
    }

    /**
     * Both maps go from language to key to text; the input text is the default. Each output value
     * is the stored translation if non-empty, otherwise the non-empty default. Entries left empty
     * are omitted.
     */
    public HashMap<String, HashMap<String, String>> translateMap(HashMap<String, HashMap<String, String>> inputMap, boolean reportMissingTranslations) {
        if(this.database == null || !this.database.isInitialized()) {
            Logger2.warning("Warning 25 - Sydalio's database is not initialised. Returning original map.");
            return inputMap;
        }
        HashMap<String, HashMap<String, String>> localizedTree = new HashMap<>();
        for (Map.Entry<String, HashMap<String, String>> languageEntry : inputMap.entrySet()) {
            HashMap<String, String> localizedMap = new HashMap<>();
            String language = languageEntry.getKey();
            for (Map.Entry<String, String> entry : languageEntry.getValue().entrySet()) {
                String key = entry.getKey();
                String defaultString = entry.getValue();
                String localizedString = resolveValue(null, key, -1, language);
                // A missing translation with a non-null default is reported here and turned into
                // "" so that the default check below applies.
                if (localizedString == null && defaultString != null) {
                    if (reportMissingTranslations && this.missingKeyListener != null) {
                        this.missingKeyListener.onMissingKey(language, key, defaultString);
                    }
                    localizedString = "";
                }

                // Covers empty stored translations as well as missing ones converted above.
                if ((localizedString == null || localizedString.length() == 0) && defaultString != null && defaultString.length() != 0) {
                    localizedString = defaultString;
                    if (reportMissingTranslations && missingKeyListener != null) {
                        missingKeyListener.onMissingKey(language, key, defaultString);
                    }
                }
                if (localizedString != null && !localizedString.isEmpty()) {
                    localizedMap.put(key, localizedString);
                }
            }
            localizedTree.put(languageEntry.getKey(), localizedMap);
        }
        return localizedTree;
    }

    /**
     * Replaces every literal "%{name}" for each dictionary entry, in map iteration order;
     * placeholders without an entry are left as written.
     */
    public final String replacePlaceholders(String format, Map<String, String> formatDictionary) {
        for (Map.Entry<String, ?> entry : formatDictionary.entrySet()) {
            format = format.replace("%{" + entry.getKey() + "}", (CharSequence)entry.getValue());
        }
        return format;
    }

    public void setReturnKeys(boolean returnKeys) {
        this.returnKeys = returnKeys;
    }

    public boolean getReturnKeys() {
        return returnKeys;
    }

    public HashMap<Sydalio.PluralRule,String> getPluralForms() {
        return PluralRules.getPluralForms();
    }

    public HashMap<String,String> getAllStrings() {
        HashMap<String,String> result = new HashMap<>();
        if(this.database == null || !this.database.isInitialized()) {
            return result;
        }
        if(this.deviceUtil == null) {
            return result;
        }
        List<String> languages = this.deviceUtil.getLanguages(this.database);
        Collections.reverse(languages);
        for(String language : languages) {
            // later (higher priority) languages overwrite values of earlier ones
            HashMap<String,String> languageMap = this.database.getTranslations(language);
            if(languageMap == null) {
                continue;
            }
            for(HashMap.Entry<String, String> entry : languageMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Empty values are skipped so they cannot overwrite a lower-priority language's
                // text.
                if(value == null || value.length() <= 0) {
                    continue;
                }
                result.put(key, value);
            }
        }
        return result;
    }
}
