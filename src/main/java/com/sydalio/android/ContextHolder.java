/*
 * Looks up strings, plurals and string arrays directly in Android resources, and returns null
 * instead of throwing when a resource is missing. Each lookup takes a token that picks the
 * Resources: a Resources object is used as it is, a Context gives its own resources, and anything
 * else, null included, gives the held context's. The key-based overloads use a positive id
 * directly; otherwise they resolve the name with getIdentifier under the type "string", "plurals"
 * or "array" in the token's package. The class also carries a flag for suppressing warnings, which
 * its users read and set.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

/**
 * The Android resources the plug-in falls back to when it holds no translation. A token may be a
 * Resources or a Context to read from; otherwise the held context's resources are read.
 */
public class ContextHolder {
    private final Context context;
    private boolean warningSuppressed;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isWarningSuppressed() {
        return warningSuppressed;
    }

    public void setWarningSuppressed(boolean warningSuppressed) {
        this.warningSuppressed = warningSuppressed;
    }

    private Resources resources(Object token) {
        if (token instanceof Resources) {
            return (Resources) token;
        }
        if (token instanceof Context) {
            return ((Context) token).getResources();
        }
        return context.getResources();
    }

    public String getPackageName(Object token) {
        // The package comes from a Context token; for a Resources token or null it is the held
        // context's package.
        return token instanceof Context ? ((Context) token).getPackageName() : context.getPackageName();
    }

    public int getIdentifier(String name, String type, String packageName) {
        // Always searches the held context's resources, whatever token the caller has, and gives 0
        // when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /** Name of the resource (its key), or null for an unknown id. */
    public String getKeyName(Object token, int id) {
        // Non-positive ids skip the lookup, since 0 is never a valid resource id.
        if (id <= 0) {
            return null;
        }
        try {
            return resources(token).getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getResourceName(int id) {
        return getKeyName(null, id);
    }

    public String getResourceString(Object token, int id) {
        try {
            return resources(token).getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getString(Object token, int id, Object[] formatArgs) {
        try {
            // Without arguments the plain getString is used, so a string containing '%' is
            // returned unchanged instead of being run through formatting.
            if (formatArgs == null || formatArgs.length == 0) {
                return resources(token).getString(id);
            }
            return resources(token).getString(id, formatArgs);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The string resource named key (or with the given id when it is positive). */
    public String getString(Object token, String key, int id, Object[] formatArgs) {
        // For example, key "title" with id 0 calls getIdentifier("title", "string", package); if
        // that gives 0, the result is null and no string is read.
        int resId = id > 0 ? id : getIdentifier(key, "string", getPackageName(token));
        return resId > 0 ? getString(token, resId, formatArgs) : null;
    }

    public String getQuantityString(Object token, int id, int quantity, Object[] formatArgs) {
        try {
            if (formatArgs == null || formatArgs.length == 0) {
                // The quantity picks the plural form according to the rules of the resources'
                // locale.
                return resources(token).getQuantityString(id, quantity);
            }
            return resources(token).getQuantityString(id, quantity, formatArgs);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getQuantityString(Object token, String key, int id, int quantity, Object[] formatArgs) {
        int resId = id > 0 ? id : getIdentifier(key, "plurals", getPackageName(token));
        return resId > 0 ? getQuantityString(token, resId, quantity, formatArgs) : null;
    }

    public String[] getStringArray(Object token, int id) {
        try {
            return resources(token).getStringArray(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String[] getStringArray(Object token, String key, int id) {
        // Resolves the same way as the string lookups, but under the "array" type.
        int resId = id > 0 ? id : getIdentifier(key, "array", getPackageName(token));
        return resId > 0 ? getStringArray(token, resId) : null;
    }
}
