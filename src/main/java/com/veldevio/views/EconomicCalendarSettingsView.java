/*
 * Backs the economic calendar settings screen, which holds a selected date and a filter on event
 * importance. The filter is an int bitmask of Importance values. The constructor reads it back
 * from a private file before the switches are set, and each switch toggle writes it out again.
 * Date changes come from the Set button on phones, or from the date listeners on tablets. They are
 * written into calendar, and updateCalendarView then updates the caption and makes
 * calendarInterface reload. calendarInterface is assigned only in show, so show must run before
 * any path that reaches updateCalendarView.
 */
package com.veldevio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarItem.Importance;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.views.base.TMCalendar;
import com.veldevio.views.base.TMCalendar.OnDateChangedListener;
import com.veldevio.views.interfaces.CalendarInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;

public class EconomicCalendarSettingsView extends SingleItemView implements
        Template, LocalizedView, OnDateChangedListener {
    /**
     * Private app file that holds only the filter bitmask, stored as a single int.
     */
    private static final String ECONOMIC_CALENDAR_SETTINGS_CACHE = "ECalSettingsCache.dat";
    public static final String DATE_FORMAT = "yyyy MMMM dd";
    private CalendarInterface calendarInterface;
    /**
     * Holds the selected date; setCalendar swaps in the caller's object, and edits made here then
     * reach that object too.
     */
    private volatile Calendar calendar = Calendar.getInstance();

    // priority flags bitmask
    private int importanceFilter =
            Importance.LOW.getIntValue()
                    | Importance.MEDIUM.getIntValue()
                    | Importance.HIGH.getIntValue();

    /**
     * show sets panel visibility only for CALENDAR and VOLATILITY; BOTH matches no case and leaves
     * both panels as they were.
     */
    public enum MODE {
        CALENDAR,
        VOLATILITY,
        BOTH
    }

    /**
     * Chooses where the Set button reads the date from: datePicker when true, tmCalendar
     * otherwise.
     */
    private boolean useOldDatePicker = false;

    private TextView tvTimeCaption;
    private TMCalendar tmCalendar;

    // Old
    private RelativeLayout datePanel;
    private DatePicker datePicker;

    private Button btnSetTime;
    private Button btnCancelTime;

    // Filter
    private TextView tvVolatility;
    private RelativeLayout volatilityPanel;

    private Switch btnLow;
    private TextView tvLow;

    private TextView tvHigh;
    private TextView tvMedium;

    private Switch btnMedium;
    private Switch btnHigh;

    public EconomicCalendarSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_economic_calendar_settings, this);

        tvTimeCaption = (TextView) findViewById(R.id.timecaption);

        tmCalendar = findViewById(R.id.calendar);

        /* Old datepicker: */
        datePanel = findViewById(R.id.datepanel);
        datePicker = findViewById(R.id.datepicker);
        btnSetTime = findViewById(R.id.set);
        btnCancelTime = findViewById(R.id.cancel);

        // Filter
        tvVolatility = findViewById(R.id.settingslabel);
        volatilityPanel = findViewById(R.id.settingspanel);
        btnLow = findViewById(R.id.low);
        tvLow = findViewById(R.id.lowfilter);
        tvHigh = findViewById(R.id.highfilter);
        tvMedium = findViewById(R.id.mediumfilter);
        btnMedium = findViewById(R.id.medium);
        btnHigh = findViewById(R.id.high);

        // The saved filter must be restored before the switches are set from it; if the file is
        // missing, the default with all three bits set remains.
        restoreFilter();

        // Each switch is on exactly when its Importance bit is present in the mask.
        boolean isLow = (importanceFilter & Importance.LOW.getIntValue()) != 0;
        btnLow.setChecked(isLow);

        boolean isMedium = (importanceFilter & Importance.MEDIUM.getIntValue()) != 0;
        btnMedium.setChecked(isMedium);

        boolean isHigh = (importanceFilter & Importance.HIGH.getIntValue()) != 0;
        btnHigh.setChecked(isHigh);

        // Listeners are attached after setChecked above, so setting the initial switch states does
        // not write the filter back to the file.
        addListeners();
    }

    /**
     * Stores the callback used by every later refresh, then shows the date panel or the filter
     * panel according to the mode.
     */
    public void show(CalendarInterface calendarInterface, MODE type) {
        this.calendarInterface = calendarInterface;
        host.setCurrentView(this);
        tvTimeCaption.setText(Localizer.getDateFormat(DATE_FORMAT).format(calendar.getTime()));

        switch (type) {
            case CALENDAR:
                datePanel.setVisibility(View.VISIBLE);
                volatilityPanel.setVisibility(View.GONE);
                break;
            case VOLATILITY:
                datePanel.setVisibility(View.GONE);
                volatilityPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void applyTemplate() {
        applyTemplate(this);
        findViewById(R.id.div1).setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        findViewById(R.id.div2).setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        findViewById(R.id.div3).setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        btnSetTime.setTextColor(Color.WHITE);
    }

    @Override
    public void applyLocalization() {
        tvTimeCaption.setText(Localizer.getValue("SELECT_DATE", "Select Date"));
        btnCancelTime.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnSetTime.setText(Localizer.getValue("SET", "Set"));
        tvVolatility.setText(Localizer.getValue("ECONOMIC_CALENDAR_EXPECTED_VOLATILITY", "Expected Volatility"));
        tvLow.setText(Localizer.getValue("EC_LOW", "Low"));
        tvHigh.setText(Localizer.getValue("EC_HIGH", "High"));
        tvMedium.setText(Localizer.getValue("EC_MEDIUM", "Medium"));
    }

    /**
     * On tablets the Set and Cancel buttons are hidden, and every picker change refreshes at once.
     * On phones a date only takes effect when Set is pressed.
     */
    public void addListeners() {
        if (host.isTablet()) {
            btnSetTime.setVisibility(GONE);
            btnCancelTime.setVisibility(GONE);
            tmCalendar.setOnDateChangedListener(this);
            setDateChangedListener();
        } else {
            btnSetTime.setVisibility(VISIBLE);
            btnCancelTime.setVisibility(VISIBLE);

            btnSetTime.setOnClickListener(v -> {
                // Set the date only if the "Set" is pressed
                if (useOldDatePicker) {
                    datePicker.clearFocus();
                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                } else {
                    // Copies the picker's year, month and day into calendar and keeps its
                    // time-of-day fields.
                    calendar.set(Calendar.YEAR, tmCalendar.getCurrentYear());
                    calendar.set(Calendar.MONTH, tmCalendar.getCurrentMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, tmCalendar.getCurrentDay());
                }
                updateCalendarView();
                calendarInterface.show(false);
            });
            btnCancelTime.setOnClickListener(v -> calendarInterface.show(false));
        }

        // For settings SwitchButton-s:
        OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            // LOW is the fallback bit for an id that matches none of the cases below.
            int changedBit = Importance.LOW.getIntValue();
            switch (buttonView.getId()) {
                case R.id.low:
                    changedBit = Importance.LOW.getIntValue();
                    break;
                case R.id.medium:
                    changedBit = Importance.MEDIUM.getIntValue();
                    break;
                case R.id.high:
                    changedBit = Importance.HIGH.getIntValue();
                    break;
            }

            if (isChecked) {
                importanceFilter |= changedBit;
            } else {
                // Clearing uses AND with the complement, so only the toggled bit drops and the
                // other importance bits stay as they were.
                int bitmask = ~changedBit;
                importanceFilter &= bitmask;
            }
            // Saved on every toggle, so the choice survives the next construction of this view.
            storeFilter();

            // On phones a filter change is not refreshed here; it applies on the next refresh,
            // such as when Set is pressed.
            if (host.isTablet()) {
                updateCalendarView();
            }
        };

        btnLow.setOnCheckedChangeListener(listener);
        btnMedium.setOnCheckedChangeListener(listener);
        btnHigh.setOnCheckedChangeListener(listener);
    }

    @SuppressLint("NewApi")
    void setDateChangedListener() {
        // Resets datePicker to calendar's current date. Each later change on the picker posts
        // updateCalendarView to run 500 ms afterwards on this view.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), (view, year, monthOfYear, dayOfMonth) -> postDelayed(() -> updateCalendarView(), 500));
    }

    public void setSubTitle(String subTitle) {
        tmCalendar.setSubTitle(subTitle);
    }

    @Override
    public void onDateChanged(int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateCalendarView();
    }

    /**
     * Keeps both pickers in step with the new date before reloading, so whichever picker is
     * visible shows today.
     */
    public void setDateToNow() {
        Date date = new Date();
        calendar.setTime(date);
        tmCalendar.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        updateCalendarView();

    }

    /**
     * Updates the pickers to the new date but does not reload; the caption and the data change on
     * the next updateCalendarView.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        tmCalendar.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setDateChangedListener();
    }

    /**
     * Shared end point of every date or filter change: it formats the caption from calendar, then
     * has calendarInterface prepare and send a new request.
     */
    private void updateCalendarView() {
        tvTimeCaption.setText(Localizer.getDateFormat(DATE_FORMAT).format(calendar.getTime()));
        calendarInterface.setPreLoadingConditions();
        calendarInterface.doRequest();
    }

    /**
     * Overwrites the file with the current mask. Open and write failures are logged, not thrown,
     * and the stream is closed in finally whenever it was opened.
     */
    private void storeFilter() {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(
                    host.openFileOutput(ECONOMIC_CALENDAR_SETTINGS_CACHE, Context.MODE_PRIVATE));
            oos.writeInt(importanceFilter);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", ECONOMIC_CALENDAR_SETTINGS_CACHE);
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (oos != null)
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
        }
    }

    /**
     * Reads the single int written by storeFilter. On any failure importanceFilter keeps its value
     * from before, and the error is logged.
     */
    private void restoreFilter() {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(host.openFileInput(ECONOMIC_CALENDAR_SETTINGS_CACHE));
            importanceFilter = ois.readInt();

        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", ECONOMIC_CALENDAR_SETTINGS_CACHE);
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (ois != null)
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
        }
    }

    public int getImportanceFilter() {
        return importanceFilter;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets this view reports LayoutAction.Left; otherwise it uses the inherited action.
        return host.isTablet() ? LayoutAction.Left : super.getLayoutAction();
    }
}
