// Stand-in for Filament's utils (com.google.android.filament:filament-utils-android, not served). Filament is a
// renderer; its Utils.init() loads the native libraries. BirthdayFragment calls it once and draws nothing with
// it, so here init() has nothing to load.
package com.google.android.filament.utils;

public class Utils {
    public static void init() {
    }
}
