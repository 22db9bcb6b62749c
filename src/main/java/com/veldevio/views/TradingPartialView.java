/*
 * Shows one position and lets the user close part of it, picking the amount with a seek bar or by
 * typing it, while showing the projected profit or loss for that amount. show stores the position
 * and calls activate, which looks up the market item, subscribes to its quotes and to position
 * events, builds the list of seek-bar amounts and fills the fields; hide calls deactivate, which
 * removes those registrations. The seek bar and the amount field stay in step through the list
 * stored as the seek bar's tag and the isFromProgressChange flag. Confirming commits a copy of the
 * position marked as a cancel request carrying the close quantity, then leaves the view.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ClosureTermsEntity;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.QuantityType;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses the inherited host to inflate its layout, check for a tablet, run work on the UI thread and
 * become the current view; the interfaces it implements are met by hide, backButtonAction,
 * applyTemplate and applyLocalization.
 */
public class TradingPartialView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {

    /**
     * Position being shown; a server push that equals it replaces it. It must be set through init
     * before activate, which dereferences it at once.
     */
    private PositionEntity position;
    /**
     * Looked up again on every activate; null when the repository has no item for the position's
     * feed and code, and then no quote subscription, seek list or projected P/L is set up.
     */
    private MarketItem marketItem;
    /**
     * Set in activate from the market item's decimal precision, or 5 decimals when there is no
     * market item.
     */
    protected DecimalFormat priceFormatter;
    protected int decimals;
    /**
     * Custom keypad used on tablets in place of the system keyboard; keyboardBoundInput is the
     * field it types into and is null while it is hidden.
     */
    private FloatingKeyboard keyboard;
    private EditText keyboardBoundInput;
    /**
     * Set once a close request is built and sent; init clears it. While it is true closePosition
     * does nothing, and a matching closed event sends the view back.
     */
    private boolean closeClicked = false;
    /**
     * Set by the seek bar just before it writes the amount text, so the text watcher skips moving
     * the seek bar from a value that came from it; the watcher clears it again.
     */
    private boolean isFromProgressChange;
    /**
     * Receives back, close and cancel actions; without one, backButtonAction reports the back
     * press as unhandled.
     */
    private BackButtonClickedActionListener backButtonListener;
    
    private ScrollViewWithHorizontalChildScrolling scroller;
    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;
    
    private LinearLayout sectorDetailsPanel;
    private TextView tvDetails;
    private TextView tvTypeLabel, tvType;
    private TextView tvOpenLabel, tvOpen;
    private TextView tvCurrentLabel, tvCurrent;
    
    private LinearLayout sectorModifyPanel;
    private TextView tvModify;
    private TextView tvPLLabel, tvPL, tvPIPS;
    private ImageView imgPLInfo;
    private TextView tvPLCloseLabel, tvPLClose;
    private ImageView imgPLCloseInfo;
    private TextView tvAmountLabel;
    private SeekBar amountSeek;
    private TextInputLayout tilAmount;
    private EditText etAmount;
    private TextView tvMin;
    private TextView tvMax;
    
    private LinearLayout navigationPanel;
    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Every view lookup must finish before applyTemplate, applyLocalization and addListeners run,
     * because each of them dereferences these fields.
     */
    public TradingPartialView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tm_tradingpartiallayout, this);
        
        scroller = (ScrollViewWithHorizontalChildScrolling) findViewById(R.id.scroller);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);
        // The back arrow is hidden and the close icon shown; both lead to the same
        // backButtonAction.
        btnBack.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        
        sectorDetailsPanel = (LinearLayout) findViewById(R.id.sectordetails);
        tvDetails = (TextView) findViewById(R.id.detailslabel);

        tvTypeLabel = (TextView) findViewById(R.id.typelabel);
        tvType = (TextView) findViewById(R.id.type);

        tvOpenLabel = (TextView) findViewById(R.id.openlabel);
        tvOpen = (TextView) findViewById(R.id.open);

        tvCurrentLabel = (TextView) findViewById(R.id.currentlabel);
        tvCurrent = (TextView) findViewById(R.id.current);
        
        sectorModifyPanel = (LinearLayout) findViewById(R.id.sectormodify);
        tvModify = (TextView) findViewById(R.id.modifylabel);

        tvPLLabel = (TextView) findViewById(R.id.pllabel);
        tvPL = (TextView) findViewById(R.id.pl);
        tvPIPS = (TextView) findViewById(R.id.pips);
        imgPLInfo = (ImageView) findViewById(R.id.plinfo);

        tvPLCloseLabel = (TextView) findViewById(R.id.plcloselabel);
        tvPLClose = (TextView) findViewById(R.id.plclose);
        imgPLCloseInfo = (ImageView) findViewById(R.id.plcloseinfo);

        tvAmountLabel = (TextView) findViewById(R.id.amountlabel);
        amountSeek = (SeekBar) findViewById(R.id.amountseek);
        tilAmount = (TextInputLayout) findViewById(R.id.tilAmount);
        etAmount = (EditText) findViewById(R.id.amount);
        tvMin = (TextView) findViewById(R.id.min);
        tvMax = (TextView) findViewById(R.id.max);
        
        navigationPanel = (LinearLayout) findViewById(R.id.navigation);
        btnConfirm = (Button) findViewById(R.id.confirm);
        btnCancel = (Button) findViewById(R.id.cancel);

        // On tablets the system keyboard is turned off for the amount field so that only the
        // floating keypad opens for it.
        if (host.isTablet()) {
            UIHelper.disableKeyboard(etAmount);
        }
        keyboard = (FloatingKeyboard) findViewById(R.id.keyboard);
        keyboard.disableDrag();
        
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(headerTextColor);
        
        sectorDetailsPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvDetails.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        int sectorTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTypeLabel.setTextColor(sectorTextColor);
        tvType.setTextColor(sectorTextColor);
        tvOpenLabel.setTextColor(sectorTextColor);
        tvOpen.setTextColor(sectorTextColor);
        tvCurrentLabel.setTextColor(sectorTextColor);
        tvCurrent.setTextColor(sectorTextColor);
        
        int iconColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(iconColor);
        btnClose.setColorFilter(iconColor);
        imgPLInfo.setColorFilter(iconColor);
        imgPLCloseInfo.setColorFilter(iconColor);
        
        sectorModifyPanel.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvModify.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tvPLLabel.setTextColor(sectorTextColor);
        tvPLCloseLabel.setTextColor(sectorTextColor);
        tvAmountLabel.setTextColor(sectorTextColor);
        
        int sectorSubTextColor = StyleRepository.AppTemplate.getSubTextColor();
        tvMin.setTextColor(sectorSubTextColor);
        tvMax.setTextColor(sectorSubTextColor);
        
        btnCancel.setTextColor(sectorTextColor);
        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        
    }

    @Override
    public void applyLocalization() {
        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        tvDetails.setText(Localizer.getValue("TRADES_POSITION_DETAILS", "Position Details"));
        tvTypeLabel.setText(Localizer.getValue("Type", "Type"));
        tvOpenLabel.setText(Localizer.getValue("OPENING_RATE", "Opening Rate"));
        tvCurrentLabel.setText(Localizer.getValue("CURRENT_RATE", "Current Rate"));
        tvModify.setText(Localizer.getValue("TRADES_PARTIAL_CLOSE", "Partial Close"));
        tvPLLabel.setText(Localizer.getValue("PROFIT_LOSS", "Profit/Loss"));
        tvPLCloseLabel.setText(Localizer.getValue("PROFIT_LOSS", "Profit/Loss"));
        tvAmountLabel.setText(Localizer.getValue("CLOSE_AMOUNT", "Close Amount"));
    }

    /**
     * Clears closeClicked so a new position can be closed. It registers nothing; that happens in
     * activate.
     */
    public void init(PositionEntity item) {
        position = item;
        closeClicked = false;
    }

    /**
     * The order matters: the view becomes current, the position is stored, and only then does
     * activate run, since it reads the position's feed and code.
     */
    public void show(PositionEntity item) {
        host.setCurrentView(this);
        init(item);
        activate();
    }


    @Override
    public void hide() {
        deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            etAmount.clearFocus();
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Fills the title with the display name and quantity, the type, the opening and current rates,
     * and the net profit or loss. A pending order shows its side plus its localized order type
     * (key TYPE_ followed by the type name) and its order price; any other state shows only the
     * side and the opening price from its history.
     */
    private void updatePositionInfo() {
        DecimalFormat formatter = Localizer.getDecimalFormat(position.getDecimalPrecision());
        // A NaN current price is shown as N/A instead of being formatted.
        String currentPrice = Double.isNaN(position.getCurrentPrice()) ? "N/A" : formatter.format(position.getCurrentPrice());
        String sideValue = position.getSide().name();
        String openPrice, type;

        if (position.getState() == PositionState.PENDING) {
            type = Localizer.format("%s %s", Localizer.getValue(sideValue, sideValue), Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name()));
            openPrice = formatter.format(position.getPrice());
        } else {
            type = Localizer.getValue(sideValue, sideValue);
            openPrice = formatter.format(position.getHistory().getOpenPrice());
        }
        // The account is found by the position's own account id; updateData and validate use the
        // default account instead.
        AccountImpl tradingAccount = ServerTradingPlugin.Instance.getAccountById(position.getAccount());

        String quantity;
        if (tradingAccount instanceof TradingAccount) {
            TradingAccount tradingAccountImpl = (TradingAccount) tradingAccount;
            InstrumentInfo instrumentInfo = marketItem != null ? tradingAccountImpl.getInstrumentInfo(marketItem.getName()) : null;
            // Quantity is shown in lots when the app uses lots or the market item's account type
            // is 4, with the position amount converted through PositionUtils; otherwise the raw
            // amount is formatted. When instrument info is missing, both cases fall back to 5
            // decimals.
            if (DataRepository.getQuantityType() == QuantityType.LOTS || (marketItem != null && marketItem.getAccountType() == 4)) {
                DecimalFormat lotFormatter;
                if (instrumentInfo != null) {
                    lotFormatter = instrumentInfo.getLotFormatter();
                } else {
                    lotFormatter = Localizer.getDecimalFormat(5);
                }
                quantity = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), tradingAccountImpl, position.getCode()));
            } else {
                DecimalFormat amountFormatter;
                if (instrumentInfo != null) {
                    amountFormatter = instrumentInfo.getAmountFormatter();
                } else {
                    amountFormatter = Localizer.getDecimalFormat(5);
                }
                quantity = amountFormatter.format(position.getQuantity());
            }
        } else {
            // For an account that is not a TradingAccount no formatter is available, so the double
            // is printed as is.
            quantity = String.valueOf(position.getQuantity());
        }
        
        tvTitle.setText(Localizer.format("%s %s", position.getDisplayName(), quantity));

        tvType.setText(type);
        tvOpen.setText(openPrice);
        tvCurrent.setText(currentPrice);

        double pl = position.getNetProfit();
        position.getPips();
        
        int greenColor = StyleRepository.AppTemplate.getPositiveColor();
        int redColor = StyleRepository.AppTemplate.getNegativeColor();

        // A NaN profit shows N/A and turns red, because any comparison with NaN is false, so pl >=
        // 0 fails.
        tvPL.setText(Double.isNaN(pl) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(pl, tradingAccount.getBaseCurrencyCode()));
        tvPL.setTextColor(pl >= 0 ? greenColor : redColor);

        // The pips field is always hidden on this screen.
        tvPIPS.setVisibility(GONE);
    }

    @Override
    public void activate() {
        marketItem = DataRepository.getMarketItem(position.getFeed(), position.getCode());
        if (marketItem != null) {
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
            decimals = marketItem.getDecimalPrecision();
        } else {
            priceFormatter = Localizer.getDecimalFormat(5);
            decimals = 5;
        }

        // Every activation starts scrolled to the top.
        scroller.scrollTo(0, 0);

        AccountImpl accountImpl = ServerTradingPlugin.Instance.getDefaultAccount();
        if (accountImpl instanceof TradingAccount) {
            TradingAccount tradingAccount = (TradingAccount) accountImpl;
            if (marketItem != null) {
                InstrumentInfo instrumentInfo = tradingAccount.getInstrumentInfo(marketItem.getName());
                if (instrumentInfo != null) {
                    // The Min label uses the MT4 minimum lot in lots mode and the minimum lot
                    // amount otherwise, each with the instrument's own formatter. With no
                    // instrument info the label keeps its previous text.
                    if (DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4) {
                        tvMin.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), instrumentInfo.getLotFormatter().format(instrumentInfo.getMT4MinLot())));
                    } else {
                        tvMin.setText(Localizer.format("%s: %s", Localizer.getValue("Min", "Min"), instrumentInfo.getAmountFormatter().format(instrumentInfo.getMinLot())));
                    }
                }
                // The seek list is built only when the default account is a TradingAccount and a
                // market item exists; otherwise the seek bar keeps whatever it held before.
                initAmountSeek();
            }
        }

        ServerTradingPlugin.Instance.addPositionChangedListener(positionChanged);
        ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
        ServerTradingPlugin.Instance.addPositionClosedListener(positionClosed);

        if (marketItem != null) {
            PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
            if (priceQuote == null) {
                priceQuote = new PriceQuote();
            }
            // Fills the projected profit or loss for the amount currently in the field.
            updateData();
        }
        updatePositionInfo();
    }

    /**
     * Builds the seek bar's list of amounts the user can close, capped at the position's full
     * size, and puts the full size in the field. Example: with choices
     * "0.01","0.02","0.05","0.1","0.2" and a full size of "0.15", the filter keeps the first four,
     * "0.15" is appended, the max becomes 4 and the progress is set to index 4. It needs a
     * non-null marketItem.
     */
    private void initAmountSeek() {

        List<String> list = Collections.emptyList();
        String currentQuantity;

        // The account comes from the position's account id, so the list is built for the account
        // that holds the position.
        AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(position.getAccount());

        if (accountImpl instanceof TradingAccount) {
            TradingAccount tradingAccount = (TradingAccount) accountImpl;
            InstrumentInfo instrumentInfo = tradingAccount.getInstrumentInfo(marketItem.getName());
            if (instrumentInfo != null) {
                // The full size is formatted the same way the list entries are, because indexOf
                // below matches it by string equality.
                if (DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4) {
                    currentQuantity = instrumentInfo.getLotFormatter().format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), tradingAccount, position.getCode()));
                } else {
                    currentQuantity = instrumentInfo.getAmountFormatter().format(position.getQuantity());
                }
            } else {
                // With no instrument info the text is empty, maxquantity becomes 0, and only
                // choices that parse to 0 or less survive the filter.
                currentQuantity = "";
            }
            if (DataRepository.getQuantityType() == QuantityType.LOTS || marketItem.getAccountType() == 4) {
                list = PositionUtils.getAllMT4LotsAtAccountFull(tradingAccount, marketItem.getName(), PositionUtils.convertAmountToMT4Lot(position.getQuantity(), tradingAccount, position.getCode()));
            } else {
                list = PositionUtils.fillQuantityFull(accountImpl, marketItem.getName(), position.getQuantity());
            }
        } else {
            // For an account that is not a TradingAccount the list stays empty, so the seek bar's
            // max is left unchanged and its tag becomes an empty list.
            currentQuantity = String.valueOf(position.getQuantity());
        }

        // Writing the text fires the amount watcher, which refreshes the confirm label and
        // projected profit or loss. It runs before the new list is stored as the tag, so any seek
        // positioning it does uses the old tag, and setProgress below sets the final position.
        loadTradingAmount(currentQuantity);
        tvMax.setText(Localizer.format("%s: %s", Localizer.getValue("Max", "Max"), currentQuantity));

        List<String> newList = new ArrayList<>();

        double maxquantity = TextUtils.isEmpty(currentQuantity) ? 0 : CustomNumberFormat.parse(currentQuantity);
        for (int i = 0; i < list.size(); i++) {
            if (maxquantity >= CustomNumberFormat.parse(list.get(i))) {
                newList.add(list.get(i));
            }
        }

        // The last entry must be the full size so that the rightmost seek position closes the
        // whole position; it is appended only when the filtered list does not already end with it.
        if (!newList.isEmpty()) {
            if (!newList.get(newList.size() - 1).equals(currentQuantity)) {
                newList.add(currentQuantity);
            }
            amountSeek.setMax(newList.size() - 1);
        }
        amountSeek.incrementProgressBy(1);

        int index = newList.indexOf(currentQuantity);
        if (index != -1) {
            amountSeek.setProgress(index);
        }
        // The list is read back by the seek listener to turn a position index into an amount, and
        // by the text watcher to turn a typed amount into an index.
        amountSeek.setTag(newList);
    }

    /**
     * Setting the text always triggers the amount watcher.
     */
    private void loadTradingAmount(String currentQuantity) {
        etAmount.setText(currentQuantity);
    }

    @Override
    public void deactivate() {
        if (marketItem != null) {
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
        }

        ServerTradingPlugin.Instance.removePositionChangedListener(positionChanged);
        ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
        ServerTradingPlugin.Instance.removePositionClosedListener(positionClosed);
    }

    /**
     * Quotes can arrive off the UI thread, so the work is posted to it; only quotes whose code and
     * feed id match the shown market item refresh the projected profit or loss.
     */
    SubscriptionManager.PriceQuoteListener priceQuoteListener = quoteItem -> host.runOnUiThread(() -> {
        if (marketItem != null && marketItem.getName().equals(quoteItem.getCode()) && marketItem.getFeedID().equals(quoteItem.getFeedID())) {
            updateData();
        }
    });

    /**
     * When a pushed position equals the shown one it replaces it, and the seek list is rebuilt,
     * which resets the field to the new full size and discards any amount the user typed.
     */
    PositionChangedListener positionChanged = new PositionChangedListener() {
        @Override
        public void serverAction(final PositionEntity model) {
            if (position.equals(model)) {
                position = model;
                initAmountSeek();
                updatePositionInfo();
            }
        }
    };

    /**
     * Goes back only when this view sent the close; a close that came from elsewhere leaves the
     * view open.
     */
    PositionClosedListener positionClosed = new PositionClosedListener() {
        @Override
        public void Action(PositionEntity position) {
            if (TradingPartialView.this.position.equals(position)) {
                if (closeClicked) {
                    backButtonAction();
                }
            }
        }
    };

    /**
     * Any positions update refreshes the details and profit or loss.
     */
    PositionsListener positionsListener = this::updatePositionInfo;

    private void addListeners() {
        btnBack.setOnClickListener(view -> backButtonAction());
        btnClose.setOnClickListener(view -> backButtonAction());
        btnCancel.setOnClickListener(view -> backButtonAction());

        // Only user drags are handled. The progress is an index into the tag list, and the flag is
        // raised before the text is written so the watcher does not move the seek bar again.
        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    List<String> max = (List<String>) seekBar.getTag();
                    if (max != null) {
                        if (progress < max.size()) {
                            isFromProgressChange = true;
                            loadTradingAmount(max.get(progress));
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        etAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as "0" for the confirm label and the validation below.
                String textValue = !TextUtils.isEmpty(editable.toString()) ? editable.toString() : "0";

                updateConfirmText(textValue);

                PriceQuote priceQuote = marketItem != null ? SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID()) : null;
                if (priceQuote == null) {
                    priceQuote = new PriceQuote();
                }

                // updateData reads the field text itself, so empty text fails to parse there and
                // is treated as 0.
                updateData();

                if (isFromProgressChange) {
                    isFromProgressChange = false;
                } else {
                    try {
                        final double amount = CustomNumberFormat.parse(textValue);

                        // The field shows an error for zero or for any amount
                        // UIHelper.isAmountValid rejects for the market item, and the error is
                        // cleared otherwise.
                        tilAmount.setError(amount == 0 || !UIHelper.isAmountValid(marketItem, amount) ? Localizer.getValue("INVALID", "Invalid") : null);

                        final List<String> seekArrayTag = (List<String>) amountSeek.getTag();

                        if (seekArrayTag != null) {
                            if (seekArrayTag.size() > 0) {
                                // Moves the seek bar to the largest entry not above the typed
                                // amount. Example: with tag "0.01","0.02","0.05","0.1","0.15" and
                                // 0.07 typed, the first larger entry is 0.1 at index 3, so the
                                // progress is 2. With 0.005 the result is max(0, -1) = 0, and with
                                // 0.2 nothing is larger, so the last index, 4, is used.
                                for (int i = 0; i < seekArrayTag.size(); i++) {
                                    double tagValue = CustomNumberFormat.parse(seekArrayTag.get(i));
                                    if (amount < tagValue) {
                                        amountSeek.setProgress(Math.max(0, i - 1));
                                        break;
                                    }
                                    if (i == seekArrayTag.size() - 1) {
                                        amountSeek.setProgress(i);
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Text that does not parse moves the seek bar to the start and leaves the
                        // field's error as it was.
                        amountSeek.setProgress(0);
                    }
                }
            }
        });

        btnConfirm.setOnClickListener(view -> closePosition());

        // Both info icons open the same Potential Profit Loss dialog.
        imgPLInfo.setOnClickListener(view -> host.showInfoDialog("Potential Profit Loss", null));
        imgPLCloseInfo.setOnClickListener(view -> host.showInfoDialog("Potential Profit Loss", null));
        // Keys from the floating keypad go to the bound field; with no field bound they are
        // dropped.
        keyboard.setKeyEventListener(keyCode -> {
            if (keyboardBoundInput != null) {
                keyboardBoundInput.dispatchKeyEvent(keyCode);
            }
        });
        etAmount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showFloatingKeyboard(etAmount);
            } else {
                hideFloatingKeyboard();
            }
        });
        // A click also opens the keypad, because a field that already has focus gets no new focus
        // event.
        etAmount.setOnClickListener(view -> showFloatingKeyboard(etAmount));

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (keyboard.getVisibility() == View.VISIBLE) {
            if (!UIHelper.hitTest(this, keyboard, event)) {
                hideFloatingKeyboard();
                return true;
            }
        }
        return false;
    }

    private void updateConfirmText(String textValue) {
        // For example, with the amount "0.5" typed the button reads "Close 0.5 " using the
        // localized Close word.
        btnConfirm.setText(Localizer.format("%s %s ", Localizer.getValue("CLOSE", "Close"), textValue));
    }

    /**
     * Shows the projected profit or loss for closing the typed amount. The text is converted from
     * lots to an amount when the app uses lots or the default account is SB; unparseable text
     * counts as 0. Nothing is updated unless the default account is a TradingAccount.
     */
    public void updateData() {
        AccountImpl tradingAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        if (tradingAccount instanceof TradingAccount) {

            TradingAccount tradingAccountImpl = (TradingAccount) tradingAccount;

            double value1;
            try {
                if (DataRepository.getQuantityType() == QuantityType.LOTS || tradingAccount.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                    value1 = PositionUtils.convertMT4LotToAmount(CustomNumberFormat.parse(etAmount.getText().toString()), tradingAccountImpl, 
                           position.getCode());
                } else {
                    value1 = CustomNumberFormat.parse(etAmount.getText().toString());
                }
            } catch (NumberFormatException e) {
                value1 = 0;
            }
            double potentialPL = tradingAccountImpl.calcPotentialPL(position, value1);

            double swap = position.getHistory().getSwap();
            double commission = position.getHistory().getCommission();

            // Leave out the swap and commission share of the part that stays open
            if(value1 != position.getQuantity())
            {
                // Example: with a quantity of 100000 and 25000 typed, koef is 0.75; with a swap of
                // -4 and a commission of -2 the projected value rises by 3 + 1.5 = 4.5. Closing
                // the full quantity skips this step and keeps the whole swap and commission.
                double koef = (1 - value1 / position.getQuantity());
                potentialPL = potentialPL - swap*koef - commission * koef;
            }
            
            // A NaN result shows N/A, and its color is red because the >= 0 test fails for NaN.
            tvPLClose.setText(Double.isNaN(potentialPL) ? Localizer.getValue("N/A", "N/A") : CurrencyFormatter.format(potentialPL, tradingAccountImpl.getBaseCurrencyCode()));

            int greenColor = StyleRepository.AppTemplate.getPositiveColor();
            int redColor = StyleRepository.AppTemplate.getNegativeColor();
            tvPLClose.setTextColor(potentialPL >= 0 ? greenColor : redColor);
        }
    }

    public void closePosition() {
        // Guards against sending a second close; init sets it back to false for the next
        // position.
        if (!closeClicked) {
            // All changes below are made on the result of clone(), which is what gets committed.
            // Without a market item, or when the feed's trading account is unavailable, nothing
            // happens and no message is shown.
            PositionEntity cloned = position.clone();
            if (marketItem != null && ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(marketItem.getFeedID())) {

                // Pending orders cannot be partly closed; the user is told the position is not
                // open and nothing is sent.
                if (position.getState() == PositionState.PENDING) {
                    MainHost.getInstance().showInfoDialog(Localizer.getValue("PARTIAL_CLOSE_PENDING_ERROR", "Position not opened!"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                if (validate(cloned)) {

                    // Only states ordered before CANCEL_REQUEST in the PositionState enum proceed.
                    // The previous state name is kept under "$prevState" before the state changes.
                    if (cloned.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {

                        cloned.setNonTransactionalProperty("$prevState", cloned.getState().name());
                        cloned.setState(PositionState.CANCEL_REQUEST);
                        ClosureTermsEntity closureTerms = new ClosureTermsEntity();
                        try {
                            AccountImpl tradingAccountImpl = ServerTradingPlugin.Instance.getDefaultAccount();
                            // The field is parsed again here, and lots are turned into an amount
                            // only when the default account is a TradingAccount; otherwise the lot
                            // figure is sent as the quantity. A parse failure shows the incorrect
                            // quantity dialog and sends nothing.
                            double voulme = CustomNumberFormat.parse(etAmount.getText().toString());
                            if (DataRepository.getQuantityType() == QuantityType.LOTS || tradingAccountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                                if (tradingAccountImpl instanceof TradingAccount) {
                                    voulme = PositionUtils.convertMT4LotToAmount(voulme, (TradingAccount) tradingAccountImpl, cloned.getCode());
                                }
                            }
                            closureTerms.setQuantity(voulme);
                        } catch (NumberFormatException e) {
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("INCORRECT_QTY_VALUE", "Incorrect quantity value!"), Localizer.getValue("ERROR", "Error"), null);
                            return;
                        }
                        cloned.setClosureTerms(closureTerms);
                        ExpirationTermsEntity expirationTermsEntity = new ExpirationTermsEntity();
                        // The request carries expiration terms with a time to live of 0.
                        expirationTermsEntity.setTimeToLive(0L);
                        cloned.setExpirationTerms(expirationTermsEntity);
                        // The flag is set before leaving and committing, so a second tap cannot
                        // send another request and a later closed event for this position goes
                        // back once more.
                        closeClicked = true;
                        backButtonAction();
                        ServerTradingPlugin.Instance.commit(cloned);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Accepts the typed amount, after the same lots or SB conversion as updateData, only when it
     * is above 0 and no larger than the position's quantity. Example in amount mode with a
     * quantity of 100000: 100000 passes and closes everything, while 0 or 150000 fails. A
     * rejection is raised as NumberFormatException so that it shares the parse-failure dialog; a
     * null position returns false with no dialog.
     */
    private boolean validate(PositionEntity position) {
        boolean isvalid = false;
        try {
            if (position != null) {

                double quantity = position.getQuantity();

                double currentQuantity;

                AccountImpl tradingAccount = ServerTradingPlugin.Instance.getDefaultAccount();
                if (tradingAccount instanceof TradingAccount) {
                    TradingAccount tradingAccountImpl = (TradingAccount) tradingAccount;
                    if (DataRepository.getQuantityType() == QuantityType.LOTS || tradingAccount.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                        currentQuantity = PositionUtils.convertMT4LotToAmount(CustomNumberFormat.parse(etAmount.getText().toString()), tradingAccountImpl, position.getCode());
                    } else {
                        currentQuantity = CustomNumberFormat.parse(etAmount.getText().toString());
                    }
                } else {
                    currentQuantity = CustomNumberFormat.parse(etAmount.getText().toString());
                }

                if (!(currentQuantity <= 0 || currentQuantity > quantity)) {
                    isvalid = true;
                } else {
                    throw new NumberFormatException();
                }
            }
        } catch (NumberFormatException e) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("INCORRECT_QTY_VALUE", "Incorrect quantity value!"), Localizer.getValue("ERROR", "Error"), null);
        }
        return isvalid;
    }

    public void hideFloatingKeyboard() {
        // INVISIBLE keeps the keypad's layout space, and unbinding the field makes later key
        // events go nowhere.
        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
    }

    /**
     * Places the keypad centered under the field, in this view's coordinates worked out from
     * screen positions. It works only on tablets, and does nothing when the keypad is already
     * shown for the same field.
     */
    public void showFloatingKeyboard(EditText relatedView) {
        if (!host.isTablet()) {
            return;
        }

        if (keyboard.getVisibility() == View.VISIBLE && keyboardBoundInput == relatedView) {
            return;
        }

        keyboard.applyTemplate();
        keyboard.setVisibility(View.VISIBLE);
        // Measuring with no limits gives the keypad's natural size, which the placement math below
        // needs before it is laid out.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keyboardBoundInput = relatedView;

        int[] coords1 = new int[2];

        getLocationOnScreen(coords1);

        int parentTop = coords1[1];
        int parentLeft = coords1[0];

        keyboardBoundInput.getLocationOnScreen(coords1);

        int parentWidth = getWidth();
        int parentHeight = getHeight();

        // Center the keyboard under the bound input, relative to this view
        float dx = coords1[0] - parentLeft + keyboardBoundInput.getMeasuredWidth() / 2 - keyboard.getMeasuredWidth() / 2;
        float dy = coords1[1] - parentTop + keyboardBoundInput.getHeight();

        // Shifts the keypad left so its right edge stays inside this view.
        if (keyboard.getMeasuredWidth() + dx > parentWidth) {
            dx = parentWidth - (float) keyboard.getMeasuredWidth();
        }

        // Not enough room below: place it above the input instead
        if (keyboard.getMeasuredHeight() + dy > parentHeight) {
            // Subtracting the keypad height and the field height leaves dy at the field's top
            // minus the keypad height, so the keypad sits just above the field. It uses getHeight,
            // the laid-out height, not the measured one.
            dy -= keyboard.getHeight() + keyboardBoundInput.getHeight();
        }

        keyboard.setX(dx);
        keyboard.setY(dy);
    }
}
