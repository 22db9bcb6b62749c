/*
 * Builds the chart's built-in color themes and maps their string keys to them. Each of the seven
 * factory methods creates a new GraphViewTheme and stamps its key. It then fills thirteen property
 * groups in the same order: common, grid, close line, candle, Heikin-Ashi, candle volume, bars,
 * lines, mountain, equivolume, Renko, PF and Kagi. Each group ends with its applyValuesToProps
 * call. getDefaultTheme sends a key to the matching factory, and isDefaultThemeAtKey tests
 * membership in the same seven keys, so the constants, the membership test and the dispatch must
 * be edited together. Dark and Light read colors from app-wide state at call time, while the other
 * five themes use only fixed colors.
 */
package com.pridevia.tradeinterceptormobile.chart.themes;

import android.graphics.Color;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewLineType;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewBarsProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCandleProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCandleVolumeProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCloseLineProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCommonProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewEquiVolumeProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewGridProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewHeikinAshiProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewKagiProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewLinesProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewMountainProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewPFProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewRenkoProps;

/**
 * Every member is static, so callers use the class as a set of key constants and factory methods
 * and need no instance of it.
 */
public class GraphViewDefaultThemes {
    /**
     * Each key is used twice: setKey stores it on the built theme, and getDefaultTheme looks it
     * up. Comparison is by String.equals, which is exact and case-sensitive, so "white" or "WHITE"
     * is not a default key.
     */
    public static final String kTIGraphViewDefaultThemeWhite = "White";
    public static final String kTIGraphViewDefaultThemeBlack = "Black";
    /**
     * The whole string, including its spaces and ampersand, must match, so "Black&White" or "Black
     * and White" is not recognised as this key.
     */
    public static final String kTIGraphViewDefaultThemeBlackAndWhite = "Black & White";
    /**
     * The lowercase "w" matters. offWhiteTheme sets the literal "Off-white" rather than this
     * constant, so the two must stay identical for a built Off-white theme to pass
     * isDefaultThemeAtKey.
     */
    public static final String kTIGraphViewDefaultThemeOffWhite = "Off-white";
    public static final String kTIGraphViewDefaultThemeBlue = "Blue";
    /**
     * The Dark theme is the only one whose background comes from app resources. Dark and Light
     * both take their up and down colors from StyleRepository.AppTemplate at build time.
     */
    public static final String kTIGraphViewDefaultThemeDark = "Dark";
    public static final String kTIGraphViewDefaultThemeLight = "Light";

    // Access
    public static boolean isDefaultTheme (GraphViewTheme theme) {
        // A theme counts as default purely by its key string. Any theme whose key was set to
        // "Blue" returns true, whatever its colors. A null theme, or a theme with a null key,
        // throws NullPointerException here or in the equals chain.
        return isDefaultThemeAtKey(theme.getKey());
    }

    public static boolean isDefaultThemeAtKey (String key) {
        // equals is called on key itself, so a null key throws NullPointerException instead of
        // returning false. Example: "Dark" fails the first five tests, matches the sixth and
        // returns true. "dark" matches none and falls through to false.
        return key.equals(kTIGraphViewDefaultThemeWhite) ||
                key.equals(kTIGraphViewDefaultThemeBlack) ||
                key.equals(kTIGraphViewDefaultThemeBlackAndWhite) ||
                key.equals(kTIGraphViewDefaultThemeOffWhite) ||
                key.equals(kTIGraphViewDefaultThemeBlue) ||
                key.equals(kTIGraphViewDefaultThemeDark) ||
                key.equals(kTIGraphViewDefaultThemeLight);
    }

    /**
     * Each successful call runs a factory that constructs a new GraphViewTheme with new. The tests
     * below cover the same seven keys as isDefaultThemeAtKey, so for a non-null key this returns
     * non-null exactly when that method returns true.
     */
    public static GraphViewTheme getDefaultTheme (String key) {
        // The tests run in constant order and return at the first match. The seven keys are
        // distinct strings, so at most one branch can apply. As in isDefaultThemeAtKey, a null key
        // throws NullPointerException on this first equals.
        if (key.equals(kTIGraphViewDefaultThemeWhite)) {
            return whiteTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeBlack)) {
            return blackTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeBlackAndWhite)) {
            return blackWhiteTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeOffWhite)) {
            return offWhiteTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeBlue)) {
            return blueTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeDark)) {
            // Building the Dark theme needs MainHost.getInstance() to return a host with usable
            // resources at call time, so this branch shares that requirement.
            return darkTheme();

        }
        if (key.equals(kTIGraphViewDefaultThemeLight)) {
            return lightTheme();
        }

        // Reached for any key outside the seven, including names that differ only in case or
        // spacing. Callers must handle the null result before using the theme.
        return null;
    }

    // Default Themes
    public static GraphViewTheme whiteTheme() {
        // The theme is created first and then configured in place. Each getter's result below is
        // used without a null check, so the GraphViewTheme constructor must already provide all
        // thirteen property groups.
        GraphViewTheme res = new GraphViewTheme();
        // Using the constant keeps the round trip intact: getDefaultTheme(whiteTheme().getKey())
        // reaches this method again and builds another White theme.
        res.setKey(kTIGraphViewDefaultThemeWhite);

        // No setter writes a group back into res, so these values reach the returned theme only
        // through the object that getCommonProps hands out. The same holds for every group below.
        GraphViewCommonProps commonProps = res.getCommonProps();
        // Black text on a white background. The five visibility flags below are true here and in
        // all six other themes.
        commonProps.setBackgroundColor(Color.WHITE);
        commonProps.setForegroundColor(Color.BLACK);
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        // Every group in this file follows the same order: all setters first, applyValuesToProps
        // last. A new setter for a group belongs above that group's applyValuesToProps call to
        // keep that order.
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        // A solid gray border under translucent grid lines. Border pattern 0 and grid pattern 6
        // are the same in all seven themes.
        gridProps.setBorderColor(Color.GRAY);
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        // The horizontal and vertical grids take the same getTransparentColor result for DKGRAY.
        // The dark-background Black theme passes LTGRAY to this helper instead.
        gridProps.setHorizontalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        closeLineProps.setCloseLinePriceColor(Color.RED);
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.BLACK);
        // Color.rgb(155, 155, 155) packs to 0xFF9B9B9B, an opaque mid gray. The text and stroke
        // are black, matching the foreground.
        closeLineProps.setFillColor(Color.rgb (155, 155, 155));
        closeLineProps.setStrokeColor(Color.BLACK);
        closeLineProps.applyValuesToProps();

        GraphViewCandleProps candleProps = res.getCandleProps();
        // Bar up and down colors are the same GRAY, so only the bull and bear body colors tell
        // direction apart in this group.
        candleProps.setBarUpColor(Color.GRAY);
        candleProps.setBarDownColor(Color.GRAY);
        // Color.argb(255, 0, 23, 158) packs to 0xFF00179E, an opaque dark blue. White uses it as
        // its up color in every directional group below, always paired with RED for down.
        candleProps.setBullCandleColor(Color.argb(255, 0, 23, 158));
        candleProps.setBearCandleColor(Color.RED);
        candleProps.setBorderWidth(1f);
        // Neither body border is drawn here, so the border width of 1 only takes effect if a flag
        // is turned on.
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        // The same seven values as the candle group. The three candle-style groups are configured
        // separately, so a color changed in one of them must also be changed in the other two to
        // keep them matching.
        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(Color.GRAY);
        heikinAshiProps.setBarDownColor(Color.GRAY);
        heikinAshiProps.setBullCandleColor(Color.argb(255, 0, 23, 158));
        heikinAshiProps.setBearCandleColor(Color.RED);
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(Color.GRAY);
        candleVolumeProps.setBarDownColor(Color.GRAY);
        candleVolumeProps.setBullCandleColor(Color.argb(255, 0, 23, 158));
        candleVolumeProps.setBearCandleColor(Color.RED);
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        // The bars group sets only its up and down colors. Its border and other values are left as
        // the group already holds them.
        barsProps.setBarUpColor(Color.argb(255, 0, 23, 158));
        barsProps.setBarDownColor(Color.RED);
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        linesProps.setLineColor(Color.BLACK);
        linesProps.setLineWidth(1f);
        // Simple line type with the CLOSE source is the same in all seven themes. Only the color
        // and width of the line differ.
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.BLACK);
        // Both fills share the RGB 86, 152, 197. Up is opaque, 0xFF5698C5. Down uses alpha 39 of
        // 255, 0x275698C5, so it shows at about 15 percent opacity.
        mountainProps.setFillUpColor(Color.argb(255, 86, 152, 197));
        mountainProps.setFillDownColor(Color.argb(39, 86, 152, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        equiVolumeProps.setBarUpColor(Color.argb(255, 0, 23, 158));
        equiVolumeProps.setBarDownColor(Color.RED);
        // The int literal 1 is passed where other groups use 1f. The value is the same, and Java
        // widens it if the setter takes a float.
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        // The Renko, PF and Kagi groups set only their trend colors, plus a size for Kagi. They
        // reuse the same blue and red pair as bars and equivolume.
        renkoProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        renkoProps.setColorDownTrend(Color.RED);
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        pfProps.setColorDownTrend(Color.RED);
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        // Kagi size 1 is the same in every theme in this file.
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        kagiProps.setColorDownTrend(Color.RED);
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * Identical to White except for four things: the key, the bull and bear colors, the up-body
     * border flag in the three candle-style groups, and the mountain fills. Bars, equivolume,
     * Renko, PF and Kagi keep White's blue and red pair.
     */
    public static GraphViewTheme blackWhiteTheme() {
        GraphViewTheme res = new GraphViewTheme();
        res.setKey(kTIGraphViewDefaultThemeBlackAndWhite);

        GraphViewCommonProps commonProps = res.getCommonProps();
        commonProps.setBackgroundColor(Color.WHITE);
        commonProps.setForegroundColor(Color.BLACK);
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        gridProps.setBorderColor(Color.GRAY);
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        gridProps.setHorizontalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        closeLineProps.setCloseLinePriceColor(Color.RED);
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.BLACK);
        closeLineProps.setFillColor(Color.rgb (155, 155, 155));
        closeLineProps.setStrokeColor(Color.BLACK);
        closeLineProps.applyValuesToProps();

        GraphViewCandleProps candleProps = res.getCandleProps();
        candleProps.setBarUpColor(Color.GRAY);
        candleProps.setBarDownColor(Color.GRAY);
        // The bull body is WHITE on a WHITE background. It is outlined only because the up-body
        // border flag below is true. The bear body is BLACK and needs no border.
        candleProps.setBullCandleColor(Color.WHITE);
        candleProps.setBearCandleColor(Color.BLACK);
        candleProps.setBorderWidth(1f);
        // Turning this flag off would leave rising candles drawn white on white. The same pairing
        // of flag and color is repeated in the Heikin-Ashi and candle-volume groups below.
        candleProps.setUpCandleBodyBorderVisible(true);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(Color.GRAY);
        heikinAshiProps.setBarDownColor(Color.GRAY);
        heikinAshiProps.setBullCandleColor(Color.WHITE);
        heikinAshiProps.setBearCandleColor(Color.BLACK);
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(true);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(Color.GRAY);
        candleVolumeProps.setBarDownColor(Color.GRAY);
        candleVolumeProps.setBullCandleColor(Color.WHITE);
        candleVolumeProps.setBearCandleColor(Color.BLACK);
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(true);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(Color.argb(255, 0, 23, 158));
        barsProps.setBarDownColor(Color.RED);
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        linesProps.setLineColor(Color.BLACK);
        linesProps.setLineWidth(1f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.BLACK);
        // Color.argb(255, 0, 0, 0) is 0xFF000000, the same value as Color.BLACK, so the up fill
        // matches the line color.
        mountainProps.setFillUpColor(Color.argb(255, 0, 0, 0));
        // A white fill at alpha 39 of 255 (0x27FFFFFF) over the white background keeps the down
        // area as white as the background.
        mountainProps.setFillDownColor(Color.argb(39, 255, 255, 255));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        equiVolumeProps.setBarUpColor(Color.argb(255, 0, 23, 158));
        equiVolumeProps.setBarDownColor(Color.RED);
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        renkoProps.setColorDownTrend(Color.RED);
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        pfProps.setColorDownTrend(Color.RED);
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(Color.argb(255, 0, 23, 158));
        kagiProps.setColorDownTrend(Color.RED);
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * The mirror of White: white on black, with green and red for up and down instead of blue and
     * red.
     */
    public static GraphViewTheme blackTheme() {
        GraphViewTheme res = new GraphViewTheme();
        res.setKey(kTIGraphViewDefaultThemeBlack);

        GraphViewCommonProps commonProps = res.getCommonProps();
        // Background and foreground swap against White. Close-line text and stroke below switch to
        // WHITE to follow the foreground.
        commonProps.setBackgroundColor(Color.BLACK);
        commonProps.setForegroundColor(Color.WHITE);
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        gridProps.setBorderColor(Color.GRAY);
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        // LTGRAY replaces White's DKGRAY in the same helper call, so the translucent grid stays
        // lighter than the black background.
        gridProps.setHorizontalGridColor(GraphicUtils.getTransparentColor (75, Color.LTGRAY));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(GraphicUtils.getTransparentColor (75, Color.LTGRAY));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        closeLineProps.setCloseLinePriceColor(Color.RED);
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.WHITE);
        // The close-line marker fill is solid BLUE with WHITE text and stroke. The Blue theme uses
        // the same three values.
        closeLineProps.setFillColor(Color.BLUE);
        closeLineProps.setStrokeColor(Color.WHITE);
        closeLineProps.applyValuesToProps();

        GraphViewCandleProps candleProps = res.getCandleProps();
        candleProps.setBarUpColor(Color.GRAY);
        candleProps.setBarDownColor(Color.GRAY);
        // Color.argb(255, 0, 255, 0) is 0xFF00FF00, the same value as Color.GREEN. The candle
        // bodies therefore match the GREEN used by bars, equivolume, Renko, PF and Kagi, even
        // though one is written as argb and the other as a constant.
        candleProps.setBullCandleColor(Color.argb(255, 0, 255, 0));
        candleProps.setBearCandleColor(Color.RED);
        candleProps.setBorderWidth(1f);
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(Color.GRAY);
        heikinAshiProps.setBarDownColor(Color.GRAY);
        heikinAshiProps.setBullCandleColor(Color.argb(255, 0, 255, 0));
        heikinAshiProps.setBearCandleColor(Color.RED);
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(Color.GRAY);
        candleVolumeProps.setBarDownColor(Color.GRAY);
        candleVolumeProps.setBullCandleColor(Color.argb(255, 0, 255, 0));
        candleVolumeProps.setBearCandleColor(Color.RED);
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(Color.GREEN);
        barsProps.setBarDownColor(Color.RED);
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        // The line uses 0xFF5698C5, the RGB that White uses only for its mountain fill. Here the
        // mountain line and its up fill below share this same value.
        linesProps.setLineColor(Color.argb(255, 86, 152, 197));
        linesProps.setLineWidth(1f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.argb(255, 86, 152, 197));
        mountainProps.setFillUpColor(Color.argb(255, 86, 152, 197));
        mountainProps.setFillDownColor(Color.argb(39, 86, 152, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        equiVolumeProps.setBarUpColor(Color.GREEN);
        equiVolumeProps.setBarDownColor(Color.RED);
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(Color.GREEN);
        renkoProps.setColorDownTrend(Color.RED);
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(Color.GREEN);
        pfProps.setColorDownTrend(Color.RED);
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(Color.GREEN);
        kagiProps.setColorDownTrend(Color.RED);
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * A warm light background with opaque gray grid lines. A darker green and red, 0, 127, 1 and
     * 190, 10, 3, are used for up and down in every directional group.
     */
    public static GraphViewTheme offWhiteTheme() {
        GraphViewTheme res = new GraphViewTheme();
        // A literal rather than kTIGraphViewDefaultThemeOffWhite. It equals that constant now, and
        // both must change together.
        res.setKey("Off-white");

        GraphViewCommonProps commonProps = res.getCommonProps();
        // Color.rgb(230, 217, 210) packs to 0xFFE6D9D2, an opaque off-white, with BLACK text over
        // it.
        commonProps.setBackgroundColor(Color.rgb(230, 217, 210));
        commonProps.setForegroundColor(Color.BLACK);
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        // The border is BLACK here, unlike the GRAY of the White-family themes.
        gridProps.setBorderColor(Color.BLACK);
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        // Unlike White, the grid colors are opaque rgb values that do not go through
        // getTransparentColor. Horizontal and vertical share 168, 168, 168.
        gridProps.setHorizontalGridColor(Color.rgb(168, 168, 168));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(Color.rgb(168, 168, 168));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        // The close-price line is an opaque near-pure red, 0xFFFF0C05. The marker's text, fill and
        // stroke repeat White's values.
        closeLineProps.setCloseLinePriceColor(Color.rgb(255, 12, 5));
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.BLACK);
        closeLineProps.setFillColor(Color.rgb(155, 155, 155));
        closeLineProps.setStrokeColor(Color.BLACK);
        closeLineProps.applyValuesToProps();

        GraphViewCandleProps candleProps = res.getCandleProps();
        // Both bar colors are the same 127 gray, so, as in White, only the body colors distinguish
        // up from down.
        candleProps.setBarUpColor(Color.rgb(127, 127, 127));
        candleProps.setBarDownColor(Color.rgb(127, 127, 127));
        // Color.rgb(0, 127, 1) is the up color and rgb(190, 10, 3) the down color throughout this
        // theme. A change to either must be repeated in eight groups.
        candleProps.setBullCandleColor(Color.rgb(0, 127, 1));
        candleProps.setBearCandleColor(Color.rgb(190, 10, 3));
        candleProps.setBorderWidth(1f);
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(Color.rgb(127, 127, 127));
        heikinAshiProps.setBarDownColor(Color.rgb(127, 127, 127));
        heikinAshiProps.setBullCandleColor(Color.rgb(0, 127, 1));
        heikinAshiProps.setBearCandleColor(Color.rgb(190, 10, 3));
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(Color.rgb(127, 127, 127));
        candleVolumeProps.setBarDownColor(Color.rgb(127, 127, 127));
        candleVolumeProps.setBullCandleColor(Color.rgb(0, 127, 1));
        candleVolumeProps.setBearCandleColor(Color.rgb(190, 10, 3));
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(Color.rgb(0, 127, 1));
        barsProps.setBarDownColor(Color.rgb(190, 10, 3));
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        linesProps.setLineColor(Color.rgb(1, 87, 2));
        // The line width is 1.5f here and in Blue, Dark and Light. White, Black & White and Black
        // use 1f.
        linesProps.setLineWidth(1.5f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.rgb(1, 87, 2));
        mountainProps.setFillUpColor(Color.rgb(1, 87, 2));
        // The down fill is 85, 151, 197 at alpha 39. It is one unit lower per channel than the 86,
        // 152, 197 that White and Black use.
        mountainProps.setFillDownColor(Color.argb(39, 85, 151, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        equiVolumeProps.setBarUpColor(Color.rgb(0, 127, 1));
        equiVolumeProps.setBarDownColor(Color.rgb(190, 10, 3));
        // This is the only theme in the file whose equivolume border width is not 1.
        equiVolumeProps.setBorderWidth(1.5f);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(Color.rgb(0, 127, 1));
        renkoProps.setColorDownTrend(Color.rgb(190, 10, 3));
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(Color.rgb(0, 127, 1));
        pfProps.setColorDownTrend(Color.rgb(190, 10, 3));
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(Color.rgb(0, 127, 1));
        kagiProps.setColorDownTrend(Color.rgb(190, 10, 3));
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * A navy background with teal-green up and red down colors. It is the only theme whose bar
     * colors in the candle-style groups differ from their body colors in a fixed way.
     */
    public static GraphViewTheme blueTheme() {
        GraphViewTheme res = new GraphViewTheme();
        // A literal equal to kTIGraphViewDefaultThemeBlue, which must stay in step with that
        // constant.
        res.setKey("Blue");

        GraphViewCommonProps commonProps = res.getCommonProps();
        // Color.rgb(4, 15, 63) packs to 0xFF040F3F. The foreground is a light gray, 235, 235, 235,
        // not pure white.
        commonProps.setBackgroundColor(Color.rgb(4, 15, 63));
        commonProps.setForegroundColor(Color.rgb(235, 235, 235));
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        // The border uses rgb(46, 125, 131), the same value as the mountain up fill below.
        gridProps.setBorderColor(Color.rgb(46, 125, 131));
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        // The horizontal grid, 71 gray, is darker than the vertical grid, 127 gray. No other theme
        // here gives the two grids different colors.
        gridProps.setHorizontalGridColor(Color.rgb(71, 71, 71));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(Color.rgb(127, 127, 127));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        // An orange close-price line, 0xFFFF5D1E. The marker keeps the white-on-blue text, fill
        // and stroke used by Black.
        closeLineProps.setCloseLinePriceColor(Color.rgb(255, 93, 30));
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.WHITE);
        closeLineProps.setFillColor(Color.BLUE);
        closeLineProps.setStrokeColor(Color.WHITE);
        closeLineProps.applyValuesToProps();

        GraphViewCandleProps candleProps = res.getCandleProps();
        // The bar colors 0, 93, 73 and 129, 6, 2 are darker versions of the up and down body
        // colors. The same bar pair is repeated in all three candle-style groups.
        candleProps.setBarUpColor(Color.rgb(0, 93, 73));
        candleProps.setBarDownColor(Color.rgb(129, 6, 2));
        // Only this candle group uses 1, 152, 119 and 178, 8, 3. The Heikin-Ashi and candle-volume
        // groups below use 2, 158, 122 and 190, 10, 3, so the three candle-style groups do not
        // share body colors in this theme.
        candleProps.setBullCandleColor(Color.rgb(1, 152, 119));
        candleProps.setBearCandleColor(Color.rgb(178, 8, 3));
        candleProps.setBorderWidth(1f);
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(Color.rgb(0, 93, 73));
        heikinAshiProps.setBarDownColor(Color.rgb(129, 6, 2));
        heikinAshiProps.setBullCandleColor(Color.rgb(2, 158, 122));
        heikinAshiProps.setBearCandleColor(Color.rgb(190, 10, 3));
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(Color.rgb(0, 93, 73));
        candleVolumeProps.setBarDownColor(Color.rgb(129, 6, 2));
        candleVolumeProps.setBullCandleColor(Color.rgb(2, 158, 122));
        candleVolumeProps.setBearCandleColor(Color.rgb(190, 10, 3));
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(Color.rgb(2, 158, 122));
        barsProps.setBarDownColor(Color.rgb(190, 10, 3));
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        // The line and mountain values in this theme are repeated exactly in darkTheme.
        linesProps.setLineColor(Color.rgb(11, 146, 158));
        linesProps.setLineWidth(1.5f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.rgb(0, 203, 213));
        mountainProps.setFillUpColor(Color.rgb(46, 125, 131));
        mountainProps.setFillDownColor(Color.argb(39, 85, 151, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        equiVolumeProps.setBarUpColor(Color.rgb(2, 158, 122));
        equiVolumeProps.setBarDownColor(Color.rgb(190, 10, 3));
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(Color.rgb(2, 158, 122));
        renkoProps.setColorDownTrend(Color.rgb(190, 10, 3));
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(Color.rgb(2, 158, 122));
        pfProps.setColorDownTrend(Color.rgb(190, 10, 3));
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(Color.rgb(2, 158, 122));
        kagiProps.setColorDownTrend(Color.rgb(190, 10, 3));
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * Unlike the fixed themes, this one draws its background from app resources and its up and
     * down colors from StyleRepository.AppTemplate. Two calls can therefore return different
     * colors if that state changes between them.
     */
    public static GraphViewTheme darkTheme() {
        GraphViewTheme res = new GraphViewTheme();
        // A literal equal to kTIGraphViewDefaultThemeDark, which must stay in step with that
        // constant.
        res.setKey("Dark");

        GraphViewCommonProps commonProps = res.getCommonProps();
        // The resource id comes from ColorMapKt and is resolved through the host's Resources with
        // the one-argument getColor, which applies no theme. It throws Resources.NotFoundException
        // if the id is unknown. This method must also run only when MainHost.getInstance() can
        // supply a host.
        commonProps.setBackgroundColor(MainHost.getInstance().getResources().getColor(ColorMapKt.getSurface_primary_dark()));
        // A six-digit hex string gets full alpha from parseColor, so the foreground is opaque,
        // 0xFF919A9E.
        commonProps.setForegroundColor(Color.parseColor("#919A9E"));
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        // "#19FFFFFF" has alpha 0x19, which is 25 of 255, giving white at about 10 percent
        // opacity. The border and both grids share it, so they appear as faint light lines on the
        // dark surface.
        gridProps.setBorderColor(Color.parseColor("#19FFFFFF"));
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        gridProps.setHorizontalGridColor(Color.parseColor("#19FFFFFF"));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(Color.parseColor("#19FFFFFF"));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        // The close-price line, marker fill and marker stroke share one opaque color, and the text
        // uses a second one. lightTheme repeats these four values exactly.
        closeLineProps.setCloseLinePriceColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.parseColor("#FF1c282e"));
        closeLineProps.setFillColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.setStrokeColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.applyValuesToProps();

        // The template is read once, and the int values are copied into every group below. A later
        // change to the template does not alter a theme already built. Calling darkTheme again
        // picks up the new colors.
        int up_color = StyleRepository.AppTemplate.getPositiveColor();
        int down_color = StyleRepository.AppTemplate.getNegativeColor();

        GraphViewCandleProps candleProps = res.getCandleProps();
        // Unlike the fixed themes, bar and body colors are the same pair here. Up bars and bull
        // bodies both use up_color, and down bars and bear bodies both use down_color.
        candleProps.setBarUpColor(up_color);
        candleProps.setBarDownColor(down_color);
        candleProps.setBullCandleColor(up_color);
        candleProps.setBearCandleColor(down_color);
        candleProps.setBorderWidth(1f);
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(up_color);
        heikinAshiProps.setBarDownColor(down_color);
        heikinAshiProps.setBullCandleColor(up_color);
        heikinAshiProps.setBearCandleColor(down_color);
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(up_color);
        candleVolumeProps.setBarDownColor(down_color);
        candleVolumeProps.setBullCandleColor(up_color);
        candleVolumeProps.setBearCandleColor(down_color);
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(up_color);
        barsProps.setBarDownColor(down_color);
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        // The line and mountain colors are fixed rgb values, not template colors, so they stay the
        // same whatever the template returns.
        linesProps.setLineColor(Color.rgb(11, 146, 158));
        linesProps.setLineWidth(1.5f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        mountainProps.setLineColor(Color.rgb(0, 203, 213));
        mountainProps.setFillUpColor(Color.rgb(46, 125, 131));
        mountainProps.setFillDownColor(Color.argb(39, 85, 151, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        // Equivolume, Renko, PF and Kagi also follow the template pair. Every directional group in
        // this theme therefore changes together with StyleRepository.AppTemplate.
        equiVolumeProps.setBarUpColor(up_color);
        equiVolumeProps.setBarDownColor(down_color);
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(up_color);
        renkoProps.setColorDownTrend(down_color);
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(up_color);
        pfProps.setColorDownTrend(down_color);
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(up_color);
        kagiProps.setColorDownTrend(down_color);
        kagiProps.applyValuesToProps();

        return res;
    }

    /**
     * Light combines three sources. Its common, grid and mountain settings are White's, its close
     * line is Dark's, and its directional colors come from the template.
     */
    public static GraphViewTheme lightTheme() {
        GraphViewTheme res = new GraphViewTheme();
        // Unlike Off-white, Blue and Dark, this factory sets its key from the constant rather than
        // from a literal.
        res.setKey(kTIGraphViewDefaultThemeLight);

        GraphViewCommonProps commonProps = res.getCommonProps();
        // The common and grid groups below repeat White's values one for one, including the DKGRAY
        // translucent grid.
        commonProps.setBackgroundColor(Color.WHITE);
        commonProps.setForegroundColor(Color.BLACK);
        commonProps.setTextFontSize(10f);
        commonProps.setOhlcVisible(true);
        commonProps.setChartInfoVisible(true);
        commonProps.setIndicatorTitleVisible(true);
        commonProps.setIndicatorArgumentsVisible(true);
        commonProps.setIndicatorValuesVisible(true);
        commonProps.applyValuesToProps();

        GraphViewGridProps gridProps = res.getGridProps();
        gridProps.setShowBorder(true);
        gridProps.setBorderColor(Color.GRAY);
        gridProps.setBorderWidth(1f);
        gridProps.setBorderPattern(0);
        gridProps.setShowHorizontalGrid(true);
        gridProps.setHorizontalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setHorizontalGridWidth(1f);
        gridProps.setHorizontalGridPattern(6);
        gridProps.setShowVerticalGrid(true);
        gridProps.setVerticalGridColor(GraphicUtils.getTransparentColor (75, Color.DKGRAY));
        gridProps.setVerticalGridWidth(1f);
        gridProps.setVerticalGridPattern(6);
        gridProps.applyValuesToProps();

        GraphViewCloseLineProps closeLineProps = res.getCloseLineProps();
        // The close-line values are copied from darkTheme, so the dark text, 0xFF1C282E, sits on a
        // light-cyan marker here as well.
        closeLineProps.setCloseLinePriceColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.setCloseLinePriceWidth(1f);
        closeLineProps.setCloseLinePriceVisible(true);
        closeLineProps.setTextColor(Color.parseColor("#FF1c282e"));
        closeLineProps.setFillColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.setStrokeColor(Color.parseColor("#FF94d3dc"));
        closeLineProps.applyValuesToProps();

        // Read from the same template as darkTheme, so Dark and Light built at the same moment use
        // identical up and down colors.
        int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
        int negativeColor = StyleRepository.AppTemplate.getNegativeColor();

        GraphViewCandleProps candleProps = res.getCandleProps();
        candleProps.setBarUpColor(positiveColor);
        candleProps.setBarDownColor(negativeColor);
        candleProps.setBullCandleColor(positiveColor);
        candleProps.setBearCandleColor(negativeColor);
        candleProps.setBorderWidth(1f);
        candleProps.setUpCandleBodyBorderVisible(false);
        candleProps.setDownCandleBodyBorderVisible(false);
        candleProps.applyValuesToProps();

        GraphViewHeikinAshiProps heikinAshiProps = res.getHeikinAshiProps();
        heikinAshiProps.setBarUpColor(positiveColor);
        heikinAshiProps.setBarDownColor(negativeColor);
        heikinAshiProps.setBullCandleColor(positiveColor);
        heikinAshiProps.setBearCandleColor(negativeColor);
        heikinAshiProps.setBorderWidth(1f);
        heikinAshiProps.setUpCandleBodyBorderVisible(false);
        heikinAshiProps.setDownCandleBodyBorderVisible(false);
        heikinAshiProps.applyValuesToProps();

        GraphViewCandleVolumeProps candleVolumeProps = res.getCandleVolumeProps();
        candleVolumeProps.setBarUpColor(positiveColor);
        candleVolumeProps.setBarDownColor(negativeColor);
        candleVolumeProps.setBullCandleColor(positiveColor);
        candleVolumeProps.setBearCandleColor(negativeColor);
        candleVolumeProps.setBorderWidth(1f);
        candleVolumeProps.setUpCandleBodyBorderVisible(false);
        candleVolumeProps.setDownCandleBodyBorderVisible(false);
        candleVolumeProps.applyValuesToProps();

        GraphViewBarsProps barsProps = res.getBarsProps();
        barsProps.setBarUpColor(positiveColor);
        barsProps.setBarDownColor(negativeColor);
        barsProps.applyValuesToProps();

        GraphViewLinesProps linesProps = res.getLinesProps();
        // Color.argb(255, 19, 192, 160) packs to 0xFF13C0A0. This fixed line color is specific to
        // Light and differs from Dark's 11, 146, 158.
        linesProps.setLineColor(Color.argb(255, 19, 192, 160));
        linesProps.setLineWidth(1.5f);
        linesProps.setLineType(GraphViewLineType.Simple);
        linesProps.setLineSource(CalculationSource.CLOSE);
        linesProps.applyValuesToProps();

        GraphViewMountainProps mountainProps = res.getMountainProps();
        // The mountain group copies White's values: a black line over the 86, 152, 197 fills at
        // full and 39 alpha.
        mountainProps.setLineColor(Color.BLACK);
        mountainProps.setFillUpColor(Color.argb(255, 86, 152, 197));
        mountainProps.setFillDownColor(Color.argb(39, 86, 152, 197));
        mountainProps.setLineWidth(1f);
        mountainProps.setLineSource(CalculationSource.CLOSE);
        mountainProps.applyValuesToProps();

        GraphViewEquiVolumeProps equiVolumeProps = res.getEquiVolumeProps();
        // As in darkTheme, the template pair drives equivolume, Renko, PF and Kagi, so all
        // directional colors follow StyleRepository.AppTemplate.
        equiVolumeProps.setBarUpColor(positiveColor);
        equiVolumeProps.setBarDownColor(negativeColor);
        equiVolumeProps.setBorderWidth(1);
        equiVolumeProps.applyValuesToProps();

        GraphViewRenkoProps renkoProps = res.getRenkoProps();
        renkoProps.setColorUpTrend(positiveColor);
        renkoProps.setColorDownTrend(negativeColor);
        renkoProps.applyValuesToProps();

        GraphViewPFProps pfProps = res.getPfProps();
        pfProps.setColorUpTrend(positiveColor);
        pfProps.setColorDownTrend(negativeColor);
        pfProps.applyValuesToProps();

        GraphViewKagiProps kagiProps = res.getKagiProps();
        kagiProps.setSize(1);
        kagiProps.setColorUpTrend(positiveColor);
        kagiProps.setColorDownTrend(negativeColor);
        kagiProps.applyValuesToProps();

        // The returned theme carries the "Light" key, so isDefaultTheme reports it as a default
        // theme.
        return res;
    }
}
