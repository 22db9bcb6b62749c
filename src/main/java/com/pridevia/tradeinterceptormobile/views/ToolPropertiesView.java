/*
 * Builds and runs an editor panel for one chart tool's settings, with a titled header, a scrolling
 * property panel and an optional save/reset-defaults bar. A show overload copies the property
 * list, can append a generated group of price and date points, and then calls drawContent, which
 * turns every top-level property into a section heading and every inner property into one control
 * chosen by its ToolPropertyType. Most controls write into their ToolProperty as soon as they
 * change, but text fields are collected in viewsForManualSet and parsed together by
 * applyManualProperties, which also persists the tool. Selector sub-views reopen this panel
 * through the private no-argument show, and whether a gym session is running decides how those
 * sub-views are hosted.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsHelper;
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
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.utils.TemplateResources;
import com.veldevio.views.SettingsMenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Editor panel for a chart tool's properties. It builds one control per inner property and writes
 * changes back into the ToolProperty objects held in control tags. Text fields are applied on the
 * Done action, and also on back, dismiss and save-as-default, and each such pass persists the tool.
 */
public class ToolPropertiesView extends SingleItemView implements DismissiblePropertyView, BackButtonHandler, Template, LocalizedView {
    /**
     * Row height in dp, turned into pixels with MainHost.getDIPSize. It sizes text fields, up/down
     * controls, dash previews and the Levels button, and color swatches are 1.5 times as wide
     * (52.5 dp by 35 dp).
     */
    private static final int COMPONENT_HEIGHT = 35;

    /**
     * The header bar, back button and title come from the inflated toolpropertylayout and are
     * styled by applyTemplate.
     */
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    /**
     * Holds the generated sections, and drawContent empties it and fills it again on each redraw.
     */
    private LinearLayout panel;
    /**
     * Bar holding the save and reset buttons, shown or hidden by the defaultsPanelVisible argument
     * of show.
     */
    private LinearLayout panelDefaults;


    /**
     * Protected so that subclasses can reach the defaults buttons, whose click handlers are set in
     * addListeners.
     */
    protected Button btnSaveAsDefault;
    protected Button btnResetToDefault;

    /**
     * Optional callback run after a back action has applied pending edits, and it may stay null.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * The tool being edited, set by show(...). The back, dismiss, save and reset paths all call
     * methods on it, so one of the public show overloads must run before any of them.
     */
    private AbstractTool tool;
    /**
     * Copy of the list being shown, so appending the generated Values group never changes the list
     * the caller passed in. The copy is shallow, so every control writes into the same
     * ToolProperty objects the tool holds.
     */
    private List<ToolProperty> properties;

    /**
     * EditText controls whose text is parsed only in manualSetValuesForEditTextViews, as opposed
     * to controls that write on every change.
     */
    private List<View> viewsForManualSet;

    /**
     * Inflates the layout into this view and resolves its children before the styling,
     * localization and listener steps, since all three read those fields.
     */
    public ToolPropertiesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.toolpropertylayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(R.id.header_title);
        panel = findViewById(R.id.panel);
        panelDefaults = findViewById(R.id.defaults);
        btnSaveAsDefault = findViewById(R.id.saveasdefault);
        btnResetToDefault = findViewById(R.id.resettodefault);

        viewsForManualSet = new ArrayList<>();

        // Styling comes before localization and listener wiring, but none of them shows content
        // yet, because that waits for a show call.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        // Panel surface, header and defaults bar all follow the current app template, and the
        // header and defaults bar share one color.
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        panelDefaults.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        btnSaveAsDefault.setTextColor(textColor);
        btnResetToDefault.setTextColor(textColor);

        // Both defaults buttons share the template's empty-button background so they look the
        // same.
        int resId = StyleRepository.AppTemplate.getEmptyButtonResource();
        btnSaveAsDefault.setBackgroundResource(resId);
        btnResetToDefault.setBackgroundResource(resId);

        // Tints the back arrow so it stays visible on the template's header color.
        int filter = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(filter);
    }

    @Override
    public void applyLocalization() {
        // The second argument is the English fallback used when the key has no translation.
        btnSaveAsDefault.setText(Localizer.getValue("SET_AS_DEFAULT", "Save as default"));
        btnResetToDefault.setText(Localizer.getValue("RESET_TO_DEFAULT", "Reset to default"));
    }

    /**
     * Replaces any earlier listener, and passing null stops back actions from notifying anyone.
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    /**
     * GONE rather than INVISIBLE, so the title can take the freed space.
     */
    public void setBackButtonVisibility(boolean value) {
        btnBack.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Full editor for a tool: its own property list, the defaults bar shown, and the generated
     * price/date point group appended.
     */
    public void show(AbstractTool tool) {
        show(tool, tool.getProperties(), tool.getName(), true, true);
    }

    /**
     * Same as the full overload but never appends the generated price/date group.
     */
    public void show(AbstractTool tool, List<ToolProperty> aProperties, String aCaption, boolean defaultsPanelVisible) {
        show(tool, aProperties, aCaption, defaultsPanelVisible, false);
    }

    /**
     * Sets the state for one editing session, then draws and presents it. A null aProperties falls
     * back to the tool's own list, and the caption doubles as its own localization key.
     */
    public void show(AbstractTool tool, List<ToolProperty> aProperties, String aCaption, boolean defaultsPanelVisible, boolean drawValues) {
        tvTitle.setText(Localizer.getValue(aCaption, aCaption));
        this.tool = tool;

        // Both branches copy into a new list, so the append below never grows the source list.
        if (aProperties != null) {
            this.properties = new ArrayList<>(aProperties);
        } else {
            ArrayList<ToolProperty> arr = tool.getProperties();
            this.properties = new ArrayList<>(arr);
        }

        // Builds a "Values" group with two children per price point, a DoubleField keyed
        // "priceArray[i]" and a DateField keyed "dates[i]". Labels are 1-based, so with three
        // points index 0 gives "Price - Point 1" / "dates[0]" and the group ends with six
        // children.
        if (drawValues) {
            ToolProperty property = new ToolProperty(tool, "Values", "", "", ToolPropertyType.Group, null);

            for (int index = 0;  index < tool.getPriceArray().size(); index++) {
                ToolProperty child = new ToolProperty(tool, Localizer.format("Price - Point %s", index + 1), Localizer.format("priceArray[%s]", index), null, ToolPropertyType.DoubleField, null);

                ToolProperty childDate = new ToolProperty(tool, Localizer.format("Date - Point %s", index + 1), Localizer.format("dates[%s]", index), null, ToolPropertyType.DateField, null);
                // Only the price child gets the pane's decimal precision, which the DoubleField
                // case in drawContent uses to format its text.
                child.setDecimalPrecision(tool.getPane().getDecimalPrecision());
                property.addPropety(child);
                property.addPropety(childDate);
            }
            properties.add(property);
        }

        // Visibility is set before drawing, so the bar's state is settled when the panel is
        // rebuilt.
        panelDefaults.setVisibility(defaultsPanelVisible ? VISIBLE : GONE);
        drawContent();

        // During a gym session this view is not pushed as the host's current view, and only the
        // entry animation below still runs.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        // Slide-in animation, skipped when animations are not allowed.
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }
    }

    /**
     * Returns to this panel after a selector sub-view closes. It does not redraw, because the
     * selector's callback has already updated both the property and its control. It uses the back
     * animation, and in a gym session it does nothing at all.
     */
    private void show() {
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }
        if (!GymToolbarHandler.Companion.getGymStarted() && Animations.canUseAnimation()) {
            startAnimation(Animations.getBackAnimation(getContext()));
        }
    }

    /**
     * Tracks an EditText for write-back and applies all tracked fields on the Done action, as
     * back and dismiss do. The view's tag must be a ToolProperty, because the write-back pass
     * casts it.
     */
    private void addObservableField(EditText view) {
        // Registration and the Done listener go together, so any field reachable from the keyboard
        // action is also applied on back and dismiss.
        viewsForManualSet.add(view);
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyManualProperties();
            }
            // Returning false leaves the event unconsumed, so the IME still runs its own Done
            // handling, such as closing the keyboard.
            return false;
        });
    }

    private void removeObservableField(EditText view) {
        viewsForManualSet.add(view);
    }

    /**
     * Rebuilds the whole panel from properties. It runs on every show and after a reset to
     * defaults, so it must stay safe to call again on a populated panel.
     */
    private void drawContent() {
        panel.removeAllViews();
        // Cleared together with removeAllViews so text fields from an earlier draw are never
        // parsed into properties again.
        viewsForManualSet.clear();
        // Section headings use the component color, while labels and values use the template text
        // color, and backFilter tints the chevron buttons.
        int contentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
        int valueColor = StyleRepository.AppTemplate.getTextColor();
        int backFilter = StyleRepository.AppTemplate.getTintColor();

        // Each top-level property becomes a bold heading over a vertical container of its inner
        // properties, and the top-level value itself gets no control.
        for (ToolProperty entry : properties) {
            TextView section = new TextView(host);
            section.setTextColor(contentColor);
            section.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            section.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            section.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams sectionParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The start/end margins set after setMargins take precedence over left/right, so the
            // layout mirrors correctly in right-to-left locales.
            sectionParms.setMargins(10, 5, 5, 10);
            sectionParms.setMarginStart(10);
            sectionParms.setMarginEnd(5);
            section.setLayoutParams(sectionParms);

            String name = entry.getDisplayName();
            // Only the word "Style" is localized and the rest is kept, so "Style 2" becomes the
            // translated word followed by " 2". String.replace swaps every occurrence, not just
            // the leading one.
            if (name.startsWith("Style")) {
                section.setText(name.replace("Style", Localizer.getValue("Style", "Style")));
            } else {
                section.setText(Localizer.getValue(name, name));
            }
            panel.addView(section);

            LinearLayout container = new LinearLayout(host);
            container.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams containerParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Horizontal padding is 10 dp converted to pixels, while the vertical 5 is raw pixels.
            container.setPaddingRelative((int) MainHost.getDIPSize(10), 5, (int) MainHost.getDIPSize(10), 5);
            container.setLayoutParams(containerParms);
            panel.addView(container);

            // One horizontal row per inner property: a label first, then the control chosen by the
            // switch below.
            for (final ToolProperty subEntry : entry.getInnerProperties()) {
                LinearLayout line = new LinearLayout(host);
                TextView text = new TextView(host);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                text.setTextColor(valueColor);
                text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // The label's weight of 1.7 against the controls' 1.0 decides how the row's width
                // is shared.
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.7f);
                textLp.setMargins(10, 5, 10, 5);
                textLp.setMarginStart(10);
                textLp.setMarginEnd(10);
                text.setLayoutParams(textLp);

                String itemText = subEntry.getDisplayName();
                // Point labels keep their number and localize only the prefix, so "Price - Point
                // 3" becomes the translated prefix plus " 3". The whole string is then passed once
                // more as a localization key that falls back to itself.
                if (itemText.startsWith("Price - Point")) {
                    itemText = itemText.replace("Price - Point", Localizer.getValue("Price - Point", "Price - Point"));
                }
                if (itemText.startsWith("Date - Point")) {
                    itemText = itemText.replace("Date - Point", Localizer.getValue("Date - Point", "Date - Point"));
                }

                text.setText(Localizer.getValue(itemText, itemText));
                line.addView(text);
                // Every branch tags its control with the ToolProperty it edits, and its listeners
                // write back through that tag or through the captured subEntry.
                switch (subEntry.getType()) {
                    // Free-text field showing the value's toString. It is only written back by the
                    // manual pass, where non-numeric types are stored as the entered String.
                    case StringField: {
                        EditText edit = new EditText(host);
                        edit.setMaxLines(1);
                        edit.setGravity(Gravity.END);
                        LinearLayout.LayoutParams editParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f);
                        editParms.setMargins(10, 5, 10, 5);
                        editParms.setMarginStart(10);
                        editParms.setMarginEnd(10);
                        edit.setLayoutParams(editParms);
                        // Width 0 together with weight 1.0 lets the row's remaining space decide
                        // the field's width.
                        edit.setWidth(0);
                        edit.setText(subEntry.getValue().toString());
                        edit.setTag(subEntry);
                        // The Done action is what triggers the listener added by
                        // addObservableField.
                        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        edit.setTextColor(valueColor);
                        edit.setPaddingRelative((int) MainHost.getDIPSize(5), 0, 0, 0);
                        addObservableField(edit);
                        line.addView(edit);
                        break;
                    }
                    // Numeric field inflated from edittext_res. Passing the row as parent without
                    // attaching lets the XML attributes resolve, and the layout params are
                    // replaced right after.
                    case IntField:
                    case DoubleField: {
                        Context wrapper = getContext();
                        LayoutInflater inflaterRes = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        EditText edit = (EditText) inflaterRes.inflate(R.layout.edittext_res, line, false);
                        LinearLayout.LayoutParams editParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f);
                        editParms.setMargins(10, 5, 10, 5);
                        editParms.setMarginStart(10);
                        editParms.setMarginEnd(10);
                        edit.setLayoutParams(editParms);
                        edit.setWidth(0);
                        edit.setGravity(Gravity.END);

                        // A precision of -1 means none was set, and then the raw toString is
                        // shown. Only DoubleField values are formatted, which requires the value
                        // to be a Double or the cast fails.
                        if (subEntry.getDecimalPrecision() != -1 && subEntry.getType() == ToolPropertyType.DoubleField) {
                            edit.setText(Localizer.getDecimalFormat(subEntry.getDecimalPrecision()).format(((Double) subEntry.getValue())));
                        } else {
                            edit.setText(subEntry.getValue().toString());
                        }
                        edit.setTag(subEntry);
                        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        edit.setTextColor(valueColor);
                        edit.setPaddingRelative((int) MainHost.getDIPSize(5), 0, 0, 0);
                        addObservableField(edit);
                        line.addView(edit);
                        break;
                    }
                    // Shows the value, epoch milliseconds as a Long, as "dd.MM.yyyy HH:mm" in the
                    // repository's current time zone. It is not a text field, so the change is
                    // written as soon as the picker's OK fires.
                    case DateField: {
                        SettingsMenuItem edit = new SettingsMenuItem(host);
                        edit.setType(SettingsMenuItem.TYPE.SELECT);
                        LinearLayout.LayoutParams editParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        editParms.setMargins(10, 5, 10, 5);
                        editParms.setMarginStart(10);
                        editParms.setMarginEnd(10);
                        edit.setLayoutParams(editParms);
                        SimpleDateFormat formatter = Localizer.getDateFormat("dd.MM.yyyy HH:mm");
                        // The same formatter, and so the same time zone, is reused in the OK
                        // callbacks below, so the shown text always matches the stored instant.
                        formatter.setTimeZone(DataRepository.currentTimeZone.getTimeZone());
                        edit.setValue(formatter.format(new Date(((Long) subEntry.getValue()))));
                        edit.setTag(subEntry);
                        edit.setOnClickListener(v -> {
                            // A new selector is built on every click, so no listeners carry over
                            // from an earlier opening.
                            DateTimeSelectorView dts = new DateTimeSelectorView(host, null);

                            // In a gym session the selector is placed in the gym container, and
                            // back or OK first remove it with getGoBack and then return here
                            // through show().
                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                ((DateTimeSelectorView) dts).addBackButtonClickListener(() -> {
                                    GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                    show();
                                });
                                ((DateTimeSelectorView) dts).addOkButtonClickListener(date -> {
                                    Date mydate = ((DateTimeSelectorView) dts).getDate();
                                    // Stores milliseconds from the selector's date, not the date
                                    // argument passed to the callback.
                                    subEntry.setValue(mydate.getTime());
                                    String value = formatter.format(mydate);
                                    edit.setValue(value);
                                    GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                    show();
                                });
                                GymToolbarHandler.Companion.getShowContainer().invoke(dts);
                            } else {
                                ((DateTimeSelectorView) dts).addBackButtonClickListener(() -> show());
                                ((DateTimeSelectorView) dts).addOkButtonClickListener(date -> {
                                    Date mydate = ((DateTimeSelectorView) dts).getDate();
                                    subEntry.setValue(mydate.getTime());
                                    String value = formatter.format(mydate);
                                    edit.setValue(value);
                                    show();
                                });
                            }

                            // Starts the selector from the property's current value, so it
                            // reflects the last confirmed date rather than the date first drawn.
                            dts.show(new Date(((long) subEntry.getValue())));
                            v.refreshDrawableState();
                        });
                        line.addView(edit);
                        break;
                    }
                    // Boolean switch whose value is written into its property on every toggle,
                    // with nothing deferred.
                    case ToggleSwitch: {
                        SettingsMenuItem item = new SettingsMenuItem(host);
                        item.setType(SettingsMenuItem.TYPE.TOGGLE);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        itemParams.setMargins(10, 5, 5, 5);
                        itemParams.setMarginStart(10);
                        itemParams.setMarginEnd(5);
                        item.setLayoutParams(itemParams);
                        item.setChecked((boolean) subEntry.getValue());
                        item.setTag(subEntry);
                        item.setOnCheckedChangeListener((buttonView, isChecked) ->
                                ((ToolProperty) item.getTag()).setValue(isChecked)
                        );
                        line.addView(item);
                        break;
                    }
                    // One container whose content depends on the property's style: a color swatch,
                    // a combined line-style block, or by default a selector over the inner
                    // options.
                    case MultiValue:
                    case CustomMultiValue: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParms.setMargins(10, 5, 10, 5);
                        linearParms.setMarginStart(10);
                        linearParms.setMarginEnd(10);
                        linear.setLayoutParams(linearParms);

                        switch (subEntry.getStyle()) {
                            // Single color swatch that opens a color picker.
                            case Color: {
                                LinearLayout item = new LinearLayout(host);
                                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 0.0f);
                                item.setLayoutParams(itemParams);
                                item.setGravity(Gravity.END);

                                ColorView colorView = new ColorView(host);
                                LinearLayout.LayoutParams colorParms = new LinearLayout.LayoutParams((int) MainHost.getDIPSize(1.5f * COMPONENT_HEIGHT), (int) MainHost.getDIPSize(COMPONENT_HEIGHT));
                                int m = (int) MainHost.getDIPSize(1);
                                colorParms.setMargins(m, m, m, m);
                                colorParms.setMarginStart(m);
                                colorParms.setMarginEnd(m);
                                colorView.setLayoutParams(colorParms);
                                colorView.setColor((int) subEntry.getValue());
                                colorView.setTag(subEntry);
                                item.addView(colorView);
                                colorView.setOnClickListener(v -> {
                                    ColorPickerSelectorView dts = new ColorPickerSelectorView(host, null);
                                    ToolProperty mainEntry = (ToolProperty) v.getTag();

                                    ((ColorPickerSelectorView) dts).addColorSelectedListener((color, finalValue) -> {
                                        ((ToolProperty) colorView.getTag()).setValue(color);
                                        colorView.setColor(color);
                                        if (finalValue) {
                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                            }
                                            show();
                                        }
                                    });
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        ((ColorPickerSelectorView) dts).addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                            show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(dts);
                                    } else {
                                        ((ColorPickerSelectorView) dts).addBackButtonClickListener(() -> show());
                                    }

                                    // The picker opens on the stored color, read from the swatch's
                                    // tag.
                                    dts.show((int) mainEntry.getValue());
                                });

                                linear.addView(item);
                                break;
                            }
                            // Builds a stack of color, width and dash controls from the inner
                            // properties found under the Color, Size and DashStyle codes. All
                            // three must exist, because their values are read without a null
                            // check.
                            case GroupLineStyle: {
                                LinearLayout linearX = new LinearLayout(host);
                                linearX.setOrientation(LinearLayout.VERTICAL);
                                linearX.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                linearX.setGravity(Gravity.END);

                                ToolProperty entryColor = subEntry.findPropertyAtKey(ToolPropertyIndex.Color.getCode());

                                LinearLayout item = new LinearLayout(host);
                                // The swatch keeps a fixed 52.5 by 35 dp box, and the ColorView
                                // fills it.
                                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((int) MainHost.getDIPSize(1.5f * COMPONENT_HEIGHT), (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 0.0f);
                                item.setLayoutParams(itemParams);
                                item.setGravity(Gravity.END);

                                ColorView colorView = new ColorView(host);
                                LinearLayout.LayoutParams colorParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                int mm = (int) MainHost.getDIPSize(1);
                                colorParms.setMargins(mm, mm, mm, mm);
                                colorParms.setMarginStart(mm);
                                colorParms.setMarginEnd(mm);
                                colorView.setLayoutParams(colorParms);
                                colorView.setColor((int) entryColor.getValue());
                                // The swatch edits the Color child, not subEntry itself, so the
                                // picker's callback writes through this tag.
                                colorView.setTag(entryColor);
                                item.addView(colorView);
                                colorView.setOnClickListener(v -> {
                                    ColorPickerSelectorView dts = new ColorPickerSelectorView(host, null);
                                    ToolProperty mainEntry = (ToolProperty) v.getTag();

                                    ((ColorPickerSelectorView) dts).addColorSelectedListener((color, finalValue) -> {
                                        ((ToolProperty) colorView.getTag()).setValue(color);
                                        colorView.setColor(color);
                                        if (finalValue) {
                                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                                GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                            }
                                            show();
                                        }
                                    });
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        ((ColorPickerSelectorView) dts).addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dts);
                                            show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(dts);
                                    } else {
                                        ((ColorPickerSelectorView) dts).addBackButtonClickListener(() -> show());
                                    }

                                    dts.show((int) mainEntry.getValue());
                                    v.refreshDrawableState();
                                });

                                // The width control edits the Size child, and its value must be an
                                // Integer for the cast.
                                ToolProperty entrySize = subEntry.findPropertyAtKey(ToolPropertyIndex.Size.getCode());

                                LinearLayout sizeLine = new LinearLayout(host);
                                LinearLayout.LayoutParams sizeParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                                sizeParms.setMargins(10, 5, 10, 5);
                                sizeParms.setMarginStart(10);
                                sizeParms.setMarginEnd(10);
                                sizeLine.setLayoutParams(sizeParms);

                                UpDownView sizeUp = new UpDownView(host);
                                ToolProperty.ValueHolder sizeFormat = entrySize.getValueHolder();
                                // Without a ValueHolder the control keeps its own default limits.
                                if (sizeFormat != null) {
                                    int min = (int) sizeFormat.getMinVal();
                                    int max = (int) sizeFormat.getMaxVal();
                                    int stp = (int) sizeFormat.getIncrement();
                                    // An increment below 1 truncates to 0 when cast to int and is
                                    // replaced by 1, so 0.5 becomes a step of 1 and the control
                                    // can still move.
                                    stp = stp == 0 ? 1 : stp;
                                    sizeUp.setMin(min);
                                    sizeUp.setMax(max);
                                    sizeUp.setStep(stp);
                                }
                                sizeUp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f));
                                sizeUp.setValue((int) entrySize.getValue());
                                sizeUp.setTextColor(valueColor);
                                // A property tag, when present, becomes the control's custom text,
                                // and any exception from that call is swallowed so the control
                                // keeps its default text.
                                if (entrySize.getTag() != null) {
                                    try {
                                        sizeUp.setCustomText(String.valueOf(entrySize.getTag()));
                                    } catch (Exception ignored) {
                                    }
                                }
                                sizeUp.setTag(entrySize);
                                // Each step writes the new value straight into the Size property.
                                sizeUp.setValueChangeListener((oldValue, newValue) ->
                                        ((ToolProperty) sizeUp.getTag()).setValue(newValue)
                                );
                                sizeLine.addView(sizeUp);


                                // The dash preview and its chevron both carry the DashStyle child,
                                // whose value is an Integer index into the dash styles.
                                ToolProperty entryDash = subEntry.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode());

                                LinearLayout lineX = new LinearLayout(host);
                                LinearLayout.LayoutParams lineXParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                                lineXParms.setMargins(10, 5, 5, 5);
                                lineXParms.setMarginStart(10);
                                lineXParms.setMarginEnd(5);
                                lineX.setLayoutParams(lineXParms);

                                DashView dash = new DashView(host);
                                dash.setDashIndex((int) entryDash.getValue());
                                dash.setColor(valueColor);
                                LinearLayout.LayoutParams dashParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f);
                                dashParms.setMargins(15, 5, 15, 5);
                                dashParms.setMarginStart(15);
                                dashParms.setMarginEnd(15);
                                dash.setLayoutParams(dashParms);
                                dash.setTag(entryDash);

                                ImageButton button = new ImageButton(host);
                                // Weight 3.4 against the preview's 1.0 sets how the width is split
                                // between chevron and preview.
                                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3.4f));
                                button.setBackgroundColor(Color.TRANSPARENT);
                                button.setImageResource(R.drawable.chevron_right);
                                button.setColorFilter(backFilter);
                                button.setTag(entryDash);
                                button.setOnClickListener(v -> {
                                    DashPropertySelectorView dps = new DashPropertySelectorView(host, null);
                                    // Selecting an option stores its index, updates the preview
                                    // and returns to this panel, closing the gym container first
                                    // when a session is running.
                                    dps.setItemSelectedListener((i, index) -> {
                                        ((ToolProperty) dash.getTag()).setValue(index);
                                        dash.setDashIndex(index);
                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dps);
                                        }
                                        show();
                                    });

                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        dps.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(dps);
                                            show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(dps);
                                    } else {
                                        dps.addBackButtonClickListener(() -> show());
                                    }

                                    dps.show();
                                    v.refreshDrawableState();
                                });

                                lineX.addView(dash);
                                lineX.addView(button);

                                linearX.addView(item);
                                linearX.addView(sizeLine);
                                linearX.addView(lineX);

                                linear.addView(linearX);
                                break;
                            } default: {
                                SettingsMenuItem select = new SettingsMenuItem(host);
                                select.setType(SettingsMenuItem.TYPE.SELECT);
                                select.setTag(subEntry);
                                // The first draw shows the value's own text as a localization key,
                                // while after a choice the option's display name is shown.
                                String sunEntryValue = subEntry.getValue().toString();
                                select.setValue(Localizer.getValue(sunEntryValue, sunEntryValue));
                                select.setOnClickListener(v -> {
                                    ToolPropertySelectorView tps = new ToolPropertySelectorView(host, null);
                                    ToolProperty mainEntry = (ToolProperty) select.getTag();
                                    tps.addItemSelectedListener(opt -> {
                                        String itemName = opt.getDisplayName();
                                        ((ToolProperty) select.getTag()).setValue(opt.getValue());
                                        select.setValue(Localizer.getValue(itemName, itemName));
                                        if (GymToolbarHandler.Companion.getGymStarted()) {
                                            GymToolbarHandler.Companion.getGoBack().invoke(tps);
                                        }
                                        show();
                                    });
                                    if (GymToolbarHandler.Companion.getGymStarted()) {
                                        tps.addBackButtonClickListener(() -> {
                                            GymToolbarHandler.Companion.getGoBack().invoke(tps);
                                            show();
                                        });
                                        GymToolbarHandler.Companion.getShowContainer().invoke(tps);
                                    } else {
                                        tps.addBackButtonClickListener(() -> show());
                                    }

                                    // The options passed are subEntry's inner properties, and the
                                    // title is its localized display name.
                                    tps.show(Localizer.getValue(mainEntry.getDisplayName(), mainEntry.getDisplayName()), mainEntry.getInnerProperties());
                                    v.refreshDrawableState();
                                });
                                linear.addView(select);
                                break;
                            }
                        }

                        line.addView(linear);
                        break;
                    }
                    // Integer up/down control that writes each change straight into the property,
                    // whose value must be an Integer.
                    case Slider:
                    case UpDown: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParams.setMargins(10, 5, 10, 5);
                        linearParams.setMarginStart(10);
                        linearParams.setMarginEnd(10);
                        linear.setLayoutParams(linearParams);

                        UpDownView slide = new UpDownView(host);
                        ToolProperty.ValueHolder format = subEntry.getValueHolder();
                        if (format != null) {
                            int min = (int) format.getMinVal();
                            int max = (int) format.getMaxVal();
                            int stp = (int) format.getIncrement();
                            // Same zero-step guard as the Size control: an increment that
                            // truncates to 0 becomes 1.
                            stp = stp == 0 ? 1 : stp;
                            slide.setMin(min);
                            slide.setMax(max);
                            slide.setStep(stp);
                        }
                        slide.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f));
                        slide.setValue((int) subEntry.getValue());
                        slide.setTextColor(valueColor);
                        if (subEntry.getTag() != null) {
                            try {
                                slide.setCustomText(String.valueOf(subEntry.getTag()));
                            } catch (Exception ex) {
                                /* ignored */
                            }
                        }
                        slide.setTag(subEntry);
                        slide.setValueChangeListener((oldValue, newValue) ->
                                ((ToolProperty) slide.getTag()).setValue(newValue)
                        );
                        linear.addView(slide);
                        line.addView(linear);
                        break;
                    }
                    // Double counterpart of the up/down control, whose value must be a Double.
                    case SliderDouble:
                    case UpDownDouble: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParams.setMargins(10, 5, 10, 5);
                        linearParams.setMarginStart(10);
                        linearParams.setMarginEnd(10);
                        linear.setLayoutParams(linearParams);

                        UpDownDoubleView dslide = new UpDownDoubleView(host);
                        ToolProperty.ValueHolder format = subEntry.getValueHolder();
                        if (format != null) {
                            // Casts the ValueHolder limits to double, so they must be numbers
                            // unboxable as double.
                            double min = (double) format.getMinVal();
                            double max = (double) format.getMaxVal();
                            double stp = (double) format.getIncrement();
                            // Only an increment of exactly 0.0 is replaced by 1.0, and fractional
                            // steps such as 0.25 are kept.
                            stp = stp == 0 ? 1 : stp;
                            dslide.setMin(min);
                            dslide.setMax(max);
                            dslide.setStep(stp);
                        }
                        dslide.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f));
                        dslide.setValue((double) subEntry.getValue());
                        dslide.setTextColor(valueColor);
                        if (subEntry.getTag() != null) {
                            try {
                                dslide.setCustomText(String.valueOf(subEntry.getTag()));
                            } catch (Exception ex) {
                                /* ignored */
                            }
                        }
                        dslide.setTag(subEntry);
                        dslide.setValueChangeListener((oldValue, newValue) ->
                                ((ToolProperty) dslide.getTag()).setValue(newValue)
                        );
                        linear.addView(dslide);
                        line.addView(linear);
                        break;
                    }
                    // Float counterpart, which needs a Float value and float-castable limits.
                    case SliderFloat:
                    case UpDownFloat: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParams.setMargins(10, 5, 10, 5);
                        linearParams.setMarginStart(10);
                        linearParams.setMarginEnd(10);
                        linear.setLayoutParams(linearParams);

                        UpDownFloatView fslide = new UpDownFloatView(host);
                        ToolProperty.ValueHolder format = subEntry.getValueHolder();
                        if (format != null) {
                            float min = (float) format.getMinVal();
                            float max = (float) format.getMaxVal();
                            float stp = (float) format.getIncrement();
                            // Same zero-step guard, applied to the float increment.
                            stp = stp == 0 ? 1 : stp;
                            fslide.setMin(min);
                            fslide.setMax(max);
                            fslide.setStep(stp);
                        }
                        fslide.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f));
                        fslide.setValue((float) subEntry.getValue());
                        fslide.setTextColor(valueColor);
                        if (subEntry.getTag() != null) {
                            try {
                                fslide.setCustomText(String.valueOf(subEntry.getTag()));
                            } catch (Exception ex) {
                                /* ignored */
                            }
                        }
                        fslide.setTag(subEntry);
                        fslide.setValueChangeListener((oldValue, newValue) ->
                                ((ToolProperty) fslide.getTag()).setValue(newValue)
                        );
                        linear.addView(fslide);
                        line.addView(linear);
                        break;
                    }
                    // Fixed 100 by 35 dp "Edit" button that opens ToolsLevelsView on this
                    // property. The row shows no value of its own.
                    case Levels: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParms.setMargins(10, 5, 5, 5);
                        linearParms.setMarginStart(10);
                        linearParms.setMarginEnd(5);
                        linear.setLayoutParams(linearParms);
                        linear.setGravity(Gravity.END);

                        Button button = new Button(host);
                        button.setBackgroundResource(TemplateResources.getComponentButtonBackground());
                        button.setText(Localizer.getValue("EDIT", "Edit"));
                        button.setTextColor(Color.WHITE);
                        button.setGravity(Gravity.CENTER);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        LinearLayout.LayoutParams TableParms = new LinearLayout.LayoutParams((int) MainHost.getDIPSize(100), (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 0.0f);

                        button.setLayoutParams(TableParms);
                        button.setTag(subEntry);
                        // The levels view gets the property itself, and only the back listener
                        // returns here.
                        button.setOnClickListener(v -> {
                            ToolProperty mainEntry = (ToolProperty) button.getTag();

                            ToolsLevelsView tps = new ToolsLevelsView(host, null);
                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                ((ToolsLevelsView) tps).setBackButtonClickListener(() -> {
                                    GymToolbarHandler.Companion.getGoBack().invoke(tps);
                                    show();
                                });
                                GymToolbarHandler.Companion.getShowContainer().invoke(tps);
                            } else {
                                ((ToolsLevelsView) tps).setBackButtonClickListener(() -> show());
                            }
                            // Receives the property from the button tag, which is the same object
                            // as subEntry.
                            tps.show(mainEntry);
                            v.refreshDrawableState();
                        });

                        linear.addView(button);

                        line.addView(linear);
                        break;
                    }
                    // Stand-alone dash style row that behaves like the dash part of GroupLineStyle
                    // but edits subEntry directly.
                    case Dash: {
                        LinearLayout linear = new LinearLayout(host);
                        LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        linearParms.setMargins(10, 5, 5, 5);
                        linearParms.setMarginStart(10);
                        linearParms.setMarginEnd(5);
                        linear.setLayoutParams(linearParms);

                        DashView dash = new DashView(host);
                        dash.setDashIndex((int) subEntry.getValue());
                        dash.setColor(valueColor);
                        LinearLayout.LayoutParams dashParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainHost.getDIPSize(COMPONENT_HEIGHT), 1.0f);
                        dashParms.setMargins(15, 5, 15, 5);
                        dashParms.setMarginStart(15);
                        dashParms.setMarginEnd(15);
                        dash.setLayoutParams(dashParms);
                        dash.setTag(subEntry);

                        ImageButton ib = new ImageButton(host);
                        ib.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3.4f));
                        ib.setBackgroundColor(Color.TRANSPARENT);
                        ib.setImageResource(R.drawable.chevron_right);
                        ib.setColorFilter(backFilter);
                        ib.setTag(subEntry);
                        ib.setOnClickListener(v -> {
                            DashPropertySelectorView dps = new DashPropertySelectorView(host, null);
                            // Writes the chosen index and updates the preview before returning to
                            // the panel.
                            dps.setItemSelectedListener((i, index) -> {
                                ((ToolProperty) dash.getTag()).setValue(index);
                                dash.setDashIndex(index);
                                if (GymToolbarHandler.Companion.getGymStarted()) {
                                    GymToolbarHandler.Companion.getGoBack().invoke(dps);
                                }
                                show();
                            });

                            if (GymToolbarHandler.Companion.getGymStarted()) {
                                dps.addBackButtonClickListener(() -> {
                                    GymToolbarHandler.Companion.getGoBack().invoke(dps);
                                    show();
                                });
                                GymToolbarHandler.Companion.getShowContainer().invoke(dps);
                            } else {
                                dps.addBackButtonClickListener(() -> show());
                            }

                            dps.show();
                        });

                        linear.addView(dash);
                        linear.addView(ib);

                        line.addView(linear);
                        break;
                    }
                    // Unknown types are only logged, and their row is still added showing just the
                    // label.
                    default:
                        Logger.write(Logger.Condition.ERROR, "Invalid property type: %s", subEntry.getType().name());
                        break;
                }
                // Each row is added after its branch, so the label always sits above the control
                // in the same order as the inner properties.
                container.addView(line);
            }
        }
    }

    /**
     * Parses each tracked text field into its property in tracking order. Empty fields are skipped
     * and keep their old value. IntField and DoubleField text is parsed with CustomNumberFormat
     * and clamped to the ValueHolder range, and every other type is stored as the raw String.
     */
    private void manualSetValuesForEditTextViews() {
        // Collects display names of clamped properties for a single warning, and the size of 4 is
        // only an initial capacity.
        List<String> rangedCollection = new ArrayList<>(4);
        boolean ranged = false;

        for (View v : viewsForManualSet) {
            // The cast holds because only addObservableField adds to this list.
            EditText edit = (EditText) v;
            String enteredText = edit.getText().toString();

            if (enteredText == null || enteredText.length() == 0) {
                continue;
            }

            try {
                ToolProperty property = (ToolProperty) v.getTag();
                if (property.getType() != ToolPropertyType.IntField && property.getType() != ToolPropertyType.DoubleField) {
                    property.setValue(enteredText);
                } else {
                    double enteredVal = CustomNumberFormat.parse(enteredText);
                    ToolProperty.ValueHolder format = property.getValueHolder();
                    if (property.getType() == ToolPropertyType.IntField) {
                        // The cast to int truncates toward zero, so "7.9" is stored as 7.
                        int intVal = (int) enteredVal;

                        if (format != null) {
                            // Clamping example: with a range of 1 to 100, "250" is stored as 100
                            // and its name is queued for the warning, and "0" is stored as 1.
                            if (intVal < (int) format.getMinVal()) {
                                intVal = (int) format.getMinVal();
                                rangedCollection.add(property.getDisplayName());
                                ranged = true;
                            }

                            if (intVal > (int) format.getMaxVal()) {
                                intVal = (int) format.getMaxVal();
                                rangedCollection.add(property.getDisplayName());
                                ranged = true;
                            }
                        }
                        property.setValue(intVal);
                    }
                    else {
                        // Doubles are clamped the same way, with the ValueHolder bounds cast to
                        // double.
                        double finalDblValue = enteredVal;

                        if (format != null) {
                            if (finalDblValue < (double) format.getMinVal()) {
                                finalDblValue = (double) format.getMinVal();
                                rangedCollection.add(property.getDisplayName());
                                ranged = true;
                            }

                            if (finalDblValue > (double) format.getMaxVal()) {
                                finalDblValue = (double) format.getMaxVal();
                                rangedCollection.add(property.getDisplayName());
                                ranged = true;
                            }
                        }
                        property.setValue(finalDblValue);
                    }
                }
            } catch (NumberFormatException e) {
                Logger.write(Logger.Condition.ERROR, "Invalid property value. Exception: %s", e.getMessage());
                host.showInfoDialog("Invalid property value", "Error", null);
                return;
            }
        }

        // One warning for the whole pass, with each clamped name on its own line, indented by a
        // space, after the panel title.
        if (ranged) {
            StringBuilder value = new StringBuilder();
            for (String s : rangedCollection) {
                value.append(" ").append(s).append("\n");
            }

            host.showInfoDialog(
                    Localizer.format("Out of range values [%s]\n\nProperties:\n%s\nAll Values has been ranged.", tvTitle.getText().toString(), value.toString()),
                    "Warning",
                    null
            );
        }
    }

    @Override
    public boolean backButtonAction() {
        applyManualProperties();
        if (backButtonListener != null) {
            backButtonListener.onClick();
        }
        return true;
    }

    private void addListeners() {
        // The header back button runs the same path as a hardware back.
        btnBack.setOnClickListener(v -> backButtonAction());
        // Applies and persists pending text first, then records the tool's full property list as
        // defaults under its descriptor name. It takes tool.getProperties(), so a generated Values
        // group kept only in this.properties is not included.
        btnSaveAsDefault.setOnClickListener(v -> {
            applyManualProperties();
            ToolDescriptor descriptor = ToolsHelper.findByClass(tool.getClass());
            if (descriptor != null) {
                AbstractTool.addDefaultToolProperties(descriptor.getName(), tool.getProperties());
            }
        });
        // Clears the stored defaults, builds a fresh instance of the same tool class, and calls
        // applyProperties with the tool's list and the fresh instance's list. It then redraws,
        // which discards any unapplied text, and it calls no storeObject.
        btnResetToDefault.setOnClickListener(v -> {
            ToolDescriptor descriptor = ToolsHelper.findByClass(tool.getClass());
            if (descriptor != null) {
                AbstractTool.removeDefaultToolProperties(descriptor.getName());
                AbstractTool tmp = descriptor.createToolInstance(tool.getSymbol(), tool.getGraphId());
                AbstractTool.applyProperties(tool.getProperties(), tmp.getProperties());
                drawContent();
            }
        });
    }

    /**
     * Runs the text parse and then tool.storeObject. Persisting happens even when the parse
     * stopped at a bad value, so values set before that field are saved.
     */
    private void applyManualProperties() {
        manualSetValuesForEditTextViews();
        tool.storeObject();
    }

    @Override
    public void onDismiss() {
        applyManualProperties();
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

    @Override
    public LayoutAction getLayoutAction() {
        return host.isTablet() ? LayoutAction.Popover : LayoutAction.Left;
    }
}
