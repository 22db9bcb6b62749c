/*
 * Draws the positions of the chart's default gym account as Android views laid over a GraphView,
 * and lets the user select, drag-edit, create, submit, close and delete them. update() walks the
 * active positions of the chart's symbol that belong to the running simulation. For each,
 * updateTPSL places thin TP/SL markers and updatePosition places a full panel set, both positioned
 * by calc(), which maps a price to a y-band on the main pane and drops prices outside the visible
 * low/high. The chart owns the selection; the overlay edits a clone of it (clonedPosition), and
 * the modify flags plus isNew mark unsaved edits until submit() hands the clone to the chart view
 * or clearFlags()/discard() drops them. Live bid/ask from updateRealtimeData reprice new market
 * positions and drive the TP/SL validity labels.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionType;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.QuantityType;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;
import com.veldevio.ui.gym.GymChartView;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for showing/manipulating trades over graph
 */
public class GymTradesOverlay extends FrameLayout {
    /**
     * Chart this overlay draws over. Most methods dereference it directly; the touch, selection
     * and clear paths test it for null first. Setting it through setGraphView wipes every cached
     * view.
     */
    private GraphView graphView;
    /**
     * When true, findPositionForSelection returns at once, so tapping a position panel cannot
     * change the selection; the overlay's touch listener also ignores events when this is set and
     * no chart is attached.
     */
    private boolean isReadOnly;
    /**
     * Horizontal offsets subtracted from the band's right edge when placing the price label: 0 for
     * an unselected position, 6 dip for the selected one. PADDING_SELECTED also shortens the TP/SL
     * lines of the selected panels so they end where the selected price label starts.
     */
    private static final int PADDING = 0;
    private static final int PADDING_SELECTED = (int) MainHost.getDIPSize(6);

    /**
     * True while the clone is a position being created by onBuyClicked/onSellClicked rather than
     * an existing one. It counts as an unsaved change in hasChanges, routes update() and the TP/SL
     * toggles to updateNewPosition, and makes submit() confirm first and clear the selection
     * afterwards. clearFlags resets it.
     */
    private boolean isNew;

    /**
     * Layout-inflation constructor; the touch listener is installed here, but nothing is drawn
     * until setGraphView supplies a chart.
     */
    public GymTradesOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListeners();
    }

    /**
     * The listener always returns false, so touches still reach the children and whatever lies
     * below; it only uses ACTION_DOWN as a tap-outside signal. On such a tap it hides the chart's
     * floating keyboard and, if the selected position has no unsaved changes and the overlay is
     * not in trading tablet mode, drops the selection and its views. With unsaved changes the
     * selection is kept so a stray tap does not discard edits.
     */
    private void addListeners() {
        setOnTouchListener((v, event) -> {
            if (graphView == null && isReadOnly) return false;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (graphView != null){
                    graphView.getChartView().hideFloatingKeyboard();
                }
                GymPosition selectedPos = getSelectedPosition();
                if (selectedPos != null) {
                    if(hasChanges()) return false;

                    if(!tradingTabletMode){
                        clearSelectionState(selectedPos);
                    }
                }
            }

            return false;
        });
    }

    /**
     * Any drag or toggle of price, SL, TP or TL raises its flag, and a position being created
     * counts as a change by itself; callers use this to decide whether to ask before the selection
     * is dropped.
     */
    public boolean hasChanges() {
        return priceModify || slModify || tpModify || tlModify || isNew;
    }

    /**
     * Drops the current selection together with its views and all edit flags, throwing away the
     * clone's edits.
     */
    public void discard() {
        GymPosition selectedPos = getSelectedPosition();
        clearSelectionState(selectedPos);
    }

    /**
     * Order matters: the position's views are removed first because setSelectedPosition(null)
     * leaves the cached panels untouched, and the flags are reset last so later updates treat
     * nothing as edited. Without a chart nothing happens, the flag reset included.
     */
    private void clearSelectionState(GymPosition selectedPos) {
        if (graphView == null) return;

        // Clear trading views
        clearViews(selectedPos);

        // clear selection
        setSelectedPosition(null);

        graphView.postInvalidate();

        clearFlags();
    }

    public GraphView getGraphView() {
        return graphView;
    }

    /**
     * Switching charts runs clear(), which removes every child, the selection, the flags, both
     * caches and the default account's additional subscriptions, since the cached panels were
     * placed in the old chart's coordinates.
     */
    public void setGraphView(GraphView graphView) {
        this.graphView = graphView;
        clear();
    }


    /**
     * Which price of a position calc() places: open price, take profit or stop loss. TS has no
     * case in calc's switch, so for it the price stays 0 and calc returns null.
     */
    private enum CalcType {
        PRICE, TP, SL, TS
    }

    /**
     * Full panel sets keyed by position id. updatePosition and updateNewPosition create an entry
     * the first time they see a position; clearViews removes both the children and the entry, and
     * clear() empties the map.
     */
    private Map<String, ViewHolder> views = new HashMap<>();

    /**
     * Thin TP/SL marker pairs for unselected positions, keyed by position id like views and
     * removed alongside them in clearViews.
     */
    private Map<String, ViewHolderTPSL> tpslViews = new HashMap<>();

    /**
     * Last position that updatePosition handled on the chart's feed and symbol.
     */
    GymPosition currentPosition;

    /**
     * Builds one popup row per position, in the order given, titled "side amount at price";
     * pending orders add the localized order type after the side. Choosing a row selects that
     * position through doSelection and dismisses the popup. The amount part stays empty when the
     * position's account cannot be found.
     */
    protected ContextPopup createContextMenu(List<GymPosition> items) {
        ContextPopup quickAction = new ContextPopup(this);

        for (GymPosition contextPosition : items) {
            ActionItem actionItem = new ActionItem();

            boolean isPending = contextPosition.getRecordType() == GymPosition.RecordType.PENDING;
            String text = contextPosition.getSide().name();
            String text2 = !isPending ? Localizer.getValue(text, text)
                    : Localizer.format("%s %s",
                    Localizer.getValue(text, text),
                    Localizer.getValue(Localizer.format("TYPE_%s", contextPosition.getTradeType().name()), contextPosition.getTradeType().name()));

            // In unit mode on a non-SB account the raw volume is shown with the instrument's
            // amount formatter; otherwise the volume is converted to lots and shown with the lot
            // formatter. Without instrument info a 5-decimal format is used in both cases.
            String amount = "";
            GymAccount gymAccount = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(contextPosition.getAccountId());
            if (gymAccount != null) {
                InstrumentInfo instrumentInfo = getInstrumentInfo(contextPosition.getSymbol());
                amount = (DataRepository.getQuantityType() != QuantityType.LOTS &&
                        !gymAccount.isTradingAccountType(AccountImpl.TradingAccountType.SB)) ?
                        ((instrumentInfo != null) ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(contextPosition.getVolume()) : ((instrumentInfo != null) ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(contextPosition.getVolume(), instrumentInfo));
            }
            double openPrice = contextPosition.getOpenPrice();
            // Prices are formatted with the precision of the chart's current instrument, not with
            // the position's own digits.
            int digits = graphView.getCurrentMarketItem().getDecimalPrecision();

            String priceText = Localizer.getDecimalFormat(digits).format(openPrice);

            actionItem.setTitle(Localizer.format("%s %s at %s", text2, amount, priceText));
            actionItem.setOnClickListener(v -> {
                doSelection(contextPosition);
                // Need to dismiss the quickaction
                quickAction.dismiss();
            });
            quickAction.addActionItem(actionItem);
        }

        quickAction.setPopupTemplate(true);
        return quickAction;
    }

    /**
     * Instrument info is only available when the server plugin's default account is a
     * TradingAccount; otherwise this returns null, and callers fall back to a 5-decimal format or
     * skip the lot conversion.
     */
    private InstrumentInfo getInstrumentInfo(String symbol) {
        InstrumentInfo instrumentInfo = null;
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account instanceof TradingAccount) {
            instrumentInfo = ((TradingAccount) account).getInstrumentInfo(symbol);
        }

        return instrumentInfo;
    }

    /**
     * Resolves a tap on a position panel. It collects the active positions whose unselected data
     * box overlaps the tapped one on screen, selects directly when exactly one overlaps, and
     * otherwise opens a popup next to the tapped panel listing them by open price. Nothing happens
     * in read-only mode or when the tapped position has no cached views.
     */
    private void findPositionForSelection(GymPosition pos) {
        if (isReadOnly) return;
        ViewHolder holder = views.get(pos.getPositionId());
        if (holder != null) {
            Rect dataWrap = new Rect();
            Rect dataWrapCurrent = new Rect();

            List<GymPosition> intersectionPositions = new ArrayList<>(2);
            RelativeLayout dataPanel = holder.dataPanel;
            // getGlobalVisibleRect gives screen coordinates of the visible part, so overlap is
            // judged on what the user sees, not on layout positions.
            dataPanel.findViewById(R.id.dataWrap).getGlobalVisibleRect(dataWrap);
            Map<String, ViewHolder> views = this.views;
            List<GymPosition> activePostions = getPositions();
            for (GymPosition next : activePostions) {

                if (pos.isPending() && !allowPendingSelection) {
                    continue;
                }

                ViewHolder viewHolder = views.get(next.getPositionId());

                if (viewHolder != null) {
                    viewHolder.dataPanel
                            .findViewById(R.id.dataWrap)
                            .getGlobalVisibleRect(dataWrapCurrent);

                    if (dataWrap.intersects(
                            dataWrapCurrent.left,
                            dataWrapCurrent.top,
                            dataWrapCurrent.right,
                            dataWrapCurrent.bottom)) {
                        intersectionPositions.add(next);
                    }
                }
            }

            // A single overlap needs no choice, so it is selected without showing the popup.
            if (intersectionPositions.size() == 1) {
                doSelection(intersectionPositions.get(0));
                return;
            }

            // Sort by deal price so the user can more easily select the deal of interest
            Collections.sort(intersectionPositions, (position1, position2) -> {
                double openPrice1 = position1.getOpenPrice();
                double openPrice2 = position2.getOpenPrice();
                return Double.compare(openPrice2, openPrice1);
            });

            ContextPopup contextMenu = createContextMenu(intersectionPositions);

            // Get the location of dataPanel so show the popup near it
            int[] location = new int[2];
            // The popup is anchored a third of the way into the panel horizontally and at its
            // vertical middle, measured from the overlay's top: panel at window y 400 with height
            // 40 and overlay at screen y 150 give yPos 400 - 150 + 20 = 270.
            dataPanel.getLocationInWindow(location);
            // Get the location of the overlay view so we know how much to show the popup below it
            int[] overlayLocation = new int[2];
            getLocationOnScreen(overlayLocation);
            int xPos = location[0] + dataPanel.getWidth() / 3;
            int yPos = location[1] - overlayLocation[1] + dataPanel.getHeight() / 2;
            contextMenu.show(xPos, yPos);
        }
    }

    /**
     * Selecting the position already being edited is a no-op, so the clone and its edits survive.
     * Otherwise the flags are reset and the views of both the old and the new selection are torn
     * down, so the next update rebuilds each in its selected or unselected layout;
     * setSelectedPosition then stores a fresh clone and runs update(), and the chart view is told
     * about the choice.
     */
    private void doSelection(GymPosition position) {
        if(clonedPosition != null && clonedPosition.equals(position)) {
            return;
        }

        GymPosition selectedPosition;
        clearFlags();

        selectedPosition = getSelectedPosition();
        if (selectedPosition != null) {
            clearViews(selectedPosition);
        }

        clearViews(position);
        setSelectedPosition(position);
        ((GymChartView)graphView.getChartView()).onGymPositionSelected(position);
        graphView.postInvalidate();
    }

    /**
     * Perform updates
     */
    public void update() {
        // Only positions on the chart's symbol that belong to the running simulation are drawn.
        // Each gets its TP/SL markers refreshed; unselected ones also get their panels redrawn,
        // while the selected one is skipped and only its live profit is copied into the clone, so
        // the user's pending edits are not overwritten by the stored values.
        List<GymPosition> activePostions = getPositions();
        for (GymPosition pos : activePostions) {
            if (this.graphView.getSymbolName().equals(pos.getSymbol()) && com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils.isSimulationPosition(pos.getPositionId(), ((GymChartView) graphView.getChartView()).handler.getSimulation().getId())) {
                updateTPSL(pos);

                if (!isPositionSelected(pos)) {
                    updatePosition(pos);
                } else {
                    if (this.clonedPosition != null)
                        // Propagate changes of P/L & ST to the position being edited
                        this.clonedPosition.setProfit(pos.getProfit());
                }
            }
        }

        // The clone is drawn last, through updateNewPosition while it is being created and through
        // updatePosition otherwise, so the edited values are what appears for the selection.
        if (clonedPosition != null) {
            if(isNew) {
                updateNewPosition(clonedPosition);
            } else {
                updatePosition(clonedPosition);
            }
        }
    }

    public void setToReadOnly() {
        this.isReadOnly = true;
    }

    public void clearReadOnlyState() {
        this.isReadOnly = false;
    }

    /**
     * Draws the editor of a position being created. On first call it inflates the panel set, tints
     * TP parts with the positive colour and SL parts with the negative one, and wires the amount
     * field; on later calls only the SL tint is reapplied. Each call then positions the panels
     * from calc(), derives the pending order type, and lays out the TP and SL handles.
     */
    private void updateNewPosition(GymPosition pos) {
        LayoutInflater inflater;

        ViewHolder holder = views.get(pos.getPositionId());
        boolean add = false;

        if (holder == null) {
            // No holder yet: create the views of the new position
            holder = new ViewHolder();

            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder.start = (ImageView) inflater.inflate(R.layout.trade_start_component, this, false);
            holder.dataPanel = (RelativeLayout) inflater.inflate(R.layout.new_position_component, this, false);
            holder.pricePanel = (RelativeLayout) inflater.inflate(R.layout.price_component, this, false);
            holder.priceEditPanel = (RelativeLayout) inflater.inflate(R.layout.priceedit_component, this, false);
            holder.tpPanel = (RelativeLayout) inflater.inflate(R.layout.tpsl_component, this, false);
            // mutate() gives this view its own drawable state, so the colour filter does not tint
            // other views sharing the same background drawable.
            holder.tpPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
            holder.tpPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
            holder.tpPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
            holder.slPanel = (RelativeLayout) inflater.inflate(R.layout.tpsl_component, this, false);
            holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
            holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
            holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);

            int textColor = StyleRepository.AppTemplate.getTextColor();

            EditText amountView = (EditText) holder.dataPanel.findViewById(R.id.amount);
            amountView.setTextColor(textColor);

            GymAccount accountById = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(pos.getAccountId());
            String amount = "";
            if (accountById != null) {
                InstrumentInfo instrumentInfo = getInstrumentInfo(pos.getSymbol());
                amount = (DataRepository.getQuantityType() != QuantityType.LOTS &&
                        !accountById.isTradingAccountType(AccountImpl.TradingAccountType.SB)) ?
                        ((instrumentInfo != null) ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(pos.getVolume()) : ((instrumentInfo != null) ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(pos.getVolume(), instrumentInfo));
            }
            // The system keyboard is suppressed for this field; outside market mode the chart's
            // floating keyboard is shown while the field has focus and hidden when focus leaves.
            UIHelper.disableKeyboard(amountView);
            amountView.setText(amount);
            amountView.setOnFocusChangeListener((v, hasFocus)-> {
                if (!marketMode) {
                    if (hasFocus) {
                        graphView.getChartView().showFloatingKeyboard(amountView);
                    } else {
                        graphView.getChartView().hideFloatingKeyboard();
                    }
                }
            });

            amountView.setOnClickListener(v -> {
                if(!marketMode) {
                    if (amountView.hasFocus()) {
                        graphView.getChartView().showFloatingKeyboard(amountView);
                    }
                }
            });

            // Any text change repaints the chart so the preview follows the amount being typed.
            amountView.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    graphView.invalidate();
                }
            });

            // On phones the field is editable and, after 500 ms, focused with the cursor at the
            // end so typing can start at once; on tablets it is disabled.
            if (!MainHost.getInstance().isTablet()) {
                amountView.setEnabled(true);
                amountView.postDelayed(() -> {
                    amountView.requestFocus();
                    amountView.setSelection(amountView.getText().length());
                }, 500);
            } else {
                amountView.setEnabled(false);
            }

            amountView.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    MarketItem marketItem = graphView.getCurrentMarketItem();
                    String textValue = amountView.getText().toString();
                    try {InstrumentInfo instrumentInfo = getInstrumentInfo(marketItem.getName());
                        // In unit mode with an account type other than 4 the text is taken as
                        // units; otherwise it is taken as lots and converted to units, and without
                        // instrument info the volume is left unchanged. Submit is enabled and the
                        // chart told the new volume after either case.
                        if(DataRepository.getQuantityType() != QuantityType.LOTS && marketItem.getAccountType() != 4) {
                            Double entered = CustomNumberFormat.parse(textValue);
                            pos.setVolume(entered);
                        }else {
                            Double entered = CustomNumberFormat.parse(textValue);
                            if (instrumentInfo != null) {
                                pos.setVolume(PositionUtils.convertMT4LotToAmount(entered, instrumentInfo));
                            }
                        }
                        graphView.getChartView().enableSubmit();
                        graphView.getChartView().onAmountChanged(pos.getVolume());

                    }catch (NumberFormatException nfe) {
                        // Value not entered
                        graphView.getChartView().disableSubmit();
                    }
                }
            });

            // In trading tablet mode the views are attached right away; otherwise they are
            // attached at the end of this call, and only if calc() finds the entry price in view.
            add = true;
            views.put(pos.getPositionId(), holder);

            if (isTradingTabletMode()) {
                addViews(pos);
                add = false;
            }
        } else {
            // Holder exists: refresh the SL colors
            holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
            holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
            holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
        }

        // The band height is the data panel's current height, which is 0 before its first layout
        // pass, so the first placement can be a zero-height band at the price's y.
        TradeUIData uiData = calc(pos, CalcType.PRICE, holder.dataPanel.getHeight());
        if (uiData != null) {
            // Get data panel and assign y value based on price

            TextView typeSelected = (TextView) holder.dataPanel.findViewById(R.id.typeSelected);
            TextView priceEdit = (TextView) holder.pricePanel.findViewById(R.id.price);

            TextView price = (TextView) holder.pricePanel.findViewById(R.id.priceSelected);

            LinearLayout dataPanelWrapSelected = (LinearLayout) holder.dataPanel.findViewById(R.id.dataWrapSelected);
            LinearLayout dataPanelSelected = (LinearLayout) holder.dataPanel.findViewById(R.id.dataSelected);

            priceEdit.setBackgroundResource(StyleRepository.AppTemplate.getPositionPricePanel());

            dataPanelSelected.setBackgroundResource(
                    StyleRepository.AppTemplate.getPositionDataSelectedPanel());

            dataPanelWrapSelected.setVisibility(View.VISIBLE);

            holder.dataPanel.setAlpha(1f);

            priceEdit.setVisibility(View.INVISIBLE);
            price.setVisibility(View.VISIBLE);

            int color = StyleRepository.AppTemplate.getTextColor();

            RectF rect = uiData.rect;
            boolean isPending = pos.isPending();
            String text = pos.getSide().name();
            double openPrice = pos.getOpenPrice();
            priceEdit.setTextColor(color);
            typeSelected.setTextColor(color);

            LinearLayout dragView = ((LinearLayout) holder.priceEditPanel.findViewById(R.id.drag));
            // The data panel is shifted right by one and a half drag-handle widths, leaving the
            // handle at the band's left edge uncovered.
            float dragViewWidth = dragView.getWidth()* 1.5f;

            holder.dataPanel.setX(rect.left + dragViewWidth);
            holder.dataPanel.setY(rect.top);
            holder.pricePanel.setX(rect.right - (isPositionSelected(pos) ? PADDING_SELECTED : PADDING));
            holder.pricePanel.setY(rect.top);
            holder.start.setVisibility(View.GONE);

            // The order type follows from the entry against the live quote: a buy above the ask is
            // a STOP, at or below it a LIMIT; a sell above the bid is a LIMIT, at or below it a
            // STOP. Example: ask 1.2000 and buy entry 1.2050 give BUY STOP. With no quote yet the
            // comparison is false, giving LIMIT for a buy and STOP for a sell. The type is stored
            // on the clone.
            if (isPending) {
                GymPosition.TradeType tradeType;
                if (clonedPosition.isBuy()) {
                    if (openPrice > askPrice) {
                        tradeType = GymPosition.TradeType.STOP;
                    } else {
                        tradeType = GymPosition.TradeType.LIMIT;
                    }
                } else {
                    if (openPrice > bidPrice) {
                        tradeType = GymPosition.TradeType.LIMIT;
                    } else {
                        tradeType = GymPosition.TradeType.STOP;
                    }
                }

                String type = ExtensionsKt.localizeStatus(Localizer.format("%s %s", text, tradeType.name())).toUpperCase();
                typeSelected.setText(type);
                clonedPosition.setTradeType(tradeType);
            } else {
                typeSelected.setText(Localizer.getValue(text, text).toUpperCase());
            }
            DecimalFormat format = Localizer.getDecimalFormat(graphView.getCurrentMarketItem().getDecimalPrecision());

            String priceText = format.format(openPrice);
            priceEdit.setText(priceText);
            price.setText(priceText);

            holder.priceEditPanel.setVisibility(View.VISIBLE);
            holder.priceEditPanel.setX(rect.left);
            // Centres the taller edit panel on the data panel's band: edit panel 60 px, data panel
            // 40 px and band top 300 give y 300 - (60 - 40) / 2 = 290.
            holder.priceEditPanel.setY(rect.top - (holder.priceEditPanel.getHeight() - holder.dataPanel.getHeight()) / 2.0F);

            Panel line = (Panel) holder.priceEditPanel.findViewById(R.id.line);
            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            // The price line runs from the panel's origin to the band's right edge, across the
            // plotting area.
            layoutParams.width = (int) rect.right;
            line.setLayoutParams(layoutParams);

            // Allow dragging the price line to change the entry price
            if (dragEnabled) {
                final View priceEditPanel = holder.priceEditPanel;
                // Dragging moves the edit panel with the finger, converts the panel's vertical
                // centre back to a price and makes it the clone's entry, turning the clone into a
                // pending order. ACTION_DOWN marks the price as modified. Returning true for down,
                // move and up keeps the gesture on this handle; other actions are left unhandled.
                dragView.setOnTouchListener((v, event)-> {
                    float newValue;

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            priceModify = true;
                            // Offset between the panel's top and the finger's raw y, so the panel
                            // keeps its grip point instead of jumping: panel at 290 and finger at
                            // 310 give dY -20, and a move to 350 puts the panel at 330.
                            dY = priceEditPanel.getY() - event.getRawY();
                            lastAction = MotionEvent.ACTION_DOWN;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            if (clonedPosition == null) {
                                break;
                            }
                            // Only when the main pane's scale distance equals 300 is the panel
                            // clamped, first into the overlay (0 to height minus panel height),
                            // then so it does not pass the main pane's bottom edge; in any other
                            // case it follows the finger freely.
                            switch (graphView.getMainPane().getScaleDistance()){
                                case 300:
                                    float minY = Math.max(0, Math.min(event.getRawY() + dY, getHeight() - priceEditPanel.getHeight()));
                                    newValue = Math.min(minY, graphView.getMainPaneRect().bottom - priceEditPanel.getHeight());
                                    break;
                                default:
                                    newValue = event.getRawY() + dY;
                            }

                            priceEditPanel.setY(newValue);
                            lastAction = MotionEvent.ACTION_MOVE;

                            // getHeight() is an int, so the halving is integer division and an odd
                            // panel height puts the centre half a pixel high.
                            float priceYPos = newValue + priceEditPanel.getHeight() / 2;
                            double posYPrice = graphView.getMainPane().getPriceAtYPosition(priceYPos);

                            clonedPosition.setRecordType(GymPosition.RecordType.PENDING);
                            // The chart view hears about the price only when it differs, but the
                            // clone, the edit panel and the submit button are updated on each
                            // move.
                            if ( posYPrice != clonedPosition.getOpenPrice()) {
                                graphView.getChartView().onPriceChanged(posYPrice);
                            }
                            clonedPosition.setOpenPrice(posYPrice);

                            ((GymChartView) graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
                            graphView.getChartView().enableSubmit();
                            graphView.postInvalidate();
                            break;

                        case MotionEvent.ACTION_UP:
                            break;

                        default:
                            return false;
                    }
                    return true;
                });
            }

            // If SL or TP are there then always display them
            updateSLAndTPSelectedState(pos, holder, format);

            // add stays false in trading tablet mode because the views were attached when they
            // were created.
            if (add) {
                addViews(pos);
            }
        }
    }

    /**
     * Draws one existing position in its selected or unselected layout. It does nothing in market
     * mode, for pending orders when their selection is disallowed, and for positions of another
     * feed or symbol. When the open price leaves the visible range the views and cache entries are
     * removed, so they are rebuilt once it returns.
     */
    private void updatePosition(GymPosition pos) {
        if (isMarketMode()) return;

        // If position is pending order and allowPendingSelection flag is set to false do not process
        if (pos.isPending() && !allowPendingSelection) return;

        if (graphView != null && pos.getFeedId().equals(graphView.getCurrentFeedId())) {
            if (pos.getSymbol().equals(graphView.getSymbolName())) {
                currentPosition = pos;
                LayoutInflater inflater;

                ViewHolder holder = views.get(pos.getPositionId());
                boolean add = false;

                if (holder == null) {
                    // A 2-pixel band is used only as an on-screen test here: views are created for
                    // the position only if its open price is currently visible.
                    TradeUIData calc = calc(pos, CalcType.PRICE, 2);
                    if (calc == null) return;

                    // No holder yet: create the views of the position
                    holder = new ViewHolder();

                    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    holder.start = (ImageView) inflater.inflate(R.layout.trade_start_component, this, false);
                    holder.dataPanel = (RelativeLayout) inflater.inflate(R.layout.position_component, this, false);
                    holder.pricePanel = (RelativeLayout) inflater.inflate(R.layout.price_component, this, false);
                    holder.priceEditPanel = (RelativeLayout) inflater.inflate(R.layout.priceedit_component, this, false);
                    holder.tpPanel = (RelativeLayout) inflater.inflate(R.layout.tpsl_component, this, false);
                    holder.tpPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
                    holder.tpPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
                    holder.tpPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
                    holder.slPanel = (RelativeLayout) inflater.inflate(R.layout.tpsl_component, this, false);
                    holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                    holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                    holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                    add = true;

                    views.put(pos.getPositionId(), holder);
                } else {
                    // Holder exists: refresh the SL colors
                    holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                    holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                    holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(
                            StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
                }

                // Click handlers are bound once, when the views are created, and keep this
                // position object; later updates for the same id reuse them.
                if (add) {
                    // Allow only the selection of the position if inside the chart the position UI is displayed
                    holder.dataPanel.findViewById(R.id.data).setOnClickListener(v-> {
                        // If allowPendingSelection flag is set to false, then opening of the pending position form in the edit mode will be skipped
                        if (pos.isPending() && !allowPendingSelection) {
                            return;
                        }

                        // Make sure to notify that the changes will be lost before the new position is selected
                        if (hasChanges()) {
                            // On confirmation the chart's trading component state is cleared
                            // before the tapped position is resolved; the negative button does
                            // nothing, so the current edits stay.
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"), ""
                                    , (dialog, which) -> {
                                // Make sure to clear the trading component state from any saved
                                // state of a previous operation
                                graphView.getChartView().clearTradingComponentState();

                                findPositionForSelection(pos);
                            }, (dialog, which) -> {

                            });
                        } else {
                            findPositionForSelection(pos);
                        }
                    });

                    ImageView imageView = (ImageView) holder.dataPanel.findViewById(R.id.close);
                    imageView.setOnClickListener(v -> {
                        closePosition(pos);
                    });

                }

                // The data panel's measured height is used for the band, so the panel is centred
                // on the price line.
                TradeUIData uiData = calc(pos, CalcType.PRICE, holder.dataPanel.getHeight());
                if (uiData != null) {
                    boolean selectedPos = isPositionSelected(pos);

                    ImageView iconView = (ImageView) holder.dataPanel.findViewById(R.id.icon);

                    TextView typeView = (TextView) holder.dataPanel.findViewById(R.id.type);
                    TextView typeSelectedView = (TextView) holder.dataPanel.findViewById(R.id.typeSelected);

                    TextView valueView = (TextView) holder.dataPanel.findViewById(R.id.value);
                    TextView valueSelectedView = (TextView) holder.dataPanel.findViewById(R.id.valueSelected);

                    TextView priceView = (TextView) holder.pricePanel.findViewById(R.id.price);
                    TextView priceSelectedView = (TextView) holder.pricePanel.findViewById(R.id.priceSelected);

                    // Applies the selected, dimmed or plain look before texts and colours are
                    // filled in.
                    updateUIState(holder, pos);

                    RectF rect = uiData.rect;
                    boolean isPending = pos.isPending();
                    String text = pos.getSide().name();
                    double openPrice = pos.getOpenPrice();

                    iconView.setImageResource(isPending ? R.drawable.order_small_icon : R.drawable.positions_small_icon);

                    priceView.setTextColor(StyleRepository.AppTemplate.getPositionPriceColor());

                    // Only a selected pending order shows a drag handle, so only then is the data
                    // panel shifted past it.
                    float dragViewWidth = 0;
                    if (selectedPos && isPending) {
                        LinearLayout dragView = ((LinearLayout) holder.priceEditPanel.findViewById(R.id.drag));
                        dragViewWidth = dragView.getWidth()* 1.5f;
                    }

                    holder.dataPanel.setX(rect.left + dragViewWidth);
                    holder.dataPanel.setY(rect.top);
                    holder.pricePanel.setX(rect.right - (selectedPos ? PADDING_SELECTED : PADDING));
                    holder.pricePanel.setY(rect.top);

                    // The start arrow is shown only when the open point of an active position lies
                    // inside the band; it is placed 10 dip left of that point and centred
                    // vertically in the band.
                    if (uiData.openPoint != null && uiData.rect.contains(uiData.openPoint.x, uiData.openPoint.y)) {
                        // Adjust and show the starting arrow
                        holder.start.setVisibility(View.VISIBLE);
                        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
                        holder.start.setX(uiData.openPoint.x - size);
                        holder.start.setY(rect.top + (rect.height() - size) / 2);
                        holder.start.setImageResource(R.drawable.popower_triangle_right);
                        holder.start.setColorFilter(StyleRepository.AppTemplate.getPositionStartColor());
                    } else {
                        // No arrow
                        holder.start.setVisibility(View.GONE);
                    }

                    String sideText;
                    double profit = pos.getProfit();

                    int color;
                    // Active positions show profit in the account's base currency, or N/A when
                    // profit is NaN, coloured positive at zero and above and negative below.
                    // Pending orders show side and localized order type with no value, in the text
                    // colour when selected and the data colour otherwise.
                    if (!isPending) {
                        String result;
                        sideText = Localizer.getValue(text, text).toUpperCase();
                        if (Double.isNaN(profit)) {
                            result = Localizer.getValue("N/A", "N/A");
                        } else {
                            GymAccount account = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(pos.getAccountId());
                            result = CurrencyFormatter.format(profit, (account != null) ? account.getBaseCurrency() : null);
                        }

                        color = (profit >= 0) ? StyleRepository.AppTemplate.getPositiveColor() :
                                StyleRepository.AppTemplate.getNegativeColor();

                        typeView.setText(sideText);
                        typeSelectedView.setText(sideText);
                        valueView.setText(result);
                        valueSelectedView.setText(result);

                    } else {
                        sideText = Localizer.format("%s %s",
                                Localizer.getValue(text, text).toUpperCase(),
                                Localizer.getValue(Localizer.format("TYPE_%s", pos.getTradeType().name()), pos.getTradeType().name()));

                        color = selectedPos ? StyleRepository.AppTemplate.getTextColor() :
                                StyleRepository.AppTemplate.getPositionDataColor();

                        typeView.setText(sideText);
                        typeSelectedView.setText(sideText);
                        valueView.setText("");
                        valueSelectedView.setText("");
                    }

                    DecimalFormat format = Localizer.getDecimalFormat(graphView.getCurrentMarketItem().getDecimalPrecision());
                    String priceText = format.format(openPrice);
                    priceView.setText(priceText);
                    priceSelectedView.setText(priceText);

                    typeView.setTextColor(color);
                    typeSelectedView.setTextColor(color);
                    valueView.setTextColor(color);
                    valueSelectedView.setTextColor(color);
                    iconView.setColorFilter(color);

                    // For a selected pending order the draggable edit panel is laid over the band
                    // with its line across the plotting area; a selected active position has its
                    // edit panel hidden. TP and SL handles are laid out for either.
                    if (selectedPos) {
                        if (isPending) {
                            holder.priceEditPanel.setVisibility(View.VISIBLE);
                            holder.priceEditPanel.setX(rect.left);
                            holder.priceEditPanel.setY(rect.top - (holder.priceEditPanel.getHeight() - holder.dataPanel.getHeight()) / 2.0F);
                            Panel line = (Panel) holder.dataPanel.findViewById(R.id.lineSelected);
                            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                            layoutParams.width = (int) rect.right;
                            line.setLayoutParams(layoutParams);

                            if(dragEnabled) {
                                LinearLayout dragView = ((LinearLayout) holder.priceEditPanel.findViewById(R.id.drag));
                                View priceEditPanel = holder.priceEditPanel;

                                // Same drag handling as for a new position, except that the chart
                                // view is told about every price and the record type is left as it
                                // is.
                                dragView.setOnTouchListener((v, event) -> {
                                    float newValue;

                                    switch (event.getActionMasked()) {
                                        case MotionEvent.ACTION_DOWN:
                                            priceModify = true;
                                            dY = priceEditPanel.getY() - event.getRawY();
                                            lastAction = MotionEvent.ACTION_DOWN;
                                            break;

                                        case MotionEvent.ACTION_MOVE:
                                            switch (graphView.getMainPane().getScaleDistance()){
                                                case 300:
                                                    float minY = Math.max(0, Math.min(event.getRawY() + dY, getHeight() - priceEditPanel.getHeight()));
                                                    newValue = Math.min(minY, graphView.getMainPaneRect().bottom - priceEditPanel.getHeight());
                                                    break;
                                                default:
                                                    newValue = event.getRawY() + dY;
                                            }
                                            priceEditPanel.setY(newValue);
                                            lastAction = MotionEvent.ACTION_MOVE;

                                            float priceYPos = newValue + priceEditPanel.getHeight() / 2;
                                            double posYPrice = graphView.getMainPane().getPriceAtYPosition(priceYPos);
                                            clonedPosition.setOpenPrice(posYPrice);
                                            graphView.getChartView().onPriceChanged(posYPrice);
                                            ((GymChartView) graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
                                            graphView.getChartView().enableSubmit();
                                            graphView.postInvalidate();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            break;

                                        default:
                                            return false;
                                    }
                                    return true;
                                });
                            }
                        } else {
                            // Only price edit panel for pending order
                            holder.priceEditPanel.setVisibility(View.GONE);
                        }

                        updateSLAndTPSelectedState(pos, holder, format);
                    } else {
                        // Unselected positions keep only the data and price panels; the edit, TP
                        // and SL panels are hidden and their levels appear through the markers of
                        // updateTPSL instead.
                        Panel line = (Panel) holder.dataPanel.findViewById(R.id.line);

                        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                        layoutParams.width = (int) rect.right;
                        line.setLayoutParams(layoutParams);

                        holder.priceEditPanel.setVisibility(View.GONE);
                        holder.tpPanel.setVisibility(View.GONE);
                        holder.slPanel.setVisibility(View.GONE);
                    }

                    if (add) {
                        addViews(pos);
                    }
                } else {
                    // Open price outside the visible range: the views and both cache entries for
                    // this position are removed.
                    clearViews(pos);
                }
            }
        }
    }

    /**
     * Maintains the thin TP and SL markers of positions that are not selected. Each marker is a
     * 1-dip band starting at the plotting area's right edge and stretching to the overlay's right
     * edge, hidden when its price is unset, zero or out of range. For the selected position both
     * are hidden because the full TP/SL panels are shown instead. Market mode and disallowed
     * pending orders are skipped.
     */
    private void updateTPSL(GymPosition pos) {
        if (isMarketMode()) return;


        // If position is pending order and allowPendingSelection flag is set to false do not process
        if (pos.isPending() && !allowPendingSelection) return;

        ViewHolderTPSL holderTPSL = tpslViews.get(pos.getPositionId());
        boolean add = false;
        if (holderTPSL == null) {
            // No holder yet: create the TP/SL lines
            holderTPSL = new ViewHolderTPSL();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderTPSL.tp = inflater.inflate(R.layout.tpsl_simple_component, this, false);
            holderTPSL.tp.getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
            holderTPSL.sl = inflater.inflate(R.layout.tpsl_simple_component, this, false);
            holderTPSL.sl.getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
            add = true;
            tpslViews.put(pos.getPositionId(), holderTPSL);
        }

        if (isPositionSelected(pos)) {
            // No need to show the tpsl lines
            holderTPSL.tp.setVisibility(GONE);
            holderTPSL.sl.setVisibility(GONE);
        } else {
            // Calculate UI data for the TP
            TradeUIData uiData = calc(pos, CalcType.TP, (int) MainHost.getDIPSize(1));
            if (uiData != null) {
                RectF rect = uiData.rect;
                holderTPSL.tp.setX(rect.right);
                holderTPSL.tp.setY(rect.top);

                ViewGroup.LayoutParams layoutParams = holderTPSL.tp.getLayoutParams();
                // Marker width fills the strip right of the plotting area: an overlay 1080 px wide
                // with the area ending at 980 gives a 100 px marker.
                layoutParams.width = getWidth() - (int) rect.right;
                holderTPSL.tp.setLayoutParams(layoutParams);

                // Show the holder
                holderTPSL.tp.setVisibility(VISIBLE);
            } else {
                // Hide the holder
                holderTPSL.tp.setVisibility(GONE);
            }

            // calc() reuses one result object, so the TP rectangle has been read in full before
            // this call replaces it with the SL one.
            uiData = calc(pos, CalcType.SL, (int) MainHost.getDIPSize(1));
            if (uiData != null) {
                RectF rect = uiData.rect;
                holderTPSL.sl.setX(rect.right);
                holderTPSL.sl.setY(rect.top);
                ViewGroup.LayoutParams layoutParams = holderTPSL.sl.getLayoutParams();
                layoutParams.width = getWidth() - (int) rect.right;
                holderTPSL.sl.setLayoutParams(layoutParams);
                holderTPSL.sl.setVisibility(VISIBLE);
            } else {
                holderTPSL.sl.setVisibility(GONE);
            }

            // New markers go to index 0, behind all other children, so they never cover position
            // panels; sl is inserted after tp and so ends up behind it.
            if (add) {
                int position = 0;
                addView(holderTPSL.tp, position);
                addView(holderTPSL.sl, position);
            }
        }
    }

    /**
     * Preset entry, stop loss, take profit and price-modified flag stored by setLimit;
     * onBuyClicked and onSellClicked apply them when the preset entry is a number.
     */
    private double entryPrice = Double.NaN;
    private double stopLoss = Double.NaN;
    private double takeProfit = Double.NaN;
    private boolean isPriceModify = false;
    private PositionType signalType = null;

    /**
     * Unsaved-edit flags of the clone, raised by drags, toggles and the update setters and lowered
     * by clearFlags. While any is raised, onPositionChanged leaves the clone alone so server
     * updates do not overwrite the edit.
     */
    boolean priceModify, tpModify, slModify, tlModify;
    /**
     * Lays out the draggable TP and SL panels of the selected or new position, each only when
     * calc() places its price in view. Each shows "Invalid" when its level is on the wrong side of
     * the reference price: the entry for pending orders, otherwise the live ask for buys and bid
     * for sells. Without a default account or a market item it returns without touching the
     * panels.
     */
    private void updateSLAndTPSelectedState(GymPosition pos, ViewHolder holder, DecimalFormat format) {
        GymAccount account;

        account = GymTradingManager.INSTANCE.getDefaultAccount();
        if (account == null) {
            return;
        }

        String currency = account.getBaseCurrency();
        MarketItem marketItem = DataRepository.getMarketItem(pos.getFeedId(), pos.getSymbol());
        if (marketItem == null) {
            return;
        }

        String symbolCurrency = marketItem.getQuoteCurrency();

        GymPosition.Side side = pos.getSide();
        double amount = pos.getVolume();
        boolean pending = pos.isPending();

        TradeUIData uiData = calc(pos, CalcType.TP, holder.tpPanel.getHeight());
        if (uiData != null) {
            holder.tpPanel.setVisibility(View.VISIBLE);

            TextView label = (TextView) holder.tpPanel.findViewById(R.id.label);
            TextView info = (TextView) holder.tpPanel.findViewById(R.id.info);

            Panel line = (Panel) holder.tpPanel.findViewById(R.id.line);
            TextView value = ((TextView) holder.tpPanel.findViewById(R.id.value));

            if(dragEnabled) {
                LinearLayout dragView = ((LinearLayout) holder.tpPanel.findViewById(R.id.drag));
                View tpPanel = holder.tpPanel;

                // Dragging a TP handle sets the clone's take profit to the price at the handle's
                // centre, updating the shown value and notifying the chart only when the price
                // changes, then lays the panels out again so the validity label follows the drag.
                // ACTION_DOWN marks the TP as modified.
                dragView.setOnTouchListener((v, event) -> {
                    float newValue;

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            tpModify = true;
                            dY = tpPanel.getY() - event.getRawY();
                            lastAction = MotionEvent.ACTION_DOWN;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            switch (graphView.getMainPane().getScaleDistance()){
                                case 300:
                                    float minY = Math.max(0, Math.min(event.getRawY() + dY, getHeight() - tpPanel.getHeight()));
                                    newValue = Math.min(minY, graphView.getMainPaneRect().bottom - tpPanel.getHeight());
                                    break;
                                default:
                                    newValue = event.getRawY() + dY;
                            }
                            tpPanel.setY(newValue);
                            lastAction = MotionEvent.ACTION_MOVE;

                            float priceYPos = newValue + tpPanel.getHeight() / 2;
                            double posYPrice = graphView.getMainPane().getPriceAtYPosition(priceYPos);
                            if(posYPrice != clonedPosition.getTakeProfit()){
                                graphView.getChartView().onTPChanged(posYPrice);
                                value.setText(format.format(posYPrice));
                                clonedPosition.setTakeProfit(posYPrice);
                            }

                            ((GymChartView) graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
                            graphView.getChartView().enableSubmit();
                            // Re-running the layout re-binds these listeners and re-reads the
                            // level and validity from pos.
                            updateSLAndTPSelectedState(pos, holder, format);
                            break;

                        case MotionEvent.ACTION_UP:
                            break;

                        default:
                            return false;
                    }
                    return true;
                });
            }

            double tpPrice = pos.getTakeProfit();
            // Pending orders are judged against their own entry, active ones against the price a
            // new trade on that side would get now.
            double openPrice = pending ? pos.getOpenPrice() : getCurrentPrice(side);

            String s;
            // Example: a buy with ask 1.2000 accepts TP 1.2100 and flags 1.1900. With no quote yet
            // the reference is NaN, the comparison is false and the level is flagged as invalid.
            if (isValidTP(tpPrice, openPrice, side == GymPosition.Side.BUY)) {
                s = "";
            } else {
                s = (Localizer.getValue("INVALID", "Invalid"));
            }

            info.setText(s);
            label.setText(Localizer.getValue("TP_SHORT", "TP"));
            value.setText(format.format(pos.getTakeProfit()));
            RectF rect = uiData.rect;
            holder.tpPanel.setX(rect.left);
            holder.tpPanel.setY(rect.top);

            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            // The line ends PADDING_SELECTED short of the band's right edge, where the selected
            // price label starts.
            layoutParams.width = (int) rect.right - PADDING_SELECTED;
            line.setLayoutParams(layoutParams);
        } else {
            holder.tpPanel.setVisibility(View.GONE);
        }

        uiData = calc(pos, CalcType.SL, holder.slPanel.getHeight());
        if (uiData != null) {
            holder.slPanel.setVisibility(View.VISIBLE);

            TextView label = (TextView) holder.slPanel.findViewById(R.id.label);
            TextView info = (TextView) holder.slPanel.findViewById(R.id.info);

            Panel line = (Panel) holder.slPanel.findViewById(R.id.line);
            TextView value = ((TextView) holder.slPanel.findViewById(R.id.value));

            if(dragEnabled) {
                LinearLayout dragView = ((LinearLayout) holder.slPanel.findViewById(R.id.drag));
                View slPanel = holder.slPanel;

                // SL counterpart of the TP drag: the clone's stop loss follows the handle's centre
                // price and ACTION_DOWN marks the SL as modified.
                dragView.setOnTouchListener((v, event) -> {
                    float newValue;

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            slModify = true;
                            dY = slPanel.getY() - event.getRawY();
                            lastAction = MotionEvent.ACTION_DOWN;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            switch (graphView.getMainPane().getScaleDistance()){
                                case 300:
                                    float minY = Math.max(0, Math.min(event.getRawY() + dY, getHeight() - slPanel.getHeight()));
                                    newValue = Math.min(minY, graphView.getMainPaneRect().bottom - slPanel.getHeight());
                                    break;
                                default:
                                    newValue = event.getRawY() + dY;
                            }
                            slPanel.setY(newValue);
                            lastAction = MotionEvent.ACTION_MOVE;

                            float priceYPos = newValue + slPanel.getHeight() / 2;
                            double posYPrice = graphView.getMainPane().getPriceAtYPosition(priceYPos);
                            if(posYPrice != clonedPosition.getStopLoss()){
                                graphView.getChartView().onSLChanged(posYPrice);
                                value.setText(format.format(posYPrice));
                                clonedPosition.setStopLoss(posYPrice);
                            }
                            ((GymChartView) graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
                            graphView.getChartView().enableSubmit();
                            updateSLAndTPSelectedState(pos, holder, format);
                            break;

                        case MotionEvent.ACTION_UP:
                            break;

                        default:
                            return false;
                    }
                    return true;
                });
            }

            double spPrice = pos.getStopLoss();
            double openPrice = pending ? pos.getOpenPrice() : getCurrentPrice(pos.getSide());

            String s;
            // Example: a sell with bid 1.2000 accepts SL 1.2100 and flags 1.1900.
            if (isValidSL(spPrice, openPrice, pos.getSide() == GymPosition.Side.BUY)) {
                s = "";
            } else {
                s = (Localizer.getValue("INVALID", "Invalid"));
            }
            info.setText(s);
            value.setText(format.format(pos.getStopLoss()));
            label.setText(Localizer.getValue("SL_SHORT", "SL"));
            RectF rect = uiData.rect;
            holder.slPanel.setX(rect.left);
            holder.slPanel.setY(rect.top);
            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            layoutParams.width = (int) rect.right - PADDING_SELECTED;
            line.setLayoutParams(layoutParams);
        } else {
            holder.slPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Distance from the entry to a price in units of the instrument's absolute price step,
     * positive when the price is below the entry for a buy and above it for a sell. Example: buy,
     * entry 1.2050, price 1.2000, step 0.0001 gives (1.2050 - 1.2000) / 0.0001 = 50.
     */
    private double priceToPips(double price, PositionSide side, double entryPrice) {
        double scale = PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem());

        double direction = side == PositionSide.BUY ? 1 : -1;
        Log.d("ncbcnw", "Price Overlayy "+ entryPrice +" "+ price + " " + scale + " " + direction);
        return (entryPrice - price) / scale * direction;
    }

    /**
     * Latest quote from updateRealtimeData; NaN until the first quote arrives, which makes every
     * comparison against it false.
     */
    double bidPrice = Double.NaN;
    double askPrice = Double.NaN;

    /**
     * A buy is measured against the ask and a sell against the bid, the prices at which each would
     * open.
     */
    private double getCurrentPrice(GymPosition.Side side) {
        switch (side) {
            case BUY:
                return askPrice;
            case SELL:
                return bidPrice;
            default:
                return Double.NaN;
        }
    }

    /**
     * Update the UI based on the current selection
     */
    private void updateUIState(ViewHolder holder, GymPosition pos) {
        // Three looks: the selected position shows its selected box at full opacity with the plain
        // price label hidden; any other position, while something is selected, is dimmed to 30%
        // opacity with its start arrow; with no selection every position is at full opacity in its
        // plain form.
        GymPosition selectedPos = getSelectedPosition();

        // Deselected views
        FrameLayout dataPanelWrap = (FrameLayout) holder.dataPanel.findViewById(R.id.dataWrap);
        LinearLayout dataPanel = (LinearLayout) holder.dataPanel.findViewById(R.id.data);

        // Selected views
        FrameLayout dataPanelWrapSelected = (FrameLayout) holder.dataPanel.findViewById(R.id.dataWrapSelected);
        LinearLayout dataPanelSelected = (LinearLayout) holder.dataPanel.findViewById(R.id.dataSelected);

        Panel line = (Panel) holder.dataPanel.findViewById(R.id.line);
        ImageView close = (ImageView) holder.dataPanel.findViewById(R.id.close);
        TextView priceView = (TextView) holder.pricePanel.findViewById(R.id.price);
        TextView priceSelectedView = (TextView) holder.pricePanel.findViewById(R.id.priceSelected);

        priceView.setBackgroundResource(StyleRepository.AppTemplate.getPositionPricePanel());

        // Apply selection based on the current view
        if (selectedPos != null) {
            // Some position is selected
            if (selectedPos.equals(pos)) {
                // This is the position
                dataPanel.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());

                dataPanelSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());

                close.setColorFilter(StyleRepository.AppTemplate.getTextColor());

                dataPanelWrap.setVisibility(View.INVISIBLE);
                dataPanelWrapSelected.setVisibility(View.VISIBLE);

                holder.dataPanel.setAlpha(1);
                holder.pricePanel.setAlpha(1);

                priceView.setVisibility(View.INVISIBLE);
                priceSelectedView.setVisibility(View.VISIBLE);
                holder.start.setAlpha(1);
            } else {
                dataPanel.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());

                dataPanelSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());

                close.setColorFilter(StyleRepository.AppTemplate.getTextColor());

                line.setBackgroundColor(StyleRepository.AppTemplate.getPositionDataColor());

                dataPanelWrap.setVisibility(View.VISIBLE);
                dataPanelWrapSelected.setVisibility(View.INVISIBLE);

                holder.dataPanel.setAlpha(0.3f);
                holder.pricePanel.setAlpha(0.3f);

                priceView.setVisibility(View.VISIBLE);
                priceSelectedView.setVisibility(View.INVISIBLE);
                holder.start.setAlpha(0.3f);
            }
        } else {
            dataPanel.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());

            dataPanelSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());

            close.setColorFilter(StyleRepository.AppTemplate.getTextColor());

            line.setBackgroundColor(StyleRepository.AppTemplate.getPositionDataColor());

            dataPanelWrap.setVisibility(View.VISIBLE);
            dataPanelWrapSelected.setVisibility(View.INVISIBLE);

            holder.dataPanel.setAlpha(1);
            holder.pricePanel.setAlpha(1);

            priceView.setVisibility(View.VISIBLE);
            priceSelectedView.setVisibility(View.INVISIBLE);
            holder.start.setAlpha(1);
        }
    }

    /**
     * Parks a view 50 px above the top edge, out of sight until it is placed again.
     */
    private void moveOutsideVisibleBounds(View view) {
        view.setY(-50);
    }

    /**
     * Children are added in this order, so later ones draw over earlier ones: edit panel at the
     * bottom, then start arrow, data, price, TP and SL panels. Each is parked above the top edge
     * as it is added, which also overrides any position set on it before this call.
     */
    private void addViews(GymPosition pos) {
        ViewHolder holder = views.get(pos.getPositionId());

        if(holder != null) {
            addView(holder.priceEditPanel);
            moveOutsideVisibleBounds(holder.priceEditPanel);

            addView(holder.start);
            moveOutsideVisibleBounds(holder.start);

            addView(holder.dataPanel);
            moveOutsideVisibleBounds(holder.dataPanel);

            addView(holder.pricePanel);
            moveOutsideVisibleBounds(holder.pricePanel);

            addView(holder.tpPanel);
            moveOutsideVisibleBounds(holder.tpPanel);

            addView(holder.slPanel);
            moveOutsideVisibleBounds(holder.slPanel);
        }
    }

    /**
     * Removing both cache entries along with the children means the next update for this id
     * inflates fresh views; a null position or an id with no views is ignored.
     */
    public void clearViews(GymPosition pos) {
        if(pos != null) {
            ViewHolder holder = views.get(pos.getPositionId());
            if(holder != null) {
                removeView(holder.priceEditPanel);
                removeView(holder.dataPanel);
                removeView(holder.pricePanel);
                removeView(holder.start);
                removeView(holder.tpPanel);
                removeView(holder.slPanel);
                views.remove(pos.getPositionId());
            }
            ViewHolderTPSL holderTPSL = tpslViews.get(pos.getPositionId());
            if (holderTPSL != null) {
                removeView(holderTPSL.tp);
                removeView(holderTPSL.sl);
                tpslViews.remove(pos.getPositionId());
            }
        }
    }

    /**
     * Full reset: every child, including any not tracked in the maps, the selection, the flags and
     * both caches; the default account's additional subscriptions are dropped too.
     */
    public void clear() {
        removeAllViews();
        setSelectedPosition(null);
        clearFlags();
        views.clear();
        tpslViews.clear();

        // Remove all additional subscriptions
        GymAccount account = GymTradingManager.INSTANCE.getDefaultAccount();
        if (account != null) {
            account.clearAdditionalSubscriptions();
        }
    }

    /**
     * Compares against the chart's selection with equals, not against the clone.
     */
    private boolean isPositionSelected(GymPosition pos) {
        GymPosition selectedPos = getSelectedPosition();
        return selectedPos != null && selectedPos.equals(pos);
    }


    /**
     * Empty when there is no default account; otherwise the account's list of active positions is
     * returned as is.
     */
    private List<GymPosition> getPositions() {
        List<GymPosition> positions = Collections.emptyList();
        GymAccount account = GymTradingManager.INSTANCE.getDefaultAccount();
        if (account != null) {
            positions = account.getPositionManager().getActivePostions();
        }

        return positions;
    }

    /**
     * If the closed position is the selected one the whole selection state goes, edits and flags
     * included; otherwise only its views are removed.
     */
    public void positionClosed(GymPosition position) {
        GymPosition selectedPos = getSelectedPosition();
        if (selectedPos != null) {
            // If position is selected clear everything to allow interaction with other positions
            if (position.getPositionId().equals(selectedPos.getPositionId())) {
                clearSelectionState(position);
            } else {
                // Another position is selected. Remove the UI of the closed position.
                clearViews(position);
            }
        } else {
            // Remove the UI of the closed position.
            clearViews(position);
        }
    }

    /**
     * Result of calc(): the screen band for one price and, for active positions, the chart point
     * where the position opened.
     */
    private static class TradeUIData {
        RectF rect = new RectF();
        PointF openPoint;
    }

    /**
     * Calculate the trade ui data
     */
    private TradeUIData calc(GymPosition position, CalcType calcType, int height) {
        // Maps one price of a position to a band of the given height centred on that price's y on
        // the main pane, spanning from the pane's left margin to its right edge minus the right
        // margin. Returns null when symbol or feed differ from the chart's, when the price is NaN
        // or 0, or when it lies outside the visible low/high. Example: price at y 320 with height
        // 40 gives top 300, bottom 340; height / 2 is integer division.
        if (!position.getSymbol().equals(graphView.getSymbolName())) {
            // Symbols do not match. Do not draw anything
            return null;
        }

        if (!position.getFeedId().equals(graphView.getCurrentFeedId())) {
            // Feeds do not match. Do not draw anything
            return null;
        }

        boolean pending = position.isPending();

        double pos = 0;
        switch (calcType) {
            case PRICE:
                pos = position.getOpenPrice();
                break;
            case TP:
                pos = position.getTakeProfit();
                break;
            case SL:
                pos = position.getStopLoss();
                break;
        }

        if (Double.isNaN(pos)||pos == 0) {
            return null;
        }

        Pane mainPane = graphView.getMainPane();
        float ypos = mainPane.getYPositionAtPrice(pos);

        // One TradeUIData object is reused for every call, so a caller must read a result before
        // calling calc() again.
        if (tradeUIData == null) {
            tradeUIData = new TradeUIData();
        }

        RectF mainPaneRect = graphView.getMainPaneRect();
        tradeUIData.rect.right = mainPaneRect.right - graphView.getMainPane().getMargin().getRight();
        tradeUIData.rect.left = graphView.getMainPane().getMargin().getLeft();
        tradeUIData.rect.top = ypos - height / 2;
        tradeUIData.rect.bottom = tradeUIData.rect.top + height;

        PointF openPoint = null;
        // Only the PRICE band of an active position looks up where it opened on the chart; if
        // findPoint throws, the point stays null and no start arrow is drawn.
        if (calcType == CalcType.PRICE && !pending) {
            // Only active positions get an open point
            try {
                openPoint = GraphUtil.findPoint(mainPane, pos, position.getOpenTime().getTime());
            } catch (Exception e) {

            }
        }

        tradeUIData.openPoint = openPoint;

        if (checkInterval(pos, mainPane)) {
            // This position is in view bounds
            return tradeUIData;
        }
        return null;
    }

    private TradeUIData tradeUIData;

    /**
     * Inclusive range: a price equal to the pane's max high or min low still counts as visible.
     */
    protected boolean checkInterval(double pos, Pane mainPane) {
        // Make sure to display the price line only in the current visible range
        if (pos > mainPane.getMaxHigh()) {
            // Do not show
            return false;
        }

        if (pos < mainPane.getMinLow()) {
            // Do not show
            return false;
        }

        return true;
    }

    /**
     * Panels of one position: data panel with side, value and close icon, price label, draggable
     * price edit panel, TP and SL panels, and the start arrow.
     */
    class ViewHolder {
        RelativeLayout dataPanel, pricePanel, priceEditPanel, slPanel, tpPanel;
        ImageView start;
    }

    /**
     * The two thin marker lines of one unselected position.
     */
    private class ViewHolderTPSL {
        View tp, sl;
    }

    /**
     * The selection is owned by the chart; the overlay only reads it here, and without a chart
     * there is none.
     */
    public GymPosition getSelectedPosition() {
        if (graphView == null)
            return null;

        return graphView.getGymSelectedPosition();
    }

    /**
     * Editable copy of the selection. Drags, toggles and the update setters change only this copy,
     * so the chart's selected position keeps its values until submitAction hands the copy to the
     * chart view.
     */
    private GymPosition clonedPosition; // Cloned value

    /**
     * Stores a clone before handing the original to the chart, then runs update() so the new
     * selection is drawn at once; passing null only repaints. Without a chart nothing changes, the
     * clone included.
     */
    public void setSelectedPosition(GymPosition position) {
        if (graphView == null)
            return;

        clonedPosition = position != null ? position.clone() : null;
        graphView.setGymSelectedPosition(position);

        if (position != null)
            update();
        graphView.postInvalidate();
    }

    /**
     * Asks for confirmation, worded for cancelling an order or closing a position; on Yes a clone
     * is closed through the gym trading manager and its selection state and views are cleared,
     * while No does nothing.
     */
    public void closePosition(GymPosition pos) {
        if (pos == null) {
            return;
        }

        String confirmation = pos.isPending() ?
                Localizer.getValue("TRADES_CANCEL_CONFIRM", "Are you sure you want to cancel this order?") :
                Localizer.getValue("TRADES_CLOSE_CONFIRM", "Are you sure you want to close this position?");

        MainHost.getInstance().showInfoDialog(confirmation,
                "", Localizer.getValue("YES", "Yes"), (dialog, which) -> {
                    // Make sure positions is not null
                    if (pos != null) {
                        GymPosition toClose = pos.clone();
                        GymTradingManager.INSTANCE.closePosition(toClose);

                        // Clear selection state and position views and trades
                        clearSelectionState(toClose);
                    }
                }, Localizer.getValue("NO", "No"), null);
    }

    /**
     * Same close as closePosition, without asking first.
     */
    public void closePositionWithoutDialogConfirmation(GymPosition pos) {
        if (pos == null) {
            return;
        }

        GymPosition toClose = pos.clone();
        GymTradingManager.INSTANCE.closePosition(toClose);

        // Clear selection state and position views and trades
        clearSelectionState(toClose);

    }

    /**
     * Same confirmation as closePosition, but on Yes the position is deleted through the gym
     * trading manager rather than closed.
     */
    public void removePosition(GymPosition pos) {
        if (pos == null) {
            return;
        }

        String confirmation = pos.isPending() ?
                Localizer.getValue("TRADES_CANCEL_CONFIRM", "Are you sure you want to cancel this order?") :
                Localizer.getValue("TRADES_CLOSE_CONFIRM", "Are you sure you want to close this position?");

        MainHost.getInstance().showInfoDialog(confirmation,
                "", Localizer.getValue("YES", "Yes"), (dialog, which) -> {
                    // Make sure positions is not null
                    if (pos != null) {
                        GymPosition toClose = pos.clone();
                        GymTradingManager.INSTANCE.deletePosition(toClose);

                        // Clear selection state and position views and trades
                        clearSelectionState(toClose);
                    }
                }, Localizer.getValue("NO", "No"), null);
    }

    /**
     * Stores the amount per symbol in DataRepository; zero or negative amounts are not stored.
     */
    private void saveTradingAmount(String symbol, double amount) {
        if(amount > 0) {
            DataRepository.storeTradingAmount(symbol, amount);
        }
    }

    /**
     * Shared by all drag handles: dY is the finger-to-panel offset of the drag in progress and
     * lastAction the last action a handle processed.
     */
    float dY;
    int lastAction;
    /**
     * This method is called whenever the user clicks TP button
     */
    public void onTPClicked() {
        // Toggles the clone's take profit. When unset (NaN or 0) it restores the selection's
        // stored TP if that is a number, otherwise places it 30 price steps beyond the open price
        // on the profit side; when set, it clears it. Example: a buy opened at 1.2000 with step
        // 0.0001 gets TP 1.2030. The edit panel is refreshed and submit enabled in each case.
        if (clonedPosition == null) return;

        double tp = clonedPosition.getTakeProfit();

        GymPosition selectedPos = getSelectedPosition();

        double lastTP = Double.NaN;
        if (selectedPos != null) {
            // Get last TP
            lastTP = selectedPos.getTakeProfit();
        }

        if (Double.isNaN(tp) || tp == 0) {
            if (!Double.isNaN(lastTP)) {
                // Assign last TP... Do not change last TP
                clonedPosition.setTakeProfit(lastTP);
                // Restoring the stored TP is not a change, so the flag stays lowered; the other
                // branches lower it during the redraw and raise it afterwards.
                tpModify = false;

                if(isNew) {
                    updateNewPosition(clonedPosition);
                } else {
                    updatePosition(clonedPosition);
                }
            } else {
                // Place the TP some distance away from the open price. Use the symbol info for this
                double pips = 30;
                // The distance is 30 times the instrument's absolute price step.
                double value = pips * PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem());
                double openPrice = clonedPosition.getOpenPrice();

                if (clonedPosition.getSide() == GymPosition.Side.BUY) {
                    // Place the TP above the open price for buy positions
                    openPrice += value;
                } else {
                    // Place the TP below the open price for sell positions
                    openPrice -= value;
                }

                clonedPosition.setTakeProfit(openPrice);
                tpModify = false;
                if(isNew) {
                    updateNewPosition(clonedPosition);
                } else {
                    updatePosition(clonedPosition);
                }
                tpModify = true;
            }
        } else {
            // Reset
            clonedPosition.setTakeProfit(Double.NaN);
            tpModify = false;
            if(isNew) {
                updateNewPosition(clonedPosition);
            } else {
                updatePosition(clonedPosition);
            }
            tpModify = true;
        }

        // Update the trading 'edit' panel.
        ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
        graphView.getChartView().enableSubmit();
        graphView.postInvalidate();
    }

    /**
     * Called when SL is toggled
     */
    public void onSLClicked(boolean enabled) {
        // Stop-loss toggle with the same restore, place or clear logic as onTPClicked, placing a
        // new SL 30 steps on the losing side: below the open price for a buy, above it for a sell.
        // Example: a sell at 1.2000 with step 0.0001 gets SL 1.2030.
        if (clonedPosition == null) return;

        double sl = clonedPosition.getStopLoss();

        GymPosition selectedPos = getSelectedPosition();

        double lastSL = Double.NaN;
        if (selectedPos != null) {
            // Get last SL
            lastSL = selectedPos.getStopLoss();
        }

        if (Double.isNaN(sl) || sl == 0) {
            if (!Double.isNaN(lastSL)) {
                // Assign the last known value. There is no change in the value
                clonedPosition.setStopLoss(lastSL);
                slModify = false;
                if(isNew) {
                    updateNewPosition(clonedPosition);
                } else {
                    updatePosition(clonedPosition);
                }
            } else {
                // Place the SL some distance away from the open price. Use the symbol info for this
                double pips = 30;
                double value = pips * PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem());
                double openPrice = clonedPosition.getOpenPrice();


                if (clonedPosition.getSide() == GymPosition.Side.BUY) {
                    // Place the SL below the open price for buy positions
                    openPrice -= value;
                } else {
                    // Place the SL above the open price for sell positions
                    openPrice += value;
                }

                clonedPosition.setStopLoss(openPrice);
                slModify = false;
                if(isNew) {
                    updateNewPosition(clonedPosition);
                } else {
                    updatePosition(clonedPosition);
                }
                slModify = true;
            }
        } else {
            // Reset
            clonedPosition.setStopLoss(Double.NaN);
        }

        // After the chosen branch the panels are drawn once more with the SL and TL flags lowered,
        // and both flags end raised.
        slModify = false;
        tlModify = false;
        if(isNew) {
            updateNewPosition(clonedPosition);
        } else {
            updatePosition(clonedPosition);
        }
        slModify = true;
        tlModify = true;

        // Update the trading 'edit' panel.
        ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);

        graphView.getChartView().enableSubmit();
        graphView.postInvalidate();
    }

    /**
     * Called when TS is toggled
     */
    public void onTLClicked(boolean enabled) {
        // Gives the clone a stop loss for the TL toggle: the selection's stored stop loss when it
        // is a number, otherwise 30 price steps on the losing side of the open price. The panels
        // are redrawn and both SL and TL flags end raised, so the change counts as unsaved.
        if (clonedPosition == null) return;

        GymPosition selectedPos = getSelectedPosition();

        double lastTL = Double.NaN;
        if (selectedPos != null) {
            // Get last SL
            lastTL = selectedPos.getStopLoss();
        }

        if (Double.isNaN(lastTL)) {
            // Place the SL some distance away from the open price. Use the symbol info for this
            double pips = 30;
            double value = pips * PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem());
            double openPrice = clonedPosition.getOpenPrice();

            if (clonedPosition.getSide() == GymPosition.Side.BUY) {
                // Place the SL below the open price for buy positions
                openPrice -= value;
            } else {
                // Place the SL above the open price for sell positions
                openPrice += value;
            }

            clonedPosition.setStopLoss(openPrice);
        } else {
            clonedPosition.setStopLoss(lastTL);
        }

        slModify = false;
        tlModify = false;
        if(isNew) {
            updateNewPosition(clonedPosition);
        } else {
            updatePosition(clonedPosition);
        }
        tlModify = true;
        slModify = true;

        // Update the trading 'edit' panel.
        ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);

        graphView.getChartView().enableSubmit();
        graphView.postInvalidate();
    }

    /**
     * A server change to the position being edited replaces the clone and refreshes the edit panel
     * only while no modify flag is raised; during an edit it is ignored so the user's values stay.
     * Nothing happens in market mode.
     */
    public void onPositionChanged(GymPosition position) {
        if(isMarketMode()) return;

        if(clonedPosition != null && clonedPosition.equals(position) && !priceModify && !tpModify && !slModify && !tlModify) {
            setSelectedPosition(position);
            ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(position);
        }
    }

    /**
     * Stores preset levels for the next buy or sell click; a NaN entry price makes those clicks
     * ignore all of them.
     */
    public void setLimit(double tp, double sl, double entryPrice, boolean isPriceModified, PositionType positionType) {
        this.takeProfit = tp;
        this.stopLoss = sl;
        this.entryPrice = entryPrice;
        this.signalType = positionType;
        this.isPriceModify = isPriceModified;
    }

    /**
     * This method is called whenever a user clicks the Sell button
     */
    public void onSellClicked() {
        // A second click while a new position is being edited flips that same clone to a sell and,
        // for a market position, reprices it at the bid instead of creating another. Otherwise a
        // new market position is built from the chart's instrument. Selecting it clones it again,
        // so later edits go to that fresh clone.
        GymPosition pos = null;

        if(isNew && clonedPosition != null) {
            pos = clonedPosition;
            pos.setSide(GymPosition.Side.SELL);
        }
        isNew = true;
        if(pos == null)
            pos = createPosition(GymPosition.Side.SELL);
        else
            updatePositionPrice(pos);


        setSelectedPosition(pos);
        graphView.getChartView().enableSubmit();
        update();
        graphView.postInvalidate();


        // With a numeric preset entry its SL and TP are applied to the clone, and when the preset
        // is marked as price-modified the entry becomes the clone's pending order price.
        if(!Double.isNaN(entryPrice)) {
            if(isPriceModify) {
                double price = entryPrice;
                priceModify = true;
                clonedPosition.setRecordType(GymPosition.RecordType.PENDING);
                if (price != clonedPosition.getOpenPrice()) {
                    graphView.getChartView().onPriceChanged(price);
                }
                clonedPosition.setOpenPrice(price);
            }
            clonedPosition.setStopLoss(stopLoss);
            clonedPosition.setTakeProfit(takeProfit);
            ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);
            graphView.getChartView().enableSubmit();
            graphView.postInvalidate();
        }
    }

    /**
     * Buy counterpart of onSellClicked, with the same reuse of an existing new clone and the same
     * setLimit presets.
     */
    public void onBuyClicked() {
        GymPosition pos = null;
        if(isNew && clonedPosition != null) {
            pos = clonedPosition;
            pos.setSide(GymPosition.Side.BUY);
        }

        isNew = true;
        if(pos == null)
            pos = createPosition(GymPosition.Side.BUY);

        setSelectedPosition(pos);
        graphView.getChartView().enableSubmit();
        update();
        graphView.postInvalidate();

        if(!Double.isNaN(entryPrice)) {
            if(isPriceModify) {
                priceModify = true;
                double price = entryPrice;
                clonedPosition.setRecordType(GymPosition.RecordType.PENDING);
                if (price != clonedPosition.getOpenPrice()) {
                    graphView.getChartView().onPriceChanged(price);
                }
                clonedPosition.setOpenPrice(price);
            }
            clonedPosition.setStopLoss(stopLoss);
            clonedPosition.setTakeProfit(takeProfit);
            ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(clonedPosition);

            graphView.getChartView().enableSubmit();
            graphView.postInvalidate();
        }

    }

    /**
     * Only market positions are repriced, buys to the ask and sells to the bid; pending orders
     * keep their chosen entry. With no quote yet the price becomes NaN.
     */
    private void updatePositionPrice(GymPosition position) {
        if(!position.isPending()) {
            // Update the price based on the current quotes from the market data provider
            if (position.getSide() == GymPosition.Side.BUY) {
                position.setOpenPrice(askPrice);
            } else {
                position.setOpenPrice(bidPrice);
            }
        }
    }

    /**
     * Stores the quote and, for a new position whose entry the user has not dragged or typed,
     * keeps that entry at the live ask or bid of its side.
     */
    public void updateRealtimeData(PriceQuote quote) {
        bidPrice = quote.getBid();
        askPrice = quote.getAsk();

        if(isNew && clonedPosition != null && !priceModify) {
            if (clonedPosition.getSide() == GymPosition.Side.BUY) {
                clonedPosition.setOpenPrice(askPrice);
            } else {
                clonedPosition.setOpenPrice(bidPrice);
            }
        }
    }

    /**
     * Builds a market position on the chart's instrument for the default account, with entry at
     * the current ask/bid, TP and SL unset and the open time set to now. Returns null when there
     * is no default account.
     */
    private GymPosition createPosition(GymPosition.Side side) {
        MarketItem selectedSymbol = graphView.getCurrentMarketItem();
        GymPosition pos = new GymPosition();

        pos.setOpenPrice(Double.NaN);

        pos.setSymbol(selectedSymbol.getName());
        pos.setFeedId(selectedSymbol.getFeedID());
        pos.setBaseCurrency(selectedSymbol.getBaseCurrency());
        pos.setQuoteCurrency(selectedSymbol.getQuoteCurrency());
        // The id is the simulation id followed by a generated id.
        pos.setPositionId( ""+ ((GymChartView)graphView.getChartView()).handler.getSimulation().getId() + com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils.generatePositionId());
        pos.setDigits(selectedSymbol.getDecimalPrecision());

        // Null when the history is empty, in which case the last close price and time stay unset.
        HistoryTickItem lastItem = graphView.historyData.isEmpty() ? null : graphView.historyData.get(graphView.historyData.size() - 1);

        if(lastItem != null) {
            pos.setLastDataClosePrice(lastItem.getClose());
            pos.setLastDataCloseTime(lastItem.getCloseTime());
        }

        GymAccount defaultAccount = GymTradingManager.INSTANCE.getDefaultAccount();
        if(defaultAccount == null) return null;

        pos.setAccountId(defaultAccount.getAccountId());
        ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();
        expirationTerms.setTimeToLive(0);

        pos.setSide(side);
        pos.setRecordType(GymPosition.RecordType.OPEN);
        pos.setTradeType(GymPosition.TradeType.MARKET);

        // The stored amount is formatted the same way the amount field shows it and parsed back,
        // converted from lots to units in lots mode or for account type 4.
        String amount = extractTradingAmount(defaultAccount, selectedSymbol);
        InstrumentInfo instrumentInfo = getInstrumentInfo(selectedSymbol.getName());
        if (DataRepository.getQuantityType() != QuantityType.LOTS && selectedSymbol.getAccountType() != 4){
            pos.setVolume(CustomNumberFormat.parse(amount));
        }else {
            Double entered = CustomNumberFormat.parse(amount);
            if (instrumentInfo != null)
                pos.setVolume(PositionUtils.convertMT4LotToAmount(entered, instrumentInfo));
        }

        pos.setOpenTime(new java.util.Date());

        updatePositionPrice(pos);

        pos.setStopLoss(Double.NaN);
        pos.setTakeProfit(Double.NaN);

        return pos;
    }

    /**
     * In unit mode with an account type other than 4 it formats the stored units; otherwise the
     * stored amount in lots. Without instrument info a 5-decimal format is used.
     */
    private String extractTradingAmount(GymAccount account, MarketItem marketItem) {
        InstrumentInfo instrumentInfo = getInstrumentInfo(marketItem.getName());
        String amount = (DataRepository.getQuantityType() != QuantityType.LOTS && marketItem.getAccountType() != 4) ?
                ((instrumentInfo != null) ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5)).
                        format(DataRepository.getTradingAmount(marketItem.getName()))
                :
                ((instrumentInfo != null) ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5)).
                        format(DataRepository.getGymTradingAmountInLots(instrumentInfo, marketItem.getName()));
        return amount;
    }


    /**
     * Commits the clone: it is tagged with the simulation id as its initial request id, handed to
     * the chart view through updateGymPosition, and its volume is stored for the symbol. A new
     * position's selection is then cleared; an existing one stays selected with a fresh clone of
     * the chart's selection. Submit is disabled first, and flags and trading component state are
     * reset at the end.
     */
    private void submitAction() {
        graphView.getChartView().disableSubmit();
        // For a new position with a moved entry the order type is derived again from the live
        // quote: buy above ask STOP, otherwise LIMIT; sell above bid LIMIT, otherwise STOP.
        if(isNew && priceModify) {
            // figure out the position type
            double openPrice = clonedPosition.getOpenPrice();
            if (clonedPosition.getSide() == GymPosition.Side.BUY) {
                if (openPrice > askPrice) {
                    clonedPosition.setTradeType(GymPosition.TradeType.STOP);
                } else {
                    clonedPosition.setTradeType(GymPosition.TradeType.LIMIT);
                }
            } else {
                if (openPrice > bidPrice) {
                    clonedPosition.setTradeType(GymPosition.TradeType.LIMIT);
                } else {
                    clonedPosition.setTradeType(GymPosition.TradeType.STOP);
                }
            }
        }

        if (clonedPosition != null) {
            clonedPosition.setInitialRequestId("" + ((GymChartView)graphView.getChartView()).handler.getSimulation().getId());

            // Update the position on the graph to reflect the changes
            ((GymChartView)graphView.getChartView()).updateGymPosition(clonedPosition);

            if(clonedPosition != null)
                saveTradingAmount(clonedPosition.getSymbol(), clonedPosition.getVolume());
        }


        // A new position is done once submitted, so its editor goes; an existing one keeps its
        // selection and edit panel for further edits.
        if(isNew) {
            clearSelectionState(clonedPosition);
        } else {
            GymPosition selectedPosition = graphView.getGymSelectedPosition();

            ((GymChartView)graphView.getChartView()).updateGymPositionEditPanel(selectedPosition);
            clonedPosition = selectedPosition != null ? selectedPosition.clone() : null;
        }

        clearFlags();

        graphView.postInvalidate();
        graphView.getChartView().clearTradingComponentState();
    }

    /**
     * New positions outside single-tap trading are validated and confirmed in a dialog first;
     * everything else commits at once. The amount is checked in the unit the user works in, units
     * in unit mode with an account type other than 4 and lots otherwise, and must be nonzero, pass
     * UIHelper.isAmountValid and not exceed the matching maximum. A failure shows a toast and
     * keeps the edit.
     */
    public void submit() {
        // The dialog title depends on whether the entry price was modified.
        String notificationLabel = (priceModify) ? Localizer.getValue("CLIENT_REQUESTS_PENDING", "Client requests") :
                Localizer.getValue("CLIENT_REQUESTS_MARKET", "Client requests");
        if (isNew && !DataRepository.isSingleTapTrading) {
            ServerTradingPlugin plugin = ServerTradingPlugin.Instance;

            MarketItem marketItem = (MarketItem) plugin.getHost().getMarketItem(clonedPosition.getFeedId(), clonedPosition.getSymbol());

            // A digits value of -1 is replaced with the instrument's precision, or 5 when the
            // market item is unknown.
            if (clonedPosition.getDigits() == -1) {
                clonedPosition.setDigits((marketItem != null) ? marketItem.getDecimalPrecision() : 5);
            }

            GymAccount account = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(clonedPosition.getAccountId());

            //check for amount
            double mt4Amount = 0;
            // Any failure while reading or converting the amount, a missing market item included,
            // leaves it at 0, which the check below rejects.
            try {
                InstrumentInfo instrumentInfo = getInstrumentInfo(marketItem.getName());
                if(DataRepository.getQuantityType() != QuantityType.LOTS && marketItem.getAccountType() != 4) {
                    mt4Amount = clonedPosition.getVolume();
                }else {
                    if (instrumentInfo != null) {
                        mt4Amount = PositionUtils.convertAmountToMT4Lot(clonedPosition.getVolume(), instrumentInfo);
                    }
                }
            } catch (Exception e) {
                mt4Amount = 0;
            }


            AccountImpl tradingAccount = plugin.getDefaultAccount();

            double maxMT4Lot;
            // The maximum is getMaxLot in units mode and getMT4MaxLot in lots mode or for account
            // type 4, so the limit always matches the unit of mt4Amount. Without instrument info
            // no maximum applies.
            InstrumentInfo limitInfo = getInstrumentInfo(marketItem.getName());
            if (limitInfo == null) {
                maxMT4Lot = Double.POSITIVE_INFINITY;
            } else if(DataRepository.getQuantityType() != QuantityType.LOTS && marketItem.getAccountType() != 4) {
                maxMT4Lot = limitInfo.getMaxLot();
            } else {
                maxMT4Lot = limitInfo.getMT4MaxLot();
            }

            // Example in lots mode: 0.5 lots against a maximum of 50 passes, while 0 or 60 lots is
            // rejected.
            if(mt4Amount == 0 || !UIHelper.isAmountValid(marketItem, mt4Amount) || (mt4Amount > maxMT4Lot)) {
                Toast.makeText(getContext(), Localizer.getValue("PAPER_POS_AMOUNT_INVALID", "Position Amount is invalid!"), Toast.LENGTH_SHORT).show();
                return;
            }

            String s = PositionUtils.composeExecutionMsg(clonedPosition.getSide().name(), clonedPosition.getTradeType().name(),
                    marketItem.getDisplayName(), clonedPosition.getDigits(), clonedPosition.getOpenPrice(), clonedPosition.getStopLoss(),
                    clonedPosition.getTakeProfit(), clonedPosition.getAccountId(), clonedPosition.getVolume(),
                    getInstrumentInfo(graphView.getSymbolName()), account.isTradingAccountType(AccountImpl.TradingAccountType.SB), priceModify);

            // Confirming runs submitAction; a TradingCommitException thrown there is shown in an
            // error dialog and the dialog's other button does nothing.
            MainHost.getInstance().showInfoDialog(s, notificationLabel, (dialog, which) -> {
                try {
                    submitAction();
                } catch (TradingCommitException e) {
                    MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue ("ERROR", "Error"), null);
                }
            }, null);

        } else {
            submitAction();
        }
    }

    /**
     * isNew is cleared with the modify flags, so afterwards the clone is treated as an existing
     * position.
     */
    public void clearFlags() {
        priceModify = tpModify = slModify = tlModify = isNew = false;
    }

    /**
     * Returns the editable clone itself, not a copy, so changes through it become the overlay's
     * edits.
     */
    public GymPosition getActivePosition() {
        return clonedPosition;
    }

    public boolean isTradingTabletMode() {
        return tradingTabletMode;
    }

    public void setTradingTabletMode(boolean tradingTabletMode) {
        this.tradingTabletMode = tradingTabletMode;
    }
    /**
     * In trading tablet mode a tap on the overlay keeps the selection and the views of a new
     * position are attached as soon as they are created.
     */
    boolean tradingTabletMode;
    /**
     * Read when drag listeners are bound during layout, so a change applies to panels laid out
     * afterwards.
     */
    boolean dragEnabled = true;
    /**
     * In market mode existing positions and TP/SL markers are not drawn, server changes to the
     * edited position are ignored and the amount field does not open the floating keyboard.
     */
    boolean marketMode;
    /**
     * When false, pending orders are neither drawn nor selectable from the chart.
     */
    boolean allowPendingSelection = true;

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isMarketMode() {
        return marketMode;
    }

    public void setMarketMode(boolean marketMode) {
        this.marketMode = marketMode;
    }

    public void setPendingSelectionAllowed(boolean isAllowed) {
        this.allowPendingSelection = isAllowed;
    }

    public boolean isPendingSelectionAllowed() {
        return allowPendingSelection;
    }

    /**
     * Entry price set from outside the chart: a number makes the clone a pending order and marks
     * the price as modified; NaN marks it unmodified again, so for a new position
     * updateRealtimeData takes the entry back to the live quote.
     */
    public void updatePrice(double price) {
        if (clonedPosition != null) {
            clonedPosition.setOpenPrice(price);
            if(Double.isNaN(price)) {
                priceModify = false;
            } else {
                priceModify = true;
                clonedPosition.setRecordType(GymPosition.RecordType.PENDING);
            }

            graphView.postInvalidate();
        }
    }

    /**
     * Only the clone and its flag change here, and the chart is repainted; no panel is
     * repositioned by this call.
     */
    public void updateTP(double newValue) {
        if (clonedPosition != null) {
            clonedPosition.setTakeProfit(newValue);
            tpModify = true;
            graphView.postInvalidate();
        }
    }

    /**
     * Same as updateTP for the stop loss: the clone's value and flag change and the chart is
     * repainted.
     */
    public void updateSL(double newValue) {
        Log.d("zzcxzc","Update SL "+ newValue);
        if (clonedPosition != null) {
            clonedPosition.setStopLoss(newValue);
            slModify = true;
            graphView.postInvalidate();
        }
    }

    /**
     * Sets the clone's volume and mirrors it into the amount field in the current display unit,
     * units or lots. The text is rewritten only when it differs, because setText fires the field's
     * watchers, which would parse the text back into the volume.
     */
    public void updateAmount(double newValue) {
        if (clonedPosition != null) {
            clonedPosition.setVolume(newValue);

            // Get amount field and set text

            ViewHolder holder = views.get(clonedPosition.getPositionId());

            if(holder != null) {
                EditText amountView = (EditText) holder.dataPanel.findViewById(R.id.amount);
                GymAccount accountById = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(clonedPosition.getAccountId());
                String amount = "";
                if (accountById != null) {
                    InstrumentInfo instrumentInfo = getInstrumentInfo(graphView.getSymbolName());
                    if(instrumentInfo != null) {
                    amount = (DataRepository.getQuantityType() != QuantityType.LOTS &&
                            !accountById.isTradingAccountType(AccountImpl.TradingAccountType.SB)) ?
                            ((instrumentInfo != null) ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(newValue) : ((instrumentInfo != null) ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(newValue, instrumentInfo));

                        if (!amountView.getText().toString().equals(amount)) {
                            amountView.setText(amount);
                        }
                    }
                }
            }
            graphView.postInvalidate();
        }
    }

    /**
     * Changing side also reprices a market clone to the ask or bid of its new side.
     */
    public void updateSide(GymPosition.Side side) {
        if (clonedPosition != null) {
            clonedPosition.setSide(side);
            updatePositionPrice(clonedPosition);
            graphView.postInvalidate();
        }
    }


    /**
     * Strict comparisons: a stop loss equal to the reference price is invalid, as is any
     * comparison with NaN. A buy needs the SL below the price, a sell above it.
     */
    boolean isValidSL(double sl, double price, boolean isBuy) {
        if(isBuy) {
            return sl < price;
        } else {
            return sl > price;
        }
    }

    /**
     * Mirror of isValidSL: a buy needs the TP above the price and a sell below it, with equal or
     * NaN values counted as invalid.
     */
    boolean isValidTP(double tp, double price, boolean isBuy) {
        if(isBuy) {
            return tp > price;
        } else {
            return tp < price;
        }
    }
}
