/*
 * Declares one method that returns a value's display text; SupportedLanguages implements it.
 */
package com.pridevia.localization;

public interface LocalizedType {

    public String toStringLocalized();
}
