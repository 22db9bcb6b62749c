/*
 * Shows a month grid of day cells under a weekday header ordered by the locale's first day of the
 * week. One Calendar serves as the cursor for the shown month, and currentYear/Month/Day hold the
 * selected date. update rebuilds the cells for the cursor's month and highlights the selected date
 * if it falls in that month. The arrow buttons move the cursor by a month, and a day click moves
 * the selection and notifies the OnDateChangedListener.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalio.android.$InternalALPlugin;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.UIHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TMCalendar extends LinearLayout implements Template {

    private LinearLayout weekdaysHeader;
    private GridLayout calendarGrid;
    private TMImageView monthBack;
    private TMImageView monthForward;
    private TMTextView title;
    private TMTextView subTitle;
    /**
     * Shared cursor. After update it rests on the last day of the shown month, and a day click
     * moves it to that day.
     */
    private Calendar calendar = Calendar.getInstance();
    private OnDateClickListener onDateClickListener;
    private OnDateChangedListener onDateChangedListener;

    private View titleSeparator;
    private View weekdaysSeparator;

    /**
     * Selected date with a 0-based month, as Calendar.MONTH uses. It can lie outside the month on
     * screen.
     */
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    /**
     * The cell that has the selection background. updateSelectedDateUI clears it before moving the
     * highlight.
     */
    private TextView selectedDate;

    public TMCalendar(Context context) {
        super(context);
        setup();
    }

    public TMCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.tm_calendar, this);

        monthBack = findViewById(R.id.calendar_month_back);
        monthForward = findViewById(R.id.calendar_month_forward);
        title = findViewById(R.id.calendar_title);
        subTitle = findViewById(R.id.calendar_subtitle);
        weekdaysHeader = findViewById(R.id.calendar_weekdays);
        calendarGrid = findViewById(R.id.calendar_grid);
        titleSeparator = findViewById(R.id.calendar_title_separator);
        weekdaysSeparator = findViewById(R.id.calendar_weekdays_separator);
        onDateClickListener = new OnDateClickListener();

        // The header follows the locale's first day of the week: Sunday goes first for
        // Sunday-first locales and last for the others. Weekend labels are not styleable.
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        if (firstDayOfWeek == Calendar.SUNDAY) {
            weekdaysHeader.addView(createCalendarItem(Localizer.getValue("SUNDAY_SHORT", "S"), false, false));
        }

        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("MONDAY_SHORT", "M"), true, false));
        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("TUESDAY_SHORT", "T"), true, false));
        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("WEDNESDAY_SHORT", "W"), true, false));
        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("THURSDAY_SHORT", "T"), true, false));
        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("FRIDAY_SHORT", "F"), true, false));
        weekdaysHeader.addView(createCalendarItem(Localizer.getValue("SATURDAY_SHORT", "S"), false, false));

        if (firstDayOfWeek != Calendar.SUNDAY) {
            weekdaysHeader.addView(createCalendarItem(Localizer.getValue("SUNDAY_SHORT", "S"), false, false));
            // A first day after Monday (e.g. Saturday) takes the last labels to the front until
            // it leads, as the grid's weeks do.
            for (int i = 0; i < (Calendar.MONDAY - firstDayOfWeek + 7) % 7; i++) {
                // For a Saturday start (7) the loop runs (2 - 7 + 7) % 7 = 2 times. M T W T F S S
                // becomes S M T W T F S, then S S M T W T F. A Monday start gives 0 passes.
                View last = weekdaysHeader.getChildAt(weekdaysHeader.getChildCount() - 1);
                weekdaysHeader.removeView(last);
                weekdaysHeader.addView(last, 0);
            }
        }

        // Starts on today, and the next lines make today the initial selection.
        calendar.setTime(new Date());

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        update();

        monthBack.setOnClickListener(v -> {
            // update sets the day to 1 straight after, so any day-of-month clamping by add has no
            // effect on the grid.
            calendar.add(Calendar.MONTH, -1);
            update();
        });

        monthForward.setOnClickListener(v -> {
            calendar.add(Calendar.MONTH, 1);
            update();
        });
    }

    private void update() {
        calendarGrid.removeAllViews();
        // Day 1 gives the weekday the month starts on, which sets the padding below.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // empty cells before the first day of the month, wrapped into the week
        for (int i = 0; i < (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7; i++) {
            calendarGrid.addView(createCalendarItem("", false, false));
        }

        // getActualMaximum gives 28 to 31 for the cursor's month. Setting days inside that range
        // leaves the month unchanged.
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            boolean isWeekday = true;
            // 1 and 7 are Calendar.SUNDAY and Calendar.SATURDAY, so weekend days get no text
            // template.
            if (day == 1 || day == 7) {
                isWeekday = false;
            }
            TMTextView textView = createCalendarItem(String.valueOf(i), isWeekday, true);

            calendarGrid.addView(textView);

            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(textView.getLayoutParams());
            int margin = UIHelper.getPXFromDP(getContext(), 12);
            // Side margins of 12 dp and top/bottom margins of 12 / 3 = 4 dp, both in pixels, the
            // same as createCalendarItem sets.
            int margin3rd = margin / 3;
            gridLayoutParams.setMargins(margin, margin3rd, margin, margin3rd);

            textView.setLayoutParams(gridLayoutParams);

            // Highlights the stored date only when it falls in the shown month.
            // updateSelectedDateUI then sets the cursor to day i again, which leaves the month and
            // year unchanged.
            if (currentYear == calendar.get(Calendar.YEAR) &&
                    currentMonth == calendar.get(Calendar.MONTH) &&
                    currentDay == i) {
                updateSelectedDateUI(textView);
            }
        }

        // The loop leaves the cursor on the month's last day, so the month and year in the title
        // are still the shown ones.
        String dateText = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) +
                " " +
                calendar.get(Calendar.YEAR);
        title.setText(dateText);
        // Styles the newly created cells as well.
        applyTemplate();
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
        applyTemplate();
    }

    @Override
    public void applyTemplate() {
        applyTemplate(this);
        titleSeparator.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
        weekdaysSeparator.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
    }

    private TMTextView createCalendarItem(String text, boolean styleable, boolean clickable) {
        TMTextView textView = new TMTextView(getContext());

        // Every cell, header or day, is a 28 dp square.
        int size = UIHelper.getPXFromDP(getContext(), 28);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);

        int margin = UIHelper.getPXFromDP(getContext(), 12);
        int margin3rd = margin / 3;

        layoutParams.setMargins(margin, margin3rd, margin, margin3rd);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        if (styleable) {
            textView.getTemplateParameters().setTextTemplate(
                    $InternalALPlugin.getStringNoDefaultValue(getContext(),
                            com.pridevia.core.R.string.StyleableText));
        }
        // Every cell gets the shared listener, including header and blank cells.
        textView.setOnClickListener(this.onDateClickListener);

        // setOnClickListener above makes a view clickable, so this call has to come after it. It
        // turns header and blank cells back to not clickable.
        textView.setClickable(clickable);

        textView.setText(text);

        return textView;
    }

    /**
     * monthOfYear is 0-based. update then moves the cursor to day 1 and highlights dayOfMonth if a
     * cell matches it.
     */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        this.currentYear = year;
        this.currentMonth = monthOfYear;
        this.currentDay = dayOfMonth;
        //update calendar with the specified date
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, currentMonth);
        calendar.set(Calendar.DATE, currentDay);
        update();
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * The cell text is parsed as the day number, so only numbered day cells may reach this method.
     * Afterwards the selection and the cursor both point at that day in the shown month.
     */
    void updateSelectedDateUI(TextView textView) {
        if (selectedDate != null) {
            selectedDate.setBackgroundResource(com.pridevia.core.R.color.transparent);
        }
        this.selectedDate = textView;
        selectedDate.setBackgroundResource(R.drawable.tm_calendar_date_selected);

        calendar.set(Calendar.DATE, Integer.parseInt(textView.getText().toString()));

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    private class OnDateClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            updateSelectedDateUI((TextView) v);

            if (onDateChangedListener != null) {
                // Fires only on cell clicks, not on updateDate or the month arrows.
                onDateChangedListener.onDateChanged(currentYear, currentMonth, currentDay);
            }
        }
    }

    public interface OnDateChangedListener {
        /**
         * The month is 0-based, like Calendar.MONTH.
         */
        public void onDateChanged(int year, int month, int day);
    }
}
