/*
 * Lets the user pick a date, a time or both in a given time zone and returns the result through
 * getDate. The show overloads fill in defaults: mode DATE_AND_TIME, no Clear button and the
 * repository's current time zone. They then choose which picker rows are visible, load both
 * pickers from the date in that zone and bring the view on screen. OK rebuilds a Date from the
 * pickers and Clear sets it to null; both then call the OK listener, which reads getDate. On
 * tablets the view is laid out as a popover anchored right, otherwise as a left panel.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.utils.TemplateResources;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeSelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;

    private TextView tvTitle;

    private ImageButton btnBack;

    private DatePicker datePicker;

    private TimePicker timePicker;

    private Button btnOk;

    /**
     * Result of the last OK or Clear press. It is null before any press and after Clear.
     */
    private Date date;

    private Button btnClear;

    private OnClickListener okButtonListener;

    private BackButtonClickedActionListener backButtonListener;

    private Mode mode;

    private LinearLayout llDateWrap;

    private LinearLayout llTimewrap;

    /**
     * Zone from the last show call. It is used both to split the incoming date into picker fields
     * and to rebuild the chosen one, so the two agree.
     */
    private TimeZone timeZone;

    public DateTimeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainHost, or this cast throws.
        host = (MainHost) context;

        host.getLayoutInflater().inflate(R.layout.datetimeselectorlayout, this);

        header = (RelativeLayout) findViewById(R.id.header);

        tvTitle = (TextView) findViewById(R.id.header_title);

        btnBack = (ImageButton) findViewById(R.id.header_button_left);

        btnOk = (Button) findViewById(R.id.setdatetime);
        btnClear = (Button) findViewById(R.id.cleardatetime);
        btnClear.setVisibility(GONE);

        datePicker = (DatePicker) findViewById(R.id.date);
        timePicker = (TimePicker) findViewById(R.id.time);
        timePicker.setIs24HourView(true);

        llDateWrap = (LinearLayout) findViewById(R.id.datewrap);
        llTimewrap = (LinearLayout) findViewById(R.id.timewrap);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Call when view needs to be styled
     */
    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();

        tvTitle.setTextColor(textColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);

        btnClear.setTextColor(textColor);
        btnClear.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());

        btnOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    /**
     * Call when view needs to be translated
     */
    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("DATE_AND_TIME", "Date & Time"));
        btnClear.setText(Localizer.getValue("CLEAR", "Clear"));
        btnOk.setText(Localizer.getValue("OK", "OK"));
    }

    /**
     * Returns null after Clear; callers read it from inside the OK listener.
     */
    public Date getDate() {
        return date;
    }

    public void show(Date date) {
        show(date, Mode.DATE_AND_TIME);
    }

    public void show(Date date, Mode mode) {
        show(date, mode, false);
    }

    public void show(Date date, Mode mode, boolean includeClear) {
        show(date, mode, includeClear, DataRepository.currentTimeZone.getTimeZone());
    }

    public void show(Date date, Mode mode, boolean includeClear, TimeZone timeZone) {
        this.timeZone = timeZone;

        if (includeClear) {
            btnClear.setVisibility(VISIBLE);
        } else {
            btnClear.setVisibility(GONE);
        }

        this.mode = mode;

        // Mode decides only the title and which picker rows are visible; both pickers are still
        // loaded below.
        switch (this.mode) {
            case DATE_AND_TIME:
                tvTitle.setText(Localizer.getValue("DATE_AND_TIME", "Date & Time"));
                llDateWrap.setVisibility(VISIBLE);
                llTimewrap.setVisibility(VISIBLE);
                break;

            case DATE:
                tvTitle.setText(Localizer.getValue("DATE", "Date"));
                llDateWrap.setVisibility(VISIBLE);
                llTimewrap.setVisibility(GONE);
                break;

            case TIME:
                tvTitle.setText(Localizer.getValue("TIME", "Time"));
                llDateWrap.setVisibility(GONE);
                llTimewrap.setVisibility(VISIBLE);
                break;
        }

        // The date is split into fields in timeZone, not the device zone. For example, 23:30 UTC
        // shown with a zone one hour ahead loads as 00:30 on the next day. Calendar months count
        // from 0, as DatePicker expects, and the null passed to init sets no change listener.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);

        datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                null);

        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // While the gym toolbar runs, the view is not made current, though the pickers are already
        // filled.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }
    }

    public void addOkButtonClickListener(OnClickListener listener) {
        okButtonListener = listener;
    }

    public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Always reports the back press as handled. A back listener must have been added first.
        backButtonListener.onClick();

        return true;
    }

    private void addListeners() {
        btnBack.setOnClickListener(
                click -> backButtonAction());

        btnOk.setOnClickListener(
                click -> {
                    datePicker.clearFocus();

                    // The calendar starts at the current instant in timeZone, and every relevant
                    // field is overwritten, so only the picked values survive. DATE mode sets the
                    // time to 00:00:00.000. Other modes use the picker's hour and minute with
                    // seconds and milliseconds zeroed, e.g. 14 and 30 give 14:30:00.000 on the
                    // picked day. TIME mode still takes the day from the hidden date picker, which
                    // show loaded from the original date.
                    Calendar calendar = Calendar.getInstance(timeZone);

                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DATE, datePicker.getDayOfMonth());

                    if (mode == Mode.DATE) {
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                    } else {
                        int hOfDay = timePicker.getCurrentHour();
                        int min = timePicker.getCurrentMinute();

                        calendar.set(Calendar.HOUR_OF_DAY, hOfDay);
                        calendar.set(Calendar.MINUTE, min);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                    }

                    date = calendar.getTime();

                    // The OK listener must be set before either button is pressed; it receives the
                    // clicked button.
                    okButtonListener.onClick(click);
                    click.refreshDrawableState();
                });

        btnClear.setOnClickListener(
                click -> {
                    // Clear reports through the same OK listener, which tells it apart from OK by
                    // getDate returning null.
                    date = null;

                    okButtonListener.onClick(click);
                    click.refreshDrawableState();
                });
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

    public enum Mode {
        DATE_AND_TIME,
        DATE,
        TIME
    }
}
