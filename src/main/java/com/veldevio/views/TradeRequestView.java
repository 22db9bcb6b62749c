/*
 * Shows a progress card while a trade request waits for the server's answer, then turns it into a
 * success or failure summary. A caller first calls setWaiting, which resets the per-request flags
 * and places the card. On phones it blurs the current screen behind the card; on tablets it shows
 * the card in a top panel. It then registers the view for trade events and schedules a "tap to
 * dismiss" hint three seconds later. A matching TradeEventExt schedules a delayed action on the
 * shared Handler, which looks up the position and calls setSuccess or setFail. hideProgress, hide,
 * dismiss and close each unregister the listeners and set abandonWait, so a pending retry for a
 * position not yet known stops and only shows a toast.
 */
package com.veldevio.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.FCAccount;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.SAAccount;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.TradeEventExtListener;
import com.pridevia.server.trading.listeners.TradeEventListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.TradeEvent;
import com.pridevia.server.trading.msg.TradeEventExt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.QuantityType;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.Blur;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.Toaster;
import com.veldevio.views.base.TMAnimationView;
import com.veldevio.views.interfaces.ViewDismissListener;

import java.text.DecimalFormat;

public class TradeRequestView extends SingleItemView implements Hideable, Template, LocalizedView, Hostable, TradeEventExtListener, TradeEventListener {

    /**
     * Told how the card ended: dismiss and close pass isSuccess, while hideProgress always passes
     * true.
     */
    private ViewDismissListener dismissListener;

    private ImageView tradeRequestBackground;
    private TMAnimationView tradeRequestLoader;
    private Button tradeRequestHideButton;
    private ImageView tradeRequestIndicator;
    private TextView tradeRequestMessage;
    private TextView tradeRequestSubMessage;
    private TextView tradeRequestDetails;
    private LinearLayout tradeRequestInfoContainer;
    private RelativeLayout tradeRequestPositionInfo;

    private TextView tradeRequestMarketLabel;
    private TextView tradeRequestAmountLabel;
    private TextView tradeRequestStatusLabel;
    private TextView tradeRequestPriceLabel;

    private TextView tradeRequestMarketText;
    private TextView tradeRequestAmountText;
    private TextView tradeRequestStatusText;
    private TextView tradeRequestPriceText;
    private Button tradeRequestCloseButton;
    private Button tradeRequestOKButton;
    private LinearLayout tradeRequestContent;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the view; both the
     * hint reveal and the event action run there, even when onEvent arrives on another thread.
     */
    private Handler handler;
    /**
     * Kept in a field so setSuccess and setFail can cancel the pending hint reveal with
     * removeCallbacks.
     */
    private Runnable dismissTask;
    /**
     * The event action re-posts whatever this field holds when it retries, so a later matching
     * event that replaced it is the one that gets retried.
     */
    private Runnable action;

    /**
     * An incoming event is accepted when either id matches; orderId changes only through the
     * three-argument setWaiting, and the one-argument overload keeps the previous value.
     */
    private String requestId  = "";
    private String orderId = "";

    private Animation fadeInAnimation;

    /**
     * isSuccess picks what dismiss and close report, and firstNotificationHandled turns later CFD
     * notifications into toasts. abandonWait stops retries once the card is gone, and isPending
     * picks between the Orders and Positions wording and navigation.
     */
    private boolean isSuccess;
    private boolean firstNotificationHandled;
    private boolean abandonWait;
    private boolean isPending;

    /**
     * Inflates the layout into this view and binds every child before anything else uses them, so
     * setWaiting must only be called on a constructed instance.
     */
    public TradeRequestView(Context context, ViewDismissListener dismissListener) {
        super(context, null);

        this.dismissListener = dismissListener;

        inflate(context, R.layout.trade_request_view, this);

        tradeRequestBackground = (ImageView) findViewById(R.id.tradeRequestBackground);
        tradeRequestLoader = (TMAnimationView) findViewById(R.id.tradeRequestLoader);
        tradeRequestHideButton = (Button) findViewById(R.id.tradeRequestHideButton);
        tradeRequestIndicator = (ImageView) findViewById(R.id.tradeRequestIndicator);
        tradeRequestMessage = (TextView) findViewById(R.id.tradeRequestMessage);
        tradeRequestSubMessage = (TextView) findViewById(R.id.tradeRequestSubMessage);
        tradeRequestDetails = (TextView) findViewById(R.id.tradeRequestDetails);
        tradeRequestInfoContainer = (LinearLayout) findViewById(R.id.tradeRequestInfo);
        tradeRequestPositionInfo = (RelativeLayout) findViewById(R.id.tradeRequestPositionInfo);
        tradeRequestMarketLabel = (TextView) findViewById(R.id.tradeRequestMarketLabel);
        tradeRequestAmountLabel = (TextView) findViewById(R.id.tradeRequestAmountLabel);
        tradeRequestStatusLabel = (TextView) findViewById(R.id.tradeRequestStatusLabel);
        tradeRequestPriceLabel = (TextView) findViewById(R.id.tradeRequestPriceLabel);

        tradeRequestMarketText = (TextView) findViewById(R.id.tradeRequestMarketText);
        tradeRequestAmountText = (TextView) findViewById(R.id.tradeRequestAmountText);
        tradeRequestStatusText = (TextView) findViewById(R.id.tradeRequestStatusText);
        tradeRequestPriceText = (TextView) findViewById(R.id.tradeRequestPriceText);
        tradeRequestCloseButton = (Button) findViewById(R.id.tradeRequestCloseButton);
        tradeRequestOKButton = (Button) findViewById(R.id.tradeRequestOKButton);
        tradeRequestContent = (LinearLayout) findViewById(R.id.tradeRequestContent);

        handler = new Handler();

        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        addListeners();
    }

    /**
     * Hide reports success regardless of the outcome, OK also navigates to positions or orders,
     * and Close only closes the card.
     */
    private void addListeners() {
        tradeRequestHideButton.setOnClickListener(view -> hideProgress());
        tradeRequestOKButton.setOnClickListener(view -> dismiss());
        tradeRequestCloseButton.setOnClickListener(view -> close());
    }

    @Override
    public void applyLocalization() {
        // The amount label depends on the default account. No account or an EQ account gives
        // "Shares", a LOTS quantity type or an SB account gives "Lots", and anything else gives
        // "Amount". For example, a CFD account with quantity type LOTS shows "Lots".
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

        if (account == null || account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ){
            tradeRequestAmountLabel.setText(Localizer.getValue("SHARES", "Shares"));
        } else if (DataRepository.getQuantityType() == QuantityType.LOTS ||
                account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
            tradeRequestAmountLabel.setText(Localizer.getValue("QT_LOTS", "Lots"));
        } else {
            tradeRequestAmountLabel.setText(Localizer.getValue("QT_AMOUNT", "Amount"));
        }

        tradeRequestStatusLabel.setText(Localizer.getValue("CONNECTION_FEEDBACK_STATUS", "Status"));
        tradeRequestPriceLabel.setText(Localizer.getValue("PRICE", "Price"));
        // This is the Close button labelled OK; the separate OK button gets its label from
        // applyOkButtonText.
        tradeRequestCloseButton.setText(Localizer.getValue("OK", "OK"));

        // Unlike the amount label above, a null account falls through to "Instrument" here, so a
        // missing account shows "Shares" next to "Instrument".
        if (account != null && account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ){
            tradeRequestMarketLabel.setText(Localizer.getValue("EQ_INSTRUMENT_CODE", "Code"));
        } else {
            tradeRequestMarketLabel.setText(Localizer.getValue("INSTRUMENT", "Instrument"));
        }

        applyOkButtonText();

        tradeRequestHideButton.setText(Localizer.getValue("Tap to Dismiss", "Tap to Dismiss"));
    }

    @Override
    public void applyTemplate() {
        // After the general template pass over this view, the card and its info container are
        // given the card backgrounds from the current style.
        applyTemplate(this);

        tradeRequestContent.setBackgroundResource(StyleRepository.AppTemplate.getCardBackground());
        tradeRequestInfoContainer.setBackgroundResource(StyleRepository.AppTemplate.getCardContentBackground());
    }

    /**
     * isPending is set before applyOkButtonText so the OK label matches the kind of request. The
     * delegate call relabels the button again through applyLocalization.
     */
    public void setWaiting(String requestId, String orderId, boolean isPending) {
        this.isSuccess = false;
        this.isPending = isPending;

        applyOkButtonText();

        this.orderId = orderId;
        setWaiting(requestId);
    }

    /**
     * EQ accounts, or no account at all, get "Orders" for pending requests and "Positions"
     * otherwise; every other account type gets the NAVIGATION_POSITIONS label.
     */
    void applyOkButtonText(){
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if(account == null || account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ){
            if (isPending){
                tradeRequestOKButton.setText(Localizer.getValue("ORDERS_TITLE", "Orders"));
            }else{
                tradeRequestOKButton.setText(Localizer.getValue("POSITIONS_TITLE", "Positions"));
            }
        } else {
            tradeRequestOKButton.setText(Localizer.getValue("NAVIGATION_POSITIONS", "Positions"));
        }
    }

    public void setWaiting(String requestId) {
        // Resets every per-request flag so a reused card does not carry the previous request's
        // outcome or its abandoned state.
        abandonWait = false;
        isSuccess = false;
        firstNotificationHandled = false;
        this.action = null;
        this.requestId = requestId;

        applyLocalization();

        if (!host.isTablet()) {
            // Blurs the screens currently on display asynchronously into the background image; any
            // exception falls back to a plain translucent gray.
            try {
                Blur.with(getContext()).async().capture(MainHost.getInstance().getAllCurrentViews()).into(tradeRequestBackground);
            } catch (Exception e) {
                tradeRequestBackground.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            }
        }

        // On tablets the card is fixed at 500 dip wide and shown in the top panel; on phones it
        // replaces the current view.
        if (host.isTablet()) {
            ViewGroup.LayoutParams params = tradeRequestContent.getLayoutParams();
            if (params != null) {
                params.width = (int) MainHost.getDIPSize(500.0F);
                tradeRequestContent.setLayoutParams(params);
            }
            host.showViewInTopPanel(this);
        } else {
            host.setCurrentView(this);
        }
        tradeRequestLoader.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space for the hint and Hide button reserved, so
        // revealing them later does not reflow the card.
        tradeRequestSubMessage.setVisibility(View.INVISIBLE);
        tradeRequestHideButton.setVisibility(View.INVISIBLE);
        tradeRequestIndicator.setVisibility(View.GONE);
        tradeRequestDetails.setVisibility(View.GONE);
        tradeRequestInfoContainer.setVisibility(View.GONE);

        tradeRequestMessage.setText(Localizer.getValue("PLACING_ORDER", "Placing order..."));
        tradeRequestSubMessage.setText(Localizer.getValue("PLACING_ORDER_DETAILS", "Confirming details now."));

        // Registration happens only after the card is on screen and reset, so any event delivered
        // from now on finds valid ids and flags.
        ServerTradingPlugin.Instance.addTradeEventListener(this);
        ServerTradingPlugin.Instance.addTradeEventExtListener(this);

        // Reveals the explanatory sub-message and the Hide button with a fade-in if no result has
        // arrived within 3000 ms.
        dismissTask = () -> {
            tradeRequestSubMessage.setVisibility(View.VISIBLE);
            tradeRequestSubMessage.startAnimation(fadeInAnimation);

            tradeRequestHideButton.setVisibility(View.VISIBLE);
            tradeRequestHideButton.startAnimation(fadeInAnimation);
        };

        handler.postDelayed(dismissTask, 3000);

        // Styling runs last, after the visibility and text of every child have been set for the
        // waiting state.
        applyTemplate();
    }

    private void setSuccess(final PositionEntity entity, String details) {
        isSuccess = true;
        // Cancels the hint reveal so it cannot pop up over the result.
        handler.removeCallbacks(dismissTask);

        tradeRequestLoader.setVisibility(View.GONE);
        tradeRequestHideButton.setVisibility(View.GONE);
        tradeRequestSubMessage.setVisibility(View.GONE);
        tradeRequestPositionInfo.setVisibility(View.VISIBLE);
        tradeRequestOKButton.setVisibility(View.VISIBLE);
        tradeRequestIndicator.setVisibility(View.VISIBLE);
        tradeRequestInfoContainer.setVisibility(View.VISIBLE);

        tradeRequestIndicator.setImageResource(R.drawable.tm_ic_check);
        tradeRequestIndicator.setColorFilter(StyleRepository.AppTemplate.getSuccessActionColor());

        tradeRequestMarketText.setText(entity.getDisplayName());

        AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(entity.getAccount());

        // Only non-EQ trading accounts get a converted quantity and the filled or placed wording;
        // EQ and other accounts get "Order Submitted".
        if (acc instanceof TradingAccount && acc.getTradingAccountType() != AccountImpl.TradingAccountType.EQ) {
            final TradingAccount account = (TradingAccount) acc;

            final InstrumentInfo instrumentInfo = account.getInstrumentInfo(entity.getCode());
            String qty;

            // In lots mode, or for SB accounts, the quantity is converted to lots before
            // formatting. Otherwise the raw quantity is formatted. In both cases the instrument's
            // own formatter is used, or a 5-decimal format when no instrument info exists.
            if (DataRepository.getQuantityType() == QuantityType.LOTS || ((AccountImpl) account).getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                qty = (instrumentInfo != null ? instrumentInfo.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(entity.getQuantity(), account, entity.getCode()));
            } else {
                qty = (instrumentInfo != null ? instrumentInfo.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(entity.getQuantity());
            }

            tradeRequestMessage.setText(Localizer.getValue(isPending ? "ORDER_PLACED" : "ORDER_FILLED", isPending ? "Order placed" : "Order Filled"));

            tradeRequestAmountText.setText(qty);
        } else {
            tradeRequestMessage.setText(Localizer.getValue("ORDER_SUBMITTED", "Order Submitted"));
        }

        // When an FC or SA account carries its own order record, that record overrides the status,
        // amount and price computed above.
        if ((acc instanceof FCAccount && entity.fcPos != null) ||
                (acc instanceof SAAccount && entity.saPos != null)) {
            String status = acc instanceof FCAccount ? entity.fcPos.getOrderStatus().toString() : entity.saPos.getOrderStatus().toString();
            tradeRequestStatusText.setText(Localizer.getValue(status, status));

            double units = acc instanceof FCAccount ? entity.fcPos.getUnits() : entity.saPos.getUnits();
            double unitsFilled = acc instanceof FCAccount ? entity.fcPos.getUnitsFilled() : entity.saPos.getUnitsFilled();
            double price = acc instanceof FCAccount ? entity.fcPos.getOrderPrice() : entity.saPos.getOrderPrice();

            // Pending orders show the requested units and others show the filled units, both
            // rounded to whole numbers; for example, 12.6 filled units displays as "13".
            String qty = (entity.getState() == PositionState.PENDING) ? Localizer.format("%.0f", units) : Localizer.format("%.0f", unitsFilled);

            tradeRequestAmountText.setText(qty);

            price = entity.getState() == PositionState.PENDING ? entity.getPrice() : price;

            // The format is chosen from the price value itself, not from the entity's decimal
            // precision as in the other branch.
            DecimalFormat priceFormatter = Localizer.getDecimalFormatByPrice(price);

            // Only the main price is multiplied by the account's price aligner, while bid and ask
            // are printed as stored. For example, price 1.2345 with aligner 1, bid 1.2343 and ask
            // 1.2347 gives "1.2345(1.2343/1.2347)", assuming four-decimal formatting.
            if (entity.getOpenBidPrice() > 0.0 && entity.getOpenAskPrice() > 0.0) {
                String finalString = String.format("%s(%s/%s)", priceFormatter.format(price * acc.getPriceAligner()), priceFormatter.format(entity.getOpenBidPrice()), priceFormatter.format(entity.getOpenAskPrice()));
                tradeRequestPriceText.setText(finalString);
            } else {
                tradeRequestPriceText.setText(priceFormatter.format(price * acc.getPriceAligner()));
            }
        } else {
            DecimalFormat priceFormatter = Localizer.getDecimalFormat(entity.getDecimalPrecision());

            // Here the status is the raw state name and is not passed through the localizer.
            tradeRequestStatusText.setText(entity.getState().toString());

            // A pending order shows its requested price; anything else shows the opening price
            // from its history.
            double price = entity.getState() == PositionState.PENDING ? entity.getPrice() : entity.getHistory().getOpenPrice();

            if (entity.getOpenBidPrice() > 0.0 && entity.getOpenAskPrice() > 0.0) {
                String finalString = String.format("%s(%s/%s)", priceFormatter.format(price * acc.getPriceAligner()), priceFormatter.format(entity.getOpenBidPrice()), priceFormatter.format(entity.getOpenAskPrice()));
                tradeRequestPriceText.setText(finalString);
            } else {
                tradeRequestPriceText.setText(priceFormatter.format(price * acc.getPriceAligner()));
            }
        }

        // Details stay hidden, as set by setWaiting, unless non-empty text was passed.
        if (!TextUtils.isEmpty(details)) {
            tradeRequestDetails.setVisibility(View.VISIBLE);
            tradeRequestDetails.setText(details);
        }
    }

    private void setFail(String details) {
        // Hides the OK button and position block so only the message, the details and Close
        // remain, and restyles Close as the main component button.
        tradeRequestOKButton.setVisibility(GONE);
        tradeRequestPositionInfo.setVisibility(GONE);
        tradeRequestCloseButton.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        isSuccess = false;

        // Cancels the hint reveal, exactly as setSuccess does.
        handler.removeCallbacks(dismissTask);

        tradeRequestLoader.setVisibility(View.GONE);
        tradeRequestHideButton.setVisibility(View.GONE);
        tradeRequestSubMessage.setVisibility(View.GONE);

        tradeRequestIndicator.setVisibility(View.VISIBLE);
        tradeRequestInfoContainer.setVisibility(View.VISIBLE);

        tradeRequestIndicator.setImageResource(R.drawable.ic_cross);
        tradeRequestIndicator.setColorFilter(StyleRepository.AppTemplate.getErrorActionColor());

        tradeRequestMessage.setText(Localizer.getValue("ORDER_FAILED","Order Failed"));

        if (!TextUtils.isEmpty(details)) {
            tradeRequestDetails.setVisibility(View.VISIBLE);
            tradeRequestDetails.setText(details);
        }
    }

    /**
     * Unlike close, this always reports success to the listener, and only tablets need the top
     * panel dismissed here.
     */
    public void hideProgress() {

        if (host.isTablet()) {
            host.dismissTopPanel();
        }

        dismissListener.viewDismissed(true);

        ServerTradingPlugin.Instance.removeTradeEventListener(this);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(this);
        abandonWait = true;
    }

    @Override
    public void hide() {
        ServerTradingPlugin.Instance.removeTradeEventListener(this);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(this);
        abandonWait = true;
    }

    public void dismiss() {
        // Reports the outcome and detaches before navigating, so no further event can redraw a
        // card that is being left.
        dismissListener.viewDismissed(isSuccess);

        ServerTradingPlugin.Instance.removeTradeEventListener(this);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(this);

        abandonWait = true;

        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        // Both branches navigate the same way; tablets additionally dismiss the top panel first.
        // EQ accounts open the EQ portfolio in Orders or Positions mode. Others switch the
        // positions view to its pending or open list and then navigate to it.
        if (host.isTablet()) {
            host.dismissTopPanel();
            if (defaultAccount != null && defaultAccount.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                PositionsViewEQ.setLastUsedMode(isPending ? PositionsViewEQ.UIMode.ORDERS : PositionsViewEQ.UIMode.POSITIONS);
                NavigationBar.navigate(NavigationBar.Action.EQ_PORTFOLIO);
            } else {
                if (isPending) {
                    ApplicationDataStorage.getPositionsView().gotoPending();
                } else {
                    ApplicationDataStorage.getPositionsView().gotoOpen();
                }
                NavigationBar.navigate(NavigationBar.Action.POSITIONS);
            }
        } else {
            if (defaultAccount != null && defaultAccount.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                PositionsViewEQ.setLastUsedMode(isPending ? PositionsViewEQ.UIMode.ORDERS : PositionsViewEQ.UIMode.POSITIONS);
                NavigationBar.navigate(NavigationBar.Action.EQ_PORTFOLIO);
            } else {
                if (isPending) {
                    ApplicationDataStorage.getPositionsView().gotoPending();
                } else {
                    ApplicationDataStorage.getPositionsView().gotoOpen();
                }
                NavigationBar.navigate(NavigationBar.Action.POSITIONS);
            }
        }
    }

    public void close() {

        if (host.isTablet()) {
            host.dismissTopPanel();
        }

        dismissListener.viewDismissed(isSuccess);

        ServerTradingPlugin.Instance.removeTradeEventListener(this);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(this);
        abandonWait = true;
    }

    @Override
    public void onEvent(final TradeEventExt event) {
        // Accepts an event whose request id or order id matches; events with a null or empty
        // sub-event list are ignored and left unconsumed.
        if (requestId.equals(event.getRequestId()) || orderId.equals(event.getOrderId())) {
            if (event.getEvents() != null && event.getEvents().size() != 0) {
                final int number = event.getEvents().size();

                // The whole notification is treated as a success when its first sub-event has type
                // 0.
                final boolean success = event.getEvents().get(0).getEventType() == 0;

                final StringBuilder sbMessage = new StringBuilder();

                for (int i = 0; i < number; i++) {
                    // Messages are collected for any failure, and for a success only when there
                    // are several. For example, a success with messages "m1" and "m2" yields
                    // "m1\n\nm2", while a single success message yields an empty builder.
                    if (!success || (success && number > 1)) {
                        sbMessage.append(event.getEvents().get(i).getMessage());

                        if (i < number - 1)
                            sbMessage.append("\n\n");
                    }
                }

                // Runs on the Handler's thread. It looks the position up by account and order id,
                // then falls back to the account's cancelled orders.
                action = () -> {
                    PositionEntity position = ServerTradingPlugin.Instance.getPositionById(event.getAccountId(),
                            event.getOrderId());

                    if (position == null) {
                        AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(event.getAccountId());

                        if (acc != null) {
                            position = acc.getCancelledOrderIds().get(event.getOrderId());
                        }
                    }

                    // A success whose position is not known yet is retried every 2000 ms. Once the
                    // card has been abandoned, it shows the collected text as a toast, if there is
                    // any, and stops.
                    if (position == null && success) {
                        if (abandonWait) {
                            if (sbMessage.length() != 0) {
                                host.showToast(sbMessage.toString(), Toaster.TYPE_CONFIRMATION, Toaster.DURATION_MEDIUM);
                            }

                            return;
                        }
                        handler.postDelayed(action, 2000);
                    } else {
                        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

                        //Show toast for second and following notifications on CFD accounts
                        if (firstNotificationHandled && defaultAccount != null && defaultAccount.getTradingAccountType() == AccountImpl.TradingAccountType.CFD) {
                            host.showToast(sbMessage.toString(), success ? Toaster.TYPE_CONFIRMATION : Toaster.TYPE_ERROR, Toaster.DURATION_MEDIUM);
                            return;
                        }

                        firstNotificationHandled = true;

                        if (success) {
                            // Details are passed only when several messages were collected; a
                            // single success shows no details text.
                            setSuccess(position, number > 1 ? sbMessage.toString() : null);
                        } else {
                            setFail(sbMessage.toString());
                        }
                    }
                };

                // The first attempt waits 1000 ms after the event arrives.
                handler.postDelayed(action, 1000);

                // Consumed as soon as the action is scheduled, before the delayed lookup has run.
                event.consume();
            }
        }
    }

    /**
     * Plain TradeEvent callbacks are ignored; only extended events drive the card.
     */
    @Override
    public void onEvent(TradeEvent tradeEvent) {}
}
