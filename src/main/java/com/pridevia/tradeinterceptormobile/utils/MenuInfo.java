package com.pridevia.tradeinterceptormobile.utils;

/**
 * An entry of the older More menu: its name, its icon and a line under the name.
 */
public class MenuInfo {
    private final String name;
    private final int icon;
    private final String description;

    public MenuInfo(String name, int icon, String description) {
        this.name = name;
        this.icon = icon;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
