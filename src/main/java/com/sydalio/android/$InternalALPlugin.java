package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * What the app calls of the strings plug-in: the context wrapper whose inflation puts the held
 * strings into the texts and hints of inflated views (TextAttributeInterceptor), and the string
 * lookups by resource id.
 */
public final class $InternalALPlugin {
    private static TranslatedResources resources;
    private static boolean viewPumpReady;

    private $InternalALPlugin() {
    }

    static synchronized void setResources(TranslatedResources translatedResources) {
        resources = translatedResources;
    }

    /** Wraps an activity's base context, so that its inflated views get the held strings. */
    public static synchronized Context wrap(Context base) {
        if (base == null || resources == null) {
            return base;
        }
        if (!viewPumpReady) {
            ViewPump.init(ViewPump.builder().addInterceptor(new TextAttributeInterceptor()).build());
            viewPumpReady = true;
        }
        return ViewPumpContextWrapper.wrap(base);
    }

    /**
     * Called for every view an activity inflates; the wrapped context does the work, so nothing
     * is created here and inflation goes on as usual.
     */
    public static View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    /** The string of resource id in the current language: the held one, else the app's. */
    public static String getStringNoDefaultValue(Resources res, int id) {
        TranslatedResources translated = resources;
        if (translated == null) {
            return res.getString(id);
        }
        String value = translated.getString(res, id);
        return value != null ? value : res.getString(id);
    }

    public static String getStringNoDefaultValue(Context context, int id) {
        return getStringNoDefaultValue(context.getResources(), id);
    }

    public static String getStringTypedArray(TypedArray array, int index) {
        TranslatedResources translated = resources;
        return translated == null ? array.getString(index) : translated.getTypedString(array, index);
    }

    public static void setText(View view, int id) {
        if (view instanceof TextView && id > 0) {
            ((TextView) view).setText(getStringNoDefaultValue(view.getResources(), id));
        }
    }

    public static void setHint(View view, int id) {
        if (view instanceof TextView && id > 0) {
            ((TextView) view).setHint(getStringNoDefaultValue(view.getResources(), id));
        }
    }
}
