/*
 * Holds one row of a settings navigation list: a title, an optional value text and icon, a key
 * identifying the row, whether it leads to a further screen, and a free tag for caller data.
 */
package com.veldevio.utils;

import android.graphics.drawable.Drawable;

public class SettingsNavigationItem {

    private String title;
    private String value;
    private Drawable icon;
    private String key;
    private boolean hasNext;

    /**
     * Caller-defined extra data attached to the row; nothing in this class reads it.
     */
    private Object tag;

    /**
     * Icon rows start with an empty value string rather than null and are marked as leading
     * onward.
     */
    public SettingsNavigationItem(String title, Drawable icon, String key) {
        this(title, "", icon, key, true);
    }

    /**
     * Text rows have no icon, so getIcon returns null for them; they are also marked as leading
     * onward.
     */
    public SettingsNavigationItem(String title, String value, String key) {
        this(title, value, null, key, true);
    }

    public SettingsNavigationItem(String title, String value, Drawable icon, String key, boolean hasNext) {
        this.title = title;
        this.value = value;
        this.icon = icon;
        this.key = key;
        this.hasNext = hasNext;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getKey() { return key; }

    public boolean hasNext() { return hasNext; }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
