/*
 * Stand-in for com.google.androidbrowserhelper (not served here): picks the installed browser to
 * open a page in - one that offers a Custom Tabs service if there is such, else any browser; the
 * provider is null when nothing can open a web page.
 */
package com.google.androidbrowserhelper.trusted;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

public class TwaProviderPicker {
    private TwaProviderPicker() {
    }

    @NonNull
    public static Action pickProvider(@NonNull PackageManager pm) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> browsers = pm.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String anyBrowser = null;
        for (ResolveInfo info : browsers) {
            String pkg = info.activityInfo.packageName;
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg);
            if (pm.resolveService(serviceIntent, 0) != null) {
                return new Action(LaunchMode.CUSTOM_TAB, pkg);
            }
            if (anyBrowser == null) {
                anyBrowser = pkg;
            }
        }
        return new Action(LaunchMode.BROWSER, anyBrowser);
    }

    public enum LaunchMode {
        CUSTOM_TAB,
        BROWSER
    }

    public static class Action {
        @NonNull
        public final LaunchMode launchMode;
        @Nullable
        public final String provider;

        public Action(@NonNull LaunchMode launchMode, @Nullable String provider) {
            this.launchMode = launchMode;
            this.provider = provider;
        }
    }
}
