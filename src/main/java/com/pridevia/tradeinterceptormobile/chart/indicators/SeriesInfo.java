/*
 * Derives and caches display names for an indicator and its series from the owner's name, suffix,
 * series names, pure name and parameter string. Unique names are fixed at construction, while user
 * names are rebuilt only when refreshUserNames runs.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators;

public class SeriesInfo {

    private static final String[] EMPTY_NAMES = {""};

    private final AbstractIndicator owner;
    protected String[] shortSeriesNames;

    private final int cnt;
    private String[] uniqueSeriesNames;   //series name+suffix
    private String[] userSeriesNames; //short with user params + pure name
    private String uniqueName; //name+suffix
    private String userName;//pure name + params

    SeriesInfo(AbstractIndicator owner) {
        this.owner = owner;
        final int suffix = owner.getSuffix();
        final String[] seriesNames = owner.getSeriesNames();
        cnt = seriesNames.length;

        // A zero suffix leaves names unchanged; otherwise it is appended after a space, e.g. name
        // ADX with suffix 2 gives ADX 2.
        uniqueName = suffix == 0 ? owner.name : (owner.name + " " + suffix);

        uniqueSeriesNames = new String[cnt];
        for (int i = 0; i < cnt; i++) {
            uniqueSeriesNames[i] = suffix == 0 ? seriesNames[i] : (seriesNames[i] + " " + suffix);
        }

        userSeriesNames = new String[cnt];
        // Runs before any short names are set, so each user series name here ends in a space
        // followed by an empty short name; a later initShortSeriesNames call changes nothing until
        // refreshUserNames is called again.
        refreshUserNames();
    }

    public void initShortSeriesNames(String[] shortSeriesNames) {
        this.shortSeriesNames = shortSeriesNames;
    }

    String getName() {
        return uniqueName;
    }

    String getUserName() {
        return userName;
    }
    /**
     * Returns user friendly name of the series namely: PureName Params SeriesShortName
     * @param series number
     */
    String getUserSeriesName(int series) {
        return userSeriesNames[series];
    }
    /**
     * Returns unique name of the series namely: SeriesName Suffix
     * @param series number
     */
    String getSeriesName(int series) {
        return uniqueSeriesNames[series];
    }

    void refreshUserNames() {
        userName = owner.getPureName() + " " + owner.getParamString();
        for (int i = 0; i < cnt; i++) {
            userSeriesNames[i] = userName + " " + getShortSeriesName(i);
        }
    }

    private String getShortSeriesName(int series) {
        return shortSeriesNames != null ? shortSeriesNames[series] : "";
    }

    String[] getShortSeriesNames() {
        return shortSeriesNames != null ? shortSeriesNames : EMPTY_NAMES;
    }
}
