/*
 * Builds the fixed set of default chart templates in memory. Each private builder creates a
 * TemplateInfo flagged as a default layout and fills an ordered list of panel groups: the first is
 * a "Superior Panel" flagged true, and any later one is an "Inferior Panel" flagged false.
 * Indicators are created from helpers looked up by class name. Their property lists are then
 * adjusted (periods, per-series colours, visibility, RSI levels) and wrapped in IndicatorStore
 * entries. getDefaultTemplates is the only public entry and calls the builders in a fixed order.
 * Nothing is cached, so each call yields new objects dated with the current time.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.graphics.Color;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorGroupStore;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorStore;
import com.pridevia.tradeinterceptormobile.chart.TemplateInfo;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.util.ApplicationHost;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless holder of static builders with no fields, so every call starts from scratch and no
 * template object is shared between calls or callers.
 */
public class ChartDefaultTemplates {

    /**
     * Returns a new ArrayList with four or five templates in this order: Turtle System, Donchian
     * Trend, Trend Risk, Basic, The Bollinger Breakout. Callers see the templates in exactly the
     * order they are added here, so inserting a builder call changes every later template's
     * position.
     */
    public static List<TemplateInfo> getDefaultTemplates() {

        List<TemplateInfo> templates = new ArrayList<>();

        templates.add(getTurtleSystemTemplate());

        templates.add(getDonchianTrendTemplate());
        // Trend Risk is left out when ApplicationHost.isJapanUser() returns true. Those users get
        // four templates, and Basic moves from fourth to third place in the list.
        if (!ApplicationHost.isJapanUser()) {
            templates.add(getTrendRiskTemplate());
        }
        templates.add(getBasicTemplate());

        templates.add(getTheBollingerBreakoutTemplate());


        return templates;
    }

    /**
     * Turtle System: the main panel holds three Donchian channels with periods 10, 20 and 55, each
     * with its own colours and a hidden first series. The lower panel holds an Average True Range
     * with period 20.
     */
    private static TemplateInfo getTurtleSystemTemplate() {
        TemplateInfo template = new TemplateInfo();
        template.setName("Turtle System");
        template.setDescription("Breakout Trend Following System");
        // Creation and last-access dates both come from the clock at build time. The two Date
        // objects are created separately, so they can differ by a millisecond or so.
        template.setCreateDate(new Date());
        template.setLastAccessDate(new Date());
        // Every builder in this class sets this flag to true on its template.
        template.setDefaultLayout(true);

        // Ordered list of panel groups. The group added first ends up first in the template, and
        // the rest follow in insertion order.
        List<IndicatorGroupStore> indicatorStoreGroups = new ArrayList<>();

        List<IndicatorStore> indicatorStores = new ArrayList<>();

        // The group is constructed with the list before any store exists. Stores are appended to
        // indicatorStores afterwards, and the variable is only pointed at a fresh list once this
        // group has been added.
        IndicatorGroupStore indicatorGroupStore = new IndicatorGroupStore("Superior Panel", true, indicatorStores);

        // The lookup may return null. In that case the whole block is skipped, and the Superior
        // Panel group is still added with no stores.
        IndicatorHelper helper = IndicatorHelper.findByClassName("DonchianChannel");
        if (helper != null) {
            // Each createIndicator call gives a separate indicator whose own property list is
            // edited and stored. The same helper serves all three channels, which differ only in
            // the values written below.
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            // The period is a field inside the first entry of the property list, found by name.
            // Period 10 gives the shortest of the three channels.
            properties.get(0).findByFieldName("period").setValue(10); // 10;20->55
            // The style group for the first output series is found by that series' name within the
            // property list. Setting Visible to false hides only that series and leaves the
            // channel's other series drawn with default styling.
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (property != null)
                    property.setValue(false);
            }
            // The 8 is passed unchanged to every IndicatorStore built in this class.
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

            indicator = IndicatorHelper.createIndicator(helper);
            properties = indicator.getProperties();
            // Second channel, period 20. Series 0 is made red and hidden, while series 1 and 2 are
            // made green and stay visible.
            properties.get(0).findByFieldName("period").setValue(20);
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                // Up-trend and down-trend colours get the same ARGB value, 0xFFFF0000 (opaque
                // red), so the series keeps one colour whatever the trend direction.
                if (property != null)
                    property.setValue(0xFFFF0000);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFF0000);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (property != null)
                    property.setValue(false);
            }
            // Series 1 and 2 each get opaque green, 0xFF00FF00, for both trend colours. No Visible
            // change is made, so both lines remain on the chart.
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(2), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));


            indicator = IndicatorHelper.createIndicator(helper);
            properties = indicator.getProperties();
            // Third channel, period 55. Series 0 is made purple and hidden, while series 1 and 2
            // use opaque yellow, 0xFFFFFF00, for both trends.
            properties.get(0).findByFieldName("period").setValue(55);
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                // Color.rgb returns a fully opaque colour with alpha 255, here red 160, green 32,
                // blue 240.
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (property != null)
                    property.setValue(false);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFFFF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFFFF00);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(2), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFFFF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFFFF00);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

        }
        // Added whether or not the Donchian helper was found, so this template always has a
        // Superior Panel as its first group.
        indicatorStoreGroups.add(indicatorGroupStore);


        // A fresh list keeps the lower panel's stores apart from the ones already added to the
        // main panel's list.
        indicatorStores = new ArrayList<>();
        // Lower panel group, flagged false where the main panel was flagged true.
        indicatorGroupStore = new IndicatorGroupStore("Inferior Panel", false, indicatorStores);

        // ATR with period 20. If this helper is missing, the Inferior Panel is still added, but
        // with no stores.
        helper = IndicatorHelper.findByClassName("AverageTrueRange");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(20);

            indicatorStores.add(new IndicatorStore(helper, 8, indicator.getProperties()));
        }
        indicatorStoreGroups.add(indicatorGroupStore);

        // The template receives the two groups in order: main panel first, then lower panel.
        template.setIndicatorStoreGroups(indicatorStoreGroups);

        return template;
    }

    /**
     * Donchian Trend: the main panel holds two exponential moving averages and then the same
     * period 10 and period 20 Donchian channels styled as in Turtle System. The lower panel holds
     * an ATR left at its default settings.
     */
    private static TemplateInfo getDonchianTrendTemplate() {
        TemplateInfo template = new TemplateInfo();
        template.setName("Donchian Trend");
        template.setDescription("Breakout Trend Following System");
        template.setCreateDate(new Date());
        template.setLastAccessDate(new Date());
        template.setDefaultLayout(true);

        List<IndicatorGroupStore> indicatorStoreGroups = new ArrayList<>();

        List<IndicatorStore> indicatorStores = new ArrayList<>();

        IndicatorGroupStore indicatorGroupStore = new IndicatorGroupStore("Superior Panel", true, indicatorStores);

        // Both EMAs keep their default styles, and only the period changes. The 350-period average
        // is stored before the 25-period one, so it comes first in the panel.
        IndicatorHelper helper = IndicatorHelper.findByClassName("ExponentialMovingAverage");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            properties.get(0).findByFieldName("period").setValue(350);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

            indicator = IndicatorHelper.createIndicator(helper);
            properties = indicator.getProperties();
            properties.get(0).findByFieldName("period").setValue(25);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // The Donchian lookup is independent of the EMA lookup. If one helper is missing, the
        // other block's indicators are still added to the same panel.
        helper = IndicatorHelper.findByClassName("DonchianChannel");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            // Period 10 channel with series 0 hidden, matching the first channel in Turtle System.
            properties.get(0).findByFieldName("period").setValue(10);
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (property != null)
                    property.setValue(false);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

            indicator = IndicatorHelper.createIndicator(helper);
            properties = indicator.getProperties();
            // Period 20 channel: series 0 is red and hidden, and series 1 and 2 are green, the
            // same values Turtle System uses.
            properties.get(0).findByFieldName("period").setValue(20);
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFF0000);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFF0000);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (property != null)
                    property.setValue(false);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(2), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

        }
        indicatorStoreGroups.add(indicatorGroupStore);


        indicatorStores = new ArrayList<>();
        indicatorGroupStore = new IndicatorGroupStore("Inferior Panel", false, indicatorStores);

        // No period is written here, so the ATR keeps whatever period createIndicator gave it.
        // Turtle System sets 20 instead.
        helper = IndicatorHelper.findByClassName("AverageTrueRange");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);

            indicatorStores.add(new IndicatorStore(helper, 8, indicator.getProperties()));
        }
        indicatorStoreGroups.add(indicatorGroupStore);

        // Two groups in order, main then lower, as in Turtle System.
        template.setIndicatorStoreGroups(indicatorStoreGroups);

        return template;
    }

    /**
     * Trend Risk: the main panel holds TrendRiskBand, TrendRiskStopBand, TipCenter and a
     * 200-period EMA, each with explicit colours. The lower panel holds RSI 14 with its levels
     * replaced by 60 and 40.
     */
    private static TemplateInfo getTrendRiskTemplate() {
        TemplateInfo template = new TemplateInfo();
        template.setName("Trend Risk");
        template.setDescription("Breakout Trend Following/ Retracement Trading System");
        template.setCreateDate(new Date());
        template.setLastAccessDate(new Date());
        template.setDefaultLayout(true);

        List<IndicatorGroupStore> indicatorStoreGroups = new ArrayList<>();

        List<IndicatorStore> indicatorStores = new ArrayList<>();

        IndicatorGroupStore indicatorGroupStore = new IndicatorGroupStore("Superior Panel", true, indicatorStores);

        // No period or other setting is changed for the band. Only its two series are coloured:
        // series 0 red and series 1 green, each the same for up and down trends.
        IndicatorHelper helper = IndicatorHelper.findByClassName("TrendRiskBand");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFF0000);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFFFF0000);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FF00);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // Both series of the stop band get the same purple, Color.rgb(160, 32, 240), for up and
        // down trends, so the two stop lines look alike.
        helper = IndicatorHelper.findByClassName("TrendRiskStopBand");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(Color.rgb(160, 32, 240));
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // Only series 0 of TipCenter is styled, in opaque mid-grey 0xFF888888. Any other series
        // keeps its defaults.
        helper = IndicatorHelper.findByClassName("TipCenter");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // The 200-period EMA is drawn in opaque cyan, 0xFF00FFFF, for both trend colours.
        helper = IndicatorHelper.findByClassName("ExponentialMovingAverage");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            // The variable first holds the first property entry for setting the period. It is then
            // reused for each style property looked up below.
            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(200);

            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FFFF);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FFFF);
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }
        indicatorStoreGroups.add(indicatorGroupStore);


        indicatorStores = new ArrayList<>();
        indicatorGroupStore = new IndicatorGroupStore("Inferior Panel", false, indicatorStores);

        // RSI goes into the lower panel, which is built on a fresh list like the main panel's.
        helper = IndicatorHelper.findByClassName("RelativeStrengthIndex");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(14);

            // findLevelsGroup searches the whole property list for the levels group, not a
            // per-series style group, so no series name is passed.
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findLevelsGroup(properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX sameProperty = indicatorPropertyGroupX.findByFieldName("levels");
                if (sameProperty != null) {
                    // Unchecked cast that treats the value as a List<Double>. The existing levels
                    // are cleared and replaced with 60 and then 40. No setValue call follows, so
                    // the change is made only on the list object that getValue returned.
                    List<Double> levels = (List<Double>) sameProperty.getValue();
                    levels.clear();
                    levels.add(60d);
                    levels.add(40d);
                }
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }
        indicatorStoreGroups.add(indicatorGroupStore);

        // Two groups: the main panel with up to four indicators, then the RSI panel.
        template.setIndicatorStoreGroups(indicatorStoreGroups);

        return template;
    }

    /**
     * Basic: three groups. The main panel holds two pivot point indicators, a 200-period EMA and
     * both trend-risk bands in grey. The second group holds RSI 14 and a 21/7/4 stochastic
     * together. The third holds a default MACD.
     */
    private static TemplateInfo getBasicTemplate() {
        TemplateInfo template = new TemplateInfo();
        template.setName("Basic");
        // The description text names the indicators and periods that the code below sets up.
        template.setDescription("EMA(200), RSI(14), Stochastic (21,7,4), MACD, TR bands and Stop bands");
        template.setCreateDate(new Date());
        template.setLastAccessDate(new Date());
        template.setDefaultLayout(true);

        List<IndicatorGroupStore> indicatorStoreGroups = new ArrayList<>();

        List<IndicatorStore> indicatorStores = new ArrayList<>();

        IndicatorGroupStore indicatorGroupStore = new IndicatorGroupStore("Superior Panel", true, indicatorStores);

        // Two pivot indicators from one helper: the first keeps all defaults, and the second has
        // pivotTimeFrame set to 10 on its first property entry.
        IndicatorHelper helper = IndicatorHelper.findByClassName("PivotPointsIndicator");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            indicatorStores.add(new IndicatorStore(helper, 8, properties));

            indicator = IndicatorHelper.createIndicator(helper);
            properties = indicator.getProperties();
            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("pivotTimeFrame").setValue(10);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        helper = IndicatorHelper.findByClassName("ExponentialMovingAverage");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(200);

            // The same cyan 200-period EMA as in Trend Risk.
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FFFF);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF00FFFF);
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // Unlike Trend Risk, both band series are grey for both trend directions, so up and down
        // are not colour-coded in this template.
        helper = IndicatorHelper.findByClassName("TrendRiskBand");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
            }
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // Both stop-band series are grey as well, where Trend Risk used purple.
        helper = IndicatorHelper.findByClassName("TrendRiskStopBand");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(0), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
            }
            indicatorPropertyGroupX = PropertyHelper.findStyleGroup(indicator.getSeriesName(1), properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
                property = indicatorPropertyGroupX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (property != null)
                    property.setValue(0xFF888888);
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }
        indicatorStoreGroups.add(indicatorGroupStore);


        // The second group is built on a fresh list. RSI and the stochastic both go into it and
        // share one panel.
        indicatorStores = new ArrayList<>();
        indicatorGroupStore = new IndicatorGroupStore("Inferior Panel", false, indicatorStores);

        helper = IndicatorHelper.findByClassName("RelativeStrengthIndex");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(14);

            // Same levels replacement as in Trend Risk: defaults cleared, then 60 and 40 added in
            // that order.
            IndicatorPropertyX indicatorPropertyGroupX = PropertyHelper.findLevelsGroup(properties);
            if (indicatorPropertyGroupX != null) {
                IndicatorPropertyX sameProperty = indicatorPropertyGroupX.findByFieldName("levels");
                if (sameProperty != null) {
                    List<Double> levels = (List<Double>) sameProperty.getValue();
                    levels.clear();
                    levels.add(60d);
                    levels.add(40d);
                }
            }

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // Stochastic with period 21, slowingPeriod 7 and dPeriod 4, all set on the first property
        // entry. These match the "(21,7,4)" in the description.
        helper = IndicatorHelper.findByClassName("StochasticOscillator");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();

            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(21);
            ((IndicatorPropertyX) properties.get(0)).findByFieldName("slowingPeriod").setValue(7);
            ((IndicatorPropertyX) properties.get(0)).findByFieldName("dPeriod").setValue(4);

            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }
        indicatorStoreGroups.add(indicatorGroupStore);


        // Third group with the same name and false flag as the second. The two lower panels are
        // told apart only by their position in the group list.
        indicatorStores = new ArrayList<>();
        indicatorGroupStore = new IndicatorGroupStore("Inferior Panel", false, indicatorStores);

        // MACD is stored with its default properties and has this panel to itself.
        helper = IndicatorHelper.findByClassName("MACD");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }
        indicatorStoreGroups.add(indicatorGroupStore);

        // Three groups in order: main panel, RSI with stochastic, then MACD.
        template.setIndicatorStoreGroups(indicatorStoreGroups);

        return template;
    }


    /**
     * The Bollinger Breakout: a single main panel with an 80-period simple moving average and two
     * 80-period Bollinger band indicators, the second with kTimes set to 1. There is no lower
     * panel.
     */
    private static TemplateInfo getTheBollingerBreakoutTemplate() {

        TemplateInfo template = new TemplateInfo();
        template.setName("The Bollinger Breakout");
        // The description is set to an empty string, not left unset.
        template.setDescription("");
        template.setCreateDate(new Date());
        template.setLastAccessDate(new Date());
        template.setDefaultLayout(true);

        List<IndicatorGroupStore> indicatorStoreGroups = new ArrayList<>();

        List<IndicatorStore> indicatorStores = new ArrayList<>();

        IndicatorGroupStore indicatorGroupStore = new IndicatorGroupStore("Superior Panel", true, indicatorStores);

        // The SMA uses the same 80 period as both band sets, so it shares their centre period.
        IndicatorHelper helper = IndicatorHelper.findByClassName("SimpleMovingAverage");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(80);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // The first band set changes only its period and keeps the default kTimes.
        helper = IndicatorHelper.findByClassName("BollingerBands");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(80);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }

        // The helper is looked up a second time. Each lookup is independent, so either band block
        // can be skipped on its own.
        helper = IndicatorHelper.findByClassName("BollingerBands");
        if (helper != null) {
            AbstractIndicator indicator = IndicatorHelper.createIndicator(helper);
            List<IndicatorPropertyX> properties = indicator.getProperties();
            IndicatorPropertyX property = properties.get(0);
            property.findByFieldName("period").setValue(80);
            // The d suffix makes the literal a double, unlike the int periods set elsewhere. This
            // second band set then differs from the first only in kTimes.
            property.findByFieldName("kTimes").setValue(1d);
            indicatorStores.add(new IndicatorStore(helper, 8, properties));
        }


        // Only one group is added, so this template has no Inferior Panel, unlike the other four.
        indicatorStoreGroups.add(indicatorGroupStore);
        template.setIndicatorStoreGroups(indicatorStoreGroups);
        return template;
    }

}
