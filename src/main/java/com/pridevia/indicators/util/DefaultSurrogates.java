/*
 * Fallback implementation in which every operation throws UnsupportedOperationException, so any
 * call through it fails at once instead of returning a result.
 */
package com.pridevia.indicators.util;

import java.util.TreeSet;

class DefaultSurrogates extends Surrogates {
    @Override
    public <T> T[] arraysCopyOf(T[] original, int newLength) {
        throw new UnsupportedOperationException("Do not use it on android platform");
    }

    @Override
    public <Entry> Entry higher(TreeSet<Entry> treeSet, Entry entry) {
        throw new UnsupportedOperationException("Do not use it on android platform");
    }

    @Override
    public <Entry> Entry lower(TreeSet<Entry> treeSet, Entry entry) {
        throw new UnsupportedOperationException("Do not use it on android platform");
    }

}
