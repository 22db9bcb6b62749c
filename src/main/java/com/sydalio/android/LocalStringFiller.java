/*
 * Builds maps of the app's string, plural and array resources for the base language and for an
 * empty tag, and gives both maps to each TranslationTask. It then walks every locale the assets
 * report and lets a LocalStringsCollector gather the supported ones into the tasks. The three R
 * classes come from the constructor or are loaded by name, and resourcesFound gates the run.
 * Afterwards each task is executed, a latch counts their completions, and a LatchNotifier reports
 * one merged FetchResult through the listener's handler.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class LocalStringFiller {

    /**
     * getHandler chooses the thread that onResult is posted to by LatchNotifier.
     */
    public interface ResultListener {
        Handler getHandler();

        void onResult(FetchResult succes);
    }

    public Class stringResClass = null;
    public Class pluralsResClass = null;
    public Class arrayResClass = null;

    /**
     * Set once any resource class is known, from the constructor or a successful load;
     * fillMissingStrings stops early while it is false.
     */
    public boolean resourcesFound = false;

    public final LanguageConfig languageConfig;
    public final String packageName;
    public final ALDeviceUtil deviceUtil;

    public static class LocaleResources {
        public final ContextHolder contextHolder;
        public final Resources resources;

        public LocaleResources(ContextHolder contextHolder) {
            this(contextHolder, null);
        }

        public LocaleResources(ContextHolder contextHolder, Resources resources) {
            this.contextHolder = contextHolder;
            if (resources == null) {
                this.resources = contextHolder.getContext().getResources();
            } else {
                this.resources = resources;
            }
        }

        public Resources resourcesForTag(String tag) {
            return resourcesForLocale(ALDeviceUtil.toLocale(tag));
        }

        /**
         * The held configuration is copied, so the held Resources is left untouched. The locale is
         * set on the copy and Resources are taken from a configuration context built with it.
         */
        public Resources resourcesForLocale(Locale locale) {
            final Configuration localizedConfiguration = new Configuration(resources.getConfiguration());
            ALDeviceUtil.setLocale(localizedConfiguration, locale);

            return ALDeviceUtil.createConfigurationContext(contextHolder.getContext(), null, localizedConfiguration)
                    .getResources();
        }

        public String[] getAvailableLocales() {
            return resources.getAssets().getLocales();
        }
    }

    public LocalStringFiller(LanguageConfig languageConfig, String packageName, ALDeviceUtil deviceUtil) {
        this.languageConfig = languageConfig;
        this.packageName = packageName;
        this.deviceUtil = deviceUtil;
    }

    /**
     * resourcesFound is set when at least one class is given; any class left null is still looked
     * up by name in fillMissingStrings.
     */
    public LocalStringFiller(LanguageConfig languageConfig, String packageName, ALDeviceUtil deviceUtil,
                             Class stringClass, Class pluralsClass, Class arrayClass) {
        this(languageConfig, packageName, deviceUtil);
        this.stringResClass = stringClass;
        this.pluralsResClass = pluralsClass;
        this.arrayResClass = arrayClass;

        if (stringClass != null || pluralsClass != null || arrayClass != null) {
            this.resourcesFound = true;
        }
    }

    public void fillMissingStrings(LocaleResources localeResources, List<TranslationTask> tasks, final ResultListener listener) {
        final Context context = localeResources.contextHolder.getContext();

        // This early return and the ones below never call the listener.
        if (context == null) {
            Logger2.error("Error 185 - No context set. Can't loop through local strings.");
            return;
        }

        Logger2.debug("fillMissingStringsFromLocalStrings");
        Logger2.debug("base language %s", languageConfig.getBaseLanguage());

        // No R class name can be built without a package, so the run stops here.
        if (packageName == null) {
            Logger2.debug("fillMissingStringsFromLocalStrings aborting - debugger connected %s " , deviceUtil != null && deviceUtil.isDebuggerConnected());
            return;
        }

        // Only classes still null are looked up, so classes passed to the constructor are kept.
        if (stringResClass == null) {
            loadStringClass();
        }
        if (pluralsResClass == null) {
            loadPluralsClass();
        }
        if (arrayResClass == null) {
            loadArrayClass();
        }

        if (!resourcesFound) {
            Logger2.warn("Could not find any translatable Resources! You might need to check proguard settings in the Sydalio documentation.");
            return;
        }

        // Both maps are built from all three classes, and every task gets them before any locale
        // is collected.
        final Resources baseResources = localeResources.resourcesForTag(languageConfig.getBaseLanguage());
        final HashMap<String, String> pluralsSupported = new StringMapBuilder(deviceUtil).withStringClass(localeResources.contextHolder, baseResources, stringResClass).withPluralsClass(localeResources.contextHolder, baseResources, pluralsResClass).withArrayClass(localeResources.contextHolder, baseResources, arrayResClass).strings;


        final Resources resourcesDefault = localeResources.resourcesForTag("");
        final HashMap<String, String> androidDefaultStrings = new StringMapBuilder(deviceUtil)
                .withStringClass(localeResources.contextHolder, resourcesDefault, stringResClass)
                .withPluralsClass(localeResources.contextHolder, resourcesDefault, pluralsResClass)
                .withArrayClass(localeResources.contextHolder, resourcesDefault, arrayResClass)
                .strings;

        for (TranslationTask task : tasks) {
            task.applyLocalStrings(pluralsSupported, androidDefaultStrings);
        }

        // splitLocale gives lang2, lang3 and country at indexes 0 to 2. Only locales whose lang3
        // the languageConfig supports are collected.
        for (String allLocale : localeResources.getAvailableLocales()) {
            String[] al = ALDeviceUtil.splitLocale(allLocale);
            String lang2 = al[0];
            String lang3 = al[1];
            String country = al[2];

            if (languageConfig.isSupported(lang3)) {
                // Without a country the whole locale string becomes a Locale's language; otherwise
                // the string goes through toLocale like a tag.
                Resources localeResource = country == null ? localeResources.resourcesForLocale(new Locale(allLocale)) : localeResources.resourcesForTag(allLocale);
                Logger2.debug("going over local strings for locale : " + allLocale +
                        " lang long: " + lang3);
                LocalStringsCollector collector = new LocalStringsCollector(deviceUtil, allLocale, lang3, lang2, country, tasks);
                if (stringResClass != null) {
                    collector.collectStrings(context, localeResource, stringResClass);
                }
                if (pluralsResClass != null) {
                    collector.collectPlurals(context, localeResource, pluralsResClass);
                }
                if (arrayResClass != null) {
                    collector.collectArrays(context, localeResource, arrayResClass);
                }
            }
        }

        // The latch counts one completion per task. With an empty list it starts open, and the
        // notifier posts at once with a null result.
        final CountDownLatch latch = new CountDownLatch(tasks.size());
        final AtomicReference<FetchResult> reference = new AtomicReference<FetchResult>();

        for (TranslationTask task : tasks) {
            // Any non-success replaces the stored result. For the sequence SUCCESS, then a failure
            // F, then SUCCESS, F is kept, because the first SUCCESS was stored only while the
            // reference was empty.
            task.execute(new TranslationTask.TaskListener() {
                @Override
                public void onResult(FetchResult result) {
                    // keep the first result unless a later one is not a success
                    if (reference.get() == null || result != FetchResult.SUCCESS) {
                        reference.set(result);
                    }
                    // Counting down after the set means the notifier, released by the latch, sees
                    // the stored result.
                    latch.countDown();
                }
            });
        }

        // Tasks run whether or not there is a listener. The waiting happens on a new thread, so
        // this method returns without blocking.
        if (listener != null) {
            new Thread(new LatchNotifier(this, latch, listener, reference)).start();
        }
    }

    /**
     * Builds the name packageName + ".R$array". If the class is absent the field stays null and
     * resourcesFound is left as it was.
     */
    public final void loadArrayClass() {
        String arrayResClassName = packageName + ".R$array";
        try {
            this.arrayResClass = Class.forName(arrayResClassName);
            this.resourcesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Same lookup as loadArrayClass, for packageName + ".R$plurals".
     */
    public final void loadPluralsClass() {
        String pluralResClassName = packageName + ".R$plurals";
        try {
            this.pluralsResClass = Class.forName(pluralResClassName);
            this.resourcesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Same lookup as loadArrayClass, for packageName + ".R$string".
     */
    public final void loadStringClass() {
        String stringResClassName = packageName + ".R$string";
        try {
            this.stringResClass = Class.forName(stringResClassName);
            this.resourcesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }

}
