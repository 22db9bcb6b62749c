package com.pridevia.util;

/**
 * A source of unique ids.
 */
public interface UIDGenerator {
    Number nextUID();
}
