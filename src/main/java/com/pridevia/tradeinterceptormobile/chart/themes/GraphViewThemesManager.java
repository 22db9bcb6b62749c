/*
 * Keeps the app's chart theme list in a singleton that is created on first use and saved through
 * UserDataStorage under a fixed key. The key of the default theme is saved under a second key. The
 * private constructor loads the list and then the default key, and falls back to the built-in
 * themes when nothing can be read. Lookups and getThemes return clones, while saveTheme,
 * deleteTheme and setNewThemes change the in-memory list and then write the whole list back.
 * applyRevertColoring edits the held themes in place and does not write them.
 */
package com.pridevia.tradeinterceptormobile.chart.themes;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GraphViewThemesManager {
    /**
     * Set by the first getInstance call; because the constructor loads from storage, that first
     * call does the read.
     */
    private static GraphViewThemesManager instance;
    /**
     * Never null after construction, because restoreThemes and restoreDefThemeKey both fall back
     * to the seven built-in themes.
     */
    private ArrayList<GraphViewTheme> themes;
    /**
     * Either the persisted value, taken as read, or the key of a theme chosen by position at load
     * time; getDefaultTheme returns null if no theme in the list carries it.
     */
    private String defThemeKey;

    public String getDefThemeKey() {
        return defThemeKey;
    }

    public void setDefThemeKey(String defThemeKey) {
        this.defThemeKey = defThemeKey;

        // A null key is kept only in memory, and the stored value is left as it was.
        if (defThemeKey != null)
            storeDefThemeKey();
    }

    private GraphViewThemesManager() {
        restoreThemes();
    }

    public static GraphViewThemesManager getInstance() {
        if (instance == null) {
            instance = new GraphViewThemesManager();
        }
        return instance;
    }

    public GraphViewTheme getDefaultTheme() {
        return getThemeWithKey(defThemeKey);
    }

    public List<GraphViewTheme> getThemes() {
        // Builds a fresh list of clone() results, so adding to or removing from the returned list
        // leaves the manager's own list unchanged.
        List<GraphViewTheme> clones = new ArrayList<GraphViewTheme>();
        for (int i = 0; i < themes.size(); i++) {
            GraphViewTheme theme = themes.get(i);
            clones.add(theme.clone());
        }
        return clones;
    }

    public boolean HasThemeWithKey(String key) {
        return getThemeWithKey(key) != null;
    }

    public GraphViewTheme getThemeWithKey(String key) {
        // A null key matches nothing; keys are compared with equals, and the first match is
        // returned as a clone.
        if (key != null) {
            for (int i = 0; i < themes.size(); i++) {
                GraphViewTheme theme = themes.get(i);
                if (theme.getKey().equals(key))
                    return theme.clone();
            }
        }
        return null;
    }

    public void saveTheme(GraphViewTheme theme, String key) {
        // The key is set on the clone, so the caller's theme keeps its own key; for example,
        // saving a theme keyed Dark under MyDark adds a new entry and leaves Dark in place.
        GraphViewTheme clone = theme.clone();
        clone.setKey(key);
        for (int i = 0; i < themes.size(); i++) {
            GraphViewTheme thetest = themes.get(i);
            // An existing theme with the same key is replaced at its position, which keeps the
            // list order; otherwise the clone is appended. Both paths persist the full list.
            if (thetest.getKey().equals(key)) {
                themes.set(i, clone);
                storeThemes();
                return;
            }
        }
        themes.add(clone);
        storeThemes();
    }

    public void deleteTheme(GraphViewTheme theme) {
        for (int i = 0; i < themes.size(); i++) {
            GraphViewTheme thetest = themes.get(i);
            // Only the first theme with a matching key is removed, and the list is persisted even
            // when nothing matched.
            if (thetest.getKey().equals(theme.getKey())) {
                themes.remove(i);
                break;
            }
        }
        storeThemes();
    }

    private String buildPrefsKey() {
        // Storage slot for the theme list; a different string would read a different slot, so
        // previously saved themes would not be found and the defaults would be created instead.
        return "TIGraphViewThemesStore.v1.0.6";
    }

    private void createDefaultsThemes() {
        // The order matters: index 5 is the dark theme and index 6 the light theme, and
        // restoreDefThemeKey and resetDefaultThemeKey pick them by position.
        themes = new ArrayList<GraphViewTheme>();
        themes.add(GraphViewDefaultThemes.whiteTheme());
        themes.add(GraphViewDefaultThemes.blackWhiteTheme());
        themes.add(GraphViewDefaultThemes.blackTheme());
        themes.add(GraphViewDefaultThemes.offWhiteTheme());
        themes.add(GraphViewDefaultThemes.blueTheme());
        themes.add(GraphViewDefaultThemes.darkTheme());
        themes.add(GraphViewDefaultThemes.lightTheme());
    }

    private void storeThemes() {
        // Write errors are logged and swallowed, so callers get no signal that the list was not
        // saved.
        if (themes != null) {
            try {
                UserDataStorage.storeObject(buildPrefsKey(), themes, true);
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

    private void restoreThemes() {
        try {
            // Unchecked cast of whatever was stored; read and class errors are logged and leave
            // themes null, which leads to the defaults below.
            themes = (ArrayList<GraphViewTheme>) UserDataStorage.readObject(buildPrefsKey(), true);
        } catch (IOException e) {
            Logger.write(e);
        } catch (ClassNotFoundException e) {
            Logger.write(e);
        }
        if (themes == null) {
            // The defaults are written back at once, so the next load reads them instead of
            // rebuilding them.
            createDefaultsThemes();
            storeThemes();
        }
        // Must run after themes is set, because a missing default key is resolved by index into
        // the list.
        restoreDefThemeKey();
    }

    private String buildDefThemeKey() {
        // A separate slot from the theme list, so the default key can be stored, reset or checked
        // on its own.
        return "defThemeKey.v2.0.0";
    }


    public void storeDefThemeKey() {
        try {
            UserDataStorage.storeObject(buildDefThemeKey(), defThemeKey, false);
        } catch (IOException e) {
            Logger.write(e);
        }
    }

    public boolean isDefThemeKeyPersisted() {
        // Lets resetDefaultThemeKey tell whether a key was ever stored, so that it writes one back
        // only in that case.
        return UserDataStorage.contains(buildDefThemeKey());
    }


    private void restoreDefThemeKey() {
        try {
            // Read and class errors leave defThemeKey null, which takes the fallback below.
            defThemeKey = (String) UserDataStorage.readObject(buildDefThemeKey(), false);
        } catch (IOException e) {
            Logger.write(e);
        } catch (ClassNotFoundException e) {
            Logger.write(e);
        }
        if (defThemeKey == null) {
            if (themes != null) {
                // A list of exactly five themes gets the dark and light themes appended, so that
                // indices 5 and 6 exist; a list of any other size is used as it is.
                if (themes.size() == 5) {
                    themes.add(GraphViewDefaultThemes.darkTheme());
                    themes.add(GraphViewDefaultThemes.lightTheme());
                }
            } else {
                createDefaultsThemes();
            }
            // Example: with a light template and a user list of four themes, the index becomes 6
            // and is then clamped to 3, the last theme.
            int index = 5;
            if (StyleRepository.isLightTemplate())
                index = 6;
            if (index >= themes.size())
                index = themes.size() - 1;
            // The chosen key is kept in memory only and is not written to storage here.
            defThemeKey = themes.get(index).getKey();
        }

    }

    /**
     * Goes through the themes and swaps the positive and negative colors of the
     * "Light" and "Dark" themes according to the inverted increase coloring.
     *
     * @param chartIncreasesInvert
     */
    public void applyRevertColoring(boolean chartIncreasesInvert) {
        // Changes the held themes themselves, not clones, and does not persist them; clones handed
        // out earlier keep their old colours.
        for (GraphViewTheme theme : themes) {
            applyRevertColorsToTheme(chartIncreasesInvert, theme);
        }
    }

    public void applyRevertColorsToTheme(boolean chartIncreasesInvert, GraphViewTheme theme) {
        // Only themes keyed Light or Dark are touched; themes under any other key are left alone.
        if (theme.getKey().equals("Light")
                || theme.getKey().equals("Dark")) {
            // red is the colour an up slot must hold to be replaced, and green is its replacement;
            // down slots are checked against green and set to red. With invert true, up colours
            // equal to positive_color become negative_color and down colours equal to
            // negative_color become positive_color; with false the swap runs the other way.
            int red = 0;
            int green = 0;
            if (chartIncreasesInvert) {
                red = MainHost.getInstance().getResources().getColor(R.color.positive_color);
                green = MainHost.getInstance().getResources().getColor(R.color.negative_color);
            } else {
                red = MainHost.getInstance().getResources().getColor(R.color.negative_color);
                green = MainHost.getInstance().getResources().getColor(R.color.positive_color);
            }
            // Each slot changes only if it holds exactly the expected colour, so a customised
            // colour is kept, and a second call with the same flag changes nothing.
            if (theme.getCandleProps().getBarUpColor() == red)
                theme.getCandleProps().setBarUpColor(green);
            if (theme.getCandleProps().getBarDownColor() == green)
                theme.getCandleProps().setBarDownColor(red);
            if (theme.getCandleProps().getBullCandleColor() == red)
                theme.getCandleProps().setBullCandleColor(green);
            if (theme.getCandleProps().getBearCandleColor() == green)
                theme.getCandleProps().setBearCandleColor(red);

            if (theme.getHeikinAshiProps().getBarUpColor() == red)
                theme.getHeikinAshiProps().setBarUpColor(green);
            if (theme.getHeikinAshiProps().getBarDownColor() == green)
                theme.getHeikinAshiProps().setBarDownColor(red);
            if (theme.getHeikinAshiProps().getBullCandleColor() == red)
                theme.getHeikinAshiProps().setBullCandleColor(green);
            if (theme.getHeikinAshiProps().getBearCandleColor() == green)
                theme.getHeikinAshiProps().setBearCandleColor(red);

            if (theme.getCandleVolumeProps().getBarUpColor() == red)
                theme.getCandleVolumeProps().setBarUpColor(green);
            if (theme.getCandleVolumeProps().getBarDownColor() == green)
                theme.getCandleVolumeProps().setBarDownColor(red);
            if (theme.getCandleVolumeProps().getBullCandleColor() == red)
                theme.getCandleVolumeProps().setBullCandleColor(green);
            if (theme.getCandleVolumeProps().getBearCandleColor() == green)
                theme.getCandleVolumeProps().setBearCandleColor(red);

            if (theme.getBarsProps().getBarUpColor() == red)
                theme.getBarsProps().setBarUpColor(green);
            if (theme.getBarsProps().getBarDownColor() == green)
                theme.getBarsProps().setBarDownColor(red);

            if (theme.getEquiVolumeProps().getBarUpColor() == red)
                theme.getEquiVolumeProps().setBarUpColor(green);
            if (theme.getEquiVolumeProps().getBarDownColor() == green)
                theme.getEquiVolumeProps().setBarDownColor(red);

            // The Renko, Pf and Kagi property sets use up and down trend colours instead of bar
            // and candle colours, but follow the same matching rule.
            if (theme.getRenkoProps().getColorUpTrend() == red)
                theme.getRenkoProps().setColorUpTrend(green);
            if (theme.getRenkoProps().getColorDownTrend() == green)
                theme.getRenkoProps().setColorDownTrend(red);

            if (theme.getPfProps().getColorUpTrend() == red)
                theme.getPfProps().setColorUpTrend(green);
            if (theme.getPfProps().getColorDownTrend() == green)
                theme.getPfProps().setColorDownTrend(red);

            if (theme.getKagiProps().getColorUpTrend() == red)
                theme.getKagiProps().setColorUpTrend(green);
            if (theme.getKagiProps().getColorDownTrend() == green)
                theme.getKagiProps().setColorDownTrend(red);
        }
    }

    /**
     * As in the restore path, the index is clamped for short user lists. The key is written only
     * if one was persisted before.
     */
    public void resetDefaultThemeKey() {
        if (themes != null) {
            // This is the same five-theme extension as in restoreDefThemeKey, but this path
            // resolves the index and overwrites the key even when one is already set.
            if (themes.size() == 5) {
                themes.add(GraphViewDefaultThemes.darkTheme());
                themes.add(GraphViewDefaultThemes.lightTheme());
            }
        } else {
            createDefaultsThemes();
        }


        int index = 5;
        if (StyleRepository.isLightTemplate())
            index = 6;
        if (index >= themes.size())
            index = themes.size() - 1;
        defThemeKey = themes.get(index).getKey();
        if (isDefThemeKeyPersisted())
            storeDefThemeKey();
    }

    public void setNewThemes(List<GraphViewTheme> theThemes) {
        // Null or empty input is ignored, so this method cannot empty the list.
        if (theThemes != null && theThemes.size() > 0) {
            // The list is cleared in place, refilled with clones of the given themes and persisted
            // as a whole; defThemeKey is not checked against the new keys.
            themes.clear();
            for (int i = 0; i < theThemes.size(); i++) {
                GraphViewTheme theme = theThemes.get(i);
                GraphViewTheme dup = theme.clone();
                themes.add(dup);
            }
            storeThemes();
        }
    }

}
