package com.veldevio.ui.gym;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.Wheel;
import com.veldevio.utils.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GymChartView extends SingleItemView implements
        SubscriptionManager.PriceQuoteListener,
        Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean tradingActionsEnabled = true;
    private boolean firstInit = true;
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();
    public HistoryTickHandler handler;
    private MarketItem realtimeMarketItem;
    private TradingPanelMode tradingPanelMode;
    private Function1<Boolean, Unit> enableSubmitButton;

    protected MainPane masterPane;
    protected Magnifier mgf;

    protected LinearLayout alarmsPanel;
    protected LinearLayout alarmsChoosePanel;
    protected LinearLayout priceAlarmsPanel;
    protected LinearLayout indicatorAlarmsPanel;
    protected RelativeLayout chartWrap;
    protected RelativeLayout alarmToolbar;
    protected LinearLayout indicatorAlarmPhoneToolbar;
    protected RelativeLayout indicatorAlarmTermTypePanel;

    private LinearLayout realtimePanel;
    private FrameLayout realtimeButtons;
    GymTradesOverlay tradesOverlay;

    private ImageButton btnFullScreen;

    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;
    private Wheel wheel;
    boolean wheelVisible;

    /**
     * id is a TimeframeInfo value. intervalVal overrides that timeframe's default interval.
     */
    private void updateTimeframe(int id, int intervalVal)
    {
        TimeframeInfo tfi;
        tfi = TimeframeInfo.getTimeframeByValue(id);

        GraphView gv = getSelectedGraphView();

        TimeframeData td = gv.getTimeframeData();
        td.setTimeframeInfo(tfi);
        td.setOverrideTimeInterval(intervalVal);
        // The modified data is stored on the graph view before changeTimeframe runs, which reuses
        // its timescale variant and price type.
        gv.setTimeframeData(td);

        changeTimeframe(tfi, td.getTimescaleVariantType(), td.getPriceType());
    }

    private void enableTradingActions()
    {
        tradingActionsEnabled = true;
        realtimeButtons.setVisibility(View.VISIBLE);
        tradesOverlay.clearReadOnlyState();
        updatePositionsButtonState();
    }

    /**
     * The overlay is made read-only before switching to Chart mode, and the trading buttons are
     * hidden.
     */
    private void disableTradingActions()
    {
        tradingActionsEnabled = false;
        tradesOverlay.setToReadOnly();
        changeToMode(ChartViewMode.Chart);
        realtimeButtons.setVisibility(View.GONE);
        updatePositionsButtonState();
    }

    /**
     * Runs callback at once when the overlay has no pending changes. Otherwise asks first.
     * "Discard" drops the edits and keeps the view without running callback. "Discard and close"
     * runs callback.
     */
    public void checkForTradeModification(Runnable callback) {
        if (tradesOverlay.hasChanges())
            MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"), "", Localizer.getValue("DISCARD", "Discard"),
                    (dialogInterface, i) -> {
                        // Read before discard() so the same position can be selected again
                        // afterwards, looked up by account and position id in GymTradingManager.
                        var selectedPosition = tradesOverlay.getSelectedPosition();
                        tradesOverlay.discard();
                        clearTradingComponentState();
                        updatePrizes(false);
                        if (selectedPosition != null) {
                            var position = GymTradingManager.INSTANCE.getPositionById(selectedPosition.getAccountId(), selectedPosition.getPositionId());
                            tradesOverlay.setSelectedPosition(position);
                        }
                    }, Localizer.getValue("DISCARD_CLOSE", "Discard and close"),
                    ((dialogInterface, i) -> {
                        callback.run();
                    }));
        else
            callback.run();
    }

    private void updateUI(int orientation, boolean updateRealtimePanel) {
        if (updateRealtimePanel) {
            // The realtime panel is always hidden in Alarms mode. In any other mode it is hidden
            // only on an FC feed.
            if (mode != ChartViewMode.Alarms)
                realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
            else
                realtimePanel.setVisibility(View.GONE);
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (host.isTablet()) {
                relocateActionsComponents();
                clearTradingComponentState();
            }
        } else {
            if (host.isTablet()) {
                relocateActionsComponents();
                clearTradingComponentState();
            }
        }
    }

    /**
     * Does nothing without a trading account. Otherwise realtimeMarketItem and handler must
     * already be set.
     */
    public void updateTradingManager(HistoryTickItem ht) {
        if (GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable())
            GymTradingManager.INSTANCE.updatePositionsWithDataItem(ht,
                    realtimeMarketItem.getFeedID(),
                    realtimeMarketItem.getName(),
                    handler.getSimulation().getId());
    }

    /**
     * Resets the trading panel mode, then pushes the latest cached quote so the component redraws
     * in its reset state.
     */
    @Override
    public void clearTradingComponentState() {
        tradingPanelMode = null;
        triggerUpdateDataForTradingComponent();
    }

    private void initWheel() {
        firstInit = true;
        var activeTimeframe = getSelectedGraphView().getTimeframeData().getTimeframeInfo().getShortName();
        CircleTextView selectedCircle = null;

        // The wheel is built only once. Later calls reuse its children and only recolour them and
        // find the active timeframe again.
        if (wheel.getChildCount() != 0) {
            for (var i = 0; i < wheel.getChildCount(); i++) {
                var circle = (CircleTextView) wheel.getChildAt(i);
                if (circle.getName().equals(activeTimeframe))
                    selectedCircle = circle;
                circle.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        } else {
            for (var timeframe : TimeframeInfo.getTimeframes()) {
                var circle = new CircleTextView(host, null);
                String shortName = timeframe.getShortName();
                circle.setText(Localizer.getValue(shortName.toUpperCase(), shortName));
                circle.setName(shortName);
                circle.setData(timeframe);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
                circle.setTextSize(2, 11.0f);
                circle.setTextColor(StyleRepository.AppTemplate.getTextColor());
                wheel.addView(circle);
                if (activeTimeframe.equals(shortName))
                    selectedCircle = circle;
            }
            // The item count is set only when the circles are created, so it matches the number of
            // children added.
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        }

        // If no timeframe matches the active one, the wheel keeps its current rotation.
        if (selectedCircle != null)
            wheel.rotateViewToCenter(selectedCircle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While the wheel is shown, a touch outside it closes the wheel and is consumed, so it
        // never reaches the chart. Touches inside the wheel, or any touch while it is hidden, pass
        // through.
        if (wheelVisible && !UIHelper.hitTest(this, wheelLayout, motionEvent)) {
            hideWheel();
            return true;
        }
        return false;
    }

    private void showWheel() {
        wheelLayout.setVisibility(View.VISIBLE);
        wheelVisible = true;

    }

    private void hideWheel() {
        wheelLayout.setVisibility(View.GONE);
        wheelVisible = false;
    }

    /**
     * Does nothing when no market item is set or no quote is cached for it yet.
     */
    private void triggerUpdateDataForTradingComponent() {
        if (realtimeMarketItem != null) {
            var priceQuote = SubscriptionManager.Instance.getPriceQuote(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
            if (priceQuote != null)
                updateData(priceQuote);
        }
    }

    /**
     * Requires enableSubmitButton to be assigned first.
     */
    @Override
    public void enableSubmit() {
        enableSubmitButton.invoke(true);
    }

    @Override
    public void disableSubmit() {
        enableSubmitButton.invoke(false);
    }

    protected void shareImage()
    {
        // Remembers whether the drawing cache was already on, so that only a cache switched on
        // here is switched off again afterwards.
        boolean flag = chartWrap.isDrawingCacheEnabled();
        if (!flag) {
            chartWrap.setDrawingCacheEnabled(true);
            // Opaque black background for the cached snapshot.
            chartWrap.setDrawingCacheBackgroundColor(0xff000000);
            chartWrap.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        }

        // The bitmap is taken on the UI thread, before the background task starts, so the task
        // only compresses and writes it.
        final Bitmap b = chartWrap.getDrawingCache();

        // Writes the chart snapshot off the UI thread, then offers it to a share target
        DataRepository.getExecutor().submit(() ->
                {
                    try
                    {
                        // Always the same file name, so each share overwrites the previous image.
                        // The content URI below must use this same name.
                        String filePath = Localizer.formatInvariant("%s/%s", getContext().getFilesDir().toString(), "TISharedImage.png");

                        var file = new File(filePath);
                        var fos = new FileOutputStream(file);
                        b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                        // The share chooser is started back on the UI thread once the file is
                        // fully written and closed.
                        host.runOnUiThread(() ->
                        {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/png");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FileProvider.CONTENT_URI + "TISharedImage.png"));

                            try {
                                host.startActivity(Intent.createChooser(shareIntent, "Share"));
                            }
                            catch (ActivityNotFoundException anfex)
                            {
                                // Shown when no installed app accepts an image/png ACTION_SEND.
                                MainHost.getInstance().showToast(Localizer.getValue("CHART_NO_SHARE_APP", "No application available to share images!"), 3, 4000);
                            }
                        });
                    }
                    catch (IOException ex) {
                        host.runOnUiThread(() -> host.showInfoDialog(Localizer.getValue("CHART_CAN_NOT_CREATE_IMAGE", "Unable to create image for sharing!"), Localizer.getValue("ERROR", "Error"), null));
                    }
                    finally
                    {
                        // Runs after both success and IOException. Restoring the cache is posted
                        // to the UI thread, because the view is touched here.
                        host.runOnUiThread(() ->
                        {
                            if (!flag)
                                chartWrap.setDrawingCacheEnabled(false);
                        });
                    }
                }
        );
    }

    protected void showAlarmsPanel() {
            alarmToolbar.setVisibility(View.VISIBLE);
            indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
            alarmsPanel.setVisibility(View.VISIBLE);
            alarmsChoosePanel.setVisibility(View.VISIBLE);
            priceAlarmsPanel.setVisibility(View.GONE);
            indicatorAlarmsPanel.setVisibility(View.GONE);
            indicatorAlarmTermTypePanel.setVisibility(View.GONE);
            relocateActionsComponents();
        }

    protected void hideAlarmsPanel() {
        alarmToolbar.setVisibility(View.GONE);
        indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
        alarmsPanel.setVisibility(View.GONE);
        alarmsChoosePanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
        relocateActionsComponents();
    }

    @Override
    public void showAlarmsChoosePanel() {
        alarmToolbar.setVisibility(View.VISIBLE);
        indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
        alarmsChoosePanel.setVisibility(View.VISIBLE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    @Override
    public void showPriceAlarmPanel() {
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.VISIBLE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    @Override
    public void showIndicatorAlarmPanel() {
        hideHeader();
        alarmToolbar.setVisibility(View.GONE);
        indicatorAlarmPhoneToolbar.setVisibility(View.VISIBLE);
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.VISIBLE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    public void showIndicatorAlarmTermTypePanel() {
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeFullScreenMode(boolean isFull)
    {
        this.host.setRightPanelFullscreen(isFull);
        if (isFull)
            btnFullScreen.setImageResource(R.drawable.compress);
        else
        {
            btnFullScreen.setImageResource(com.pridevia.core.R.drawable.expand);
            // On a tablet with an SA feed, leaving fullscreen also runs the back action.
            if (this.host.isTablet() && ApplicationHost.isSAFeed())
                backButtonAction();
        }
        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
    }

    /**
     * Goes through the button's click handler, so it behaves like a user tap. Phones ignore it.
     */
    public void invokeFullscreen() {
        if (this.host.isTablet())
            btnFullScreen.performClick();
    }

    @Override
    public void showMagnifier() {
        mgf.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMagnifier() {
        // INVISIBLE rather than GONE, so the magnifier keeps its place in the layout.
        mgf.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setMagnifierData(Bitmap bitmap, float x, float y) {
        if (mgf != null)
            mgf.setBitmap(bitmap, x, y);
    }

    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        host.runOnUiThread(() -> updateData(pq));
    }

    @Override
    public MainPane getMainPane() {
        return masterPane;
    }

    /**
     * Serialises the whole list into a private app file. Failures are logged and not rethrown, so
     * callers cannot tell whether the write succeeded.
     */
    public void storeGraphObj() {
        ObjectOutputStream out = null;
        try {
            FileOutputStream fis = MainHost.getInstance().openFileOutput(createStorageFileName("GraphStoreCacheV1.dat"), MainHost.MODE_PRIVATE);
            out = new ObjectOutputStream(fis);
            out.writeObject(graphStoreObjList);
        } catch (FileNotFoundException fnfe) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
        } catch (IOException ioe) {
            Logger.write(ioe);
        } finally {
            if (out != null) {
                try {
                    // Closing the object stream also closes the file stream under it.
                    out.close();
                } catch (IOException ioe) {
                    Logger.write(ioe);
                }
            }
        }
    }
}
