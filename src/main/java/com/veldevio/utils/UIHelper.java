/*
 * Static helpers that build drawer selector views, the watchlist add-to menu and the deposit
 * prompt, pick theme colors, check text input and trade amounts, and save login settings. Most
 * selector builders follow one pattern: create a list or recycler view, attach an adapter, clear
 * the drawer title when a drawer is given, and run the caller's callbacks on item clicks, often
 * hiding the drawer first. Shared state is read from ServerTradingPlugin.Instance, DataRepository,
 * StyleRepository and MainHost; the class itself holds only regex patterns and the character
 * tables used by isFullWidth. storeLoginConfiguration gets its encryption key from passwordKey.
 */
package com.veldevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.veldevio.ExtensionsKt;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.StandardFrameModel;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.adapters.AccountsStatsAdapter;
import com.pridevia.tradeinterceptormobile.adapters.DrawerItemAdapter;
import com.pridevia.tradeinterceptormobile.adapters.StandardFrameAdapter;
import com.pridevia.tradeinterceptormobile.adapters.StatusSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.cryptoservice.CryptoService;
import com.pridevia.tradeinterceptormobile.listeners.ActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.wrappers.RealtimeDataStore;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.CountryAdapter;
import com.veldevio.adapters.CustomGridAdapter;
import com.veldevio.components.Drawer;
import com.veldevio.views.DepositNotificationView;
import com.veldevio.views.DepositView;
import com.veldevio.views.QuotesView;
import com.veldevio.views.WatchlistContextMenu;
import com.veldevio.views.WatchlistManageView;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class UIHelper {

    /**
     * Wraps the given markup in a body element whose inline background and text colors depend on
     * StyleRepository.isLightTemplate(), so HTML shown in a web view follows the light or dark app
     * theme; the markup itself is inserted unchanged.
     */
    public static String styleHTMLWithTheme(String html) {
        return "<body style=\"background:" + (StyleRepository.isLightTemplate() ? "#F5F6F6" : "#233239") + "; color:"+(StyleRepository.isLightTemplate() ? "#000000" : "#FFFFFF")+"\">"+html+"</body>";
    }

    /**
     * Single-method callback through which the selector builders below hand the clicked element
     * back to their caller.
     */
    public interface Consumer<T> {
        void consume(T element);
    }

    /**
     * Matches any single ASCII letter or digit; isValidCNValue rejects a value on the first such
     * match.
     */
    private final static Pattern CHINESE_PATTERN = Pattern.compile("[a-zA-Z0-9]");
    /**
     * Matches any single character that is not an ASCII letter; isValidHKValue rejects a value on
     * the first such match.
     */
    private final static Pattern HONG_KONG_PATTERN = Pattern.compile("[^a-zA-Z]");

    /**
     * Scales the raw ask minus bid difference by a power of ten taken from the item's precision.
     * Example: precision 5 with tick size 0.00001 drops to 4, so bid 1.1000 and ask 1.1002 give
     * about 0.0002 * 10^4 = 2.
     */
    public static double calcSpread (double bid, double ask, MarketItem item) {
        int decimalPrecision = item.getDecimalPrecisionHack();
        // A negative tick size or one of 1 or more forces precision 0, so the spread is returned
        // as the plain price difference.
        if (item.getTickSize() < 0 || item.getTickSize() >= 1) {
            // Tick sizes outside [0, 1) get no precision scaling
            decimalPrecision = 0;
        }
        // Precisions above 2 are cut by one before scaling, while 0, 1 and 2 are used as they are.
        if (decimalPrecision > 2) {
            decimalPrecision = decimalPrecision - 1;
        }
        double spread = ask - bid;
        return (spread * Math.pow(10, decimalPrecision));
    }

    // Convert dp value to px value
    public static int getPXFromDP(Context context, int dpValue)
    {
        // Density is the display's dp-to-px factor; the cast truncates, so 10 dp at density 2.75
        // gives 27.5 and then 27 pixels.
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dpValue*scale);
        return pixels;
    }

    /*
    * Get if a MotionEvent has occurred within a child
    */
    public static boolean hitTest(View parent, View child, MotionEvent event) {
        final Rect rect = new Rect();
        final int[] coords = new int[2];

        parent.getLocationInWindow(coords);
        child.getGlobalVisibleRect(rect);
        // Subtracting the parent's window position turns the child's screen-level rectangle into
        // one relative to the parent, matching the event coordinates.
        rect.offset(-coords[0], -coords[1]);

        return rect.contains((int)(event.getX()), (int)(event.getY()));
    }

    /**
     * Finds the connected account whose provider account id matches the application's account
     * number ignoring case; the first match wins, and null means no such account is loaded.
     */
    private static AccountImpl getApplicationAccount(ApplicationInfoResult.ApplicationInfo application) {
        Collection<AccountImpl> accounts = ServerTradingPlugin.Instance.getAccounts();

        for (AccountImpl account : accounts) {
            if (account.getProviderAccountId().equalsIgnoreCase(application.getAccountNumber()))
                return account;
        }

        return null;
    }

    /**
     * Builds a vertical recycler list of status strings with the given index marked as selected;
     * clicks go straight to the caller's listener, and this method does not hide the drawer.
     */
    public static RecyclerView createStatusSelector(Context context, Drawer drawer, List<String> accountsList, int selectedIndex, StatusSelectorAdapter.OnItemClickListener onClick) {
        StatusSelectorAdapter adapter = new StatusSelectorAdapter(accountsList, selectedIndex);
        adapter.setOnItemClickListener(onClick);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (drawer != null)
            drawer.clearTitle();

        return recyclerView;
    }

	/**
	 * Grid of timeframe cells with a fixed four columns; the adapter decides how each cell looks.
	 */
	public static GridView createGrid(Context context, List<TimeframeInfo> accountsList) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setAdapter(new CustomGridAdapter(context, accountsList));
        return gridView;
    }

    /**
     * Marks the current timeframe as selected, converts the timeframes to display models and
     * inserts three header rows, then puts a bold title above an auto-fitting recycler inside a
     * vertical layout.
     */
    public static LinearLayout createFramesSelector(Context context, Drawer drawer, List<TimeframeInfo> accountsList, String timeframe, StandardFrameAdapter.ItemClickListener onClickListener) {
        ExtensionsKt.setSelected(accountsList, timeframe);
        List<StandardFrameModel> modelList = ExtensionsKt.toStandard(accountsList);
        StandardFrameModel minutesModel = new StandardFrameModel(2, null, Localizer.getValue("STANDART_WHEEL_MINUTES_TEXT", "Minutes"), false);
        StandardFrameModel hoursModel = new StandardFrameModel(2, null, Localizer.getValue("STANDART_WHEEL_TIME_HOURS_TEXT", "Hours"), false);
        StandardFrameModel daysModel = new StandardFrameModel(2, null, Localizer.getValue("STANDART_WHEEL_TIME_DAYS_TEXT", "Days"), false);
        // The headers go in at indexes 0, 8 and 14 of the growing list: minutes first, then
        // original items 0 to 6 at 1 to 7, hours at 8, items 7 to 11 at 9 to 13, days at 14. The
        // converted list needs at least 12 items or add throws IndexOutOfBoundsException.
        modelList.add(0, minutesModel);
        modelList.add(8, hoursModel);
        modelList.add(14, daysModel);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setAdapter(new StandardFrameAdapter(modelList, onClickListener));
        // Column count is left to autoFitColumns; no layout manager is set here.
        ExtensionsKt.autoFitColumns(recyclerView);

        int textColor = StyleRepository.AppTemplate.getTextColor();

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins are in raw pixels, not dp, so their visual size changes with screen
        // density.
        layoutParams.leftMargin = 20;
        layoutParams.bottomMargin = 20;
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(context);
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.leftMargin = 20;
        layoutParamsTitle.bottomMargin = 20;
        layoutParamsTitle.topMargin = 10;
        tvTitle.setLayoutParams(layoutParamsTitle);
        tvTitle.setTextColor(textColor);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setText(Localizer.getValue("STANDART_WHEEL_TIME_FRAME_TEXT", "Time Frame"));
        tvTitle.setTextSize(18);
        linearLayout.addView(tvTitle);
        linearLayout.addView(recyclerView);

        if (drawer != null) {
            drawer.clearTitle();
        }
        return linearLayout;
    }

    /**
     * Builds the account drawer list: connected accounts, or a merged list when the repository
     * knows more accounts, followed by applications that still need action, and a footer row that
     * starts account creation in LIVE mode.
     */
    public static ListView createAccountsSelector(Context context, Drawer drawer, List<ApplicationInfoResult.ApplicationInfo> accountsList, Consumer<AccountImpl> preLoginAction, Runnable onClick, Runnable footerClick) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        listView.setDividerHeight(1);

        if (drawer != null)
            drawer.clearTitle();

        // Starts from a copy of the connected accounts so that adding applications below leaves
        // the plugin's own collection untouched.
        List data = new ArrayList(ServerTradingPlugin.Instance.getAccounts());
        // The merged list replaces the copy only when repository data holds more entries than the
        // plugin's accounts; with an equal or smaller count the connected accounts are used alone.
        if (!DataRepository.getAccountsData().isEmpty() && DataRepository.getAccountsData().size() > ServerTradingPlugin.Instance.getAccounts().size()) {
            data = com.pridevia.veldevio.retrofit.ExtensionsKt.createMergeList(ServerTradingPlugin.Instance.getAccounts(), DataRepository.getAccountsData());
        }

        for (ApplicationInfoResult.ApplicationInfo info : accountsList) {
            AccountImpl account = getApplicationAccount(info);

            // Tags a matching connected account with its application info, so the adapter row for
            // that account can read the application.
            if (account != null)
                account.setTag(info);

            // Applications that are neither APPROVED nor LEVEL1_APPROVED and not on simplified
            // onboarding are always listed; approved or simplified ones are listed only while
            // their third-party status is Pending or Failed, and contains() keeps those from being
            // added twice.
            if (!(info.getApplicationStatus().equals("APPROVED") || info.getApplicationStatus().equals("LEVEL1_APPROVED")) && !info.isSimplifiedOnboarding())
                data.add(info);
            else if((info.getThirdPartyStatus().equals("Pending") || info.getThirdPartyStatus().equals("Failed")) && !data.contains(info))
                data.add(info);
        }

        AccountsSelectorAdapter adapter = new AccountsSelectorAdapter(context, data);
        // The verify button hands the application to MainHost, which gets footerClick as its
        // callback, and then closes the drawer.
        adapter.setOnVerifyButtonClickListener(application -> {
            MainHost.getInstance().handleApplicationStatus(() -> footerClick.run(), null, application);
            if (drawer != null)
                drawer.hide();
        });
        listView.setAdapter(adapter);
        // The adapter is stored as the view's tag so callers can reach it from the returned
        // ListView.
        listView.setTag(adapter);

        View footer = View.inflate(context, R.layout.accounts_add_row, null);
        ImageView badge = (ImageView) footer.findViewById(R.id.badge);
        badge.setImageResource(ApplicationHost.getTradingMode() == TradingMode.DEMO ? StyleRepository.AppTemplate.getDemoAccountAddImage() : StyleRepository.AppTemplate.getLiveAccountAddImage());
        badge.setColorFilter(ApplicationHost.getTradingMode() == TradingMode.DEMO ? ColorMapKt.getComponent_color() : StyleRepository.AppTemplate.getComponentColor());

        final TextView footerName = (TextView) footer.findViewById(R.id.name);

        // The footer is hidden in DEMO mode; its text is still set to the demo label.
        if (ApplicationHost.getTradingMode() == TradingMode.DEMO) {
            footerName.setText(Localizer.getValue("CREATE_NEW_DEMO_ACCOUNT", "Create new DEMO account"));
            footer.setVisibility(View.GONE);
        } else {
            // In LIVE mode the footer is hidden whenever any application is in a blocking state,
            // as decided by hideCreateNewAccount.
            if (hideCreateNewAccount(accountsList))
                footer.setVisibility(View.GONE);
            else {
                if (ApplicationHost.isJapanUser()) {
                    // Japan users lose the footer once they have an account and either no default
                    // account, a default account of market type 5, or two or more accounts; with
                    // no accounts the footer stays.
                    if (!ServerTradingPlugin.Instance.getAccounts().isEmpty() && (ServerTradingPlugin.Instance.getDefaultAccount() == null || ServerTradingPlugin.Instance.getDefaultAccount().getAccountMarketType() == 5 || ServerTradingPlugin.Instance.getAccounts().size() >= 2))
                        footer.setVisibility(View.GONE);
                    else
                        footerName.setText(Localizer.getValue("CREATE_NEW_LIVE_ACCOUNT", "Create new LIVE account"));
                } else
                    footerName.setText(Localizer.getValue("CREATE_NEW_LIVE_ACCOUNT", "Create new LIVE account"));
            }
        }
        footerName.setTextColor(StyleRepository.AppTemplate.getTextColor());
        
        listView.addFooterView(footer);
        // The final copy is needed because data is reassigned above and a lambda can only capture
        // effectively final locals; click positions index into this list.
        final List items = data;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = items.get(position);
            ApplicationInfoResult.ApplicationInfo applicationInfo = null;
            Data dataItem = null;
            // The click is dispatched on the runtime type of the row: a connected account, a
            // repository Data entry, or otherwise an application info.
            if (item instanceof AccountImpl) {
                // Clearing both repository ids before acting on a connected account keeps the
                // previous Data account from being used on reconnect.
                DataRepository.accountID = "";
                DataRepository.lastLoggedID = "";

                AccountImpl account = (AccountImpl) item;
                // Online accounts do nothing here; for an offline one preLoginAction runs first,
                // and isOnline is read again afterwards because that action may have changed it.
                if (!account.isOnline()) {
                    preLoginAction.consume(account);

                    ApplicationDataStorage.getAccountsView().performAccountAction(account, !account.isOnline(), true);
                }
            } else if (item instanceof Data) {
                dataItem = (Data) item;

                // App data is saved before the ids are set to the chosen account number and
                // MainHost reconnects using them.
                ApplicationHost.storeAppData();

                DataRepository.accountID = dataItem.getAccount().getAccountNumber();
                DataRepository.lastLoggedID = dataItem.getAccount().getAccountNumber();

                ApplicationDataStorage.getAccountsView().performDataAccountAction();

                MainHost.getInstance().reconnect();
            } else {
                DataRepository.accountID = "";
                DataRepository.lastLoggedID = "";

                applicationInfo = (ApplicationInfoResult.ApplicationInfo) item;
                MainHost.getInstance().handleApplicationStatus(() -> footerClick.run(), null, applicationInfo);
            }

            // After any row type the drawer is hidden and onClick runs, including when an online
            // account made the branch above do nothing.
            if (drawer != null)
                drawer.hide();

            onClick.run();
        });

        // The footer acts only in LIVE mode; in DEMO mode it is hidden and the click does nothing.
        footer.setOnClickListener(v -> {
            if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                MainHost.getInstance().directAccountAction(() -> footerClick.run());

                if (drawer != null)
                    drawer.hide();
            }
        });

        return listView;
    }

    /**
     * Stacks a search view above a recycler list of countries in a vertical layout; row clicks go
     * to the caller's listener.
     */
    public static LinearLayout createCountrySelector(Context context, Drawer drawer, List<Country> countries, CountryAdapter.OnItemClickListener onClick) {
        CountryAdapter adapter = new CountryAdapter(countries, false, null);
        adapter.setOnItemClickListener(onClick);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        SearchView searchView = new SearchView(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(searchView);
        linearLayout.addView(recyclerView);

        if (drawer != null)
            drawer.clearTitle();

        return linearLayout;
    }

    /**
     * Returns true as soon as any application is DENIED, INCOMPLETE, PENDING_ID_ADDRESS,
     * PENDING_REVIEW or PENDING_KYC, or has third-party status Pending; an empty list gives false.
     */
    public static boolean hideCreateNewAccount(List<ApplicationInfoResult.ApplicationInfo> applications) {
        for (ApplicationInfoResult.ApplicationInfo info : applications) {
            // PENDING_KYC already matches on its own, so the simplified-onboarding clause only
            // adds LEVEL1_APPROVED for those applications.
            if (info.getApplicationStatus().equals("DENIED")
                    || info.getApplicationStatus().equals("INCOMPLETE")
                    || info.getApplicationStatus().equals("PENDING_ID_ADDRESS")
                    || info.getApplicationStatus().equals("PENDING_REVIEW")
                    || info.getThirdPartyStatus().equals("Pending")
                    || info.getApplicationStatus().equals("PENDING_KYC")
                    || (info.isSimplifiedOnboarding()
                    && (info.getApplicationStatus().equals("LEVEL1_APPROVED")
                    || info.getApplicationStatus().equals("PENDING_KYC")))
            )
                return true;
        }

        return false;
    }


    /**
     * Generic drawer list whose rows come from DrawerItemAdapter; both callbacks may be null, in
     * which case sort and item clicks are ignored.
     */
    public static <T> ListView createDrawerSelector(Context context, String title, Consumer<T> action, Consumer<SortDirection> onSortClick, List<T> data, T selected, SortDirection sortDirection, boolean sortableList) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        listView.setDividerHeight(1);

        DrawerItemAdapter adapter = new DrawerItemAdapter(context, data, selected, sortDirection, sortableList);
        listView.setAdapter(adapter);
        listView.setTag(adapter);

        // Sort-direction changes from the adapter are passed on to onSortClick unchanged.
        adapter.setSortDirectionListener(sortDirectionListener -> {
            if(onSortClick != null) {
                onSortClick.consume(sortDirectionListener);
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read back from the adapter and cast to T unchecked, so the data list
            // must hold only T values.
            Object item = adapter.getItem(position);
            if(action != null) {
                action.consume((T) item);
            }
        });
        return listView;
    }

    /**
     * Replaces NumberPicker's private divider drawable through reflection with the given color at
     * alpha 60 of 255. If that field does not exist, on API 29 and later it only sets the divider
     * height to 1 pixel and does not apply the color.
     */
    public static void setDividerColor(NumberPicker picker, @ColorInt int color) {
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            // setAccessible is required because the field is private to NumberPicker.
            dividerField.setAccessible(true);
            try {
                ColorDrawable colorDrawable = new ColorDrawable(color);
                colorDrawable.setAlpha(60);
                dividerField.set(picker, colorDrawable);
            } catch (Exception e) {
                Logger.write(e);
            }
        } catch (NoSuchFieldException e) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    picker.setSelectionDividerHeight(1);
                }
            } catch (Throwable ex) {
                Logger.write(e);
            }
            Logger.write(e);
        }
    }

    /**
     * Returns dt1 minus dt2 in days, rounded to the nearest whole day: 36 hours apart gives 1.5
     * and then 2, and dt1 being 36 hours earlier gives -1.5, which Math.round turns into -1.
     */
    public static long getDaysBetween(Date dt1, Date dt2) {

        try {
            double diffInDays = (dt1.getTime() - dt2.getTime())/ (1000.0 * 60 * 60 * 24);
            long days = Math.round(diffInDays);

            return days;
        } catch (Exception e) {
            // Any exception, such as a null date, yields -1, which cannot be told apart from a
            // real one-day negative difference.
            return -1;
        }
    }

    public static void disableKeyboard(EditText editText) {
        editText.setCursorVisible(false);
        // Stops the soft keyboard from opening when the field gains focus, while the cursor
        // remains visible.
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(true);
    }

    /**
     * Blocks the copy and paste menu: long clicks are consumed, and the selection action mode
     * callbacks empty the menu and return false.
     */
    public static void disableContextMenu(EditText editText) {
        editText.setOnLongClickListener(v -> true);

        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                // Returning false from onCreateActionMode makes Android cancel the action mode, so
                // no selection toolbar appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * Shows the add-to-watchlist menu for one instrument, in the top panel on tablets or as a
     * child of parentViewGroup on phones, and registers a back handler. Each way of leaving the
     * menu removes the view, resets its listener and unregisters that back handler.
     */
    public static void openNewContextMenu(MarketItem marketItem, com.veldevio.views.QuotesView.Watchlist selectedWatchlist, MainHost main, ViewGroup parentViewGroup, Runnable onAdd, Runnable onManage) {
        QuotesView qv = ApplicationDataStorage.getQuotesViewInstance();
        WatchlistContextMenu wcm = new WatchlistContextMenu(main, WatchlistContextMenu.Mode.ADD, qv.getWatchlists(), selectedWatchlist);
        // Back press closes the menu the same way onHide does, and returning true marks the press
        // as handled.
        BackButtonHandler backButtonHandler = new BackButtonHandler() {
            @Override
            public boolean backButtonAction() {
                if (main.isTablet())
                    main.dismissTopPanel();
                else
                    parentViewGroup.removeView(wcm);

                wcm.resetActionListener();
                MainHost.getInstance().removeManualBackButtonListener(this);

                return true;
            }
        };

        wcm.setActionListener(new WatchlistContextMenu.WatchlistContextActionListener.WatchlistContextActionListenerAdapter() {
            @Override
            public void onHide() {
                if (main.isTablet())
                    main.dismissTopPanel();
                else
                    parentViewGroup.removeView(wcm);

                wcm.resetActionListener();
                MainHost.getInstance().removeManualBackButtonListener(backButtonHandler);
            }

            @Override
            public void onAddTo() {
                // With no watchlist chosen, nothing happens and the menu stays open.
                if (wcm.getSelectedWatchlist() == null)
                    return;

                RealtimeDataStore rds = wcm.getSelectedWatchlist().getRealtimeDataStore();
                // When the watchlist is full, an info dialog names the limit and the watchlist,
                // and the menu stays open.
                if (rds.getRealTimeArray().size() >= DataRepository.Instance.getMaxItemsPerWatchlist()) {
                    main.showInfoDialog(Localizer.format(Localizer.getValue("MAXIMUM_INSTRUMENT_MSG", "You are not allowed to add more than %d instruments to Watchlist '%s'"), DataRepository.Instance.getMaxItemsPerWatchlist(), wcm.getSelectedWatchlist().getName()), null);
                    return;
                }
                // An instrument already in the watchlist skips the add, onAdd and the save, and
                // goes straight to closing the menu.
                if (!rds.contains(marketItem)) {
                    // Uses the live quote from the subscription manager when one exists, otherwise
                    // a bare quote built from feed id and name, so an instrument without a
                    // subscription can still be added.
                    PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
                    if (priceQuote == null)
                        priceQuote = new PriceQuote(marketItem.getFeedID(), marketItem.getName());

                    if (!rds.contains(priceQuote)) {
                        boolean otherWatchlistContainsInstr = false;

                        //check if any other watchlist contains current instrument
                        for (com.veldevio.views.QuotesView.Watchlist watchlst : ApplicationDataStorage.getQuotesViewInstance().getWatchlists()) {
                            if (watchlst.getRealtimeDataStore().contains(priceQuote))
                                otherWatchlistContainsInstr = true;
                        }

                        rds.add(priceQuote);

                        qv.updateAdapter(true);
                        // The added notification is posted only when no watchlist held the
                        // instrument before, so one instrument triggers it once across lists.
                        if (!otherWatchlistContainsInstr) {
                            NotificationCenter.getInstance().postNotification("WATCHLIST_ITEM_ADDED", priceQuote.getCode());
                        }

                    }

                    if (onAdd != null)
                        onAdd.run();

                    // Watchlists are saved after onAdd runs and before the menu closes.
                    qv.storeWatchlists();
                }

                if (main.isTablet())
                    main.dismissTopPanel();
                else
                    parentViewGroup.removeView(wcm);

                wcm.resetActionListener();
                MainHost.getInstance().removeManualBackButtonListener(backButtonHandler);
            }

            @Override
            public void onCreate() {
                // At 20 watchlists an info dialog is shown and no manage view opens.
                if (qv.getWatchlists().size() >= 20) {
                    main.showInfoDialog(Localizer.getValue("MAXIMUM_WATCHLIST_MSG", "Maximum Watchlists limit reached"), null);
                    return;
                }

                WatchlistManageView watchlistManageView = new WatchlistManageView(main);
                // The menu's back handler is removed while the manage view is open, so a back
                // press reaches the manage view instead of closing the menu.
                MainHost.getInstance().removeManualBackButtonListener(backButtonHandler);

                watchlistManageView.setBackButtonClickListener(() -> {
                    // On tablets the manage view shares the top panel, so backing out dismisses it
                    // and opens a fresh menu with the same arguments; on phones the menu is still
                    // in parentViewGroup, so only its back handler is registered again.
                    if (main.isTablet()) {
                        main.dismissTopPanel();
                        openNewContextMenu(marketItem, selectedWatchlist, main, parentViewGroup, onAdd, onManage);
                    } else {
                        if (onManage != null)
                            onManage.run();

                        MainHost.getInstance().addManualBackButtonListener(backButtonHandler);
                    }
                });

                watchlistManageView.addActionListener(new WatchlistManageView.ActionListener.ActionListenerAdapter() {
                    @Override
                    public void onCreate(final String name) {
                        boolean exists = false;
                        // Names are compared exactly, so case and spacing differences count as
                        // distinct watchlists.
                        for (com.veldevio.views.QuotesView.Watchlist wlist : qv.getWatchlists()) {
                            if (wlist.getName().equals(name)) {
                                exists = true;
                                break;
                            }
                        }

                        if (exists) {
                            main.showInfoDialog(Localizer.format(Localizer.getValue("WATCHLIST_CREATE_FAILED", "Creating failed. Watchlist with name '%s' already exists."), name), null);
                            return;
                        }
                        if (main.isTablet())
                            main.dismissTopPanel();
                        else
                            parentViewGroup.removeView(wcm);

                        MainHost.getInstance().removeManualBackButtonListener(backButtonHandler);

                        // The new list starts empty and is saved right away; the menu then reopens
                        // with it selected so the instrument can be added to it next.
                        com.veldevio.views.QuotesView.Watchlist watchlist = new com.veldevio.views.QuotesView.Watchlist(name, new RealtimeDataStore(), false, false);
                        qv.addNewWatchlist(watchlist);
                        qv.storeWatchlists();

                        if (onManage != null)
                            onManage.run();

                        openNewContextMenu(marketItem, watchlist, main, parentViewGroup, onAdd, onManage);
                    }
                });

                if (main.isTablet())
                    main.showViewInTopPanel(watchlistManageView);
                else
                    watchlistManageView.show();
            }
        });

        // The back handler is registered before the menu is shown, so a back press at any point
        // closes it.
        MainHost.getInstance().addManualBackButtonListener(backButtonHandler);

        if (main.isTablet())
            main.showViewInTopPanel(wcm);
        else
            parentViewGroup.addView(wcm);
    }

    /**
     * Returns the template's sub-text color for every status, null included.
     */
    public static int colorByStatus(String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("OPEN"))
                return StyleRepository.AppTemplate.getSubTextColor();
        }

        return StyleRepository.AppTemplate.getSubTextColor();
    }

    /**
     * Returns the sub-text color whether or not the trade is open.
     */
    public static int colorByTradeStatus(boolean isOpen) {
        if (isOpen)
            return StyleRepository.AppTemplate.getSubTextColor();

        return StyleRepository.AppTemplate.getSubTextColor();
    }

    /**
     * VISIBLE only for a status equal to OPEN ignoring case; null and all other values give GONE.
     */
    public static int visibilityByStatus(String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("OPEN"))
                return View.VISIBLE;
        }

        return View.GONE;
    }

	/**
	 * Drawer list of account statistics with the given entry marked as selected; a click hides the
	 * drawer and then passes the clicked entry to onClick.
	 */
	public static ListView createAccountStatsSelector(Context context, Drawer drawer, List<AccountStatsResult> accountsList, AccountsStatsAdapter.Mode mode, AccountStatsResult selected, Consumer<AccountStatsResult> onClick) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        listView.setDividerHeight(1);

        if (drawer != null)
            drawer.clearTitle();

        AccountsStatsAdapter adapter = new AccountsStatsAdapter(context, accountsList, mode);
        adapter.setSelected(selected);
        listView.setAdapter(adapter);
        listView.setTag(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked entry is taken from the caller's list rather than the adapter, so the
            // two must keep the same order.
            AccountStatsResult asr = accountsList.get(position);

            if (drawer != null)
                drawer.hide();

            onClick.consume(asr);
        });

        return listView;
    }

    /**
     * Negative values get the negative color, positive values the positive color, and zero gets
     * the invariant color; NaN also falls through to invariant because both comparisons are false.
     */
    public static int colorByChange(double change) {
        if (change < 0)
            return StyleRepository.AppTemplate.getNegativeColor();

        if (change > 0)
            return StyleRepository.AppTemplate.getPositiveColor();

        return StyleRepository.AppTemplate.getInvariantColor();
    }

    /**
     * Any direction other than DOWN or UP, null included, gets the invariant color.
     */
    public static int colorByDirection(PriceDirectionType direction) {
        if (direction == PriceDirectionType.DOWN)
            return StyleRepository.AppTemplate.getNegativeColor();

        if (direction == PriceDirectionType.UP)
            return StyleRepository.AppTemplate.getPositiveColor();

        return StyleRepository.AppTemplate.getInvariantColor();
    }

    /**
     * True when the value contains no ASCII letter or digit: "abc" gives false and "-" gives true.
     */
    public static boolean isValidCNValue(String value) {
        return !CHINESE_PATTERN.matcher(value).find();
    }

    /**
     * True when every character is an ASCII letter: "AbC" gives true and "A1" gives false.
     */
    public static boolean isValidHKValue(String value) {
        return !HONG_KONG_PATTERN.matcher(value).find();
    }

    /**
     * True only when every char lies within the type's inclusive bounds; the check is per UTF-16
     * char, and the first char outside the bounds returns false.
     */
    public static boolean isJP(String input, JP_TYPE type) {
        for (char c : input.toCharArray()) {
            if (c < type.getLower() || c > type.getUpper()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Single characters accepted by isFullWidth in addition to the ranges below; contains() scans
     * this list one element at a time.
     */
    private static List<Character> chars = Arrays.asList('\u2329', '\u232a', '\u23f0', '\u23f3', '\u267f', '\u2693', '\u26a1', '\u26ce', '\u26d4', '\u26ea', '\u26f5', '\u26fa', '\u26fd', '\u2705', '\u2728', '\u274c', '\u274e', '\u2757', '\u27b0', '\u27bf', '\u2b50', '\u2b55', '\u3000', '\u3004', '\u3005', '\u3006', '\u3007', '\u3008', '\u3009', '\u300a', '\u300b', '\u300c', '\u300d', '\u300e', '\u300f', '\u3010', '\u3011', '\u3014', '\u3015', '\u3016', '\u3017', '\u3018', '\u3019', '\u301a', '\u301b', '\u301c', '\u301d', '\u3020', '\u3030', '\u303b', '\u303c', '\u303d', '\u303e', '\u309f', '\u30a0', '\u30fb', '\u30ff', '\u3250', '\ua015', '\ufe17', '\ufe18', '\ufe19', '\ufe30', '\ufe35', '\ufe36', '\ufe37', '\ufe38', '\ufe39', '\ufe3a', '\ufe3b', '\ufe3c', '\ufe3d', '\ufe3e', '\ufe3f', '\ufe40', '\ufe41', '\ufe42', '\ufe43', '\ufe44', '\ufe47', '\ufe48', '\ufe58', '\ufe59', '\ufe5a', '\ufe5b', '\ufe5c', '\ufe5d', '\ufe5e', '\ufe62', '\ufe63', '\ufe68', '\ufe69', '\uff04', '\uff08', '\uff09', '\uff0a', '\uff0b', '\uff0c', '\uff0d', '\uff3b', '\uff3c', '\uff3d', '\uff3e', '\uff3f', '\uff40', '\uff5b', '\uff5c', '\uff5d', '\uff5e', '\uff5f', '\uff60', '\uffe2', '\uffe3', '\uffe4');

    /**
     * Inclusive character ranges accepted by isFullWidth; anyMatchByRange checks them in order and
     * stops at the first hit.
     */
    private static List<CharRange> ranges = Arrays.asList(new CharRange('\u1100','\u115f'), new CharRange('\u231a','\u231b'), new CharRange('\u23e9','\u23ec'), new CharRange('\u25fd','\u25fe'), new CharRange('\u2614','\u2615'), new CharRange('\u2648','\u2653'), new CharRange('\u26aa','\u26ab'), new CharRange('\u26bd','\u26be'), new CharRange('\u26c4','\u26c5'), new CharRange('\u26f2','\u26f3'), new CharRange('\u270a','\u270b'), new CharRange('\u2753','\u2755'), new CharRange('\u2795','\u2797'), new CharRange('\u2b1b','\u2b1c'), new CharRange('\u2e80','\u2e99'), new CharRange('\u2e9b','\u2ef3'), new CharRange('\u2f00','\u2fd5'), new CharRange('\u2ff0','\u2ffb'), new CharRange('\u3001','\u3003'), new CharRange('\u3012','\u3013'), new CharRange('\u301e','\u301f'), new CharRange('\u3021','\u3029'), new CharRange('\u302a','\u302d'), new CharRange('\u302e','\u302f'), new CharRange('\u3031','\u3035'), new CharRange('\u3036','\u3037'), new CharRange('\u3038','\u303a'), new CharRange('\u3041','\u3096'), new CharRange('\u3099','\u309a'), new CharRange('\u309b','\u309c'), new CharRange('\u309d','\u309e'), new CharRange('\u30a1','\u30fa'), new CharRange('\u30fc','\u30fe'), new CharRange('\u3105','\u312f'), new CharRange('\u3131','\u318e'), new CharRange('\u3190','\u3191'), new CharRange('\u3192','\u3195'), new CharRange('\u3196','\u319f'), new CharRange('\u31a0','\u31bf'), new CharRange('\u31c0','\u31e3'), new CharRange('\u31f0','\u31ff'), new CharRange('\u3200','\u321e'), new CharRange('\u3220','\u3229'), new CharRange('\u322a','\u3247'), new CharRange('\u3251','\u325f'), new CharRange('\u3260','\u327f'), new CharRange('\u3280','\u3289'), new CharRange('\u328a','\u32b0'), new CharRange('\u32b1','\u32bf'), new CharRange('\u32c0','\u32ff'), new CharRange('\u3300','\u33ff'), new CharRange('\u3400','\u4dbf'), new CharRange('\u4e00','\u9ffc'), new CharRange('\u9ffd','\u9fff'), new CharRange('\ua000','\ua014'), new CharRange('\ua016','\ua48c'), new CharRange('\ua490','\ua4c6'), new CharRange('\ua960','\ua97c'), new CharRange('\uac00','\ud7a3'), new CharRange('\uf900','\ufa6d'), new CharRange('\ufa6e','\ufa6f'), new CharRange('\ufa70','\ufad9'), new CharRange('\ufada','\ufaff'), new CharRange('\ufe10','\ufe16'), new CharRange('\ufe31','\ufe32'), new CharRange('\ufe33','\ufe34'), new CharRange('\ufe45','\ufe46'), new CharRange('\ufe49','\ufe4c'), new CharRange('\ufe4d','\ufe4f'), new CharRange('\ufe50','\ufe52'), new CharRange('\ufe54','\ufe57'), new CharRange('\ufe5f','\ufe61'), new CharRange('\ufe64','\ufe66'), new CharRange('\ufe6a','\ufe6b'), new CharRange('\uff01','\uff03'), new CharRange('\uff05','\uff07'), new CharRange('\uff0e','\uff0f'), new CharRange('\uff10','\uff19'), new CharRange('\uff1a','\uff1b'), new CharRange('\uff1c','\uff1e'), new CharRange('\uff1f','\uff20'), new CharRange('\uff21','\uff3a'), new CharRange('\uff41','\uff5a'), new CharRange('\uffe0','\uffe1'), new CharRange('\uffe5','\uffe6'));

    /**
     * Inclusive lower and upper char bounds used by isJP.
     */
    public enum JP_TYPE {
        KATAKANA(12448, 12543),
        KANJI(19968, 40879);

        private int lower;
        private int upper;

        JP_TYPE(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public int getLower() {
            return this.lower;
        }

        public int getUpper() {
            return this.upper;
        }
    }

    /**
     * Inclusive char interval; both bounds count as inside.
     */
    public static class CharRange {
        public char lower;
        public char higher;

        public CharRange(char lower, char higher) {
            this.lower = lower;
            this.higher = higher;
        }

        public boolean contains(char value) {
            return value >= this.lower && value <= this.higher;
        }

        /**
         * Overload for int values such as code points, compared against the same inclusive bounds.
         */
        public boolean contains(int value) {
            return value >= lower && value <= higher;
        }
    }

    /**
     * True only when every UTF-16 char of s is in the single-character list or inside one of the
     * ranges; the first char found in neither returns false.
     */
    public static boolean isFullWidth(String s) {
        for (char c : s.toCharArray()) {
            if (!chars.contains(c) && !anyMatchByRange(c, ranges)) {
                return false;
            }
        }

        return true;
    }

    private static boolean anyMatchByRange(Character t, List<CharRange> ranges) {
        for (CharRange range : ranges) {
            if (range.contains(t.charValue())) {
                return true;
            }
        }

        return false;
    }


    /**
     * When the default account's balance is exactly zero, shows a deposit prompt and defers
     * actionListener to that prompt's back button; with no default account or a nonzero balance,
     * actionListener runs at once.
     */
    public static void checkForPotentialDeposit(BackButtonClickedActionListener backButtonClickedActionListener, ActionListener actionListener) {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount != null && defaultAccount.getBalance() == 0) {
            DepositNotificationView depositNotificationView = new DepositNotificationView(MainHost.getInstance());
            // Leaving the prompt runs the back listener and then the pending action, so the
            // caller's flow continues after it.
            depositNotificationView.setBackButtonClickListener(() -> {
                backButtonClickedActionListener.onClick();
                actionListener.onAction();
            });

            depositNotificationView.setDepositActionListener(() -> {
                // The deposit view gets the default account's currency, types and provider id; the
                // back listener is passed on but actionListener is not run on this path.
                DepositView.AccountInfo accountInfo = new DepositView.AccountInfo(
                        defaultAccount.getBaseCurrencyCode(),
                        defaultAccount.getAccountType(),
                        defaultAccount.getTradingAccountType(),
                        defaultAccount.getProviderAccountId());

                MainHost.getInstance().showDepositView(accountInfo, backButtonClickedActionListener);
            });

            depositNotificationView.show();
        }
        else
            actionListener.onAction();
    }

    public static void updateDropDownIcon(ImageView chevron, boolean isExpanded) {
        // Chooses the up chevron when expanded and the down arrow otherwise, and tints both with
        // the sub-text color.
        chevron.setImageResource(isExpanded ? R.drawable.ic_chevron_up : R.drawable.arrow_down_dark);
        chevron.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());
    }

    /**
     * Writes, in order, the email, the encrypted password or a placeholder, the remember-me flag
     * and a true flag to a private file; a reader must read the same values in the same order.
     */
    public static void storeLoginConfiguration() {
        String email = ApplicationHost.LoginInfo.getEmail();
        String password = ApplicationHost.LoginInfo.getPassword();
        boolean rememberMe = ApplicationHost.LoginInfo.isRememberMe();
        ObjectOutputStream out = null;

        try {
            out = new ObjectOutputStream(TradeInterceptorMobileApplication.getContext().openFileOutput("TIConfigV3.dat", Context.MODE_PRIVATE));

            out.writeObject(email);

            String password_crypted = "<NOPASS>";
            // The password is encrypted only with remember-me on; otherwise the placeholder is
            // written and no key is created.
            if (rememberMe) {
                try {
                    password_crypted = CryptoService.encrypt(password, passwordKey(TradeInterceptorMobileApplication.getContext(), true));
                } catch (Exception e) {
                    Logger.write(Logger.Condition.ERROR, "CryptoService", "Unable to store password value - skip password save.");
                    // If encryption fails the method returns with only the email written; the
                    // finally block still closes the stream, and the older file is kept.
                    return;
                }
            }

            out.writeObject(password_crypted);
            out.writeBoolean(rememberMe);
            out.writeBoolean(true);

            // The older configuration file is deleted only after all four values are written
            // without an IOException.
            TradeInterceptorMobileApplication.getContext().deleteFile("TIConfigV2.dat");
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

    /**
     * The key of the stored password: made at random on this device and kept in preferences that the device's key
     * store encrypts. Null while none was made and create is false.
     */
    public static String passwordKey(Context context, boolean create) throws Exception {
        // A new EncryptedSharedPreferences handle and master key builder are made on each call, so
        // key store errors are thrown to the caller, and storeLoginConfiguration catches them.
        SharedPreferences keys = EncryptedSharedPreferences.create(context, "login_config_key",
                new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        String key = keys.getString("key", null);
        if (key == null && create) {
            key = UUID.randomUUID().toString();
            // commit() writes synchronously, so the new key is saved before it is returned and
            // used to encrypt.
            keys.edit().putString("key", key).commit();
        }
        return key;
    }

    public static boolean requiredValidator(TextInputLayout inputLayout, String textField) {
        // Text that is only whitespace counts as empty after trim; the error text is the field
        // name followed by the localized "is required." suffix.
        if (inputLayout.getEditText().getText().toString().trim().length() == 0) {
            inputLayout.setError(Localizer.format("%s %s", textField, Localizer.getValue("is required.", "is required.")));
            return false;
        }
        return true;
    }

    /**
     * Same check for a bare EditText; the message is shown only when an error view is given, and
     * the return value is the same either way.
     */
    public static boolean requiredValidator(EditText inputLayout, TextView error, String textField) {
        if (inputLayout.getText().toString().trim().length() == 0) {
            String msg = Localizer.format("%s %s", textField, Localizer.getValue("is required.", "is required."));
            if (error != null) {
                error.setText(msg);
            }
            return false;
        }
        return true;
    }

    public static boolean isAmountValid(MarketItem marketItem, double amount) {
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        // Uses the MT4 minimum lot when quantities are in lots or the item's account type is 4,
        // and the regular minimum lot otherwise, both read from the default account's instrument
        // info.
        double minLot = DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4 ? ((TradingAccount) defaultAccount).getInstrumentInfo(marketItem.getName()).getMT4MinLot() : ((TradingAccount) defaultAccount).getInstrumentInfo(marketItem.getName()).getMinLot();
        // BigDecimal.valueOf goes through the shortest decimal text of each double, so 0.3 with
        // min lot 0.1 gives remainder 0.0 and true, where double % would give about 0.0999.
        // compareTo ignores scale, and a min lot of zero makes remainder throw
        // ArithmeticException.
        return BigDecimal.valueOf(amount).remainder(BigDecimal.valueOf(minLot)).compareTo(BigDecimal.valueOf(0L)) == 0;
    }
}
