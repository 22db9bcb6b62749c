/*
 * Shows one day of economic calendar events in a list. The user can step between days, filter by
 * importance and set a device alarm ahead of an event; on phones the header also shows the default
 * trading account. A day's events are fetched on a single background thread through the source
 * that applyLocalization builds, filtered by the settings view's importance mask, and posted back
 * to the UI thread, where updateData binds them to the list. The settings view owns the selected
 * date; navigation changes it in place and then calls setPreLoadingConditions and doRequest.
 * Static fields cache the last loaded day, its language and the list scroll position, so a later
 * show can redraw without a request.
 */
package com.veldevio.views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountErrorListener;
import com.pridevia.server.trading.listeners.AccountReceivedListener;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.retrofit.EconomicCalendarCallback;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.EconomicCalendarAlarmReceiver;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.CalendarAlarmPersister;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarFailureException;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarItem;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarParser;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.ForexProsCalendar;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.StringUtils;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.EconomicCalendarAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.CalendarInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Layout depends on the device: on tablets show opens the settings view in BOTH mode and hides the
 * date bar, navigation bar, footer and account badge, and getLayoutAction places the view on the
 * right. On phones the filter button, date bar and account header are shown instead.
 */
public class EconomicCalendarView extends SingleItemView implements BackButtonHandler, Template, LocalizedView, CalendarInterface, Hideable
{
    /**
     * Shared by every instance and used only to pick the request code of each alarm's pending
     * intent.
     */
    private static Random random = new Random();

    /**
     * Events currently on screen, already filtered. It is assigned on the worker thread in
     * doRequest, read on the UI thread in updateData, and cleared in place by
     * setPreLoadingConditions.
     */
    private List<EconomicCalendarItem> m_items;
    /**
     * Source of calendar data. It stays null until applyLocalization runs, and doRequest does
     * nothing while it is null. It is rebuilt on every applyLocalization call, so a language
     * change can switch its endpoint.
     */
    private EconomicCalendarParser calendar;
    /**
     * Adapter for the current events. updateData replaces it only when a load returns at least one
     * item, so it stays null until the first non-empty day.
     */
    private EconomicCalendarAdapter m_adapter;

    private BackButtonClickedActionListener backButtonListener;

    private AccountsSelectorAdapter accSelectorAdapter;

    /**
     * Holds the selected date and the importance mask. This view reads and mutates its Calendar
     * directly, so that object is the only store of the current date.
     */
    private EconomicCalendarSettingsView settingsView;

    /**
     * Row chosen for an alarm: set on item click, reset to null for special rows, and read by the
     * Save button.
     */
    private EconomicCalendarItem selectedItem;

    //Date and lang used for last request
    private static List<EconomicCalendarItem> lastData;
    /**
     * Time of the last successful load, shown in the "Last updated" stamp. It is always set
     * together with lastData, so it is non-null whenever lastData is.
     */
    private static Date lastUpdate;
    /**
     * Selected date of the last successful load. The date label click and the cached path of show
     * put the settings date back to this value.
     */
    private static Date lastUsed = new Date();
    /**
     * Language code at the last successful load. It stays empty until one succeeds, and show
     * checks it before reusing lastData.
     */
    private static String lastUsedLang = "";

    //Last known position
    private static int fvpTop;
    /**
     * Pixel offset of the first visible row's top edge, for example -40 when that row is scrolled
     * 40 pixels above the list top. It is paired with fvpTop; hide saves both and show restores
     * them.
     */
    private static int scrollTop;

    /**
     * One worker thread, so requests run one at a time in the order they were queued. Rapid day
     * changes queue several loads, and each posts its own result to the UI thread in turn.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private int refreshCount =0;

    /**
     * Set by hide after it removes the account listeners. show adds them back on phones and clears
     * the flag, so they are never registered twice.
     */
    private boolean accountListenersRemoved;

    /**
     * Every child must be found before resetAccountInfo, applyTemplate and applyLocalization run,
     * because all three touch those views. applyLocalization also creates the calendar source, so
     * requests only work once construction has finished.
     */
    public EconomicCalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        View v = host.getLayoutInflater().inflate(R.layout.tm_economiccalendarlayout, this);

        // Created before applyTemplate, which calls settingsView.applyTemplate, and before the
        // listeners that read its calendar.
        settingsView = new EconomicCalendarSettingsView(context, null);

        header = (RelativeLayout)v.findViewById(R.id.header);
        titlePanel = (LinearLayout)v.findViewById(R.id.titlepanel);
        footer = (RelativeLayout)v.findViewById(R.id.footer);

        tvTitle = (TextView) v.findViewById(com.pridevia.core.R.id.header_title);
        btnFilter = (ImageButton)v.findViewById(R.id.header_button_right);
        btnFilter.setImageResource(R.drawable.ic_filter);
        btnNow = (ImageButton)v.findViewById(R.id.header_button_now);
        btnNow.setImageResource(R.drawable.ic_calendar_now);
        btnRefresh = (ImageButton)v.findViewById(R.id.btnrefresh);
        btnRefresh.setImageResource(R.drawable.ic_refresh);

        accBadge = (AccountBadge)v.findViewById(R.id.accBadge);

        imgShowInfo = (ImageView)v.findViewById(R.id.info);
        imgShowInfo.setImageResource(R.drawable.arrow_down_dark);

        accountInfoPanel = (AccountInfoPanel) v.findViewById(R.id.accInfoPanel);
        accountInfoPanel.setVisibility(GONE);


        dateNavigation = (LinearLayout)v.findViewById(R.id.datenavigation);

        btnDown = (ImageButton)v.findViewById(R.id.btndown);
        btnUp = (ImageButton)v.findViewById(R.id.btnup);
        tvDate = (TextView) v.findViewById(R.id.date);

        tvDateStamp = (TextView)v.findViewById(R.id.datestamp);

        lvCalendar= (ListView) v.findViewById(R.id.listCalendar);
        tvNoData = (TextView) v.findViewById(R.id.nodata);
        tvNoData.setVisibility(GONE);

        loadingPanel = (RelativeLayout) v.findViewById(R.id.loading);

        alarmPanel= (RelativeLayout) v.findViewById(R.id.alarmpanel);
        alarmPanel.setVisibility(GONE);
        udvHours= (UpDownView) v.findViewById(R.id.alarmhours);
        // The hours lead runs from 0 to 23 and starts at 0.
        udvHours.setMin(0);
        udvHours.setMax(23);
        udvHours.setValue(0);
        udvMinutes = (UpDownView) v.findViewById(R.id.alarmminutes);
        // The minutes lead runs from 1 to 59 and starts at 15, so the shortest possible lead is
        // one minute and the longest is 23 hours 59 minutes.
        udvMinutes.setMin(1);
        udvMinutes.setMax(59);
        udvMinutes.setValue(15);

        tvAlarmDescription= (TextView) v.findViewById(R.id.alarmdescription);
        btnAlarmSave= (Button) v.findViewById(R.id.alarmok);
        btnAlarmCancel= (Button) v.findViewById(R.id.alarmcancel);

        tvLowFooter = (TextView) v.findViewById(R.id.lowfooter);
        tvHighFooter = (TextView) v.findViewById(R.id.highfooter);
        tvMediumFooter = (TextView) v.findViewById(R.id.mediumfooter);
        tvLoading = (TextView) v.findViewById(R.id.loadinglabel);
        tvExpectedVolatility = (TextView) v.findViewById(R.id.expectedvolatility);
        tvAlarmHoursLabel = (TextView) v.findViewById(R.id.alarmshourslabel);
        tvAlarmMinutesLabel = (TextView) v.findViewById(R.id.alarmminuteslabel);

        llBounds = (LinearLayout)v.findViewById(R.id.bounds);
        llNav = (LinearLayout)v.findViewById(R.id.nav);
        tvAlarmCaption = (TextView)v.findViewById(R.id.alarmcaption);

        tvPoweredBy = (TextView)v.findViewById(R.id.poweredby);

        drawer = (Drawer) v.findViewById(R.id.drawer);

        navigation = (NavigationBar) v.findViewById(R.id.navigation);

        //Set initial state
        resetAccountInfo();

        //Apply template
        applyTemplate();

        //Apply localization
        applyLocalization();

        // Attached last, once every child and the settings view exist. On phones this step also
        // registers the account listeners.
        addListeners();
    }

    //Account info panel
    private RelativeLayout header;
    private LinearLayout titlePanel;

    private RelativeLayout footer;
    private TextView tvTitle;
    private ImageButton btnFilter;
    private ImageButton btnNow;
    private ImageButton btnRefresh;
    private AccountBadge accBadge;
    private ImageView imgShowInfo;
    private AccountInfoPanel accountInfoPanel;

    //Date navigation
    private LinearLayout dateNavigation;
    private ImageButton btnDown;
    private ImageButton btnUp;
    private TextView tvDate;
    private TextView tvDateStamp;

    //Data
    private ListView lvCalendar;
    private TextView tvNoData;

    //Loading
    private RelativeLayout loadingPanel;

    //Alarm panel
    private RelativeLayout alarmPanel;
    private UpDownView udvHours;
    private UpDownView udvMinutes;
    private TextView tvAlarmDescription;
    private Button btnAlarmSave;
    private Button btnAlarmCancel;

    private TextView tvLowFooter;
    private TextView tvHighFooter;
    private TextView tvMediumFooter;
    private TextView tvLoading;
    private TextView tvExpectedVolatility;
    private TextView tvAlarmHoursLabel;
    private TextView tvAlarmMinutesLabel;

    private LinearLayout llBounds;
    private LinearLayout llNav;
    private TextView tvAlarmCaption;
    private TextView tvPoweredBy;


    //Slide drawer
    private Drawer drawer;

    private NavigationBar navigation;

    @Override
    public void applyTemplate()
    {
        // Sets each color from the current app template rather than toggling anything, so it can
        // be run again. It also forwards the call to the account panel, drawer and settings view
        // so they follow the same template.
        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());

        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        accountInfoPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        accountInfoPanel.applyTemplate();

        tvExpectedVolatility.setTextColor(StyleRepository.AppTemplate.getTextColor());

        imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        btnRefresh.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        btnFilter.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        btnNow.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        dateNavigation.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        btnDown.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        btnUp.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        tvDate.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvDateStamp.setTextColor(StyleRepository.AppTemplate.getTextColor());

        // A transparent background and cache color hint let the parent background show through the
        // list, and the divider is a 1 pixel line in the template divider color.
        lvCalendar.setBackgroundColor(Color.TRANSPARENT);
        lvCalendar.setCacheColorHint(Color.TRANSPARENT);
        lvCalendar.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvCalendar.setDividerHeight(1);

        tvNoData.setTextColor(StyleRepository.AppTemplate.getTextColor());

        drawer.applyTemplate();

        navigation.refresh();

        tvAlarmCaption.setTextColor(StyleRepository.AppTemplate.getTextColor());

        tvAlarmHoursLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvAlarmMinutesLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvAlarmDescription.setTextColor(StyleRepository.AppTemplate.getTextColor());

        udvHours.setTextColor(StyleRepository.AppTemplate.getTextColor());
        udvMinutes.setTextColor(StyleRepository.AppTemplate.getTextColor());

        // The alarm panel container, its caption and its nav row take the template's menu
        // background, top item background and bottom item background.
        llBounds.setBackgroundResource(StyleRepository.AppTemplate.getMenuBackground());
        tvAlarmCaption.setBackgroundResource(StyleRepository.AppTemplate.getTopMenuItemBackground());
        llNav.setBackgroundResource(StyleRepository.AppTemplate.getBottomMenuItemBackground());

        btnAlarmSave.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnAlarmCancel.setBackgroundResource(TemplateResources.getEmptyButtonBackground());

        btnAlarmCancel.setTextColor(StyleRepository.AppTemplate.getTextColor());

        settingsView.applyTemplate();
    }

    /**
     * Sets every label from Localizer, falling back to the English default given with each key. On
     * tablets the title is the localized screen name. On phones the title holds the account
     * balance written by updateAccountInfo, so only the info panel is localized here.
     */
    @Override
    public void applyLocalization()
    {
        //title
        if(host.isTablet())
            tvTitle.setText(Localizer.getValue("NAVIGATION_ECONOMIC_CALENDAR", "Economic Calendar"));
        else
            accountInfoPanel.applyLocalization();

        tvLoading.setText(Localizer.getValue("LOADING", "Loading..."));

        tvNoData.setText(Localizer.getValue("ECONOMIC_CALENDAR_NODATA", "There are no news for this date!"));

        tvExpectedVolatility.setText(Localizer.getValue("ECONOMIC_CALENDAR_EXPECTED_VOLATILITY", "Expected Volatility"));
        tvLowFooter.setText(Localizer.getValue("EC_LOW", "Low"));
        tvHighFooter.setText(Localizer.getValue("EC_HIGH", "High"));
        tvMediumFooter.setText(Localizer.getValue("EC_MEDIUM", "Medium"));

        tvAlarmHoursLabel.setText(Localizer.getValue("HOURS", "Hours"));
        tvAlarmMinutesLabel.setText(Localizer.getValue("MINUTES", "Minutes"));

        btnAlarmCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnAlarmSave.setText(Localizer.getValue("SAVE", "Save"));

        tvAlarmCaption.setText(Localizer.getValue("ECONOMIC_CALENDAR_ALARM", "Alarm"));

        // Japanese gets a separate endpoint. Because a new source is built on each call, a
        // language change takes effect here, and show reloads because lastUsedLang no longer
        // matches.
        if(Localizer.getCurrentLanguageCode().equals(Localizer.SupportedLanguages.Japanese.getShortName()))
            calendar = new ForexProsCalendar(EndPoint.local("https://ecal.jp.forexprostools.com/gen_eco_cal.php"), "www.forexpros.com");
        else
            calendar = new ForexProsCalendar(EndPoint.local("https://sslecal.forexprostools.com/gen_eco_cal.php"), "www.forexpros.com");

        int layoutDirection = host.getResources().getConfiguration().getLayoutDirection();
        // The down button steps back a day and the up button steps forward. In right-to-left
        // layouts the chevrons swap, so down still points toward the start side.
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL)
        {
            btnDown.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            btnUp.setImageResource(com.pridevia.core.R.drawable.chevron_left);
        }
        else
        {
            btnDown.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            btnUp.setImageResource(com.pridevia.core.R.drawable.chevron_right);
        }

        // The chevron images were just replaced, so the tint is applied again, matching
        // applyTemplate.
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnDown.setColorFilter(tintColor);
        btnUp.setColorFilter(tintColor);

        drawer.applyLocalization();
    }


    /**
     * Keeps items whose importance bits overlap the mask. For example, importance 2 with mask 6
     * gives 2 & 6 = 2, so the item is kept, while mask 1 gives 0 and the item is dropped; mask 0
     * drops everything. Items are removed from the given list in place and that same list is
     * returned.
     */
    private List<EconomicCalendarItem> filter(List<EconomicCalendarItem> list, int importanceFilterValue)
    {
        List<EconomicCalendarItem> filteredItems = list;

        Iterator<EconomicCalendarItem> iterator = filteredItems.iterator();
        while(iterator.hasNext())
        {
            EconomicCalendarItem item = iterator.next();

            if((item.getImportance().getIntValue() & importanceFilterValue)==0)
                iterator.remove();
        }

        return filteredItems;
    }


    @Override
    public void doRequest()
    {
        // Nothing is requested before applyLocalization has built a source.
        if(calendar == null)
            return;

        // The label is updated at once on the calling thread, so it shows the requested date while
        // the load runs.
        tvDate.setText(Localizer.getDateFormat(getShortDateFormat()).format(settingsView.getCalendar().getTime()));

        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The copy is taken when the task starts running, not when it was queued, so a
                // queued task loads whatever date is selected at that moment. The source gets its
                // own object, so later in-place navigation cannot change a running request.
                Calendar requestDate = (Calendar)settingsView.getCalendar().clone();
                try
                {
                    calendar.getEconomicCalendarData(requestDate, getContext(), new EconomicCalendarCallback()
                    {

                        @Override
                        public void onDataLoaded(final List<? extends EconomicCalendarItem> newDataSet)
                        {
                            // Filtering runs on whatever thread delivers the callback and edits
                            // newDataSet in place. m_items is assigned before the UI runnable that
                            // reads it is posted.
                            m_items = filter((List<EconomicCalendarItem>) newDataSet, settingsView.getImportanceFilter());

                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The cache is written only after a successful load, on the UI
                                    // thread. lastData is a copy, so a later clear of m_items in
                                    // setPreLoadingConditions leaves the cache intact.
                                    lastUsedLang = Localizer.getCurrentLanguageCode();
                                    lastData = new ArrayList<>(m_items);
                                    lastUpdate = new Date();
                                    lastUsed = settingsView.getCalendar().getTime();
                                    updateData();
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String errorMessage)
                        {
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Shows a fixed localized message rather than errorMessage,
                                    // and hides the loading panel. The cache from the previous
                                    // load is left untouched.
                                    host.showErrorDialog(Localizer.getValue("ECONOMIC_CALENDAR_ERROR", "Unable to load calendar data"));

                                    loadingPanel.setVisibility(GONE);
                                }
                            });
                        }
                    });
                }
                catch (EconomicCalendarFailureException e)
                {
                    // This exception is logged, then handled like a failure callback.
                    Logger.write(Logger.Condition.ERROR, "Economic Calendar", e.getMessage(), e);
                    post(() -> {
                        host.showErrorDialog(Localizer.getValue("ECONOMIC_CALENDAR_ERROR", "Unable to load calendar data"));
                        loadingPanel.setVisibility(GONE);
                    });
                }
            }
        });
    }

    /**
     * Binds m_items to the list and fills the source label and the last-updated stamp. Both
     * callers run it only after a successful load, so lastUpdate is set when it is formatted.
     */
    void updateData()
    {

        String sourceName= calendar.getName();

        // For an empty day only the no-data message appears. The adapter is not replaced, and
        // setPreLoadingConditions has already cleared the items and notified it.
        if (m_items.size() == 0)//There are no calendars loaded show message
            tvNoData.setVisibility(VISIBLE);
        else
        {
            // A new adapter is made for each non-empty load, built with the selected date.
            m_adapter = new EconomicCalendarAdapter(host, m_items, settingsView.getCalendar());
            lvCalendar.setAdapter(m_adapter);
        }

        loadingPanel.setVisibility(GONE);

        // A null or empty source name leaves the label blank.
        if(sourceName==null || sourceName.length()==0)
            tvPoweredBy.setText("");
        else
            tvPoweredBy.setText(sourceName);

        // Produces text such as "Last updated: " followed by lastUpdate in the full format; on
        // tablets the same text is also set as the settings subtitle.
        String lastUpdated = Localizer.getValue("Last updated", "Last updated") + ": " + Localizer.getDateFormat(getFullDateFormat()).format(lastUpdate);
        tvDateStamp.setText(lastUpdated);

        if(host.isTablet())
            settingsView.setSubTitle(lastUpdated);
    }

    /**
     * Shows the loading panel and clears m_items in place, notifying the adapter so it redraws.
     * lastData is a separate copy and survives the clear.
     */
    @Override
    public void setPreLoadingConditions()
    {
        loadingPanel.setVisibility(VISIBLE);

        //Remove potentially old data
        if(m_items != null)
        {
            m_items.clear();
            if(m_adapter != null)
                m_adapter.notifyDataSetChanged();
        }

        tvNoData.setVisibility(GONE);
        lvCalendar.setAdapter(m_adapter);
    }

    /**
     * With update false this only makes the view current and adds the account listeners back. With
     * update true it also lays out for tablet or phone and shows data, from the cache or from a
     * fresh load.
     */
    @Override
    public void show(boolean update)
    {
        host.setCurrentView(this);

        // Account listeners are used only on phones, and this flag is set by hide.
        if (accountListenersRemoved && !host.isTablet())
        {
            addAccountListeners();
            accountListenersRemoved = false;
        }

        if (update)
        {
            //Update visibility
            if (host.isTablet())
            {
                btnFilter.setVisibility(GONE);
                btnNow.setVisibility(VISIBLE);
                settingsView.show(this, EconomicCalendarSettingsView.MODE.BOTH);
            }
            else
            {
                btnFilter.setVisibility(VISIBLE);
                btnNow.setVisibility(GONE);
            }

            if (host.isTablet())
            {
                // hide the date navigation panel
                dateNavigation.setVisibility(GONE);

                // hide the navigation bar
                navigation.setVisibility(GONE);

                // hide the footer
                footer.setVisibility(GONE);
            }
            else
            {
                // show the navigation panel back
                dateNavigation.setVisibility(VISIBLE);

                // show the navigation bar
                navigation.setVisibility(VISIBLE);
                navigation.updateSelection(NavigationBar.Action.CALENDAR);

                // show the footer again
                footer.setVisibility(VISIBLE);
            }

            // Restores the panel state that the title panel click stored in DataRepository; on
            // tablets the branch below hides the panel again.
            if (DataRepository.isAccountInfoVisible())
            {
                accountInfoPanel.setVisibility(VISIBLE);
                imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
            }
            else
            {
                accountInfoPanel.setVisibility(GONE);
                imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
            }
            accountInfoPanel.updateSharedPosition();

            if (!host.isTablet())
            {
                // set up the account badge
                updateAccountInfo();

                // hide or show the trade account button
                updateAccountActionButton();
            }
            else
            {
                accountInfoPanel.setVisibility(GONE);
                accBadge.setVisibility(GONE);
                imgShowInfo.setVisibility(GONE);
            }

            // A fresh load runs when no day is cached or lastUsedLang and the current language
            // code fail the != check. Otherwise the cached day is redrawn.
            if((lastData==null || lastUsedLang!= Localizer.getCurrentLanguageCode()))
            {
                // doRequest only queues work, and its results arrive through post, which runs
                // after this UI code returns. So the loading state set on the next line is already
                // showing when results arrive.
                doRequest();
                setPreLoadingConditions();
            }
            else
            {
                // Copied so that clearing m_items later cannot empty the cache.
                m_items = new ArrayList<>(lastData);
                updateData();

                //Set last known position and interface date
                lvCalendar.setSelectionFromTop(fvpTop, scrollTop);
                Calendar lastDate = Calendar.getInstance();
                lastDate.setTime(lastUsed);
                settingsView.setCalendar(lastDate);
            }

            // After either branch the label shows the settings date.
            tvDate.setText(Localizer.getDateFormat(getShortDateFormat()).format(settingsView.getCalendar().getTime()));
        }
    }


    //region LISTENERS

    private AccountStateListener accountLoggedOnStateListener = impl -> {
        // Logon refreshes the account header. Each state handler switches to the UI thread with
        // runOnUiThread before touching views.
        host.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateAccountInfo();
            }
        });
    };
    /**
     * Logoff and a failed logon both reset the title and the info panel.
     */
    private AccountStateListener accountLoggedOffStateListener = account -> {
        host.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                resetAccountInfo();
            }
        });
    };
    private AccountErrorListener accountErrorListener = account -> {
        host.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                resetAccountInfo();
            }
        });
    };

    /**
     * Calls updateAccountInfo directly on the thread that delivers the event.
     */
    private AccountReceivedListener accountReceivedListener = newAcc -> updateAccountInfo();

    // refresh the account info when a position changes
    private PositionChangedListener listener = new PositionChangedListener()
    {
        @Override
        public void Action(PositionEntity pos)
        {
            // Position events update the header only while this view is the host's current view.
            if (host.getCurrentView() == EconomicCalendarView.this)
            {
                updateAccountInfo();
            }
        }
    };

    private PositionsListener positionsListener = () ->
    {
       if (host.getCurrentView() == EconomicCalendarView.this)
           updateAccountInfo();
    };

    //endregion



    //Update values in the interface
    public void updateAccountInfo()
    {
        // Reads the default account and passes it to the panel even when it is null. When an
        // account exists, the title shows its balance in the base currency. An online account sets
        // up the badge, an offline one starts the badge's wait animation, and a missing account
        // starts the animation and resets the header.
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

        // update the interface
        accountInfoPanel.updateAccountInfo(account);

        // update the account balance
        if(account!=null)
        {
            double balance = account.getACBalance();

            // A NaN balance shows "N/A" instead of a formatted amount.
            tvTitle.setText(Double.isNaN(balance) ? "N/A" : CurrencyFormatter.format(balance, account.getBaseCurrencyCode()));

            if(account.isOnline())
            {
                accBadge.setToDefault();

                // Only DEMO gets the demo badge; every other account type shows as LIVE.
                accBadge.setType(account.getAccountType() == AccountType.DEMO ? AccountBadge.Type.DEMO : AccountBadge.Type.LIVE);
                accBadge.setText(account.getTradingAccountType().getDisplayText());
                accBadge.setFlag(account.getBaseCurrencyCode());
            }
            else
                accBadge.startWaitAnimation(true);
        }
        else
        {
            accBadge.startWaitAnimation(true);
            resetAccountInfo();
        }

        // Refreshes the accounts drawer list once showAccountsDrawer has created it.
        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }

    public void resetAccountInfo()
    {
        // Produces, for example, "N/A - LIVE" when the trading mode is LIVE and the key has no
        // translation.
        tvTitle.setText(Localizer.format("%s - %s", Localizer.getValue("N/A", "N/A"), ApplicationHost.getTradingMode().name()));

        accountInfoPanel.resetAccountInfo();

        if (accSelectorAdapter != null)
            accSelectorAdapter.notifyDataSetChanged();
    }


    private void updateAccountActionButton()
    {
        accountInfoPanel.updateAccountActionButton();
    }

    /**
     * True only when the trading mode is LIVE.
     */
    private boolean isLiveMode()
    {
        boolean isLive = true;

        if (ApplicationHost.getTradingMode() != TradingMode.LIVE)
            isLive = false;

        return isLive;
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener)
    {
        backButtonListener = listener;
    }

    /**
     * The back press counts as handled only when a listener has been set.
     */
    @Override
    public boolean backButtonAction()
    {
        if(backButtonListener != null)
        {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Moves the shared settings date by whole days in place. Calendar.add carries into the month
     * and year, so the first day of a month minus 1 gives the last day of the previous month. The
     * loading state is set before the queued load posts its result.
     */
    private void updateDate(int amount)
    {
        settingsView.getCalendar().add(Calendar.DATE, amount);
        tvDate.setText(Localizer.getDateFormat(getShortDateFormat()).format(settingsView.getCalendar().getTime()));
        setPreLoadingConditions();
        doRequest();
    }

    /**
     * Reloads the selected date and bypasses the cache.
     */
    private void refresh()
    {
        tvDate.setText(Localizer.getDateFormat(getShortDateFormat()).format(settingsView.getCalendar().getTime()));
        setPreLoadingConditions();
        doRequest();
    }

    /**
     * Removes all six account and position listeners on any device and sets the flag so show can
     * add them back. It also saves the scroll position into the static fields for the cached path
     * of show.
     */
    @Override
    public void hide()
    {
        //Unsubscribe listener in Account Info
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnStateListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOffListener(accountLoggedOffStateListener);
        ServerTradingPlugin.Instance.removeAccountLoggingFailListener(accountErrorListener);

        ServerTradingPlugin.Instance.removePositionChangedListener(listener);
        ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
        ServerTradingPlugin.Instance.removeAccountReceivedListener(accountReceivedListener);
        accountListenersRemoved = true;

        accBadge.clearLoaderState();

        fvpTop = lvCalendar.getFirstVisiblePosition();
        // An empty list stores an offset of 0.
        scrollTop = lvCalendar.getChildCount()>0 ? lvCalendar.getChildAt(0).getTop():0;
    }

    /**
     * Registers the same listener objects that hide removes, so each removal matches its
     * registration.
     */
    private void addAccountListeners()
    {
        ServerTradingPlugin.Instance.addAccountReceivedListener(accountReceivedListener);
        ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
        ServerTradingPlugin.Instance.addPositionChangedListener(listener);
        //Observe account logged on, logged off and logging error events
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnStateListener);
        ServerTradingPlugin.Instance.addAccountLoggedOffListener(accountLoggedOffStateListener);
        ServerTradingPlugin.Instance.addAccountLoggingFailListener(accountErrorListener);
    }

    /**
     * Called once from the constructor. The title panel toggle and the account listeners are set
     * up on phones only.
     */
    private void addListeners()
    {
        //Mobile
        if (!host.isTablet())
        {
            //Hide and show info panel
            titlePanel.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Toggles the panel and stores the state in DataRepository so show restores
                    // it. The tint is applied again because the arrow image was replaced.
                    if (accountInfoPanel.getVisibility() == VISIBLE)
                    {
                        accountInfoPanel.setVisibility(GONE);
                        imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
                        DataRepository.setAccountInfoVisible(false);
                    }
                    else
                    {
                        accountInfoPanel.setVisibility(VISIBLE);
                        imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
                        DataRepository.setAccountInfoVisible(true);
                    }

                    imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
                }
            });

            addAccountListeners();
        }


        //Account Panel
        accountInfoPanel.setAccountActionListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // After the account action completes, show(false) makes this view current again
                // without reloading.
                MainHost.getInstance().onAccountAction(() -> show(false));
            }
        });

        //Filter button
        btnFilter.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the settings in importance-filter mode. This button is shown only on
                // phones.
                settingsView.show(EconomicCalendarView.this, EconomicCalendarSettingsView.MODE.VOLATILITY);
            }
        });
        //Now button
        btnNow.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This button is shown only on tablets.
                settingsView.setDateToNow();
            }
        });

        //Refresh button
        btnRefresh.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refresh();
            }
        });


        tvDate.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Before opening the picker, the settings date is reset to the date of the last
                // successful load.
                Calendar lastDate = Calendar.getInstance();
                lastDate.setTime(lastUsed);
                settingsView.setCalendar(lastDate);
                settingsView.show(EconomicCalendarView.this, EconomicCalendarSettingsView.MODE.CALENDAR);
                v.refreshDrawableState();
            }
        });
        //Date down
        btnDown.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes to the previous day.
                updateDate(-1);
            }
        });
        //Date up
        btnUp.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes to the next day.
                updateDate(1);
            }
        });


        lvCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Special rows clear the selection and open no panel.
                selectedItem = (EconomicCalendarItem)lvCalendar.getItemAtPosition(position);

                //Skip header and footer
                if(selectedItem.isSpecial())
                {
                    selectedItem = null;
                    return;
                }

                // Each new selection resets the lead to 0 hours 15 minutes and shows the event
                // name and time.
                udvHours.setValue(0);
                udvMinutes.setValue(15);
                alarmPanel.setVisibility(VISIBLE);
                tvAlarmDescription.setText(Localizer.format("%s \"%s %s\"", Localizer.getValue("ECONOMIC_CALENDAR_BEFORE_EVENT", "Before event:"), selectedItem.getName(), selectedItem.getTime()));
            }
        });

        btnAlarmSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing is scheduled without a selected event.
                if(selectedItem == null)
                    return;

                // The panel closes before validation, so an invalid time closes it and then shows
                // a dialog.
                alarmPanel.setVisibility(GONE);

                // The event time must split into exactly two parts, for example "14:30" gives 14
                // and 30. Any other shape shows the invalid-event-time dialog, and both parts must
                // be numeric for parseInt.
                String parts[] = StringUtils.fastSplit(selectedItem.getTime(), ':');
                if(parts==null || parts.length!=2)
                {
                    host.showInfoDialog(Localizer.getValue("ECONOMIC_CALENDAR_INVALID_EVENT_TIME", "Invalid event time"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                int hours = Integer.parseInt(parts[0]);
                int minutes = Integer.parseInt(parts[1]);


                Date now = java.util.Calendar.getInstance().getTime();

                // Sets the event on the selected day with seconds zeroed, then subtracts the lead.
                // For example, 14:30 with a lead of 0 h 15 min gives 14:15. 00:10 with the same
                // lead gives 23:55 on the previous day, because add carries into the date.
                Calendar eventCalendar =  (Calendar)settingsView.getCalendar().clone();
                eventCalendar.set(java.util.Calendar.HOUR_OF_DAY, hours);
                eventCalendar.set(java.util.Calendar.MINUTE, minutes);
                eventCalendar.set(java.util.Calendar.SECOND, 0);
                eventCalendar.set(java.util.Calendar.MILLISECOND, 0);

                eventCalendar.add(java.util.Calendar.MINUTE, -udvMinutes.getValue());
                eventCalendar.add(java.util.Calendar.HOUR_OF_DAY, -udvHours.getValue());

                // The alarm time must not be in the past; a time equal to now passes, since only a
                // later now fails.
                if(now.compareTo(eventCalendar.getTime())>0)
                {
                    host.showInfoDialog(Localizer.getValue("ECONOMIC_CALENDAR_INVALID_ALARM_TIME", "Invalid alarm time"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                AlarmManager am = (AlarmManager) host.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(host, EconomicCalendarAlarmReceiver.class);

                intent.putExtra("com.pridevia.tradeinterceptor.ecalarmmsg", Localizer.format("%s %s", selectedItem.getTime(), selectedItem.getName()));

                // Each alarm gets a random request code from 0 to 499. RTC_WAKEUP schedules it at
                // that wall-clock time and wakes the device. The extra carries a "time name"
                // message for the receiver.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(host, random.nextInt(500), intent, 67108864);
                am.set(AlarmManager.RTC_WAKEUP, eventCalendar.getTimeInMillis(), pendingIntent);
                // The alarm mark is keyed by a UID made from the selected date and the event, and
                // the notify call redraws the row.
                m_adapter.addAlarmIndicator(CalendarAlarmPersister.generateEventUID(settingsView.getCalendar(), selectedItem));
                m_adapter.notifyDataSetChanged();
            }
        });




        btnAlarmCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alarmPanel.setVisibility(GONE);
            }
        });


        /* LOGIN SDK */
        accBadge.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap creates a manager for the current endpoint and removes any
                // still-pending auth listener, so only one listener waits at a time.
                final TMManager tmManager = new TMManager(EndPoint.getEndPoint());

                if(tfboAuthListener != null)
                {
                    DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                }

                // On an auth result the apps are fetched asynchronously and handled on the UI
                // thread. Success shows the drawer with the applications; failure shows the error
                // message and an empty drawer. Either way the listener then removes itself.
                tfboAuthListener = authResult -> tmManager.getAppsAsync(authResult.getSessionId(), authResult.getToken(),
                        status -> MainHost.getInstance().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (status.isOk())
                                {
                                    showAccountsDrawer(status.getResult().getApplications());
                                }
                                else
                                {
                                    host.showInfoDialog(status.getException().getMessage(), null);
                                    //For showing empty account accounts drawer
                                    showAccountsDrawer(Collections.<ApplicationInfoResult.ApplicationInfo>emptyList());
                                }

                                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
                                tfboAuthListener = null;
                            }
                        }));

                // Registered before the auth request starts, so a result delivered during
                // requestTfboAuth still reaches it.
                DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
                host.requestTfboAuth();
            }
        });
    }

    /**
     * Records an analytics event and builds the account selector. Its adapter is read from the
     * view tag so later account updates can refresh the drawer. The selector's callbacks refresh
     * the header and call show(false).
     */
    private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> applications)
    {
        AnswersHelper.trackCustomEvent("ttmobile_view_account_information");
        ListView view = UIHelper.createAccountsSelector(
                host, drawer, applications,
                impl -> {},
                () -> updateAccountInfo(),
                () -> show(false)
        );
        accSelectorAdapter = (AccountsSelectorAdapter) view.getTag();
        drawer.show(view);
    }


    /* LOGIN SDK*/
    private TfboAuthListener tfboAuthListener;

    /**
     * Japan users get Localizer's format; everyone else gets year, short month name and day. Used
     * for the date label.
     */
    public String getShortDateFormat()
    {
        if(ApplicationHost.isJapanUser())
            return Localizer.JP_DATE_FORMAT;

        return "yyyy MMM dd";
    }

    /**
     * The same choice as the short format with a 24-hour time added, used for the last-updated
     * stamp.
     */
    public String getFullDateFormat()
    {
        if(ApplicationHost.isJapanUser())
            return Localizer.JP_DATE_TIME_FULL_FORMAT;

        return "yyyy MMM dd HH:mm:ss";
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets place this view on the right; phones use the parent's action.
        if (host.isTablet())
            return LayoutAction.Right;

        return super.getLayoutAction();
    }
}
