/*
 * Copies the attributes of the XML element the parser is positioned on into string fields,
 * matching each attribute name exactly against the constants below. Only the key attribute is
 * post-processed: a "@string/" reference is replaced by that string resource's text, looked up
 * through the Context. Attributes that don't match are ignored, and fields with no matching
 * attribute stay null. The getters expose the parsed fields.
 */
package com.sydalio.android;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceAttributes {

    //region Preference constants

    /**
     * Preference Constants
     */

    //for all preferences
    public static final String KEY = "key";
    /**
     * Attribute names compared case-sensitively by the constructor's switch.
     */
    public static final String LAYOUT_NAME  = "layoutName";
    public static final String TITLE  = "title";
    public static final String SUMMARY  = "summary";

    //for edittextpreference
    public static final String DIALOG_MESSAGE  = "dialogMessage";
    public static final String DIALOG_TITLE  = "dialogTitle";
    public static final String NEGATIVE_BUTTON_TEXT  = "negativeButtonText";
    public static final String POSITIVE_BUTTON_TEXT  = "positiveButtonText";

    //for listpreference
    public static final String ENTRIES  = "entries";
    public static final String ENTRY_VALUES  = "entryValues";
    /**
     * Kept in its own field, separate from the entries and entryValues pair.
     */
    public static final String LIST_PREFERENCE_ENTRIES  = "listPreferenceEntries";

    //for checkbox preference
    public static final String SUMMARY_ON  = "summaryOn";
    public static final String SUMMARY_OFF  = "summaryOff";

    //for two-state toggle preference like switch
    public static final String SWITCH_TEXT_ON  = "switchTextOn";
    public static final String SWITCH_TEXT_OFF  = "switchTextOff";


    //endregion

    public PreferenceAttributes(Context context, XmlPullParser xml) {
        // getAttributeCount returns -1 when the parser is not at a START_TAG, so construct this
        // while on a start tag or nothing is read.
        for (int i = 0; i < xml.getAttributeCount(); i++) {
             String name = xml.getAttributeName(i);
            String value = xml.getAttributeValue(i);
            switch (name){
                case KEY: key= value;
                    // Example: "@string/pref_lang" looks up the identifier "pref_lang" of type
                    // string in the app's own package.
                    if (key.startsWith("@string/")){
                        int rid = context.getResources().getIdentifier(key.substring("@string/".length()), "string", context.getPackageName());
                        // getIdentifier returns 0 when no such resource exists; in that case the
                        // raw "@string/..." text is kept as the key.
                        if (rid>0)key= context.getString(rid);
                    }
                    break;
                case LAYOUT_NAME: layoutName= value; break;
                // Unlike key, title and the other values are stored raw, so a resource reference
                // in them is not resolved here.
                case TITLE: title= value; break;
                case SUMMARY: summary= value; break;
                case DIALOG_MESSAGE: dialogMessage= value; break;
                case DIALOG_TITLE: dialogTitle= value; break;
                case NEGATIVE_BUTTON_TEXT: negativeButtonText= value; break;
                case POSITIVE_BUTTON_TEXT: positiveButtonText= value; break;
                // entries and entryValues both write the same field, so whichever attribute comes
                // later in the element wins.
                case ENTRIES:
                case ENTRY_VALUES: entries= value; break;
                case LIST_PREFERENCE_ENTRIES: listPreferenceEntries= value; break;
                case SUMMARY_ON: summaryOn= value; break;
                case SUMMARY_OFF: summaryOff= value; break;
                case SWITCH_TEXT_ON: switchTextOn= value; break;
                case SWITCH_TEXT_OFF: switchTextOff= value; break;
            }
        }
    }

    public String key, layoutName, title, summary, dialogMessage, dialogTitle, negativeButtonText, entries, defaultText, listPreferenceEntries,
        positiveButtonText, summaryOn, summaryOff, switchTextOn, switchTextOff;

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }



    /**
     * Returns the value of entries or entryValues, whichever was parsed last.
     */
    public String getEntries() {
        return entries;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getKey() {
        return key;
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Returns listPreferenceEntries, not the entries field.
     */
    public String getListEntries() {
        return listPreferenceEntries;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }


    public String getSummary() {
        return summary;
    }

    public String getSummaryOff() {
        return summaryOff;
    }

    public String getSummaryOn() {
        return summaryOn;
    }

    public String getSwitchTextOff() {
        return switchTextOff;
    }

    public String getSwitchTextOn() {
        return switchTextOn;
    }


    public String getTitle() {
        return title;
    }
}
