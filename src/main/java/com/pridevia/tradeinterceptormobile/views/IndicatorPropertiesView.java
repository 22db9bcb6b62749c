/*
 * Builds a screen for editing an indicator's properties and writes the edits back into the
 * IndicatorPropertyX objects, each of which rides on its control as the view tag. Each top-level
 * entry becomes a bold title over an inner panel, and each inner property gets one row whose
 * control is chosen by its IndicatorPropertyType. Steppers, switches, selectors, colour cells and
 * the dash picker write their value at once. Text fields are only collected in viewsForManualSet;
 * applyManualProperties later parses them, clamps them and, when invokeCalc is set, recalculates
 * and stores through the pane's GraphView. One of the show(IndicatorData, ...) overloads must run
 * first, because it sets the indicator and the property list that drawContent and the button
 * handlers read. Child selectors come back through show() or show(true), and in gym mode they are
 * placed by GymToolbarHandler callbacks instead of the host's current view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.TradingSessions;
import com.pridevia.tradeinterceptormobile.customviews.ColorView;
import com.pridevia.tradeinterceptormobile.customviews.DashView;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownDoubleView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownFloatView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.DismissiblePropertyView;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.utils.TemplateResources;
import com.veldevio.views.SettingsMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator properties view.
 * Used for showing/changing indicator properties, indicator 'default' properties manipulations.
 */
public class IndicatorPropertiesView extends SingleItemView implements DismissiblePropertyView,
                                                                       BackButtonHandler,
                                                                       Template,
                                                                       LocalizedView {
    /**
     * Height in dip of the text fields, steppers, buttons and dash preview, converted to pixels
     * with MainHost.getDIPSize wherever it is used.
     */
    private static final int COMPONENT_HEIGHT = 35;

    /* Properties */
    private List<IndicatorPropertyX> properties;

    /* Invoke indicator re-calculation on properties change */
    protected boolean invokeCalc = true;
    /* Show properties are relevant to passed section only */
    protected String sectionFilter = "";

    /* Layout */
    private RelativeLayout header;
    protected ImageButton btnBack;
    protected Button btnDone;
    private TextView tvTitle;
    private LinearLayout panel;
    protected LinearLayout panelDefaults;
    protected Button btnSaveAsDefault;
    protected Button btnResetToDefault;

    /**
     * EditTexts whose text manualSetValuesForEditTextViews parses. Each entry carries its
     * IndicatorPropertyX as the tag. drawContent clears the list before it creates new fields, so
     * fields from an earlier build are never parsed.
     */
    private List<View> viewsForManualSet;

    /**
     * Read by the save-as-default and reset handlers for the helper name and the indicator. It
     * stays null until one of the show(IndicatorData, ...) overloads runs.
     */
    private IndicatorData currentIndicatorData;
    /**
     * Target of recalculation, pane lookup and storing. It comes from currentIndicatorData, so the
     * two always refer to the same indicator after show.
     */
    private AbstractIndicator indicator;
    /**
     * Optional callback that backButtonAction runs after pending text edits have been applied.
     * Only one is held.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * The layout must be inflated into this view before the findViewById lookups, otherwise they
     * return null. The template and localization are then applied, and addListeners runs last
     * because it attaches handlers to the buttons found here.
     */
    public IndicatorPropertiesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view itself, so the ids below resolve against its own children.
        host.getLayoutInflater().inflate(R.layout.indicatorpropertylayout, this);

        this.header = (RelativeLayout) findViewById(R.id.header);
        this.btnBack = (ImageButton) findViewById(R.id.header_button_left);
        this.btnDone = (Button) findViewById(R.id.header_button_right);
        // The Done button starts hidden, and nothing in this class makes it visible again;
        // subclasses can, since the field is protected.
        this.btnDone.setVisibility(View.GONE);
        this.tvTitle = (TextView) findViewById(R.id.header_title);
        this.panel = (LinearLayout) findViewById(R.id.panel);
        this.panelDefaults = (LinearLayout) findViewById(R.id.defaults);
        this.btnSaveAsDefault = (Button) findViewById(R.id.saveasdefault);
        this.btnResetToDefault = (Button) findViewById(R.id.resettodefault);

        this.viewsForManualSet = new ArrayList<>();

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        panelDefaults.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        final int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        btnSaveAsDefault.setTextColor(textColor);
        btnResetToDefault.setTextColor(textColor);

        final int emptyButtonResource = StyleRepository.AppTemplate.getEmptyButtonResource();
        btnSaveAsDefault.setBackgroundResource(emptyButtonResource);
        btnResetToDefault.setBackgroundResource(emptyButtonResource);

        final int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnDone.setTextColor(tintColor);
    }

    @Override
    public void applyLocalization() {
        // Looks up localization keys with English fallbacks. The header title is set separately in
        // show, from the title passed in.
        this.btnSaveAsDefault.setText(Localizer.getValue("SET_AS_DEFAULT", "Save as default"));
        this.btnResetToDefault.setText(Localizer.getValue("RESET_TO_DEFAULT", "Reset to default"));
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener){
        // Replaces any earlier listener. backButtonAction checks it for null, so clearing it with
        // null is allowed.
        this.backButtonListener = listener;
	}

    /**
     * Shows every property of the indicator under the helper's localized name, with the save and
     * reset defaults panel visible.
     */
    public void show(IndicatorData indData) {
        show(indData, indData.getIndicator().getProperties(), indData.getIndHelper().getLocalizedName(), true);
    }

    public void show(IndicatorData indData, boolean showDefaultsPanel) {
        // Same as the single-argument form, but the caller decides whether the defaults panel is
        // shown.
        show(indData, indData.getIndicator().getProperties(), indData.getIndHelper().getLocalizedName(), showDefaultsPanel);
    }

    /**
     * Stores the indicator data, picks the property list, sets the title, builds the rows, then
     * becomes the host's current view unless gym mode is running. The in-animation runs whenever
     * animations are allowed, even in gym mode.
     */
    public void show(IndicatorData indData, List<IndicatorPropertyX> properties, String title, boolean showDefaultsPanel) {
        // Save current data
        this.currentIndicatorData = indData;
        this.indicator = indData.getIndicator();

        // Check properties are presented
        if (properties != null) {
            // A caller-supplied list can be a subset or a nested list. Save-as-default still
            // stores the indicator's full list, not this one.
            this.properties = properties;
        } else {
            // A null list falls back to all of the indicator's own properties.
            this.properties = this.indicator.getProperties();
        }

        // The title is used as its own localization key and as the fallback, so an untranslated
        // title is shown as given.
        this.tvTitle.setText(Localizer.getValue(title, title));

        // Hide header buttons for Main Indicator on tablets
        if (indData.getIndicator() instanceof MainIndicator && MainHost.getInstance().isTablet()) {
            // On tablets the main indicator's panel hides both header buttons. This method has no
            // branch that shows them again.
            this.btnBack.setVisibility(View.GONE);
            this.btnDone.setVisibility(View.GONE);
        }

        // GONE instead of INVISIBLE, so the hidden defaults panel takes no space.
        this.panelDefaults.setVisibility(showDefaultsPanel ? View.VISIBLE : View.GONE);
        // Builds the rows before the view is shown, so it appears already filled.
        drawContent();

        // In gym mode the caller's container places this view, so the host's current view is left
        // alone.
        if ( !GymToolbarHandler.Companion.getGymStarted() ) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            this.startAnimation(Animations.getInAnimation(getContext()));
        }
    }

    /**
     * drawContent recreates every text field from the stored property values. Calling
     * manualSetValuesForEditTextViews first writes any typed but unapplied text into the
     * properties so it survives the rebuild. The method can show a range or parse dialog, but it
     * does not recalculate.
     */
    public void show(boolean doRedraw) {
        if (doRedraw) {
            manualSetValuesForEditTextViews();
            drawContent();
        }
        // Both paths end in the plain return path, so a redraw only adds the rebuild before
        // switching back.
        show();
    }

    /**
     * Return path used by the child selectors' back callbacks. It keeps the current rows and,
     * outside gym mode, makes this view current and plays the back animation. Unlike the first
     * show, both steps are skipped in gym mode.
     */
    public void show() {
        if ( !GymToolbarHandler.Companion.getGymStarted() ) {
            host.setCurrentView(this);
        }

        if ( !GymToolbarHandler.Companion.getGymStarted() ) {
            if (Animations.canUseAnimation()) {
                this.startAnimation(Animations.getBackAnimation(getContext()));
            }
        }
    }

    /**
     * Add EditText view which will be observable on indicator properties changes
     */
    private void addObservableField(EditText editText) {
        // A List allows duplicates. The NaN switch pairs each add with a remove, so a field is not
        // parsed twice.
        viewsForManualSet.add(editText);
        // Pressing Done on the keyboard re-runs applyManualProperties. That parses every observed
        // field, clamps it, may show a dialog and, when invokeCalc is set, recalculates and stores
        // the indicator. Each call sets the field's editor action listener.
        editText.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyManualProperties();
            }
            // Returning false leaves the action unconsumed, so TextView still runs its own Done
            // handling after the properties are applied.
            return false;
        });
    }

    /**
     * Remove EditText view from properties changes observable
     */
    private void removeObservableField(EditText editText) {
        // Only drops the field from the list that manualSetValuesForEditTextViews reads. A listener
        // attached earlier stays on the EditText.
        viewsForManualSet.remove(editText);
    }

    /**
     * Rebuilds the whole panel from the property values. For each shown entry it adds a bold title
     * and an inner panel, then one row per inner property with a label and a type-specific
     * control. Typed text not yet applied is discarded, so callers that must keep it run
     * manualSetValuesForEditTextViews first.
     */
    private void drawContent() {
        this.panel.removeAllViews();
        this.viewsForManualSet.clear();

        // The caption colour comes from a colour resource through ContextCompat, while label and
        // icon colours come from the app template.
        final int caption_color = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
        final int text_view_color = StyleRepository.AppTemplate.getTextColor();
        final int image_view_color = StyleRepository.AppTemplate.getTintColor();
        StyleRepository.AppTemplate.getSelectorColor();

        for (IndicatorPropertyX ip : properties) {
            // The section filter is checked before the block test, so a matching block entry is
            // still skipped.
            if (sectionFilter.length() == 0 || sectionFilter.equals(ip.getDisplayName())) {
                // Block entries are skipped entirely, including their inner properties.
                if (!ip.isBlock()) {
                    // The title
                    TextView title = new TextView(host);

                    LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // setMargins sets left and right, and the relative start and end margins set
                    // after it take precedence in RTL-aware layouts.
                    lp_title.setMargins(10, 5, 5, 10);
                    lp_title.setMarginStart(10);
                    lp_title.setMarginEnd(5);


                    title.setLayoutParams(lp_title);
                    title.setTextColor(caption_color);
                    title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    String name = ip.getDisplayName();

                    // For styles
                    if (name.startsWith("Style")) {
                        name = name.replace("Style", Localizer.getValue("Style", "Style"));
                        title.setText(name);
                    } else {
                        // Other names are looked up whole, with the name itself as the fallback.
                        title.setText(Localizer.getValue(name, name));
                    }
                    this.panel.addView(title);

                    // Holds every property row of this entry, and also the session rows the
                    // Sessions case adds directly.
                    LinearLayout innerPanel = new LinearLayout(this.host);
                    innerPanel.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams lp_panel = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // The horizontal padding is converted from dip; the vertical 5 is raw pixels.
                    innerPanel.setPaddingRelative((int)MainHost.getDIPSize(10), 5, (int)MainHost.getDIPSize(10), 5);

                    innerPanel.setLayoutParams(lp_panel);

                    this.panel.addView(innerPanel);

                    for (IndicatorPropertyX inner_ip : ip.getInnerProperties()) {
                        // One horizontal row per inner property: the label first, then whatever
                        // control the type case adds.
                        LinearLayout ff = new LinearLayout(this.host);
                        TextView t = new TextView(this.host);
                        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        t.setTextColor(text_view_color);

                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.7f);
                        p.setMargins(10, 5, 10, 5);
                        p.setMarginStart(10);
                        p.setMarginEnd(10);

                        t.setLayoutParams(p);
                        t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        String n = inner_ip.getDisplayName();
                        // Inner names are localized with themselves as fallback; there is no Style
                        // special case here.
                        t.setText(Localizer.getValue(n, n));
                        ff.addView(t);
                        // A type with no case here is logged as an error, and its row keeps only
                        // the label.
                        switch (inner_ip.getType()) {
                            case StringField:
                            case IntField:
                            case DoubleField:
                                EditText value;
                                // Numeric fields are inflated from edittext_res. String fields are
                                // plain single-line EditTexts.
                                if (inner_ip.getType().equals(IndicatorPropertyType.IntField) || inner_ip.getType().equals(IndicatorPropertyType.DoubleField) ) {
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    value = (EditText)inflater.inflate(R.layout.edittext_res, ff, false);
                                }
                                else {
                                    value = new EditText(this.host);
                                    value.setMaxLines(1);
                                }
                                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);
                                l.setMargins(10, 5, 10, 5);
                                l.setMarginStart(10);
                                l.setMarginEnd(10);

                                value.setLayoutParams(l);
                                // Zero width together with weight 1 lets the layout weight decide
                                // the field's width.
                                value.setWidth(0);
                                // Values are right-aligned within the field.
                                value.setGravity(Gravity.END);

                                String string_value;

                                // A DoubleField is formatted to its pane's decimal precision;
                                // without a pane, Double.toString is used. On apply the shown text
                                // is parsed back into the property, not the original number, so an
                                // untouched field is rewritten with the displayed value.
                                if (inner_ip.getType() == IndicatorPropertyType.DoubleField) {
                                    Pane pane = inner_ip.getOwner().getPane();
                                    if (pane != null) {
                                        string_value = Localizer.getDecimalFormat(pane.getDecimalPrecision()).format((Double)inner_ip.getValue());
                                    } else {
                                        string_value = inner_ip.getValue().toString();
                                    }
                                } else {
                                    string_value = inner_ip.getValue().toString();
                                }
                                value.setText(string_value);
                                // The tag lets manualSetValuesForEditTextViews find the property
                                // that this text belongs to.
                                value.setTag(inner_ip);

                                // Gives the keyboard a Done action, which the listener in
                                // addObservableField reacts to.
                                value.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                value.setTextColor(text_view_color);

                                value.setPaddingRelative((int) MainHost.getDIPSize(5), 0, 0, 0);

                                // Registered every time, so even untouched fields are parsed and
                                // clamped on apply.
                                addObservableField(value);
                                ff.addView(value);
                                break;
                            // A NaN value means unset. The switch shows on or off, and the number
                            // field is shown only when a number is present. The value must be a
                            // Double or the cast throws.
                            case NaNDoubleField:
                                // The wrapper
                                LinearLayout fs = new LinearLayout(this.host);
                                fs.setGravity(Gravity.CENTER_VERTICAL);
                                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p2.setMargins(10, 5, 5, 5);
                                p2.setMarginStart(10);
                                p2.setMarginEnd(5);

                                fs.setLayoutParams(p2);
                                fs.setGravity(Gravity.END);

                                // Read once at build time. The switch handler below changes the
                                // field state directly instead of rereading this.
                                final boolean bb = ((Double)inner_ip.getValue()).isNaN();
                                // The value
                                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final EditText value_ = (EditText)inflater.inflate(R.layout.edittext_res, fs, false);

                                LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);
                                l2.setMargins(5, 0, 5, 0);
                                l2.setMarginStart(5);
                                l2.setMarginEnd(5);

                                value_.setLayoutParams(l2);
                                value_.setTextColor(text_view_color);
                                value_.setPaddingRelative((int) MainHost.getDIPSize(5), 0, 0, 0);
                                value_.setWidth(0);

                                // NaN is shown as empty text. manualSetValuesForEditTextViews
                                // skips empty fields, so NaN survives an apply.
                                value_.setText(bb ? "" : inner_ip.getValue().toString());
                                value_.setTag(inner_ip);

                                value_.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                value_.setEnabled(!((Double) inner_ip.getValue()).isNaN());
                                // INVISIBLE, not GONE, so the row keeps the same width whether the
                                // field is shown or not.
                                value_.setVisibility(value_.isEnabled() ? View.VISIBLE : View.INVISIBLE);

                                // Only a field that holds a number is parsed. An unset one stays
                                // out of the list until the switch turns it on.
                                if (!bb) {
                                    addObservableField(value_);
                                }

                                // The switch
                                final OnOffButton firstLoadSwitch_ = new OnOffButton(host);
                                firstLoadSwitch_.setLayoutParams(new LinearLayout.LayoutParams((int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(30)));
                                firstLoadSwitch_.setOn(!bb, false);
                                firstLoadSwitch_.setTag(inner_ip);
                                // Turning on shows "0" and starts observing the field, so the
                                // property becomes 0, or the clamped range bound, only at the next
                                // apply. Turning off writes NaN into the property immediately,
                                // empties the field and stops observing it.
                                firstLoadSwitch_.setOnOffClickListener(button -> {
                                    if (firstLoadSwitch_.isOn()) {
                                        value_.setEnabled(true);
                                        value_.setVisibility(View.VISIBLE);

                                        value_.setText("0");
                                        addObservableField(value_);
                                    } else {
                                        value_.setEnabled(false);
                                        value_.setVisibility(View.INVISIBLE);
                                        value_.clearFocus();

                                        value_.setText("");
                                        IndicatorPropertyX ip1 = (IndicatorPropertyX)firstLoadSwitch_.getTag();
                                        // The property is read from the switch's tag, which is the
                                        // same inner property captured when the row was built.
                                        ip1.setValue(Double.NaN);

                                        removeObservableField(value_);
                                    }
                                });
                                fs.addView(firstLoadSwitch_);
                                fs.addView(value_);
                                ff.addView(fs);

                                break;
                            // The value must be a Boolean. Each change writes the new state into
                            // the property straight away, so no apply step is needed.
                            case ToggleSwitch:
                                // SwitchPreference
                                final SettingsMenuItem switchPreference = new SettingsMenuItem(this.host);
                                switchPreference.setType(SettingsMenuItem.TYPE.TOGGLE);
                                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p3.setMargins(10, 5, 5, 5);
                                p3.setMarginStart(10);
                                p3.setMarginEnd(5);

                                switchPreference.setLayoutParams(p3);
                                switchPreference.setChecked((Boolean) inner_ip.getValue());
                                switchPreference.setTag(inner_ip);
                                switchPreference.setOnCheckedChangeListener((compoundButton, b) -> {
                                    IndicatorPropertyX ip12 = (IndicatorPropertyX)switchPreference.getTag();
                                    ip12.setValue(b);
                                });
                                ff.addView(switchPreference);
                                break;
                            // Integer stepper. Without a value holder the UpDownView keeps its own
                            // limits. With one, min and max must be non-null Integers, and a
                            // missing or zero increment becomes 1; for example, an increment of 0
                            // gives steps of 1.
                            case Slider:
                            case UpDown:
                                // The wrapper
                                LinearLayout fs4 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p4.setMargins(10, 5, 10, 5);
                                p4.setMarginStart(10);
                                p4.setMarginEnd(10);

                                fs4.setLayoutParams(p4);
                                final UpDownView value4 = new UpDownView(this.host);
                                IndicatorPropertyX.ValueHolder vh = inner_ip.getValueHolder();

                                if (vh != null) {
                                    final int minVal = (Integer) vh.getMinVal();
                                    final int maxVal = (Integer) vh.getMaxVal();
                                    int increment = getIntSafeValue((Integer)vh.getIncrement(), 1);
                                    // A zero step would let the stepper never move, so 0 is
                                    // replaced by 1 after the null default.
                                    increment = increment == 0 ? 1 : increment;

                                    // Apply
                                    value4.setMin(minVal);
                                    value4.setMax(maxVal);
                                    value4.setStep(increment);
                                }

                                LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);

                                value4.setLayoutParams(p5);
                                // The property value must be an Integer, because the cast and
                                // unboxing throw otherwise.
                                value4.setValue((Integer) inner_ip.getValue());
                                value4.setTextColor(text_view_color);

                                // The property's tag, if present, is shown as the stepper's custom
                                // text. Any exception from this is swallowed, so the stepper then
                                // keeps its normal text.
                                if (inner_ip.getTag() != null) {
                                    try {
                                        value4.setCustomText(String.valueOf(inner_ip.getTag()));
                                    } catch (Exception e) {

                                    }
                                }

                                value4.setTag(inner_ip);
                                // Writes each new value at once. Steppers are never added to
                                // viewsForManualSet.
                                value4.setValueChangeListener((oldValue, newValue) -> {
                                        IndicatorPropertyX ip13 = (IndicatorPropertyX)value4.getTag();
                                        ip13.setValue(newValue);
                                });

                                fs4.addView(value4);
                                ff.addView(fs4);

                                break;
                            // Same layout and rules as the integer stepper, using Double bounds
                            // and 1.0 as both the default and the zero replacement step.
                            case SliderDouble:
                            case UpDownDouble:
                                // The wrapper
                                LinearLayout fs5 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p7.setMargins(10, 5, 10, 5);
                                p7.setMarginStart(10);
                                p7.setMarginEnd(10);

                                fs5.setLayoutParams(p7);
                                final UpDownDoubleView value5 = new UpDownDoubleView(this.host);
                                IndicatorPropertyX.ValueHolder vh2 = inner_ip.getValueHolder();

                                if (vh2 != null) {
                                    final double minVal = (Double) vh2.getMinVal();
                                    final double maxVal = (Double) vh2.getMaxVal();
                                    double inc = getDoubleSafeValue((Double)vh2.getIncrement(), 1d);
                                    // An exact 0.0 becomes 1.0. A tiny nonzero increment such as
                                    // 0.001 is kept as it is.
                                    inc = inc == 0.0d ? 1.0d : inc;


                                    // Apply
                                    value5.setMin(minVal);
                                    value5.setMax(maxVal);
                                    value5.setStep(inc);
                                }

                                LinearLayout.LayoutParams p8 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);

                                value5.setLayoutParams(p8);
                                value5.setValue((Double) inner_ip.getValue());
                                value5.setTextColor(text_view_color);

                                if (inner_ip.getTag() != null) {
                                    try {
                                        value5.setCustomText(String.valueOf(inner_ip.getTag()));
                                    } catch (Exception e) {

                                    }
                                }

                                value5.setTag(inner_ip);
                                value5.setValueChangeListener((oldValue, newValue) -> {
                                    IndicatorPropertyX ip15 = (IndicatorPropertyX)value5.getTag();
                                    ip15.setValue(newValue);
                                });

                                fs5.addView(value5);
                                ff.addView(fs5);

                                break;
                            // Float version of the stepper, with 1f as both the default and the
                            // zero replacement step.
                            case SliderFloat:
                            case UpDownFloat:
                                // The wrapper
                                LinearLayout fs6 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p9 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p9.setMargins(10, 5, 10, 5);
                                p9.setMarginStart(10);
                                p9.setMarginEnd(10);

                                fs6.setLayoutParams(p9);
                                final UpDownFloatView value6 = new UpDownFloatView(this.host);
                                IndicatorPropertyX.ValueHolder vh3 = inner_ip.getValueHolder();

                                if (vh3 != null) {
                                    final float minVal = (Float) vh3.getMinVal();
                                    final float maxVal = (Float) vh3.getMaxVal();
                                    float inc = getFloatSafeValue((Float)vh3.getIncrement(), 1f);
                                    inc = inc == 0.0f ? 1.0f : inc;

                                    // Apply
                                    value6.setMin(minVal);
                                    value6.setMax(maxVal);
                                    value6.setStep(inc);
                                }

                                LinearLayout.LayoutParams p10 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);

                                value6.setLayoutParams(p10);
                                value6.setValue((Float) inner_ip.getValue());
                                value6.setTextColor(text_view_color);

                                if (inner_ip.getTag() != null) {
                                    try {
                                        value6.setCustomText(String.valueOf(inner_ip.getTag()));
                                    } catch (Exception e) {

                                    }
                                }

                                value6.setTag(inner_ip);
                                value6.setValueChangeListener((oldValue, newValue) -> {
                                    IndicatorPropertyX ip16 = (IndicatorPropertyX)value6.getTag();
                                    ip16.setValue(newValue);
                                });

                                fs6.addView(value6);
                                ff.addView(fs6);

                                break;
                            // Levels are not edited inline. The Edit button opens
                            // IndicatorsLevelsView on this property, and its back callback returns
                            // with show(), which does not redraw.
                            case Levels:
                                // The wrapper
                                LinearLayout fs2 = new LinearLayout(this.host);

                                LinearLayout.LayoutParams p12 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p12.setMargins(10, 5, 5, 5);
                                p12.setMarginStart(10);
                                p12.setMarginEnd(5);

                                fs2.setLayoutParams(p12);
                                fs2.setGravity(Gravity.END);

                                final Button edit = new Button(this.host);
                                edit.setBackgroundResource(TemplateResources.getComponentButtonBackground());
                                edit.setText(Localizer.getValue("EDIT", "Edit"));
                                edit.setTextColor(Color.WHITE);
                                edit.setGravity(Gravity.CENTER);
                                edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                                LinearLayout.LayoutParams p13 = new LinearLayout.LayoutParams(
                                        (int)MainHost.getDIPSize(100), (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 0);

                                edit.setLayoutParams(p13);
                                edit.setTag(inner_ip);
                                // A new levels view is created on every click. It gets the
                                // property taken from the button's tag, not a copy.
                                edit.setOnClickListener(button -> {
                                    IndicatorPropertyX ipl = (IndicatorPropertyX) edit.getTag();
                                    IndicatorsLevelsView levelsView = new IndicatorsLevelsView(host, null);

                                    // In gym mode the child is placed by the container callback,
                                    // and back removes it with goBack before showing this view
                                    // again. Outside gym mode back only calls show().
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        levelsView.setBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(levelsView);
                                            show();
                                        });

                                        GymToolbarHandler.Companion.getShowContainer().invoke(levelsView);
                                    } else {
                                        levelsView.setBackButtonClickListener(() -> show());
                                    }

                                    levelsView.show(ipl);
                                });
                                fs2.addView(edit);
                                ff.addView(fs2);
                                break;
                            // A DashView shows the selected dash index next to a chevron. The
                            // selector writes its Integer result into the property, updates the
                            // preview, and returns without a redraw.
                            case Dash:
                                // The wrapper
                                LinearLayout fs3 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p14 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p14.setMargins(10, 5, 5, 5);
                                p14.setMarginStart(10);
                                p14.setMarginEnd(5);

                                fs3.setLayoutParams(p14);

                                final DashView dv = new DashView(this.host);
                                dv.setDashIndex((Integer)inner_ip.getValue());
                                dv.setColor(text_view_color);

                                LinearLayout.LayoutParams p15 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);
                                p15.setMargins(15, 5, 15, 5);
                                p15.setMarginStart(15);
                                p15.setMarginEnd(15);

                                dv.setLayoutParams(p15);
                                dv.setTag(inner_ip);

                                final ImageButton sel = new ImageButton(this.host);
                                // Weight 3.4 for the chevron against weight 1 for the preview sets
                                // how the row's width is split.
                                LinearLayout.LayoutParams e = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3.4f);
                                sel.setLayoutParams(e);
                                sel.setBackgroundColor(Color.TRANSPARENT);
                                sel.setImageResource(R.drawable.chevron_right);
                                sel.setColorFilter(image_view_color);
                                sel.setTag(inner_ip);
                                sel.setOnClickListener(view -> {
                                    final DashPropertySelectorView dashPropertySelectorView = new DashPropertySelectorView(host, null);
                                    // A selection does everything the back callback does and also
                                    // stores the result, so both paths end in show().
                                    dashPropertySelectorView.setItemSelectedListener((text, result) ->{
                                        IndicatorPropertyX ipdp = (IndicatorPropertyX)dv.getTag();
                                        ipdp.setValue(result);
                                        dv.setDashIndex(result);

                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dashPropertySelectorView);
                                        }

                                        show();
                                    });

                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        dashPropertySelectorView.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dashPropertySelectorView);
                                            show();
                                        });

                                        GymToolbarHandler.Companion.getShowContainer().invoke(dashPropertySelectorView);
                                    } else {
                                        dashPropertySelectorView.addBackButtonClickListener(() -> show());
                                    }

                                    dashPropertySelectorView.show();
                                });

                                fs3.addView(dv);
                                fs3.addView(sel);
                                ff.addView(fs3);
                                break;
                            // The value is a live List of SessionInfo. TradingSessionsView gets
                            // this same list, so its changes reach the property without any
                            // setValue, and coming back with show(true) rebuilds the session rows.
                            case Sessions:
                                // The wrapper
                                LinearLayout fs7 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p16 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p16.setMargins(10, 5, 5, 5);
                                p16.setMarginStart(10);
                                p16.setMarginEnd(5);

                                fs7.setLayoutParams(p16);

                                final Button add = new Button(this.host);
                                add.setBackgroundResource(TemplateResources.getComponentButtonBackground());
                                add.setText(Localizer.getValue("ADD", "Add"));
                                add.setTextColor(Color.WHITE);
                                add.setGravity(Gravity.CENTER);

                                LinearLayout.LayoutParams p17 = new LinearLayout.LayoutParams( (int)MainHost.getDIPSize(100),
                                																(int)MainHost.getDIPSize(COMPONENT_HEIGHT),
                                																0);

                                add.setLayoutParams(p17);
                                add.setTag(inner_ip);

                                // An unchecked cast; a value of any other type fails only when the
                                // list is used below.
                                final List<TradingSessions.SessionInfo> sessions = (List<TradingSessions.SessionInfo>)inner_ip.getValue();

                                add.setOnClickListener(view -> {
                                    final TradingSessionsView tradingSessionsView = new TradingSessionsView(host, null);
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        tradingSessionsView.setBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(tradingSessionsView);
                                            show(true);
                                        });

                                        GymToolbarHandler.Companion.getShowContainer().invoke(tradingSessionsView);
                                    } else {
                                        tradingSessionsView.setBackButtonClickListener(() -> show(true));
                                    }

                                    // A null session opens the editor for adding a new entry to
                                    // the shared list.
                                    tradingSessionsView.show(null, sessions);
                                });

                                fs7.addView(add);
                                ff.addView(fs7);

                                // Session rows are added straight to innerPanel during this loop,
                                // and the row holding the Add button is added only after the
                                // switch. So the sessions appear above the Add row.
                                for (final TradingSessions.SessionInfo session : sessions) {
                                    LinearLayout row = new LinearLayout(this.host);
                                    LinearLayout.LayoutParams p18 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                    p18.setMargins(5, 5, 5, 5);
                                    p18.setMarginStart(5);
                                    p18.setMarginEnd(5);
                                    row.setPaddingRelative(5, 3, 5, 3);
                                    row.setLayoutParams(p18);
                                    row.setGravity(Gravity.CENTER_VERTICAL);
                                    // Tapping a row opens the same editor with that session, for
                                    // editing instead of adding.
                                    row.setOnClickListener(view -> {
                                        TradingSessionsView tradingSessionsView = new TradingSessionsView(host, null);
                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            tradingSessionsView.setBackButtonClickListener(() -> {
                                                GymToolbarHandler.Companion.getGoBack().invoke(tradingSessionsView);
                                                show(true);
                                            });

                                            GymToolbarHandler.Companion.getShowContainer().invoke(tradingSessionsView);
                                        } else {
                                            tradingSessionsView.setBackButtonClickListener(() -> show(true));
                                        }

                                        tradingSessionsView.show(session, sessions);
                                    });

                                    TextView rowTitle = new TextView(host);
                                    LinearLayout.LayoutParams p19 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 1);
                                    p19.setMargins(3, 3, 3, 3);
                                    p19.setMarginStart(3);
                                    p19.setMarginEnd(3);
                                    rowTitle.setLayoutParams(p19);
                                    rowTitle.setPaddingRelative(5, 0, 0, 0);
                                    rowTitle.setText(session.getName());
                                    rowTitle.setTextColor(text_view_color);
                                    rowTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    rowTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                    row.addView(rowTitle);

                                    ImageView delete = new ImageView(this.host);
                                    delete.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    delete.setImageResource(R.drawable.close_cancel);
                                    delete.setColorFilter(image_view_color);
                                    // Removes the session from the shared list, writes pending
                                    // text into the properties, and rebuilds, because drawContent
                                    // would otherwise drop what was typed and would still show the
                                    // removed row.
                                    delete.setOnClickListener(view -> {
                                        sessions.remove(session);
                                        manualSetValuesForEditTextViews();
                                        drawContent();
                                    });
                                    row.addView(delete);
                                    innerPanel.addView(row);
                                }
                                break;
                            // Both multi-value types choose their control by the property's style,
                            // not by the type.
                            case CustomMultiValue:
                            case MultiValue:
                                // The wrapper
                                LinearLayout fs8 = new LinearLayout(this.host);
                                LinearLayout.LayoutParams p20 = new LinearLayout.LayoutParams(
                                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
                                p20.setMargins(10, 5, 10, 5);
                                p20.setMarginStart(10);
                                p20.setMarginEnd(10);

                                fs8.setLayoutParams(p20);

                                switch (inner_ip.getStyle()) {
                                    // The value must be an Integer colour. The picker writes every
                                    // colour it reports into the property and the cell right away,
                                    // but returns to this view only when the touch ends.
                                    case Color:

                                        LinearLayout colorWrapper = new LinearLayout(this.host);

                                        LinearLayout.LayoutParams g = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT), 0);

                                        colorWrapper.setLayoutParams(g);
                                        colorWrapper.setGravity(Gravity.END);

                                        final ColorView colorCell = new ColorView(this.host);
                                        int colorMargin = (int)MainHost.getDIPSize(1);
                                        // The cell is 52.5 dip wide (105 / 2f) and
                                        // COMPONENT_HEIGHT dip tall, with a 1 dip margin all
                                        // round.
                                        LinearLayout.LayoutParams m = new LinearLayout.LayoutParams((int)MainHost.getDIPSize(105 / 2f), (int)MainHost.getDIPSize(COMPONENT_HEIGHT));
                                        m.setMargins(colorMargin, colorMargin, colorMargin, colorMargin);
                                        m.setMarginStart(colorMargin);
                                        m.setMarginEnd(colorMargin);

                                        colorCell.setLayoutParams(m);
                                        colorCell.setColor((Integer)inner_ip.getValue());
                                        colorCell.setTag(inner_ip);

                                        colorWrapper.addView(colorCell);
                                        fs8.addView(colorWrapper);

                                        colorCell.setOnClickListener(button -> {
                                            final ColorPickerSelectorView colorPickerSelectorView = new ColorPickerSelectorView(host, null);
                                            // The property is read from the clicked view, which is
                                            // the colour cell itself, so it is the same object as
                                            // the one in the colour listener.
                                            IndicatorPropertyX ip1 = (IndicatorPropertyX) button.getTag();

                                            colorPickerSelectorView.addColorSelectedListener((color, isFinishTouch) -> {
                                                IndicatorPropertyX ip12 = (IndicatorPropertyX)colorCell.getTag();
                                                ip12.setValue(color);
                                                colorCell.setColor(color);

                                                // Intermediate colours while dragging update live.
                                                // Only the final touch closes the picker; in gym
                                                // mode goBack removes it first.
                                                if (isFinishTouch) {
                                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                                        GymToolbarHandler.Companion.getGoBack().invoke(colorPickerSelectorView);
                                                    }

                                                    show();
                                                }
                                            });

                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                colorPickerSelectorView.addBackButtonClickListener(() -> {
                                                    GymToolbarHandler.Companion.getGoBack().invoke(colorPickerSelectorView);
                                                    show();
                                                });

                                                GymToolbarHandler.Companion.getShowContainer().invoke(colorPickerSelectorView);
                                            } else {
                                                colorPickerSelectorView.addBackButtonClickListener(() -> show());
                                            }

                                            // The picker opens on the colour currently stored in
                                            // the property.
                                            colorPickerSelectorView.show((Integer)ip1.getValue());
                                        });

                                        break;
                                    // The value's string form is shown, with "9", "10" and "11"
                                    // replaced by the One Day, One Week and One Month labels
                                    // before localization. Any other value is localized as it is.
                                    case Timescale:
                                        TextView intervalLabel = new TextView(host);
                                        LinearLayout.LayoutParams b = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainHost.getDIPSize(COMPONENT_HEIGHT));
                                        intervalLabel.setLayoutParams(b);
                                        intervalLabel.setPaddingRelative((int)MainHost.getDIPSize(5), 0, 0, 0);

                                        String intervalName = inner_ip.getValue().toString();

                                        if (intervalName.equals("9")) {
                                            intervalName = "One Day";
                                        } else if (intervalName.equals("10")) {
                                            intervalName = "One Week";
                                        } else if (intervalName.equals("11")) {
                                            intervalName = "One Month";
                                        }

                                        final SettingsMenuItem menuText = new SettingsMenuItem(host);
                                        menuText.setType(SettingsMenuItem.TYPE.SELECT);
                                        menuText.setTag(inner_ip);

                                        String content = Localizer.getValue(intervalName, intervalName);
                                        menuText.setValue(content);
                                        // The selector lists the property's inner properties as
                                        // options. A choice stores that option's value in the
                                        // property and shows the option's localized display name.
                                        menuText.setOnClickListener(button -> {
                                            final IndicatorPropertySelectorView ipv = new IndicatorPropertySelectorView(host, null);
                                            // Get property reference
                                            IndicatorPropertyX ipp = (IndicatorPropertyX)menuText.getTag();
                                            ipv.addItemSelectedListener(property -> {
                                                String literal = property.getDisplayName();
                                                IndicatorPropertyX ip1 = (IndicatorPropertyX) menuText.getTag();
                                                ip1.setValue(property.getValue());

                                                menuText.setValue(Localizer.getValue(literal, literal));

                                                if (GymToolbarHandler.Companion.getGymStarted()) {
                                                    GymToolbarHandler.Companion.getGoBack().invoke(ipv);
                                                }

                                                // Each option decides whether to rebuild: show(true)
                                                // writes pending text and redraws, show() only
                                                // returns.
                                                if (property.isDoRedraw()) {
                                                    show(true);
                                                } else {
                                                    show();
                                                }
                                            });

                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                ipv.addBackButtonClickListener(() -> {
                                                    GymToolbarHandler.Companion.getGoBack().invoke(ipv);
                                                    show();
                                                });

                                                GymToolbarHandler.Companion.getShowContainer().invoke(ipv);
                                            } else {
                                                ipv.addBackButtonClickListener(() -> {
                                                    show();
                                                });
                                            }

                                            // The selector uses the same layout action as this
                                            // view: a popover on tablets, a left panel otherwise.
                                            ipv.overrideLayoutAction(getLayoutAction());
                                            ipv.show(Localizer.getValue(ipp.getDisplayName(), ipp.getDisplayName()), ipp.getInnerProperties());
                                        });
                                        fs8.addView(menuText);
                                        break;
                                    // Any other style works like Timescale but without the special
                                    // interval labels.
                                    default:
                                        SettingsMenuItem menu = new SettingsMenuItem(host);
                                        menu.setType(SettingsMenuItem.TYPE.SELECT);
                                        menu.setTag(inner_ip);

                                        // The raw value's string form is both the localization key
                                        // and the fallback label.
                                        String text = inner_ip.getValue().toString();
                                        menu.setValue(Localizer.getValue(text, text));

                                        menu.setOnClickListener(button -> {
                                            final IndicatorPropertySelectorView ipv = new IndicatorPropertySelectorView(host, null);
                                            // Get property reference
                                            IndicatorPropertyX ipp = (IndicatorPropertyX)menu.getTag();
                                            ipv.addItemSelectedListener(property -> {
                                                String literal = property.getDisplayName();
                                                IndicatorPropertyX ip1 = (IndicatorPropertyX) menu.getTag();
                                                ip1.setValue(property.getValue());

                                                menu.setValue(Localizer.getValue(literal, literal));

                                                if (GymToolbarHandler.Companion.getGymStarted()) {
                                                    GymToolbarHandler.Companion.getGoBack().invoke(ipv);
                                                }

                                                if (property.isDoRedraw()) {
                                                    show(true);
                                                } else {
                                                    show();
                                                }
                                            });

                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                ipv.addBackButtonClickListener(() -> {
                                                    GymToolbarHandler.Companion.getGoBack().invoke(ipv);
                                                    show();
                                                });

                                                GymToolbarHandler.Companion.getShowContainer().invoke(ipv);
                                            } else {
                                                ipv.addBackButtonClickListener(() -> {
                                                    show();
                                                });
                                            }

                                            ipv.overrideLayoutAction(getLayoutAction());
                                            ipv.show(Localizer.getValue(ipp.getDisplayName(), ipp.getDisplayName()), ipp.getInnerProperties());
                                        });
                                        fs8.addView(menu);
                                        break;
                                }

                                ff.addView(fs8);
                                break;
                            default:
                                // Only the label is left in this row, and drawing goes on with the
                                // next property.
                                Logger.write(Logger.Condition.ERROR, "Invalid property type: %s", inner_ip.getType().name());
                                break;
                        }

                        // Added after the type switch, so for Sessions it comes after the session
                        // rows.
                        innerPanel.addView(ff);
                    }
                }
            }
        }
    }

    /**
     * Returns defaultVal for null, so passing a missing boxed increment does not throw when it is
     * unboxed.
     */
    private int getIntSafeValue(final Integer val, final int defaultVal) {
        return val != null ? val : defaultVal;
    }

    /**
     * Double version of the null default, used for the double stepper increment.
     */
    private double getDoubleSafeValue(final Double val, final double defaultVal) {
        return val != null ? val : defaultVal;
    }

    /**
     * Float version of the null default, used for the float stepper increment.
     */
    private float getFloatSafeValue(final Float val, final float defaultVal) {
        return val != null ? val : defaultVal;
    }

    /**
     * Manually set values for EditText views (need only for the calculate correct value - real value
     * of property).
     * UpDown views manage this automatically
     */
    private void manualSetValuesForEditTextViews() {
        // Names of the clamped properties, gathered for the single warning shown after the loop.
        final List<String> modifiedPropNames = new ArrayList<>(8);
        boolean valueOutOfRange = false;

        for (View v : viewsForManualSet) {
            EditText editText = (EditText)v;

            final String editValue = editText.getText().toString();
            // Empty text leaves the property unchanged; this is how a NaN field that is switched
            // off keeps its NaN.
            if (editValue.length() == 0) {
                // Not perform change
                continue;
            }

            try {
                final IndicatorPropertyX indPropX = (IndicatorPropertyX) v.getTag();
                if (indPropX.getType() == IndicatorPropertyType.StringField) {
                    indPropX.setValue(editValue);
                } else {
                    final double value = CustomNumberFormat.parse(editValue);

                    final IndicatorPropertyX.ValueHolder vh = indPropX.getValueHolder();

                    if (indPropX.getType() == IndicatorPropertyType.IntField) {
                        // The cast truncates toward zero. For example, "7.9" gives 7 and "-2.7"
                        // gives -2. With a range of 1 to 5, 7 is then clamped to 5 and its name is
                        // recorded.
                        int iTemp = (int)value;

                        if (vh != null) {
                            // Lower and upper bounds are checked one after the other, so a value
                            // below the minimum is first raised to it and then checked against the
                            // maximum.
                            if (iTemp < (Integer) vh.getMinVal()) {
                                iTemp = (Integer) vh.getMinVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                            if (iTemp > (Integer) vh.getMaxVal()) {
                                iTemp = (Integer) vh.getMaxVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                        }

                        indPropX.setValue(iTemp);
                    } else if (indPropX.getType() == IndicatorPropertyType.LongField) {
                        // Same truncate-then-clamp rule, with Long bounds from the holder.
                        long lTemp = (long) value;

                        if (vh != null) {
                            if (lTemp < (Long) vh.getMinVal()) {
                                lTemp = (Long) vh.getMinVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                            if (lTemp > (Long) vh.getMaxVal()) {
                                lTemp = (Long) vh.getMaxVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                        }

                        indPropX.setValue(lTemp);
                    } else if (indPropX.getType() == IndicatorPropertyType.DoubleField
                               || indPropX.getType() == IndicatorPropertyType.NaNDoubleField) {
                        // NaNDoubleField is clamped like DoubleField. A switch that was just
                        // turned on with "0" and has a minimum above 0 ends up at that minimum.
                        double dTemp = value;

                        if (vh != null) {
                            if (dTemp < (Double) vh.getMinVal()) {
                                dTemp = (Double) vh.getMinVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                            if (dTemp > (Double) vh.getMaxVal()) {
                                dTemp = (Double) vh.getMaxVal();
                                modifiedPropNames.add(indPropX.getDisplayName());
                                valueOutOfRange = true;
                            }
                        }

                        indPropX.setValue(dTemp);
                    }
                }
            } catch (NumberFormatException e) {
                // The first text that does not parse stops the walk. Fields already handled keep
                // their new values, later ones are not applied, and no range warning is shown.
                Logger.write( Logger.Condition.ERROR, "Invalid property value. Exception: %s", e.getMessage() );
                host.showInfoDialog("Invalid property value", "Error", null);

                return;
            }
        }

        // The warning names the view's current title and each clamped property by its raw display
        // name, one per line. Because of the return above, it never appears together with the
        // parse-error dialog.
        if (valueOutOfRange) {
            // Show warning
            StringBuilder props = new StringBuilder();
            for (String p : modifiedPropNames) {
                props.append(" ").append(p).append("\n");
            }

            host.showInfoDialog(Localizer.format("Out of range values [%s]\n\nProperties:\n%s\nAll Values has been ranged.",
                                                 tvTitle.getText().toString(), props.toString()), "Warning", null);
        }
    }

    @Override
    public boolean backButtonAction() {
        applyManualProperties();

        if(backButtonListener != null){
            backButtonListener.onClick();
        }

        return true;
    }

    /**
     * Back and Done run the same action. Both default buttons act on currentIndicatorData, so they
     * rely on show(IndicatorData, ...) having run.
     */
    private void addListeners() {
        // back button
        this.btnBack.setOnClickListener( view -> backButtonAction() );

        // done button
        this.btnDone.setOnClickListener( view -> backButtonAction() );

        // set as default
        this.btnSaveAsDefault.setOnClickListener( view -> {
            // Pending text is applied first so the stored defaults include typed values. They are
            // stored under the helper's name from the indicator's full property list.
            applyManualProperties();

            // Set default properties for the indicator
            AbstractIndicator.addDefaultIndicatorProperties(currentIndicatorData.getIndHelper().getName(),currentIndicatorData.getIndicator().getProperties());
        });

        // reset to default
        this.btnResetToDefault.setOnClickListener( view -> {
            // Stored defaults are removed only when the indicator has a graph view. A main
            // indicator's are keyed by the graph-specific settings file name, any other
            // indicator's by the helper name.
            GraphView graphView = getCurrentGraphView();
            if (graphView != null) {
                // Remove default indicator/indicator properties
                if (this.indicator instanceof MainIndicator) {
                    AbstractIndicator.removeDefaultIndicatorProperties(((MainIndicator) this.indicator).getStoreSettingsFileName(graphView.getGraphID()));
                } else {
                    AbstractIndicator.removeDefaultIndicatorProperties(currentIndicatorData.getIndHelper().getName());
                }
            }
            // Assign default indicator properties
            AbstractIndicator newIndicatorReference = IndicatorHelper.createIndicator(currentIndicatorData.getIndHelper());
            if (newIndicatorReference != null) {
                AbstractIndicator.applyProperties(this.indicator.getProperties(), newIndicatorReference.getProperties());
            }

            // Redraws without reading the text fields first, so typed but unapplied text is
            // dropped. Nothing is recalculated or stored until the next apply.
            drawContent();
        });
    }

    /**
     * Returns null when the indicator has no pane. Callers then skip recalculating the graph,
     * storing, and removing defaults.
     */
    private GraphView getCurrentGraphView() {
        Pane pane = this.indicator.getPane();
        if (pane != null) {
            return pane.getGraphView();
        }

        return null;
    }

    /**
     * First writes the text fields into the properties. When invokeCalc is set, it recalculates
     * only an indicator that already has a result, then works through the graph view if there is
     * one.
     */
    private void applyManualProperties() {

        // Set manually properties for UI Fields
        manualSetValuesForEditTextViews();

        // A parse error stops only manualSetValuesForEditTextViews; this step still runs
        // afterwards, using whichever fields were already applied.
        if (invokeCalc) {
            if (this.indicator.getResult() != null) {
                this.indicator.calcOnInit();
            }

            GraphView graphView = getCurrentGraphView();
            if (graphView != null) {
                // Only the main indicator updates the graph, scroller and layout, and also stores
                // its current properties as defaults under the graph-specific file name.
                if (indicator instanceof MainIndicator) {
                    graphView.updateGraphIndicator();
                    graphView.updateScroller();
                    graphView.doLayout();

                    // Save default data
                    AbstractIndicator.addDefaultIndicatorProperties(((MainIndicator) this.indicator).getStoreSettingsFileName(graphView.getGraphID()),
                                                                    currentIndicatorData.getIndicator().getProperties());
                }

                // Chart data and the indicator itself are stored for every indicator that has a
                // graph view. Without a pane, nothing is stored.
                graphView.storeChartData();
                indicator.storeObject();
            }
        }
    }

    @Override
    public void onDismiss() {
        applyManualProperties();
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}
