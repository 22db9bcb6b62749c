package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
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

public class ChartView extends SingleItemView
        implements
        SubscriptionManager.PriceQuoteListener,
        Hideable,
        BackButtonHandler,
        Template,
        LocalizedView,
        ChartViewDelegate {

    protected ImageButton btnCollapse;

    /**
     * Mirrors wheelLayout's visibility. It changes only in showWheel and hideWheel.
     */
    boolean wheelVisible;

    // controls declarations
    protected MainPane masterPane;
    protected LinearLayout header;
    protected LinearLayout toolPanelEdit;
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
    private LinearLayout tpPanel;
    private LinearLayout slPanel;
    private Button btnDiscard;
    private Button btnSubmit;
    private TradesOverlay tradesOverlay;

    /**
     * This list is what storeGraphObj writes to disk.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean tradingActionsEnabled = true;

    private MarketItem realtimeMarketItem;
    private boolean firstInit = true;

    private ImageButton btnFullScreen;

    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;
    private Wheel wheel;

    /**
     * Null means no trading panel is active, as set by clearTradingComponentState.
     */
    private TradingPanelMode tradingPanelMode;

    /**
     * Changes the selected chart's timeframe and stores the interval override with it. The chart's
     * existing timescale variant and price type are kept.
     */
    private void updateTimeframe(int value, int overrideTimeInterval) {
        TimeframeInfo tfi = TimeframeInfo.getTimeframeByValue(value);
        GraphView selectedChart = getSelectedGraphView();
        TimeframeData data = selectedChart.getTimeframeData();
        data.setTimeframeInfo(tfi);
        data.setOverrideTimeInterval(overrideTimeInterval);
        selectedChart.setTimeframeData(data);
        changeTimeframe(tfi, data.getTimescaleVariantType(), data.getPriceType());
    }

    private void enableTradingActions() {
        tradingActionsEnabled = true;
        realtimeButtons.setVisibility(VISIBLE);
        tradesOverlay.clearReadOnlyState();
        updatePositionsButtonState();
    }

    /**
     * Turning trading off also forces plain Chart mode and makes the trades overlay read-only.
     */
    private void disableTradingActions() {
        tradingActionsEnabled = false;
        tradesOverlay.setToReadOnly();
        changeToMode(ChartViewMode.Chart);
        realtimeButtons.setVisibility(GONE);
        updatePositionsButtonState();
    }

    /**
     * Runs the given action at once if the trades overlay has no pending edits. Otherwise it asks
     * the user first. "Discard" drops the edits and stays on the chart without running the action.
     * "Discard and close" runs the action.
     */
    private void checkForTradeModification(final Runnable run) {
        if (tradesOverlay.hasChanges()) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"),
                    "",
                    Localizer.getValue("DISCARD", "Discard"), (dialog, which) -> {
                        // The selection is read before discard() so that the same position can be
                        // selected again afterwards, using a fresh copy looked up by account and
                        // position id.
                        PositionEntity selectedPosition = tradesOverlay.getSelectedPosition();
                        tradesOverlay.discard();
                        clearTradingComponentState();
                        if (selectedPosition != null) {
                            PositionEntity refreshedPosition = ServerTradingPlugin.Instance.getPositionById(
                                    selectedPosition.getAccount(),
                                    selectedPosition.getPositionId());
                            tradesOverlay.setSelectedPosition(refreshedPosition);
                        }
                    }, Localizer.getValue("DISCARD_CLOSE", "Discard and close"), (dialog1, which) -> run.run());
        } else {
            run.run();
        }
    }

    /**
     * Landscape phones get slimmer bars (35dp buttons, 40dp header and edit panel). Tablets in
     * landscape and every portrait layout use 40dp and 45dp. On tablets, either orientation also
     * hides the collapse button and resets the trading panel.
     */
    private void updateUI(int orientation, boolean updateRealtimePanel) {
        if (updateRealtimePanel) {
            if (mode != ChartViewMode.Alarms) {
                // The realtime panel is never shown in Alarms mode, and it is hidden for the FC
                // feed.
                this.realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? GONE : VISIBLE);
            } else {
                this.realtimePanel.setVisibility(GONE);
            }
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.host.isTablet()) {
                this.btnCollapse.setVisibility(GONE);
                relocateActionsComponents();
                clearTradingComponentState();
            } else {
                this.btnCollapse.setVisibility(VISIBLE);
            }
            this.tpPanel.setOrientation(LinearLayout.HORIZONTAL);
            this.slPanel.setOrientation(LinearLayout.HORIZONTAL);

            ViewGroup.LayoutParams paramsButton = this.btnSubmit.getLayoutParams();
            // getDIPSize returns a fractional pixel value, and the cast truncates it.
            paramsButton.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(40) : MainHost.getDIPSize(35));
            this.btnSubmit.setLayoutParams(paramsButton);

            ViewGroup.LayoutParams paramsButtonDisc = this.btnDiscard.getLayoutParams();
            paramsButtonDisc.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(40) : MainHost.getDIPSize(35));
            this.btnDiscard.setLayoutParams(paramsButtonDisc);

            ViewGroup.LayoutParams paramsHeader = this.header.getLayoutParams();
            paramsHeader.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(45) : MainHost.getDIPSize(40));
            this.header.setLayoutParams(paramsHeader);

            ViewGroup.LayoutParams paramsToolPanelEdit = this.toolPanelEdit.getLayoutParams();
            paramsToolPanelEdit.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(45) : MainHost.getDIPSize(40));
            this.toolPanelEdit.setLayoutParams(paramsToolPanelEdit);
        } else {
            if (this.host.isTablet()) {
                this.btnCollapse.setVisibility(GONE);
                relocateActionsComponents();
                clearTradingComponentState();
            } else {
                this.btnCollapse.setVisibility(VISIBLE);
            }
            this.tpPanel.setOrientation(LinearLayout.VERTICAL);
            this.slPanel.setOrientation(LinearLayout.VERTICAL);

            ViewGroup.LayoutParams paramsButton = this.btnSubmit.getLayoutParams();
            paramsButton.height = (int) MainHost.getDIPSize(40);
            this.btnSubmit.setLayoutParams(paramsButton);

            ViewGroup.LayoutParams paramsButtonDisc = this.btnDiscard.getLayoutParams();
            paramsButtonDisc.height = (int) MainHost.getDIPSize(40);
            this.btnDiscard.setLayoutParams(paramsButtonDisc);

            ViewGroup.LayoutParams paramsHeader = this.header.getLayoutParams();
            paramsHeader.height = (int) MainHost.getDIPSize(45);
            this.header.setLayoutParams(paramsHeader);

            ViewGroup.LayoutParams paramsToolPanelEdit = this.toolPanelEdit.getLayoutParams();
            paramsToolPanelEdit.height = (int) MainHost.getDIPSize(45);
            this.toolPanelEdit.setLayoutParams(paramsToolPanelEdit);
        }
    }

    @Override
    public void clearTradingComponentState() {
        tradingPanelMode = null;
        triggerUpdateDataForTradingComponent();
    }

    /**
     * Builds the timeframe wheel once from TimeframeInfo.getTimeframes(). Later calls only reapply
     * the text colour and find the entry matching the chart's current timeframe. If no short name
     * matches, the wheel is left where it is.
     */
    private void initWheel() {

        firstInit = true;
        String currentShortName = getSelectedGraphView().getTimeframeData().getTimeframeInfo().getShortName();

        CircleTextView selectedTextView = null;

        if (wheel.getChildCount() != 0) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                CircleTextView current = ((CircleTextView) wheel.getChildAt(i));
                if (current.getName().equals(currentShortName)) {
                    selectedTextView = current;
                }
                current.setTextColor(StyleRepository.AppTemplate.getTextColor());

            }
        } else {

            for (TimeframeInfo i : TimeframeInfo.getTimeframes()) {

                CircleTextView textView = new CircleTextView(this.host, null);
                String shortName = i.getShortName();
                // The localization key is the upper-cased short name, and the short name itself is
                // the fallback text.
                textView.setText(Localizer.getValue(shortName.toUpperCase(), shortName));
                textView.setName(shortName);
                textView.setData(i);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setTextColor(StyleRepository.AppTemplate.getTextColor());
                wheel.addView(textView);
                if (currentShortName.equals(shortName)) {
                    selectedTextView = textView;
                }
            }
            // The circle layout's item count must equal the number of children added above.
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        }

        if (selectedTextView != null) {
            wheel.rotateViewToCenter(selectedTextView);
        }

    }


    /**
     * While the wheel is shown, a touch outside wheelLayout closes it and is consumed, so that tap
     * does not reach the chart. Touches inside the wheel are not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (wheelVisible) {

            if (!UIHelper.hitTest(this, wheelLayout, event)) {
                hideWheel();
                handled = true;
            }
        }
        return handled;
    }

    private void showWheel() {

        wheelLayout.setVisibility(VISIBLE);
        wheelVisible = true;
    }

    private void hideWheel() {

        wheelLayout.setVisibility(GONE);
        wheelVisible = false;
    }

    /**
     * Does nothing when no realtime instrument is set or no quote has been cached for it yet.
     */
    private void triggerUpdateDataForTradingComponent() {
        if (this.realtimeMarketItem != null) {
            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
            if (pq != null)
                updateData(pq);
        }
    }

    @Override
    public void enableSubmit() {
        this.btnSubmit.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        this.btnSubmit.setEnabled(false);
    }

    /**
     * Captures the visible chart area as a PNG and offers it to other apps through a share
     * chooser. The bitmap is taken on the UI thread, but compressing and writing it happen on the
     * shared executor so large images do not block drawing.
     */
    protected void shareImage() {
        // The previous cache state is remembered so that the cleanup below turns the cache off
        // again only if this method turned it on.
        boolean isCacheEnabled = this.chartWrap.isDrawingCacheEnabled();
        if (!isCacheEnabled) {
            this.chartWrap.setDrawingCacheEnabled(true);
            this.chartWrap.setDrawingCacheBackgroundColor(Color.BLACK);
            this.chartWrap.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        }
        Bitmap b = this.chartWrap.getDrawingCache();

        DataRepository.getExecutor().submit(() -> {

            try {
                // The file has a fixed name in the app's files directory, so each share overwrites
                // the previous image.
                String filePath = Localizer.formatInvariant("%s/%s", this.getContext().getFilesDir().toString(), "TISharedImage.png");
                File f = new File(filePath);
                FileOutputStream fos = new FileOutputStream(f);
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                this.host.runOnUiThread(() -> {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    // The URI suffix must match the file name written above, or the receiving app
                    // gets a different or missing file.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FileProvider.CONTENT_URI + "TISharedImage.png"));
                    try {
                        this.host.startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException e) {
                        MainHost.getInstance().showToast(Localizer.getValue("CHART_NO_SHARE_APP", "No application available to share images!"), 3, 4000);
                    }
                });

            } catch (IOException e1) {
                this.host.runOnUiThread(() -> this.host.showInfoDialog(Localizer.getValue("CHART_CAN_NOT_CREATE_IMAGE", "Unable to create image for sharing!"), Localizer.getValue("ERROR", "Error"), null));
            } finally {
                // Runs after both success and IOException. The view may only be touched on the UI
                // thread, so the cache reset is posted back there.
                this.host.runOnUiThread(() -> {
                    if (!isCacheEnabled) {
                        this.chartWrap.setDrawingCacheEnabled(false);
                    }
                });
            }
        });
    }

    /**
     * Unlike showAlarmsChoosePanel, this also shows the outer alarms panel and relocates the
     * action components.
     */
    protected void showAlarmsPanel() {
        this.alarmToolbar.setVisibility(VISIBLE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsPanel.setVisibility(VISIBLE);
        this.alarmsChoosePanel.setVisibility(VISIBLE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
        relocateActionsComponents();
    }

    protected void hideAlarmsPanel() {
        this.alarmToolbar.setVisibility(GONE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsPanel.setVisibility(GONE);
        this.alarmsChoosePanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
        relocateActionsComponents();
    }

    @Override
    public void showAlarmsChoosePanel() {
        this.alarmToolbar.setVisibility(VISIBLE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsChoosePanel.setVisibility(VISIBLE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);

    }

    @Override
    public void showPriceAlarmPanel() {
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(VISIBLE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
    }

    /**
     * The indicator alarm editor replaces the header and the alarm toolbar with the phone toolbar.
     */
    @Override
    public void showIndicatorAlarmPanel() {
        this.hideHeader();
        this.alarmToolbar.setVisibility(GONE);
        this.indicatorAlarmPhoneToolbar.setVisibility(VISIBLE);
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(VISIBLE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
    }

    public void showIndicatorAlarmTermTypePanel() {
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(VISIBLE);
    }

    /**
     * Leaving full screen on a tablet with the SA feed also performs the back action. The icon
     * tint is reapplied after every image change.
     */
    @Override
    public void changeFullScreenMode(boolean enabled) {
        host.setRightPanelFullscreen(enabled);
        if (enabled) {
            btnFullScreen.setImageResource(R.drawable.compress);
        } else {
            btnFullScreen.setImageResource(com.pridevia.core.R.drawable.expand);
            if (this.host.isTablet() && ApplicationHost.isSAFeed()) {
                backButtonAction();
            }
        }
        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

    }

    /**
     * This goes through the button's click handler, so it takes the same path as a user tap. It
     * does nothing on phones.
     */
    public void invokeFullscreen() {
        if (this.host.isTablet()) {
            this.btnFullScreen.performClick();
        }
    }

    @Override
    public void showMagnifier() {
        this.mgf.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the magnifier's layout space, so showing it again does not shift other
     * views.
     */
    @Override
    public void hideMagnifier() {
        this.mgf.setVisibility(INVISIBLE);
    }

    @Override
    public void setMagnifierData(final Bitmap bmp, final float x, final float y) {
        if (this.mgf != null) {
            this.mgf.setBitmap(bmp, x, y);
        }
    }

    /**
     * Quotes can arrive off the UI thread, so the update is posted there.
     */
    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        this.host.runOnUiThread(() -> updateData(pq));
    }

    @Override
    public MainPane getMainPane() {
        return this.masterPane;
    }

    public void storeGraphObj() {

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream out = null;
        try {
            fileOutputStream = MainHost.getInstance()
                    .openFileOutput(createStorageFileName("GraphStoreCacheV1.dat"), Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOutputStream);
            // The whole list is serialized in one object, so GraphStoreObj must be Serializable.
            // If it is not, the resulting NotSerializableException is an IOException and is only
            // logged. MODE_PRIVATE replaces any earlier file.
            out.writeObject(graphStoreObjList);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
        } catch (IOException ioe) {
            Logger.write(ioe);
        } finally {
            if (out != null) {
                try {
                    // Closing the object stream also closes the file stream it wraps.
                    out.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }
}
