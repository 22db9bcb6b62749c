package com.pridevia.tradeinterceptormobile.databinding;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;


import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;

import devices.keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates every layout of src/main/res/layout under both app themes: through its ViewBinding class where it has
 * one (so the binding's ids and view types must match the layout), else by its id. A layout that names a view
 * class of the project that is not compiled (an older screen's layout that stays out with it) is left out of the
 * check (the test prints those); any other failure fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    private static final String[] BINDING_PACKAGES = {
            "com.pridevia.tradeinterceptormobile.databinding", "com.pridevia.more.databinding",
            "com.pridevia.core.databinding"};

    private static final String[] PROJECT_PACKAGES = {"com.pridevia.", "com.veldevio.", "io.nordario.", "com.sydalio."};

    @Test
    public void everyLayoutInflatesUnderBothThemes() throws Exception {
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        List<String> unchecked = new ArrayList<>();
        int checked = 0;
        // the app inflates its layouts in MainHost (views read it through MainHost.getInstance()), started as
        // the program starts it; the device's key store is there on a phone
        AndroidKeyStoreStandIn.install();
        MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
        for (int theme : new int[] {R.style.Theme_CustomTheme, R.style.Theme_CustomThemeLight}) {
            ThemedActivity.theme = theme;
            ContextThemeWrapper activity = new ContextThemeWrapper(host, theme);
            LayoutInflater inflater = LayoutInflater.from(host).cloneInContext(activity);
            String themeName = activity.getResources().getResourceEntryName(theme);
            // the identity-check SDK's layouts are inflated in the SDK's own activities
            AppCompatActivity sdkActivity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
            for (String file : files) {
                String name = file.substring(0, file.lastIndexOf('.'));
                int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
                String notYet = uncompiledViewClass(activity.getResources().getLayout(id));
                if (notYet != null) {
                    if (theme == R.style.Theme_CustomTheme) {
                        unchecked.add(name + " (" + notYet + ")");
                    }
                    continue;
                }
                try {
                    if (hasFragmentTag(activity.getResources().getLayout(id))) {
                        // a <fragment> stays in its activity's FragmentManager: a second one with its id there fails
                        AppCompatActivity own = Robolectric.buildActivity(ThemedActivity.class).setup().get();
                        inflate(LayoutInflater.from(own), new FrameLayout(own), name, id);
                    } else if (name.startsWith("nordario__")) {
                        inflate(LayoutInflater.from(sdkActivity), new FrameLayout(sdkActivity), name, id);
                    } else {
                        inflate(inflater, new FrameLayout(activity), name, id);
                    }
                    checked++;
                } catch (Throwable t) {
                    Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                    while (cause.getCause() != null && cause.getCause() != cause) {
                        cause = cause.getCause();
                    }
                    failures.add(themeName + " " + name + ": " + cause);
                }
            }
        }
        System.out.println("LayoutInflationTest: " + checked + " inflations checked; not yet checkable ("
                + unchecked.size() + "): " + unchecked);
        assertTrue(failures.size() + " layouts fail to inflate:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** An activity in the given app theme (set before AppCompat checks it in onCreate). */
    public static class ThemedActivity extends AppCompatActivity {
        static int theme;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(theme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Inflates through the layout's binding class (merge layouts into the parent), else by id. */
    private static void inflate(LayoutInflater inflater, ViewGroup parent, String name, int id) throws Exception {
        Class<?> binding = bindingClass(name);
        if (binding == null) {
            inflater.inflate(id, parent, isMerge(inflater.getContext().getResources().getLayout(id)));
            return;
        }
        Method merge = null;
        try {
            merge = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
        } catch (NoSuchMethodException notMerge) {
            // a layout with its own root: inflate(inflater, parent, attachToParent)
        }
        if (merge != null) {
            merge.invoke(null, inflater, parent);
        } else {
            binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        }
    }

    private static Class<?> bindingClass(String layout) {
        StringBuilder cls = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        cls.append("Binding");
        for (String pkg : BINDING_PACKAGES) {
            try {
                return Class.forName(pkg + "." + cls);
            } catch (ClassNotFoundException notHere) {
                // try the next package
            }
        }
        return null;
    }

    private static boolean hasFragmentTag(XmlResourceParser parser) throws Exception {
        try {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "fragment".equals(parser.getName())) {
                    return true;
                }
            }
            return false;
        } finally {
            parser.close();
        }
    }

    private static boolean isMerge(XmlResourceParser parser) throws Exception {
        try {
            int e = parser.next();
            while (e != XmlPullParser.START_TAG && e != XmlPullParser.END_DOCUMENT) {
                e = parser.next();
            }
            return e == XmlPullParser.START_TAG && "merge".equals(parser.getName());
        } finally {
            parser.close();
        }
    }

    /** The first view class of the project named in the layout that is not compiled. */
    private static String uncompiledViewClass(XmlResourceParser parser) throws Exception {
        try {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || parser.getName().indexOf('.') < 0) {
                    continue;
                }
                String cls = parser.getName();
                try {
                    Class.forName(cls, false, LayoutInflationTest.class.getClassLoader());
                } catch (ClassNotFoundException missing) {
                    for (String own : PROJECT_PACKAGES) {
                        if (cls.startsWith(own)) {
                            return cls;
                        }
                    }
                }
            }
            return null;
        } finally {
            parser.close();
        }
    }
}
