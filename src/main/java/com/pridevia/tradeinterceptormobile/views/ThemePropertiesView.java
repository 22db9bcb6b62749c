/*
 * Builds an editing screen for one group of chart theme properties, with a live preview chart.
 * show copies the group's GraphViewProperty list, and drawContent rebuilds the panel: one bold
 * heading per property and one row per entry in its range, with the editor widget picked by the
 * entry's property type. Most widgets write straight into the GraphViewProperty kept in their tag.
 * Numeric text fields are parsed only on Done, back or dismiss, by
 * manualSetValuesForEditTextViews, which clamps them to their ValueRange. Dash, color and list
 * editors open a separate selector view, which returns through the private show() without
 * rebuilding the panel. The preview graph is set up by initPreview, receives history data while
 * shown, and is detached by reset, with the unsubscribed flag keeping attach and detach paired.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.ValueRange;
import com.pridevia.tradeinterceptormobile.customviews.ColorView;
import com.pridevia.tradeinterceptormobile.customviews.DashView;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownDoubleView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownFloatView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.DismissiblePropertyView;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.TradingMode;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.views.SettingsMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A SingleItemView that also acts as a dismissible, back-aware, themed, hideable and localized
 * view; each of those roles maps to one of the overrides near the end of the class.
 */
public class ThemePropertiesView extends SingleItemView implements DismissiblePropertyView, BackButtonHandler, Template, Hideable, LocalizedView {

    /**
     * Height in dip of each editor widget. Every use goes through MainHost.getDIPSize before it
     * becomes a layout size in pixels.
     */
    private static final int COMPONENT_HEIGHT = 35;
    private RelativeLayout header;
    protected ImageButton btnBack;
    private TextView tvTitle;
    private LinearLayout panel;
    private LinearLayout panelPreview;
    private TextView tvPreview;
    /**
     * Second chart that mirrors the base chart for previewing. Every value-change listener below
     * posts a redraw on it.
     */
    protected GraphView previewGraphView;
    /**
     * Invoked by backButtonAction after exitAction, and only when set; onDismiss does not call it.
     */
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Run by backButtonAction when non-null and by onDismiss, in both cases after the edited
     * fields are parsed and the preview is detached.
     */
    private Runnable exitAction;
    /**
     * Theme passed to initPreview, which also applies it to the preview chart.
     */
    private GraphViewTheme currentTheme;
    /**
     * Property group currently shown; show(group, subgroup, name) replaces it on every call.
     */
    private GraphViewPropertiesSupport group;
    /**
     * Private copy of the list being edited. The list object belongs to this view, but its
     * GraphViewProperty elements are the caller's, so edits land in the caller's properties.
     */
    private List<GraphViewProperty> properties;
    /**
     * True after reset has detached the preview from history data. It starts false by Java
     * default, so the first show does not call addConsumer; after each reset, the next show
     * reattaches once and clears the flag.
     */
    private boolean unsubscribed;
    /**
     * Base chart handed to initPreview, whose chart view, timeframe and market item the preview
     * copies.
     */
    private GraphView graphView;
    /**
     * Numeric EditTexts from the latest drawContent pass, parsed together by
     * manualSetValuesForEditTextViews. drawContent clears it before rebuilding, so fields from an
     * earlier render are never parsed again.
     */
    private List<View> viewsForManualSet;

    /**
     * Inflates the layout into this view and looks up its children before styling. applyTemplate,
     * applyLocalization and addListeners all dereference header, tvTitle, btnBack, tvPreview or
     * previewGraphView, which are null until the findViewById calls run.
     */
    public ThemePropertiesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Uses the host's inflater and attaches the layout to this view, so the ids below are
        // found among this view's own children.
        this.host.getLayoutInflater().inflate(R.layout.themepropertylayout, this);
        this.header = this.findViewById(R.id.header);
        this.btnBack = this.findViewById(R.id.header_button_left);
        this.tvTitle = this.findViewById(R.id.header_title);
        this.panel = this.findViewById(R.id.panel);
        this.panelPreview = this.findViewById(R.id.preview);
        this.tvPreview = this.findViewById(R.id.themeslistlabel);
        this.previewGraphView = this.findViewById(R.id.previewgraphview);
        // Must exist before any drawContent call, which clears it and then adds fields to it.
        this.viewsForManualSet = new ArrayList<>();
        this.applyTemplate();
        this.applyLocalization();
        this.addListeners();
    }

    /**
     * Points the preview chart at the base chart's data. It shares the base chart's chart view,
     * turns on popup mode, turns off indicators and tools, resets state, then copies the subtitle,
     * timeframe data, market item and chart type, and applies the theme last. In paper mode it
     * also registers the history downloader as a data object listener; reset removes it under the
     * same mode check.
     */
    public void initPreview(GraphView baseGraphView, GraphViewTheme theme, ChartType type) {
        currentTheme = theme;
        graphView = baseGraphView;
        TimeframeData data = baseGraphView.getTimeframeData();
        previewGraphView.setChartView(baseGraphView.getChartView());
        previewGraphView.setPopupGraphView(true);
        previewGraphView.setDrawIndicators(false);
        previewGraphView.setDrawTools(false);
        // Fixed id given to the preview chart; it is used as is, with no other meaning shown here.
        previewGraphView.setGraphID(1999);
        previewGraphView.resetState();
        String timeframeShortName = data.getTimeframeInfo().getShortName();
        // Subtitle is built from the base timeframe's short name plus its timescale variant and
        // price type.
        previewGraphView.changeChartSubTitleData(timeframeShortName, data.getTimescaleVariantType(), data.getPriceType());
        // Cleared before new timeframe data is assigned, so the preview starts out flagged as not
        // ready.
        previewGraphView.isReady = false;
        previewGraphView.setTimeframeData(data);
        previewGraphView.setCurrentMarketItem(baseGraphView.getCurrentMarketItem());
        previewGraphView.setChartItemType(type);
        previewGraphView.initGraphIndicator();
        previewGraphView.setTheme(theme);

        // Pairs with the removal in reset, which checks the same trading mode.
        if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
            MainHost.connectionMgr.addDataObjectListener(ChartHistoryDownloader.Instance);
        }
    }

    /**
     * Colors the background, header, title text and back icon from StyleRepository.AppTemplate.
     * The constructor calls it once, after the views are found.
     */
    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        int tintingColor = StyleRepository.AppTemplate.getTintColor();
        // A color filter tints the existing back icon rather than replacing the drawable.
        btnBack.setColorFilter(tintingColor);
    }

    /**
     * Sets the localized preview caption, then lets the preview chart relocalize its own labels.
     */
    @Override
    public void applyLocalization() {

        tvPreview.setText(Localizer.getValue("PREVIEW", "Preview"));

        previewGraphView.applyLocalization();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    public void setExitAction(Runnable action) {
        this.exitAction = action;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden back button takes no space in the header.
     */
    public void setBackButtonVisibility(boolean visible) {
        this.btnBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shorthand that passes the group's own property list and group name. Because that list is
     * non-null, the subgroup branch of the main overload is taken.
     */
    public void show(GraphViewPropertiesSupport property) {
        this.show(property, property.getProperties(), property.getGroupName());
    }

    /**
     * Main entry point. It sets the localized title, takes a fresh list copy (the whole group when
     * subgroup is null), rebuilds the panel, becomes the host's current view unless the gym flow
     * is running, reattaches and resubscribes the preview, and plays the in-animation when
     * animations are allowed.
     */
    public void show(GraphViewPropertiesSupport group, List<GraphViewProperty> subgroup, String name) {
        this.tvTitle.setText(Localizer.getValue(name, name));
        this.group = group;
        // A null subgroup falls back to every property in the group; an empty subgroup is kept as
        // is and yields an empty panel.
        if (null != subgroup) {
            this.properties = new ArrayList<>(subgroup);
        } else {
            this.properties = new ArrayList<>(group.getProperties());
        }
        this.drawContent();

        // While the gym toolbar flow is running, this view does not make itself the host's current
        // view.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            this.host.setCurrentView(this);
        }

        // Re-adds the preview as a downloader consumer only after reset has removed it, so
        // repeated show calls do not register it twice.
        if (this.unsubscribed) {
            ChartHistoryDownloader.Instance.addConsumer(previewGraphView);
            this.unsubscribed = false;
        }
        // Subscribes on every show, and postInvalidate queues a redraw instead of drawing
        // synchronously.
        this.previewGraphView.subscribeHistoryData();
        this.previewGraphView.postInvalidate();
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(this.getContext()));
        }
    }

    /**
     * Return path used by the dash, color and list selectors. Unlike the public show, it does not
     * rebuild the panel: the selector callbacks have already updated both the property and its
     * widget, so existing rows and registered fields stay as they are. It plays the back-animation
     * only outside the gym flow.
     */
    private void show() {
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            this.host.setCurrentView(this);
        }

        if (this.unsubscribed) {
            ChartHistoryDownloader.Instance.addConsumer(previewGraphView);
            this.unsubscribed = false;
        }
        this.previewGraphView.subscribeHistoryData();
        this.previewGraphView.postInvalidate();
        if (!GymToolbarHandler.Companion.getGymStarted() && Animations.canUseAnimation()) {
            startAnimation(Animations.getBackAnimation(this.getContext()));
        }
    }

    /**
     * Registers a numeric field for later parsing and wires the keyboard's Done action to
     * applyManualProperties. Returning false reports the action as unhandled, so the editor's
     * default Done behaviour still runs after the parse.
     */
    private void addObservableField(EditText view) {
        viewsForManualSet.add(view);
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyManualProperties();
            }
            return false;
        });
    }

    /**
     * Takes a field out of the parse set, so later manual-apply passes skip it.
     */
    private void removeObservableField(EditText view) {
        viewsForManualSet.remove(view);
    }

    /**
     * Rebuilds the whole editor panel from properties. Each property gets a heading and a vertical
     * group layout; each of its range entries gets a horizontal row whose label has weight 1.7 and
     * whose editor has weight 1. After fixed sizes and margins, the label takes about 1.7/2.7 ≈
     * 63% of the row's remaining width.
     */
    private void drawContent() {
        // Removing old rows and clearing the field list together keeps viewsForManualSet in step
        // with the EditTexts that are actually on screen.
        this.panel.removeAllViews();
        this.viewsForManualSet.clear();

        // Headings use the component color resource; row labels and values use the template text
        // color, and chevrons use the template tint.
        int titleTextColor = ContextCompat.getColor(this.getContext(), ColorMapKt.getComponent_color());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        int tintingColor = StyleRepository.AppTemplate.getTintColor();
        for (GraphViewProperty property : properties) {
            TextView propertyName = new TextView(host);
            propertyName.setTextColor(titleTextColor);
            propertyName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            propertyName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            propertyName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dip. The start/end calls that follow override
            // left/right so the spacing mirrors in right-to-left layouts.
            nameParams.setMargins(10, 5, 5, 10);
            nameParams.setMarginStart(10);
            nameParams.setMarginEnd(5);
            propertyName.setLayoutParams(nameParams);
            String propertyDisplayName = property.getDisplayName();
            // For names that begin with Style, only the word Style is localized and the rest is
            // kept. For example, Style 2 becomes the localized word followed by 2. String.replace
            // changes every occurrence of the word, not only the prefix.
            if (propertyDisplayName.startsWith("Style")) {
                propertyName.setText(propertyDisplayName.replace("Style", Localizer.getValue("Style", "Style")));
            } else {
                propertyName.setText(Localizer.getValue(propertyDisplayName, propertyDisplayName));
            }
            panel.addView(propertyName);

            LinearLayout groupLayout = new LinearLayout(host);
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams groupLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Horizontal padding is 10 dip converted to pixels, while the vertical padding of 5 is
            // in raw pixels.
            groupLayout.setPaddingRelative((int) MainHost.getDIPSize(10), 5, (int) MainHost.getDIPSize(10), 5);
            groupLayout.setLayoutParams(groupLayoutParams);
            panel.addView(groupLayout);

            // Each range entry is itself a GraphViewProperty, and its own property type picks the
            // editor built below.
            for (GraphViewProperty range : property.getRange()) {
                LinearLayout componetLayout = new LinearLayout(host);
                TextView textName = new TextView(host);
                textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                textName.setTextColor(textColor);
                textName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams textNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.7f);
                textNameParams.setMargins(5, 5, 10, 5);
                textNameParams.setMarginStart(5);
                textNameParams.setMarginEnd(10);
                textName.setLayoutParams(textNameParams);
                String propertyRangeDisplayName = range.getDisplayName();
                textName.setText(Localizer.getValue(propertyRangeDisplayName, propertyRangeDisplayName));
                componetLayout.addView(textName);

                // Each case builds a widget whose tag holds the GraphViewProperty it edits.
                // Listeners read the target back from the tag, which is also why they can be
                // lambdas here without capturing loop variables.
                switch (range.getPropertyType()) {
                    case IntField:
                    case DoubleField: {
                        // Inflated with attachToRoot false, so the layout params set next take
                        // effect and the field is added to the row by hand at the end.
                        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        EditText textView = (EditText) inflater.inflate(R.layout.edittext_res, componetLayout, false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f);
                        params.setMargins(10, 5, 10, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(10);
                        textView.setLayoutParams(params);
                        textView.setWidth(0);
                        textView.setGravity(Gravity.END);

                        // For DoubleField, precision comes from the parent property's ValueRange,
                        // not the entry's. A missing range or a precision of -1 falls back to the
                        // value's toString; for example, precision 2 sends the value through
                        // Localizer.getDecimalFormat(2). The cast requires the value to be a
                        // Double.
                        if (range.getPropertyType() == GraphViewPropertyType.DoubleField) {
                            ValueRange valueRange = property.getValueRange();
                            int precision = -1;
                            if (valueRange != null) {
                                precision = valueRange.getDecimalPrecision();
                            }
                            if (precision != -1) {
                                textView.setText(Localizer.getDecimalFormat(precision).format((Double) range.getValue()));
                            } else {
                                textView.setText(range.getValue().toString());
                            }
                        } else {
                            textView.setText(range.getValue().toString());
                        }
                        // The tag lets manualSetValuesForEditTextViews find the target property
                        // and its type without any other lookup.
                        textView.setTag(range);
                        // Setting IME_ACTION_DONE makes the keyboard send the action id that
                        // addObservableField's listener checks.
                        textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        textView.setTextColor(textColor);
                        textView.setBackgroundResource(R.drawable.simple_edittext);
                        textView.setPaddingRelative((int) MainHost.getDIPSize(5), 0, 0, 0);
                        // Registering the field makes the Done action re-run
                        // applyManualProperties, and it also puts the field in the set that is
                        // parsed on back and on dismiss.
                        this.addObservableField(textView);
                        componetLayout.addView(textView);
                    }
                    break;
                    // Toggle row. Each check change is written straight into the tagged property
                    // as a boolean; no parse step is involved.
                    case ToggleSwitch: {
                        SettingsMenuItem menuItem = new SettingsMenuItem(host);
                        menuItem.setType(SettingsMenuItem.TYPE.TOGGLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 5, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(5);
                        menuItem.setLayoutParams(params);
                        // Unboxing cast, so the entry's value must be a Boolean.
                        menuItem.setChecked((boolean) range.getValue());
                        menuItem.setTag(range);
                        menuItem.setOnCheckedChangeListener((buttonView, isChecked) -> ((GraphViewProperty) menuItem.getTag()).setValue(isChecked));
                        componetLayout.addView(menuItem);
                    }
                    break;
                    // Integer stepper for both Slider and UpDown entries. Bounds and step come
                    // from the entry's ValueRange, cast to int. A zero increment becomes 1, so
                    // each tap moves the value; for example, a range with increment 0 steps by 1.
                    // Without a ValueRange, the stepper keeps its own defaults.
                    case Slider:
                    case UpDown: {
                        LinearLayout valueLayout = new LinearLayout(host);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 10, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(10);
                        valueLayout.setLayoutParams(params);
                        UpDownView downView = new UpDownView(host);
                        ValueRange valueRange = range.getValueRange();
                        if (null != valueRange) {
                            int min = (int) valueRange.getMinVal();
                            int max = (int) valueRange.getMaxVal();
                            int increment = (int) valueRange.getIncrement();
                            if (increment == 0) {
                                increment = 1;
                            }
                            downView.setMin(min);
                            downView.setMax(max);
                            downView.setStep(increment);
                        }
                        downView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f));
                        // Unboxing cast, so the entry's value must be an Integer.
                        downView.setValue((int) range.getValue());
                        downView.setTextColor(textColor);
                        // A non-null entry tag is shown through setCustomText in its
                        // String.valueOf form. Any exception from that call is swallowed so the
                        // row still builds.
                        if (null != range.getTag()) {
                            try {
                                downView.setCustomText(String.valueOf(range.getTag()));
                            } catch (Exception ignore) {
                            }
                        }
                        downView.setTag(range);
                        // Every step writes the new value into the tagged property and posts a
                        // preview redraw, so the preview follows the stepper live.
                        downView.setValueChangeListener((oldVal, newVal) -> {
                            ((GraphViewProperty) downView.getTag()).setValue(newVal);
                            previewGraphView.postInvalidate();
                        });
                        valueLayout.addView(downView);
                        componetLayout.addView(valueLayout);
                    }
                    break;
                    // Float version of the stepper. Bounds and step are cast to float, a zero
                    // increment becomes 1, and the entry's value must be a Float.
                    case UpDownFloat:
                    case SliderFloat: {
                        LinearLayout valueLayout = new LinearLayout(host);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 10, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(10);
                        valueLayout.setLayoutParams(params);
                        UpDownFloatView downFloatView = new UpDownFloatView(host);
                        ValueRange valueRange = range.getValueRange();
                        if (null != valueRange) {
                            float min = (float) valueRange.getMinVal();
                            float max = (float) valueRange.getMaxVal();
                            float increment = (float) valueRange.getIncrement();
                            if (increment == 0) {
                                increment = 1;
                            }
                            downFloatView.setMin(min);
                            downFloatView.setMax(max);
                            downFloatView.setStep(increment);
                        }
                        downFloatView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f));
                        downFloatView.setValue((Float) range.getValue());
                        downFloatView.setTextColor(textColor);
                        if (null != range.getTag()) {
                            try {
                                downFloatView.setCustomText(String.valueOf(range.getTag()));
                            } catch (Exception ignore) {
                            }
                        }
                        downFloatView.setTag(range);
                        downFloatView.setValueChangeListener((oldVal, newVal) -> {
                            ((GraphViewProperty) downFloatView.getTag()).setValue(newVal);
                            previewGraphView.postInvalidate();
                        });
                        valueLayout.addView(downFloatView);
                        componetLayout.addView(valueLayout);
                    }
                    break;
                    // Double version of the stepper. Bounds and step are cast to double, a zero
                    // increment becomes 1.0, and the entry's value must be a Double.
                    case UpDownDouble:
                    case SliderDouble: {
                        LinearLayout valueLayout = new LinearLayout(host);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 10, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(10);
                        valueLayout.setLayoutParams(params);
                        UpDownDoubleView downDoubleView = new UpDownDoubleView(host);
                        ValueRange valueRange = range.getValueRange();
                        if (null != valueRange) {
                            double min = (double) valueRange.getMinVal();
                            double max = (double) valueRange.getMaxVal();
                            double increment = (double) valueRange.getIncrement();
                            if (increment == 0) {
                                increment = 1.0;
                            }
                            downDoubleView.setMin(min);
                            downDoubleView.setMax(max);
                            downDoubleView.setStep(increment);
                        }
                        downDoubleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f));
                        downDoubleView.setValue((double) range.getValue());
                        downDoubleView.setTextColor(textColor);
                        if (null != range.getTag()) {
                            try {
                                downDoubleView.setCustomText(String.valueOf(range.getTag()));
                            } catch (Exception ignore) {
                            }
                        }
                        downDoubleView.setTag(range);
                        downDoubleView.setValueChangeListener((oldVal, newVal) -> {
                            ((GraphViewProperty) downDoubleView.getTag()).setValue(newVal);
                            previewGraphView.postInvalidate();
                        });
                        valueLayout.addView(downDoubleView);
                        componetLayout.addView(valueLayout);
                    }
                    break;
                    // Dash row: a DashView shows the current dash index, and a chevron button
                    // (weight 3.4 against the DashView's 1) opens the selector. The entry's value
                    // must be an Integer index.
                    case Dash: {
                        LinearLayout valueLayout = new LinearLayout(host);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 5, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(5);
                        valueLayout.setLayoutParams(params);
                        DashView dashView = new DashView(host);
                        dashView.setDashIndex((int) range.getValue());
                        dashView.setColor(StyleRepository.AppTemplate.getTextColor());
                        LinearLayout.LayoutParams dashParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f);
                        dashParams.setMargins(15, 5, 15, 5);
                        dashParams.setMarginStart(15);
                        dashParams.setMarginEnd(15);
                        dashView.setLayoutParams(dashParams);
                        dashView.setTag(range);
                        ImageButton button = new ImageButton(host);
                        button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.4f));
                        button.setBackgroundColor(Color.TRANSPARENT);
                        button.setImageResource(R.drawable.chevron_right);
                        button.setColorFilter(tintingColor);
                        button.setTag(range);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new selector is made on each tap. A selection writes the index
                                // into the tagged property, updates the DashView, pops the
                                // selector in the gym flow, and returns here through the private
                                // show().
                                DashPropertySelectorView selectorView = new DashPropertySelectorView(host, null);
                                selectorView.setItemSelectedListener((previous, val) -> {
                                    ((GraphViewProperty) dashView.getTag()).setValue(val);
                                    dashView.setDashIndex(val);
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                    }
                                    ThemePropertiesView.this.show();
                                });
                                // In the gym flow, GymToolbarHandler shows and pops the selector
                                // as a container. Otherwise, the selector's back button simply
                                // returns here. In both cases, going back leaves the property
                                // unchanged.
                                if (GymToolbarHandler.Companion.getGymStarted()) {
                                    selectorView.addBackButtonClickListener(() -> {
                                        GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                        ThemePropertiesView.this.show();
                                    });
                                    GymToolbarHandler.Companion.getShowContainer().invoke(selectorView);
                                } else {
                                    selectorView.addBackButtonClickListener(() -> ThemePropertiesView.this.show());
                                }
                                selectorView.show();
                            }
                        });
                        valueLayout.addView(dashView);
                        valueLayout.addView(button);
                        componetLayout.addView(valueLayout);
                    }
                    break;
                    // Composite editor whose layout depends on the entry's style. Styles other
                    // than GroupLineStyle and Color fall through to a select-list row.
                    case MultiValue: {
                        LinearLayout valueLayout = new LinearLayout(host);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(10, 5, 10, 5);
                        params.setMarginStart(10);
                        params.setMarginEnd(10);
                        valueLayout.setLayoutParams(params);
                        switch (range.getStyle()) {
                            // Stacks three editors for child properties found by
                            // GraphViewPropertyIndex code: a color swatch, a size stepper and a
                            // dash picker. Each widget's tag holds its own child property, so each
                            // child is edited independently.
                            case GroupLineStyle: {
                                LinearLayout subLayout = new LinearLayout(host);
                                subLayout.setOrientation(LinearLayout.VERTICAL);
                                subLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                subLayout.setGravity(Gravity.END);

                                // property1 first holds the Color child and is then reassigned to
                                // the Size child. The swatch listener reads its target from the
                                // swatch tag, so the reassignment does not change what the swatch
                                // edits.
                                GraphViewProperty property1 = range.findPropertyAtKey(GraphViewPropertyIndex.Color.getCode());
                                LinearLayout subextLayout = new LinearLayout(host);
                                // Fixed swatch box of 52.5 by COMPONENT_HEIGHT dip with weight 0,
                                // so it keeps its size instead of stretching.
                                subextLayout.setLayoutParams(new LinearLayout.LayoutParams((int) MainHost.getDIPSize(52.5f),
                                        (int) MainHost.getDIPSize(COMPONENT_HEIGHT),
                                        0f));

                                subextLayout.setGravity(Gravity.END);
                                ColorView colorView = new ColorView(host);
                                LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                int colorMarging = (int) MainHost.getDIPSize(1);
                                colorParams.setMargins(colorMarging, colorMarging, colorMarging, colorMarging);
                                colorParams.setMarginStart(colorMarging);
                                colorParams.setMarginEnd(colorMarging);
                                colorView.setLayoutParams(colorParams);
                                colorView.setColor((Integer) property1.getValue());
                                colorView.setTag(property1);
                                subextLayout.addView(colorView);

                                colorView.setOnClickListener(colorView1 -> {

                                    ColorPickerSelectorView colorSelectorView = new ColorPickerSelectorView(host, null);
                                    GraphViewProperty colorProperty = (GraphViewProperty) colorView1.getTag();
                                    // Each callback writes the picked color into the property and
                                    // the swatch, giving a live preview while picking. Only a
                                    // callback with applied set leaves the picker and comes back
                                    // here.
                                    colorSelectorView.addColorSelectedListener((color, applied) -> {
                                        ((GraphViewProperty) colorView.getTag()).setValue(color);
                                        colorView.setColor(color);
                                        if (applied) {

                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                GymToolbarHandler.Companion.getGoBack().invoke(colorSelectorView);
                                            }
                                            ThemePropertiesView.this.show();
                                        }
                                    });
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        colorSelectorView.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(colorSelectorView);
                                            ThemePropertiesView.this.show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(colorSelectorView);
                                    } else {
                                        colorSelectorView.addBackButtonClickListener(() -> ThemePropertiesView.this.show());
                                    }

                                    // The picker opens at the color the property currently holds,
                                    // and that value must be an Integer.
                                    colorSelectorView.show((Integer) colorProperty.getValue());
                                    colorView1.refreshDrawableState();
                                });

                                property1 = range.findPropertyAtKey(GraphViewPropertyIndex.Size.getCode());
                                LinearLayout upDownLayout = new LinearLayout(host);
                                LinearLayout.LayoutParams upDownParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                                upDownParams.setMargins(10, 5, 10, 5);
                                upDownParams.setMarginStart(10);
                                upDownParams.setMarginEnd(10);
                                upDownLayout.setLayoutParams(upDownParams);
                                UpDownView downView = new UpDownView(host);
                                // Bounds and step come from the parent entry's ValueRange, while
                                // the value shown comes from the Size child; the zero-increment
                                // rule is the same as in the plain stepper.
                                ValueRange valueRange = range.getValueRange();
                                if (null != valueRange) {
                                    int min = (int) valueRange.getMinVal();
                                    int max = (int) valueRange.getMaxVal();
                                    int increment = (int) valueRange.getIncrement();
                                    if (increment == 0) {
                                        increment = 1;
                                    }
                                    downView.setMin(min);
                                    downView.setMax(max);
                                    downView.setStep(increment);
                                }
                                downView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f));
                                downView.setValue((int) property1.getValue());
                                downView.setTextColor(textColor);
                                if (null != property1.getTag()) {
                                    try {
                                        downView.setCustomText(String.valueOf(property1.getTag()));
                                    } catch (Exception ignore) {
                                    }
                                }
                                downView.setTag(property1);
                                downView.setValueChangeListener((oldVal, newVal) -> {
                                    ((GraphViewProperty) downView.getTag()).setValue(newVal);
                                    previewGraphView.postInvalidate();
                                });
                                upDownLayout.addView(downView);

                                // Dash picker for the DashStyle child; the selector flow matches
                                // the stand-alone Dash row, but the tag targets the child
                                // property.
                                GraphViewProperty dashProperty = range.findPropertyAtKey(GraphViewPropertyIndex.DashStyle.getCode());
                                LinearLayout dashCompSubLayout = new LinearLayout(host);
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
                                params2.setMargins(10, 5, 5, 5);
                                params2.setMarginStart(10);
                                params2.setMarginEnd(5);
                                dashCompSubLayout.setLayoutParams(params2);
                                DashView dashView = new DashView(host);
                                dashView.setDashIndex((int) dashProperty.getValue());
                                dashView.setColor(textColor);
                                LinearLayout.LayoutParams dashParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1f);
                                dashParams.setMargins(15, 5, 15, 5);
                                dashParams.setMarginStart(15);
                                dashParams.setMarginEnd(15);
                                dashView.setLayoutParams(dashParams);
                                dashView.setTag(dashProperty);
                                ImageButton button = new ImageButton(host);
                                button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.4f));
                                button.setBackgroundColor(Color.TRANSPARENT);
                                button.setImageResource(R.drawable.chevron_right);
                                button.setColorFilter(tintingColor);
                                button.setTag(dashProperty);
                                button.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DashPropertySelectorView selectorView = new DashPropertySelectorView(host, null);
                                        selectorView.setItemSelectedListener((previous, val) -> {
                                            ((GraphViewProperty) dashView.getTag()).setValue(val);
                                            dashView.setDashIndex(val);
                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                            }
                                            ThemePropertiesView.this.show();
                                        });
                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            selectorView.addBackButtonClickListener(() -> {
                                                GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                                ThemePropertiesView.this.show();
                                            });
                                            GymToolbarHandler.Companion.getShowContainer().invoke(selectorView);
                                        } else {
                                            selectorView.addBackButtonClickListener(() -> ThemePropertiesView.this.show());
                                        }
                                        selectorView.show();
                                        v.refreshDrawableState();
                                    }
                                });
                                dashCompSubLayout.addView(dashView);
                                dashCompSubLayout.addView(button);

                                subLayout.addView(subextLayout);
                                subLayout.addView(upDownLayout);
                                subLayout.addView(dashCompSubLayout);

                                valueLayout.addView(subLayout);
                            }
                            break;
                            // Single swatch editing the entry's own Integer color value, with the
                            // same live-update and apply-to-return flow as the swatch in the
                            // grouped line style.
                            case Color: {
                                LinearLayout subLayout = new LinearLayout(host);
                                subLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        (int) MainHost.getDIPSize(COMPONENT_HEIGHT),
                                        0f));

                                subLayout.setGravity(Gravity.END);
                                ColorView colorView = new ColorView(host);
                                LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams((int) MainHost.getDIPSize(52.5f),
                                        (int) MainHost.getDIPSize(COMPONENT_HEIGHT));
                                int colorMarging = (int) MainHost.getDIPSize(1);
                                colorParams.setMargins(colorMarging, colorMarging, colorMarging, colorMarging);
                                colorParams.setMarginStart(colorMarging);
                                colorParams.setMarginEnd(colorMarging);
                                colorView.setLayoutParams(colorParams);
                                colorView.setColor((Integer) range.getValue());
                                colorView.setTag(range);
                                subLayout.addView(colorView);

                                colorView.setOnClickListener(colorView1 -> {

                                    ColorPickerSelectorView colorSelectorView = new ColorPickerSelectorView(host, null);
                                    GraphViewProperty colorProperty = (GraphViewProperty) colorView1.getTag();
                                    colorSelectorView.addColorSelectedListener((color, applied) -> {
                                        ((GraphViewProperty) colorView.getTag()).setValue(color);
                                        colorView.setColor(color);
                                        if (applied) {

                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                GymToolbarHandler.Companion.getGoBack().invoke(colorSelectorView);
                                            }
                                            ThemePropertiesView.this.show();
                                        }
                                    });

                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        colorSelectorView.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(colorSelectorView);
                                            ThemePropertiesView.this.show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(colorSelectorView);
                                    } else {
                                        colorSelectorView.addBackButtonClickListener(() -> ThemePropertiesView.this.show());
                                    }

                                    colorSelectorView.show((Integer) colorProperty.getValue());
                                    colorView1.refreshDrawableState();
                                });
                                valueLayout.addView(subLayout);
                            }
                            break;
                            // Select row showing the localized string form of the current value.
                            // Tapping opens ThemePropertySelectorView with the entry's display
                            // name and its range as options. The chosen option's value is copied
                            // into the entry, and the row label becomes the option's localized
                            // display name.
                            default: {
                                SettingsMenuItem menuItem = new SettingsMenuItem(host);
                                menuItem.setType(SettingsMenuItem.TYPE.SELECT);
                                menuItem.setTag(range);
                                String itemDisplayName = range.getValue().toString();
                                menuItem.setValue(Localizer.getValue(itemDisplayName, itemDisplayName));
                                menuItem.setOnClickListener(view -> {
                                    ThemePropertySelectorView selectorView = new ThemePropertySelectorView(host, null);
                                    GraphViewProperty prop = (GraphViewProperty) menuItem.getTag();
                                    selectorView.addItemSelectedListener(giProperty -> {
                                        String itemDisplayName1 = giProperty.getDisplayName();
                                        ((GraphViewProperty) menuItem.getTag()).setValue(giProperty.getValue());
                                        menuItem.setValue(Localizer.getValue(itemDisplayName1, itemDisplayName1));
                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                        }
                                        ThemePropertiesView.this.show();
                                    });
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        selectorView.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(selectorView);
                                            ThemePropertiesView.this.show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(selectorView);
                                    } else {
                                        selectorView.addBackButtonClickListener(() -> ThemePropertiesView.this.show());
                                    }
                                    selectorView.show(prop.getDisplayName(), prop.getRange());
                                    view.refreshDrawableState();
                                });
                                valueLayout.addView(menuItem);
                            }
                            break;
                        }
                        componetLayout.addView(valueLayout);
                    }
                    break;
                    // Unknown types are logged, and the row is still added with just its label.
                    default: {
                        Logger.write(Logger.Condition.ERROR, "Invalid property type: %s", range.getPropertyType().name());
                    }
                }
                groupLayout.addView(componetLayout);
            }
        }
    }

    /**
     * Parses every registered field in order and writes it into the field's tagged property. Empty
     * text is skipped and the old value is kept. Number parsing uses CustomNumberFormat.parse, and
     * any clamped property names are collected for one warning shown at the end.
     */
    private void manualSetValuesForEditTextViews() {
        Object value;
        boolean changed = false;
        // The capacity of 4 is only an initial size hint; the list grows past it as needed.
        List<String> invalidPropertyName = new ArrayList<>(4);
        for (View view : viewsForManualSet) {
            EditText textView = (EditText) view;
            String text = textView.getText().toString();
            if (text.length() == 0) {
                continue;
            }
            try {
                GraphViewProperty prop = (GraphViewProperty) textView.getTag();
                // Fields whose property is neither IntField nor DoubleField get the raw text,
                // without parsing or range checks.
                if (prop.getPropertyType() != GraphViewPropertyType.IntField &&
                        prop.getPropertyType() != GraphViewPropertyType.DoubleField) {
                    prop.setValue(text);
                    continue;
                }
                double decimalVal = CustomNumberFormat.parse(text);
                ValueRange valueRange = prop.getValueRange();
                if (prop.getPropertyType() == GraphViewPropertyType.IntField) {
                    // Integer fields truncate the parsed number toward zero and then clamp it.
                    // With a range of 1 to 50, text 75 becomes 50 and 0.9 becomes 0 and then 1;
                    // both add the name to the warning list.
                    int intVal = (int) decimalVal;
                    if (null != valueRange) {
                        if (intVal < (int) valueRange.getMinVal()) {
                            intVal = (int) valueRange.getMinVal();
                            invalidPropertyName.add(prop.getDisplayName());
                            changed = true;
                        }
                        if (intVal > (int) valueRange.getMaxVal()) {
                            intVal = (int) valueRange.getMaxVal();
                            invalidPropertyName.add(prop.getDisplayName());
                            changed = true;
                        }
                    }
                    value = intVal;
                } else {
                    // Decimal fields clamp the same way without truncation. With a range of 0.5 to
                    // 2, text 3.25 becomes 2.0.
                    if (null != valueRange) {
                        if (decimalVal < (double) valueRange.getMinVal()) {
                            decimalVal = (double) valueRange.getMinVal();
                            invalidPropertyName.add(prop.getDisplayName());
                            changed = true;
                        }
                        if (decimalVal > (double) valueRange.getMaxVal()) {
                            decimalVal = (double) valueRange.getMaxVal();
                            invalidPropertyName.add(prop.getDisplayName());
                            changed = true;
                        }
                    }
                    value = decimalVal;
                }
                prop.setValue(value);
            } catch (NumberFormatException e) {
                Logger.write(Logger.Condition.ERROR, "Invalid property value. Exception: %s", e.getMessage());
                this.host.showInfoDialog("Invalid property value", "Error", null);
                return;
            }
        }
        // Lists each clamped property name on its own line under the current title text, and shows
        // the whole list as one warning dialog.
        if (changed) {
            StringBuilder propesertyText = new StringBuilder();
            for (String property : invalidPropertyName) {
                propesertyText.append(" ").append(property).append("\n");
            }
            this.host.showInfoDialog(Localizer.format("Out of range values [%s]\n\nProperties:\n%s\nAll Values has been ranged.",
                    tvTitle.getText().toString(),
                    propesertyText.toString()), "Warning", null);
        }
    }

    /**
     * Order matters here. Typed values are parsed and written before the preview is detached and
     * before exitAction and the back listener run, so they see the final property values.
     * Returning true reports the back press as handled.
     */
    @Override
    public boolean backButtonAction() {
        applyManualProperties();
        reset();
        if (null != exitAction) {
            exitAction.run();
        }
        if (null != backButtonListener) {
            this.backButtonListener.onClick();
        }
        return true;
    }

    /**
     * Wires the header back button to the same path as a hardware back press.
     */
    private void addListeners() {
        btnBack.setOnClickListener(view -> backButtonAction());
    }

    /**
     * The Done action in any numeric field lands here, as do back and dismiss. All registered
     * fields are then re-parsed and written back to their properties.
     */
    private void applyManualProperties() {
        this.manualSetValuesForEditTextViews();
    }

    /**
     * Same parse-then-detach sequence as back, but it runs exitAction only and never the back
     * listener.
     */
    @Override
    public void onDismiss() {
        applyManualProperties();
        reset();
        this.exitAction.run();
    }

    /**
     * Detaches the preview from history data once. In paper mode, it also removes the data object
     * listener that initPreview added. The flag makes repeated calls do nothing until show
     * reattaches the preview and clears it.
     */
    private void reset() {
        if (!unsubscribed) {
            if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
                MainHost.connectionMgr.removeDataObjectListener(ChartHistoryDownloader.Instance);
            }
            ChartHistoryDownloader.Instance.removeConsumer(previewGraphView);
            previewGraphView.unsubscribeHistoryData();
            unsubscribed = true;
        }
    }

    /**
     * Hiding only detaches the preview; typed numeric values are not parsed on this path.
     */
    @Override
    public void hide() {
        this.reset();
    }

    /**
     * Tablets show this screen as a popover; other devices place it on the left.
     */
    @NonNull
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Popover;
        }
        return LayoutAction.Left;
    }

    /**
     * When shown as a popover, it is placed on the right.
     */
    @NonNull
    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}
