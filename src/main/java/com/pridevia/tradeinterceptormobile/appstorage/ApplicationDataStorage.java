/*
 * Keeps one process-wide registry of views behind static methods. A class-keyed map holds five
 * shared views that createViews builds once per key and later calls reuse; a slot-keyed map
 * records which view fills each screen region. getActiveViews merges both, and forceLocalization
 * walks that merged set to refresh texts. The shared-view getters differ on a missing view: two
 * return null and three throw ViewNotCreatedException, so createViews must run before those three
 * are used.
 */
package com.pridevia.tradeinterceptormobile.appstorage;

import android.content.Context;
import android.view.View;

import com.pridevia.tradeinterceptormobile.listeners.OrientationChangedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.veldevio.views.AccountsView;
import com.veldevio.views.ChartView;
import com.veldevio.views.ConnectionFeedbackView;
import com.veldevio.views.PositionsView;
import com.veldevio.views.QuotesView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the application's shared views and the views currently shown in each screen slot.
 *
 */
public class ApplicationDataStorage {

    /**
     * Public and without an initializer, so it is null until some code assigns a list.
     */
    public static List<OrientationChangedListener> orientationListeners;

    /**
     * Eagerly created single instance; every static method reads or writes its two maps.
     */
    private static ApplicationDataStorage instance = new ApplicationDataStorage();

    /**
     * Keyed by the view's class, so each shared view type has at most one instance.
     */
    private Map<Class<? extends View>, View> views = new HashMap<Class<? extends View>, View>();

    /**
     * Screen regions that each hold one view; setting a slot again replaces its previous view.
     */
    enum StateViewType {
        CURRENT,
        RIGHT,
        TOP,
        HEADER,
        FOOTER,
        OVERLAY,
        ;
    }

    private Map<StateViewType, View> stateViews = new HashMap<ApplicationDataStorage.StateViewType, View>();

    public static View getCurrentView() {
        return instance.stateViews.get(StateViewType.CURRENT);
    }

    /**
     * Passing null stores null, which reads back like an empty slot and is skipped by
     * getActiveViews.
     */
    public static void setCurrentView(View view) {
        instance.stateViews.put(StateViewType.CURRENT, view);
    }

    public static View getRightCurrentView() {
        return instance.stateViews.get(StateViewType.RIGHT);
    }

    public static void setRightCurrentView(View view) {
        instance.stateViews.put(StateViewType.RIGHT, view);
    }

    public static View getTopView() {
        return instance.stateViews.get(StateViewType.TOP);
    }

    public static void setTopView(View view) {
        instance.stateViews.put(StateViewType.TOP, view);
    }

    public static View getOverlayView() {
        return instance.stateViews.get(StateViewType.OVERLAY);
    }

    public static void setOverlayView(View view) {
        instance.stateViews.put(StateViewType.OVERLAY, view);
    }

    public static View getHeaderView() {
        return instance.stateViews.get(StateViewType.HEADER);
    }

    public static void setHeaderView(View view) {
        instance.stateViews.put(StateViewType.HEADER, view);
    }

    public static View getFooterView() {
        return instance.stateViews.get(StateViewType.FOOTER);
    }

    public static void setFooterView(View view) {
        instance.stateViews.put(StateViewType.FOOTER, view);
    }

    /**
     * Builds a fresh set on each call, so callers can change it without affecting storage. Shared
     * views are added, then each non-null slot view except OVERLAY; a view present in both maps or
     * two slots appears once.
     */
    public static Set<View> getActiveViews()
    {
        Set<View> result = new HashSet<View>();

        result.addAll(instance.views.values());

        View norm = instance.stateViews.get(StateViewType.CURRENT);

        if (norm != null) {
        	result.add(norm);
        }
      
        View right = instance.stateViews.get(StateViewType.RIGHT);

        if (right != null) {
        	result.add(right);
        }
        
        View header = instance.stateViews.get(StateViewType.HEADER);

        if (header != null) {
        	result.add(header);
        }

        View footer = instance.stateViews.get(StateViewType.FOOTER);

        if (footer != null) {
        	result.add(footer);
        }
        
        View top = instance.stateViews.get(StateViewType.TOP);

        if (top != null) {
        	result.add(top);
        }

        return result;
    }

    /**
     * Fills only missing entries, so a second call creates nothing and the views keep the context
     * they were first built with.
     */
    public static void createViews(Context context) {
        if (instance.views.get(ConnectionFeedbackView.class) == null) {
            instance.views.put(ConnectionFeedbackView.class, new ConnectionFeedbackView(context, null));
        }

        if (instance.views.get(QuotesView.class) == null) {
            instance.views.put(QuotesView.class, new QuotesView(context, null));
        }

        if (instance.views.get(PositionsView.class) == null) {
            instance.views.put(PositionsView.class, new PositionsView(context, null));
        }

        if (instance.views.get(AccountsView.class) == null) {
            instance.views.put(AccountsView.class, new AccountsView(context, null));
        }

        if (instance.views.get(ChartView.class) == null) {
            // The chart comes from its factory method instead of the (context, null) constructor
            // used for the other four.
            instance.views.put(ChartView.class, ChartView.createDefaultChart(context));
        }
    }

    /**
     * Views not implementing LocalizedView, and the overlay, are skipped.
     */
    public static void forceLocalization()
    {
        for (View view : getActiveViews()) {
            if (view instanceof LocalizedView) {
                ((LocalizedView)view).applyLocalization();
            }
        }
    }

    /**
     * Returns null before createViews has run, unlike the throwing getters below.
     */
    public static ConnectionFeedbackView getConnectionFeedbackView() {
        View retVal = instance.views.get(ConnectionFeedbackView.class);

        if (retVal == null) {
        	return null;
        } else {
        	return ConnectionFeedbackView.class.cast(retVal);
        }
    }

    /**
     * Throws with the class name instead of returning null, so callers need no null check but must
     * call createViews first.
     */
    public static QuotesView getQuotesViewInstance() {
        View retVal = instance.views.get(QuotesView.class);

        if (retVal == null) {
            throw new ViewNotCreatedException(QuotesView.class.getName());
        }

        return QuotesView.class.cast(retVal);
    }

    public static PositionsView getPositionsView() {
        View retVal = instance.views.get(PositionsView.class);

        if (retVal == null) {
            throw new ViewNotCreatedException(PositionsView.class.getName());
        }

        return PositionsView.class.cast(retVal);
    }

    /**
     * Returns null when missing, like getConnectionFeedbackView.
     */
    public static AccountsView getAccountsView() {
        View retVal = instance.views.get(AccountsView.class);

        if (retVal == null) {
        	return null;
        } else {
        	return AccountsView.class.cast(retVal);
        }
    }

    /**
     * Throws like getQuotesViewInstance when the chart has not been created.
     */
    public static ChartView getChartView() {
        View retVal = instance.views.get(ChartView.class);

        if (retVal == null) {
            throw new ViewNotCreatedException(ChartView.class.getName());
        }

        return ChartView.class.cast(retVal);
    }
}
