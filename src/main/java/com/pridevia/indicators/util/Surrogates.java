package com.pridevia.indicators.util;

import com.pridevia.localization.Localizer;

import java.util.TreeSet;

/**
 * Abstracts the invoking of methods that tend to change between different
 * versions of java - in particular different configurations of java, such as standard Java,
 * compact profile or android versions.
 */
public abstract class Surrogates {

    /**
     * Assigned once in the static initializer and never changed afterwards.
     */
    private static Surrogates instance;

    static {
        // The property is read only when this class is first loaded, so it must be set before
        // then.
        String className = System.getProperty("com.pridevia.rtasdk.SurrogatesClassName");
        if(className == null) {
            instance = inferSurrogatesFromOS();
        } else {
            Class<?> clazz;
            try {
                clazz = Class.forName(className);
                // The named class needs an accessible no-argument constructor and must extend
                // Surrogates. Any failure, including a failed cast, aborts class initialization.
                instance = (Surrogates) clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(Localizer.formatInvariant("Surrogates class name configured, but surrogates can not be instantiated: [%s]",className),e);
            }
        }
    }

    /**
     * Always returns AndroidSurrogates, whatever the platform.
     */
    private static Surrogates inferSurrogatesFromOS() {
        return new AndroidSurrogates();
    }

    public static Surrogates getInstance() {
        return instance;
    }

    /**
     * Copies an array into a new array of the given length
     */
    public abstract <T> T[] arraysCopyOf(T[] original, int newLength);

    /**
     * Returns the least element strictly greater than the given one, or null
     */
    public abstract <Entry> Entry higher(TreeSet<Entry> set, Entry element);

    public abstract <Entry> Entry lower(TreeSet<Entry> set, Entry element);
}
