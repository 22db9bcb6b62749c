/*
 * Drives a funds transfer between two of the user's trading accounts. The flow has three steps:
 * pick accounts and an amount, review a quote from the server, then confirm. activate resets the
 * form, registers tfboAuthListener and asks the host for auth; the listener keeps the auth and
 * applies any preselected source account. The seek bar and the amount field update each other, and
 * the isSeekbarAction and isEditAction flags stop them from looping. The confirm button runs a
 * ViewMode state machine: in SELECTOR it calls requestTransferAsync and fills the confirm panel
 * from the quote; in CONFIRM it calls confirmTransferAsync with the quote's id and then shows the
 * final panel.
 */
package com.veldevio.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.InterAccountTransferFirstResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsStatsAdapter;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.Drawer;
import com.veldevio.custom.BadgedSelector;
import com.veldevio.custom.ScrollViewWithHorizontalChildScrolling;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InterAccountTransferView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
	/**
	 * Lowest amount that may be sent. validateForm rejects anything below it and
	 * updateSelectorConfirmState dims the button for it.
	 */
	public final static int MIN_AMOUNT = 1;

    /**
     * Amount being transferred, in the source account's currency. Both the seek bar listener and
     * the text watcher write it, and the text watcher sets it to 0 when the text cannot be parsed.
     */
    private double amount;
    /**
     * Full account list. It is filtered again each time a selector is tapped, so it must be set
     * before the user taps either selector.
     */
    private List<AccountStatsResult> stats;
    private AccountStatsResult fromAccount;
    private AccountStatsResult toAccount;
    /**
     * Applied as the source account only after a successful auth response, inside
     * tfboAuthListener.
     */
    private AccountStatsResult preSelected;
    /**
     * Re-entrancy guards. Setting the seek bar progress from the text watcher fires
     * onProgressChanged, and setting the text from the seek bar fires afterTextChanged. Each
     * handler sets its own flag so the other one skips its rewrite.
     */
    private boolean isEditAction;
    private boolean isSeekbarAction;
    /**
     * Shown unchanged in the "Available transfers" row of the confirm panel.
     */
    private int transfersCount;
    /**
     * Quote returned by the request step. Its id is the only thing the confirm step sends back to
     * the server.
     */
    private InterAccountTransferFirstResult currentTransfer;

    public void setTransfersCount(int transfersCount) {
        this.transfersCount = transfersCount;
    }

    public void setAccountStats(List<AccountStatsResult> stats) {
        this.stats = stats;
    }

    public void setPreSelected(AccountStatsResult preSelected) {
        this.preSelected = preSelected;
    }

    /**
     * SELECTOR goes to CONFIRM after a successful quote, and CONFIRM goes to FINAL_OK or
     * FINAL_ERROR after confirmation. Pressing back in CONFIRM returns to SELECTOR.
     */
    private enum ViewMode{
		SELECTOR, CONFIRM, FINAL_OK, FINAL_ERROR
	}


	// selectors
	protected DecimalFormat priceFormatter;

    private ScrollViewWithHorizontalChildScrolling scroller;
    private RelativeLayout header;
    private ImageButton btnBack, btnClose;
    private TextView tvTitle;

    private LinearLayout selectorPanel;
    private BadgedSelector fromSelector;
    private BadgedSelector toSelector;
    private TextView tvAmountLabel;
    private SeekBar amountSeek;
    private EditText etAmount;
    private TextView tvMin;
    private TextView tvMax;

    // final
    private LinearLayout finalPanel;
    private TextView tvStatusTitle;
    private ImageView ivStatus;
    private TextView tvStatusMessage;

    private LinearLayout navigationPanel;
    private Button btnConfirm, btnCancel;

    private RelativeLayout loadingPanel;
    private TextView tvWait;
    private Drawer drawer;

    private LinearLayout confirmPanel;
    private LinearLayout confirmCell;
            private AccountBadge fromConfirmBadge;
                private TextView fromConfirmLabel;
                private TextView fromConfirmAccNumber;
                private TextView fromEstimatedLabel;
                private TextView fromEstimatedValue;
            private ImageView arrow;
            private AccountBadge toConfirmBadge;
                private TextView toConfirmLabel;
                private TextView toConfirmAccNumber;
                private TextView toEstimatedLabel;
                private TextView toEstimatedValue;
            private View div3;
            private TextView transactionCurrencyLabel;
            private TextView transactionCurrencyValue;
            private View div4;
            private TextView amountSentLabel;
            private TextView amountSentValue;
            private View div5;
            private TextView amountReceivedLabel;
            private TextView amountReceivedValue;
            private View div6;
            private TextView conversionFeePLabel;
            private TextView conversionFeePValue;
            private View div7;
            private TextView conversionFeeLabel;
            private TextView conversionFeeValue;
            private View div8;
            private TextView processingTimeLabel;
            private TextView processingTimeValue;
            private View div9;
            private TextView availableTransfersLabel;
            private TextView availableTransfersValue;
            private View div10;


    /**
     * The constructor starts this at CONFIRM, but activate always switches it to SELECTOR before
     * the view is used.
     */
    private ViewMode viewMode;

    /**
     * A new instance is created on each activate and disposed in deactivate. It may be null if the
     * view was never activated.
     */
    private TMManager tmManager;

    /**
     * Stays null until an auth response succeeds. The SELECTOR branch of the confirm button
     * refuses to send a request while it is null.
     */
    private TfboAuth tfboAuth;
	/**
	 * Called once the host answers requestTfboAuth. On success it stores the auth and applies
	 * preSelected; on failure it shows the failure message. Either way it hides the loading panel
	 * that activate showed, so the form becomes usable again.
	 */
	private TfboAuthListener tfboAuthListener = tfboAuth -> {
        if (tfboAuth.isSuccess()) {
            InterAccountTransferView.this.tfboAuth = tfboAuth;
            if (preSelected != null) {
                updateFromAccount(preSelected);
            }
        } else {
            MainHost.getInstance().showInfoDialog(tfboAuth.getFailureMessage(), Localizer.getValue("ERROR","Error"), null);
        }
        hideLoadingPanel();
    };


    /**
     * Inflates the layout into this view, binds every child, then applies colours, texts and
     * listeners. The three setup calls at the end need every field below to be bound first.
     */
    public InterAccountTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Inflating with this as the root attaches the children, so the findViewById calls below
        // resolve against this view.
        host.getLayoutInflater().inflate(R.layout.tm_interacclayout, this);

        scroller = findViewById(R.id.scroller);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnClose = findViewById(R.id.header_button_right);

        btnBack.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.GONE);

        tvTitle = findViewById(com.pridevia.core.R.id.header_title);

        selectorPanel = findViewById(R.id.selectorPanel);

        fromSelector = findViewById(R.id.from);
        // Badges stay hidden until an account is chosen, at which point updateFromAccount and
        // updateToAccount show them.
        fromSelector.hideBadge();

        toSelector = findViewById(R.id.to);
        toSelector.hideBadge();

        tvAmountLabel = findViewById(R.id.amountlabel);

        amountSeek = findViewById(R.id.amountseek);
        amountSeek.setPadding(0, 0, 0, 0);
        etAmount = findViewById(R.id.amount);
        tvMin = findViewById(R.id.min);
        tvMax = findViewById(R.id.max);

        finalPanel = findViewById(R.id.finalPanel);
        tvStatusTitle = findViewById(R.id.statusTitle);
        ivStatus = findViewById(R.id.statusIcon);
        tvStatusMessage = findViewById(R.id.statusMsg);

        navigationPanel = findViewById(R.id.navigation);

        btnConfirm = findViewById(R.id.confirm);
        btnCancel = findViewById(R.id.cancel);

        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);
        drawer = findViewById(R.id.drawer);


        confirmPanel = findViewById(R.id.confirmPanel);
                confirmCell = findViewById(R.id.cell);
                        fromConfirmBadge = findViewById(R.id.fromConfirmBadge);
                        fromConfirmLabel = findViewById(R.id.fromConfirmLabel);
                        fromConfirmAccNumber = findViewById(R.id.fromConfirmAccNumber);
                        fromEstimatedLabel = findViewById(R.id.fromEstimatedLabel);
                        fromEstimatedValue = findViewById(R.id.fromEstimatedValue);
                    arrow = findViewById(R.id.arrow);
                    toConfirmBadge = findViewById(R.id.toConfirmBadge);
                        toConfirmLabel = findViewById(R.id.toConfirmLabel);
                        toConfirmAccNumber = findViewById(R.id.toConfirmAccNumber);
                        toEstimatedLabel = findViewById(R.id.toEstimatedLabel);
                        toEstimatedValue = findViewById(R.id.toEstimatedValue);

                    div3 = findViewById(R.id.div3);
                    {
                        transactionCurrencyLabel = findViewById(R.id.transactionCurrencyLabel);
                        transactionCurrencyValue = findViewById(R.id.transactionCurrencyValue);
                    }
                    div4 = findViewById(R.id.div4);
                    {
                        amountSentLabel = findViewById(R.id.amountSentLabel);
                        amountSentValue = findViewById(R.id.amountSentValue);
                    }
                    div5 = findViewById(R.id.div5);
                    {
                        amountReceivedLabel = findViewById(R.id.amountReceivedLabel);
                        amountReceivedValue = findViewById(R.id.amountReceivedValue);
                    }
                    div6 = findViewById(R.id.div6);
                    {
                        conversionFeePLabel = findViewById(R.id.conversionFeePLabel);
                        conversionFeePValue = findViewById(R.id.conversionFeePValue);
                    }
                    div7 = findViewById(R.id.div7);
                    {
                        conversionFeeLabel = findViewById(R.id.conversionFeeLabel);
                        conversionFeeValue = findViewById(R.id.conversionFeeValue);
                    }
                    div8 = findViewById(R.id.div8);
                    {
                        processingTimeLabel = findViewById(R.id.processingTimeLabel);
                        processingTimeValue = findViewById(R.id.processingTimeValue);
                    }
                    div9 = findViewById(R.id.div9);
                    {
                        availableTransfersLabel = findViewById(R.id.availableTransfersLabel);
                        availableTransfersValue = findViewById(R.id.availableTransfersValue);
                    }
                    div10 = findViewById(R.id.div10);


        // Placeholder mode only; setViewMode is not run here, so panel visibility comes from the
        // layout until activate.
        viewMode = ViewMode.CONFIRM;

        applyTemplate();
        applyLocalization();
        addListeners();
    }


	@Override
	public void applyTemplate() {
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		navigationPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		scroller.setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());

		final int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);
		final int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
		btnClose.setColorFilter(tintColor);

		tvAmountLabel.setTextColor(textColor);
		final int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
		tvMin.setTextColor(subTextColor);
		tvMax.setTextColor(subTextColor);
		final int liveAppSectorBackgroundColor = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
		tvStatusTitle.setBackgroundColor(liveAppSectorBackgroundColor);
		tvStatusTitle.setTextColor(textColor);
		tvStatusMessage.setTextColor(textColor);

        confirmCell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());

                confirmCell = findViewById(R.id.cell);
                        fromConfirmLabel.setTextColor(subTextColor);
                        fromConfirmAccNumber.setTextColor(textColor);
                        fromEstimatedLabel.setTextColor(subTextColor);
                        fromEstimatedValue.setTextColor(textColor);
                    arrow.setColorFilter(textColor);
                        toConfirmLabel.setTextColor(subTextColor);
                        toConfirmAccNumber.setTextColor(textColor);
                        toEstimatedLabel.setTextColor(subTextColor);
                        toEstimatedValue.setTextColor(textColor);
                    final int dividerColor = StyleRepository.AppTemplate.getDividerColor();
                    div3.setBackgroundColor(dividerColor);
                    {
                        transactionCurrencyLabel.setTextColor(textColor);
                        transactionCurrencyValue.setTextColor(textColor);
                    }
                    div4.setBackgroundColor(dividerColor);
                    {
                        amountSentLabel.setTextColor(textColor);
                        amountSentValue.setTextColor(textColor);
                    }
                    div5.setBackgroundColor(dividerColor);
                    {
                        amountReceivedLabel.setTextColor(textColor);
                        amountReceivedValue.setTextColor(textColor);
                    }
                    div6.setBackgroundColor(dividerColor);
                    {
                        conversionFeePLabel.setTextColor(textColor);
                        conversionFeePValue.setTextColor(textColor);
                    }
                    div7.setBackgroundColor(dividerColor);
                    {
                        conversionFeeLabel.setTextColor(textColor);
                        conversionFeeValue.setTextColor(textColor);
                    }
                    div8.setBackgroundColor(dividerColor);
                    {
                        processingTimeLabel.setTextColor(textColor);
                        processingTimeValue.setTextColor(textColor);
                    }
                    div9.setBackgroundColor(dividerColor);
                    {
                        availableTransfersLabel.setTextColor(textColor);
                        availableTransfersValue.setTextColor(textColor);
                    }
                    div10.setBackgroundColor(dividerColor);

        btnCancel.setTextColor(textColor);
        btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnConfirm.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        drawer.applyTemplate();
	}

	@Override
	public void applyLocalization() {
	    updateMinMaxLabel();

		tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

        fromConfirmLabel.setText(Localizer.getValue("FROM", "From"));
        fromEstimatedLabel.setText(Localizer.getValue("TRANSFER_ESTIMATED_BALANACE", "Estimated Balance"));
        toConfirmLabel.setText(Localizer.getValue("TO", "To"));
        toEstimatedLabel.setText(Localizer.getValue("TRANSFER_ESTIMATED_BALANACE", "Estimated Balance"));
        transactionCurrencyLabel.setText(Localizer.getValue("TRANSFER_TRANSACTION_CURRENCY", "Transaction currency"));
        amountSentLabel.setText(Localizer.getValue("TRANSFER_AMOUNT_SENT", "Amount sent"));
        amountReceivedLabel.setText(Localizer.getValue("TRANSFER_AMOUNT_RECEIVED", "Amount received"));
        conversionFeePLabel.setText(Localizer.getValue("TRANSFER_CONVERSION_FEE_PERCENT", "Conversion fee %"));
        conversionFeeLabel.setText(Localizer.getValue("TRANSFER_CONVERSION_FEE", "Conversion fee"));
        processingTimeLabel.setText(Localizer.getValue("TRANSFER_PROCESSING_TIME", "Processing time:"));
        availableTransfersLabel.setText(Localizer.getValue("TRANSFER_AVAILABLE_TRANSFERS", "Available transfers:"));

        drawer.applyLocalization();
	}


    /**
     * On tablets the view is placed in an overlay panel, otherwise it becomes the current view.
     * activate then resets the form, so each show starts a fresh transfer.
     */
    public void show() {
		if (host.isTablet()) {
			host.showViewInOverlayPanel(this);
		}else {
			host.setCurrentView(this);
		}
		activate();
	}

	
	@Override 
	public void hide() {
        deactivate();
    }


    /**
     * When this is null, closeAction reports that it did not handle the close.
     */
    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		this.backButtonListener = listener;
	}


	/**
	 * On tablets it first hides the view and dismisses the overlay. It returns true only when a
	 * back listener exists; in that case focus is cleared from the amount field first and then the
	 * listener is told. On a tablet with no listener the overlay is still dismissed, but the
	 * method returns false.
	 */
	private boolean closeAction() {
        if (host.isTablet()) {
            hide();
            host.dismissOverlayPanel();
        }
        if (backButtonListener != null) {
            etAmount.clearFocus();
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    @Override
    public boolean backButtonAction() {
        if (viewMode != ViewMode.SELECTOR && viewMode != ViewMode.FINAL_OK && viewMode != ViewMode.FINAL_ERROR) {
            setViewMode(ViewMode.SELECTOR);
            return false;
        }else {
            return closeAction();
        }
    }

    @Override
	public void activate() {
        tmManager = new TMManager(EndPoint.getEndPoint());

        // Registered before requestTfboAuth so the response cannot arrive while no listener is
        // attached.
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);

		// Two-decimal formatter used by the seek bar listener to write the amount text.
		priceFormatter = Localizer.getDecimalFormat(2);

		scroller.scrollTo(0, 0);

		fromAccount = null;
		toAccount = null;
		updateMinMaxLabel();

		// Progress is reset before the max, and a max of 0 leaves the bar with no range until
		// updateFromAccount sets one from the source balance.
		amountSeek.setProgress(0);
		amountSeek.setMax(0);

        fromSelector.setLabel("");
        fromSelector.setText(Localizer.getValue("TRANSFER_FROM_ACCOUNT", "From Account"));
        fromSelector.setDescription("");
        toSelector.setLabel("");
        toSelector.setText(Localizer.getValue("TRANSFER_TO_ACCOUNT", "To Account"));
        toSelector.setDescription("");

		updateSelectorConfirmState();

        setViewMode(ViewMode.SELECTOR);

        // Hidden again by tfboAuthListener whether or not auth succeeds.
        showLoadingPanel();
        MainHost.getInstance().requestTfboAuth();

        // Resize mode lets the layout shrink when the keyboard opens, so the amount field stays
        // reachable.
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}


    /**
     * Each branch sets the title, shows exactly one of the selector, confirm and final panels, and
     * sets the button labels and which header button is shown. The CONFIRM title reads amount and
     * fromAccount's currency. That is safe only because CONFIRM is reached after validateForm has
     * required a source account. For example, it shows "Transfer Funds" followed by the amount
     * formatted in that currency.
     */
    private void setViewMode(ViewMode mode) {
        this.viewMode = mode;
        switch (viewMode) {
            case SELECTOR:
                tvTitle.setText(Localizer.getValue("TRANSFER_FUNDS", "Transfer Funds"));

                selectorPanel.setVisibility(VISIBLE);
                confirmPanel.setVisibility(GONE);
                finalPanel.setVisibility(GONE);

                btnCancel.setVisibility(GONE);
                btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
                btnConfirm.setText(Localizer.getValue("TRANSFER_FUNDS", "Transfer Funds"));

                btnBack.setVisibility(VISIBLE);
                btnClose.setVisibility(GONE);

                // The source account may have changed since the last visit, so the currency suffix
                // on the amount label is rebuilt.
                updateAmountLabel();
                break;
            case CONFIRM:
                tvTitle.setText(String.format("%s %s", Localizer.getValue("TRANSFER_FUNDS", "Transfer Funds"), CurrencyFormatter.format(amount, fromAccount.getCurrency())));

                selectorPanel.setVisibility(GONE);
                confirmPanel.setVisibility(VISIBLE);
                finalPanel.setVisibility(GONE);

                btnCancel.setVisibility(VISIBLE);
                btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
                btnConfirm.setText(Localizer.getValue("CONFIRM_TRANSFER_FUNDS", "Confirm Transfer"));

                btnBack.setVisibility(VISIBLE);
                btnClose.setVisibility(GONE);
                break;
            case FINAL_OK:
                tvTitle.setText("");

                selectorPanel.setVisibility(GONE);
                confirmPanel.setVisibility(GONE);
                finalPanel.setVisibility(VISIBLE);

                btnCancel.setVisibility(GONE);
                btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
                btnConfirm.setText(Localizer.getValue("OK", "OK"));

                btnBack.setVisibility(GONE);
                btnClose.setVisibility(VISIBLE);
                break;
            case FINAL_ERROR:
                tvTitle.setText("");

                selectorPanel.setVisibility(GONE);
                confirmPanel.setVisibility(GONE);
                finalPanel.setVisibility(VISIBLE);

                btnCancel.setVisibility(GONE);
                btnCancel.setText(Localizer.getValue("NAVIGATION_CONTACTUS", "Contact Us"));
                btnConfirm.setText(Localizer.getValue("OK", "OK"));

                btnBack.setVisibility(GONE);
                btnClose.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Gives "Amount (CUR)" once a source account exists, where CUR is its currency code, and plain
     * "Amount" before that.
     */
    private void updateAmountLabel() {
        String currency = fromAccount != null ? Localizer.format(" (%s)", fromAccount.getCurrency()) : "";
        tvAmountLabel.setText(Localizer.format("%s%s", Localizer.getValue("AMOUNT", "Amount"), currency));
    }

    @Override
	public void deactivate() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);

        if (tmManager != null) {
            tmManager.dispose();
        }
	}

    public void check() {
    }

	/**
	 * Called once from the constructor. Every handler reads viewMode and the current account
	 * fields when it runs, not when it is attached.
	 */
	private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());
        btnClose.setOnClickListener(v -> closeAction());

		// In CONFIRM, cancel closes the whole screen instead of going back to the selector. In
		// FINAL_ERROR it opens a contact view whose back action calls show, and show reactivates
		// and resets this form.
		btnCancel.setOnClickListener(v -> {
            if (viewMode == ViewMode.CONFIRM) {
                closeAction();
            } else if (viewMode == ViewMode.FINAL_ERROR) {
                com.veldevio.views.ContactUsView view = new com.veldevio.views.ContactUsView(host, null);

                view.setBackButtonClickListener(() -> show());

                view.show();
            }
        });


        amountSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Set before etAmount.setText so the text watcher ignores the text written here.
                isSeekbarAction = true;

                // Skipped when the progress change came from the text watcher. Otherwise the typed
                // value would be replaced by the snapped seek bar value.
                if (!isEditAction) {
                    String value;

                    // Dragging to the end uses the exact withdrawable balance, because the bar max
                    // is that balance truncated to an int. With a balance of 1234.56 the max is
                    // 1234, and reaching it sets amount to 1234.56 and writes the text with two
                    // decimals.
                    if (fromUser && progress == seekBar.getMax()) {
                        double wdBalance = fromAccount.getWdBalance();
                        value = priceFormatter.format(wdBalance);
                        etAmount.setText(value);
                        etAmount.setSelection(value.length());
                        amount = wdBalance;
                    } else {
                        // Every other position is snapped down to a multiple of 10 and never falls
                        // below 1. For example 57 becomes 50, 7 becomes 0 and then 1, and 0
                        // becomes 1. Changes made in code, such as setProgress(0) in
                        // updateFromAccount, arrive with fromUser false and also take this path
                        // when the progress actually changes.
                        if (progress > 0) {
                            progress = (progress / 10) * 10;
                        }
                        if (progress == 0) {
                            progress = 1;
                        }
                        value = priceFormatter.format(progress);
                        etAmount.setText(value);
                        etAmount.setSelection(value.length());
                        amount = progress;
                    }
                }

                isSeekbarAction = false;

                // Runs on every progress change, so the confirm button's dimming follows the
                // slider.
                updateSelectorConfirmState();
            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text written by the seek bar listener is ignored here, so amount keeps the value
                // that listener computed.
                if (!isSeekbarAction) {
                    isEditAction = true;
                    try {
                        // The seek bar is clamped to its max and truncated to an int, but amount
                        // keeps the full typed value. With a max of 1234, typing 2500.75 moves the
                        // bar to 1234, and amount stays 2500.75 so that validateForm rejects it.
                        amount = CustomNumberFormat.parse(s.toString());
                        amountSeek.setProgress(Math.min(amountSeek.getMax(), (int) amount));
                    } catch (NumberFormatException e) {
                        // Text that fails to parse counts as 0, which dims the button and fails
                        // the minimum check. The seek bar is left where it was.
                        amount = 0;
                    } finally {
                        // Cleared in finally so that a parse failure cannot leave the seek bar
                        // listener permanently muted.
                        isEditAction = false;
                    }

                    updateSelectorConfirmState();
                }
            }
        });

        btnConfirm.setOnClickListener(v -> {
            switch (viewMode) {
                case SELECTOR:
                    // Without auth there is no session id or token to send, so an error dialog is
                    // shown and the mode stays SELECTOR.
                    if (tfboAuth == null) {
                        host.showInfoDialog(Localizer.getValue("INTER_ACCOUNT_TRANSFER_FAILED_DETAILS", "Please try again later"),
                                Localizer.getValue("ERROR", "Error"), null);
                        break;
                    }
                    // The upper bound is the source account's withdrawable balance. With no source
                    // chosen it is Double.MAX_VALUE, so the amount-too-high check passes and the
                    // missing source is reported instead.
                    if (validateForm(fromAccount != null ? fromAccount.getWdBalance() : Double.MAX_VALUE)) {
                        showLoadingPanel();

                        // Sends the amount, both account ids and the auth pair. The callback is
                        // posted to the UI thread because it touches views. On success the quote
                        // is stored and rendered and the mode moves to CONFIRM; on failure the
                        // manager shows the error and the mode stays SELECTOR. The loading panel
                        // is hidden in both cases.
                        tmManager.requestTransferAsync(amount,
                                fromAccount.getAccountId(), toAccount.getAccountId(),
                                tfboAuth.getSessionId(), tfboAuth.getToken(),
                                status -> host.runOnUiThread(() -> {
                            if (status.isOk()) {
                                // The quote is kept in currentTransfer because the CONFIRM branch
                                // needs its id.
                                loadTransferData(currentTransfer = status.getResult());
                                setViewMode(ViewMode.CONFIRM);
                                host.hideKeyboard();
                            } else {
                                TMManager.showError(status, host);
                            }

                            hideLoadingPanel();
                        }));
                    }
                    break;
                case CONFIRM:
                    // Confirms the stored quote using the same session and token. Success shows
                    // the final OK panel; failure shows the final error panel with the server's
                    // short error message.
                    showLoadingPanel();

                    if (currentTransfer != null) {
                        tmManager.confirmTransferAsync(currentTransfer.getId(),
                                         tfboAuth.getSessionId(), tfboAuth.getToken(),
                                         status -> host.runOnUiThread(() -> {
                            if (status.isOk()) {
                                setFinal(true, "");
                            } else {
                                setFinal(false, TMManager.getSimpleErrorMessage(status));
                            }

                            hideLoadingPanel();
                        }));
                    }
                    break;
                // Both final modes close the screen with the OK button.
                case FINAL_OK:
                case FINAL_ERROR:
                    closeAction();
                    break;
            }
        });

        // Lists only the accounts that canAddFrom allows, with the current source marked as
        // preselected.
        fromSelector.setOnClickListener(v -> showAccountsDrawer(filterFromAccounts(stats), AccountsStatsAdapter.Mode.FROM, fromAccount));

        // The destination list depends on the source chosen at tap time. With no source it is
        // empty, because canAddTo rejects every account then.
        toSelector.setOnClickListener(v -> showAccountsDrawer(filterToAccounts(stats, fromAccount), AccountsStatsAdapter.Mode.TO, toAccount));
	}


	/**
	 * Checks run in a fixed order: too high, too low, no source, then no destination. The first
	 * failure shows its dialog and returns false. For example, with deposits 500 and amount 600
	 * the user sees the maximum error built from 500.00, even if the destination is still missing.
	 */
	private boolean validateForm(double deposits) {
        if (amount > deposits) {
            host.showInfoDialog(Localizer.format(Localizer.getValue("DEPOSIT_AMOUNT_MAX_ERROR", "Amount can not be more than %.2f"), deposits),
                    Localizer.getValue("ERROR", "Error"), null);
            return false;
        }

        if (amount < MIN_AMOUNT) {
            host.showInfoDialog(Localizer.format(Localizer.getValue("DEPOSIT_AMOUNT_MIN_ERROR", "Amount should be higher or equal to %,.2f"), (double)MIN_AMOUNT),
                    Localizer.getValue("ERROR", "Error"), null);
            return false;
        }

		if (fromAccount == null) {
			host.showInfoDialog(Localizer.getValue("TRANSFER_NO_FROM_ACCOUNT", "Please select 'From Account'"),
                    Localizer.getValue("ERROR","Error"), null);
			return false;
		}

		if (toAccount == null) {
			host.showInfoDialog(Localizer.getValue("TRANSFER_NO_TO_ACCOUNT", "Please select 'To Account'"),
                    Localizer.getValue("ERROR","Error"), null);
            return false;
        }

        return true;
    }

    /**
     * Only adjusts alpha: 0.33 when an account is missing or the amount is outside 1 to the
     * withdrawable balance, otherwise 1. The button stays clickable either way, and validateForm
     * repeats these checks on click.
     */
    private void updateSelectorConfirmState() {
		if (fromAccount == null || toAccount == null) {
			btnConfirm.setAlpha(0.33f);
		} else if (amount < MIN_AMOUNT || amount > fromAccount.getWdBalance()) {
            btnConfirm.setAlpha(0.33f);
        } else {
            btnConfirm.setAlpha(1f);
		}
	}

	/**
	 * Builds a new list and leaves the input unchanged. Input order is kept among the accepted
	 * accounts.
	 */
	public static List<AccountStatsResult> filterFromAccounts(List<AccountStatsResult> allAccounts) {
        List<AccountStatsResult> fromAccounts = new ArrayList<>();

        for (AccountStatsResult acc: allAccounts) {
            if (canAddFrom(acc)) {
                fromAccounts.add(acc);
            }
        }

        return fromAccounts;
    }
	
	/**
	 * Keeps accounts that canAddTo allows for this source, then removes the source itself.
	 * List.remove uses equals, so a matching entry is dropped even if it is a different object.
	 */
	public static List<AccountStatsResult> filterToAccounts(List<AccountStatsResult> allAccounts, AccountStatsResult fromAccount) {
		List<AccountStatsResult> toAccounts = new ArrayList<>();
		
		for (AccountStatsResult acc: allAccounts) {
            if (canAddTo(acc, fromAccount)) {
                toAccounts.add(acc);
            }
		}
		//Remove from Account
		if(fromAccount != null) {
		    toAccounts.remove(fromAccount);
        }
		return toAccounts;
	}

	/**
	 * Rules are tried in order and the first match decides. Accounts with no withdrawable balance
	 * are excluded. The isJP org is accepted, then groups containing PMIV or PMMA are excluded.
	 * isAU and isNZ accounts need type CFD, and isTFSA is accepted. The seven listed orgs need
	 * CFD, and any other org is excluded.
	 */
	private static boolean canAddFrom(AccountStatsResult acc) {
		if (acc.getWdBalance() <= 0)
			return false;

		if (isJP(acc))
			return true;

		if (acc.getGroup().contains("PMIV") || acc.getGroup().contains("PMMA"))
			return false;

		if (isAU(acc) || isNZ(acc))
			return isCFD(acc);
		
		if (isTFSA(acc))
			return true;
		
		if (isTMBM(acc)|| isTMLC(acc) || isUK(acc) || isTMSY(acc) || isEU(acc) || isTMCY(acc) || isTMMA(acc))
			return isCFD(acc);

		return false;
	}

	/**
	 * Requires a source and the same org id as the source. After that the order mirrors
	 * canAddFrom, with two differences: isAU and isNZ look only at the source's type, and the
	 * listed orgs need both accounts to be CFD. For example, a CFD source with an EQ target is
	 * rejected in an isUK org but accepted in an isAU org.
	 */
	private static boolean canAddTo(AccountStatsResult acc, AccountStatsResult fromAccount) {
        if (fromAccount == null)
            return false;

        if (!fromAccount.getOrgId().equals(acc.getOrgId()))
            return false;
		
		if (isJP(acc))
			return true;

        if (acc.getGroup().contains("PMIV") || acc.getGroup().contains("PMMA"))
            return false;

        if (isAU(acc) || isNZ(acc))
			return isCFD(fromAccount);
		
		if (isTFSA(acc))
			return true;
		
		if (isTMBM(acc)|| isTMLC(acc) || isUK(acc) || isTMSY(acc) || isEU(acc) || isTMCY(acc) || isTMMA(acc))
			return isCFD(fromAccount) && isCFD(acc);

		return false;
	}


	// Entities
	private static boolean isJP(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("9");
	}
	
	private static boolean isAU(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("2");
	}
	
	private static boolean isNZ(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("12");
	}
	
	private static boolean isTFSA(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("6");
	}
	
	private static boolean isUK(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("4");
	}
	
	private static boolean isTMBM(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("5");
	}

    private static boolean isTMLC(AccountStatsResult acc) {
        return acc.getOrgId().equalsIgnoreCase("14");
    }

	private static boolean isEU(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("7");
	}
	
	private static boolean isTMCY(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("8");
	}
	
	private static boolean isTMMA(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("10");
	}
	
	private static boolean isTMSY(AccountStatsResult acc) {
		return acc.getOrgId().equalsIgnoreCase("11");
	}
	
	// Account types
	private static boolean isEQ(AccountStatsResult acc) {
		return acc.getAccountType().equalsIgnoreCase(AccountImpl.TradingAccountType.EQ.name());
	}
	
	/**
	 * Matches the account type text against the enum constant's name, ignoring case.
	 */
	private static boolean isCFD(AccountStatsResult acc) {
		return acc.getAccountType().equalsIgnoreCase(AccountImpl.TradingAccountType.CFD.name());
	}


    /**
     * Fills the confirm panel from the quote and the two chosen accounts. The estimated balances
     * are the source balance minus the quoted amount and the destination balance plus the quoted
     * received amount. For example, 1000 − 200 gives 800 and 50 + 180 gives 230, each shown in its
     * own account's currency.
     */
    private void loadTransferData(InterAccountTransferFirstResult result) {
        fromConfirmBadge.setType(AccountBadge.Type.LIVE);
        fromConfirmBadge.setText(fromAccount.getAccountTypeDisplay());
        fromConfirmBadge.setFlag(fromAccount.getCurrency());
        fromConfirmAccNumber.setText(String.valueOf(fromAccount.getAccountNumber()));
        fromEstimatedValue.setText(CurrencyFormatter.format((fromAccount.getBalance() - result.getAmount()), fromAccount.getCurrency()));

        toConfirmBadge.setType(AccountBadge.Type.LIVE);
        toConfirmBadge.setText(toAccount.getAccountTypeDisplay());
        toConfirmBadge.setFlag(toAccount.getCurrency());
        toConfirmAccNumber.setText(String.valueOf(toAccount.getAccountNumber()));
        toEstimatedValue.setText(CurrencyFormatter.format((toAccount.getBalance() + result.getToAmount()), toAccount.getCurrency()));

        transactionCurrencyValue.setText(fromAccount.getCurrency());
        amountSentValue.setText(CurrencyFormatter.format(result.getAmount(), fromAccount.getCurrency()));
        amountReceivedValue.setText(CurrencyFormatter.format(result.getToAmount(), toAccount.getCurrency()));

        // The transaction fee is a fraction, so it is scaled to a percentage: 0.005 is shown as
        // "0.50%", and 0 is shown as the localized "Free".
        double fee = result.getTransactionFee() * 100;
        conversionFeePValue.setText(fee == 0 ? Localizer.getValue("TRANSFER_TRANSACTION_FEE_FREE", "Free") : Localizer.format("%.2f%%", fee));

        // Absolute fee is amount × exchange rate × fee fraction, shown in the destination
        // currency. For example, 200 × 0.9 × 0.005 = 0.9, which takes the plain formatting branch.
        double value = result.getAmount() * result.getExchangeRate() * result.getTransactionFee();
        if(value < 0.01) {
            try {
                // Decimal places grow for small fees. For 0.004, log10 is about −2.4, the int cast
                // gives −2, abs gives 2 and adding 1 gives 3 decimals. For a fee of 0, log10 is
                // negative infinity and the count becomes negative; anything thrown while building
                // the format falls to the catch below, and 0 is shown as "Free" in every branch.
                int decimals = Math.abs((int) Math.log10(value)) + 1;
                DecimalFormat decimalFormat = Localizer.getDecimalFormat(decimals);
                conversionFeeValue.setText(value == 0 ? Localizer.getValue("TRANSFER_TRANSACTION_FEE_FREE", "Free") : CurrencyFormatter.format(value, toAccount.getCurrency(), false, decimalFormat));
            } catch (Throwable e) {
                conversionFeeValue.setText(value == 0 ? Localizer.getValue("TRANSFER_TRANSACTION_FEE_FREE", "Free") : CurrencyFormatter.format(value, toAccount.getCurrency()));
            }
        } else {
            conversionFeeValue.setText(value == 0 ? Localizer.getValue("TRANSFER_TRANSACTION_FEE_FREE", "Free") : CurrencyFormatter.format(value, toAccount.getCurrency()));
        }

        // The processing time row is emptied and both of its views are hidden below, so the
        // confirm panel never shows it.
        processingTimeValue.setText("");

        availableTransfersValue.setText(String.valueOf(transfersCount));

        processingTimeLabel.setVisibility(GONE);
        processingTimeValue.setVisibility(GONE);
    }

    /**
     * Switches the mode first, so that the panel and button setup happens before the status texts
     * are filled. On failure an empty message is replaced by the generic "try again later" text.
     */
    private void setFinal(boolean ok, String message) {
        if (ok) {
            setViewMode(ViewMode.FINAL_OK);
            tvStatusTitle.setText(Localizer.getValue("TRANSFER_SUCCESSFULLY_PROCESSED_TITLE", "The transfer was successfully processed."));
            ivStatus.setImageResource(R.drawable.ic_success);
            tvStatusMessage.setText(Localizer.getValue("TRANSFER_SUCCESSFULLY_PROCESSED_DETAILS", "Congratulations, funds successfully transferred!"));
        } else {
            setViewMode(ViewMode.FINAL_ERROR);
            tvStatusTitle.setText(Localizer.getValue("INTER_ACCOUNT_TRANSFER_FAILED_TITLE", "Transfer failed"));
            ivStatus.setImageResource(R.drawable.ic_fail);
            tvStatusMessage.setText(TextUtils.isEmpty(message) ? Localizer.getValue("INTER_ACCOUNT_TRANSFER_FAILED_DETAILS", "Please try again later") : message);
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the account list through UIHelper and shows it in the drawer. The selection callback
     * routes by mode, so the same drawer sets either the source or the destination.
     */
    private void showAccountsDrawer(List<AccountStatsResult> list, AccountsStatsAdapter.Mode mode, final AccountStatsResult preSelected) {
        ListView view = UIHelper.createAccountStatsSelector(host, drawer, list, mode, preSelected, result -> {
            switch (mode) {
                case FROM:
                    updateFromAccount(result);
                    break;
                case TO:
                    updateToAccount(result);
                    break;
            }
        });

        drawer.show(view);
    }

    /**
     * Shows the badge, account number and balance in parentheses for the chosen destination, then
     * refreshes the confirm button state.
     */
    private void updateToAccount(AccountStatsResult result) {
        toAccount = result;
        toSelector.updateBadge(toAccount);
        toSelector.showBadge();
        toSelector.setText(String.valueOf(toAccount.getAccountNumber()));
        toSelector.setDescription(String.format("(%s)", CurrencyFormatter.format(toAccount.getBalance(), toAccount.getCurrency())));
        toSelector.setLabel(Localizer.getValue("TRANSFER_TO_ACCOUNT", "To Account"));
        updateSelectorConfirmState();
    }

    /**
     * Resets the seek bar to 0 before setting the new max, which is the withdrawable balance
     * truncated to an int (1234.56 gives 1234). It then refreshes the selector, the min/max labels
     * and the amount label.
     */
    private void updateFromAccount(AccountStatsResult result) {
        fromAccount = result;
        amountSeek.setProgress(0);
        amountSeek.setMax((int)fromAccount.getWdBalance());
        fromSelector.setLabel(Localizer.getValue("TRANSFER_FROM_ACCOUNT", "From Account"));
        fromSelector.updateBadge(fromAccount);
        fromSelector.showBadge();
        fromSelector.setText(String.valueOf(fromAccount.getAccountNumber()));
        fromSelector.setDescription(String.format("(%s)", CurrencyFormatter.format(fromAccount.getBalance(), fromAccount.getCurrency())));
        updateMinMaxLabel();
        // Reference comparison, so the destination is cleared only when it is the very same object
        // as the new source.
        if (fromAccount == toAccount) {
            toAccount = null;
            toSelector.hideBadge();
            toSelector.clearBadge();
            toSelector.setLabel("");
            toSelector.setText(Localizer.getValue("TRANSFER_TO_ACCOUNT", "To Account"));
            toSelector.setDescription("");
        }
        updateAmountLabel();
        updateSelectorConfirmState();
    }

    /**
     * With a source account, the labels show the minimum of 1.0 and the withdrawable balance as
     * the maximum, both in its currency. Without one they show the plain localized "Min" and
     * "Max".
     */
    private void updateMinMaxLabel () {
		if (fromAccount != null) {
			tvMax.setText(CurrencyFormatter.format(fromAccount.getWdBalance(), fromAccount.getCurrency()));
			tvMin.setText(CurrencyFormatter.format(1.0, fromAccount.getCurrency()));
		} else {
			tvMin.setText(Localizer.getValue("Min", "Min"));
			tvMax.setText(Localizer.getValue("Max", "Max"));
		}
	}

}
