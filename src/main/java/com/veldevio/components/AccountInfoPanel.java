/*
 * A vertical panel that shows six account figures as three label/value rows on each of two
 * swipeable pages, with one action button below. The constructor inflates the panel and two
 * detached copies of a row layout, hands those copies to a two-page ViewPager adapter, and binds
 * the twelve text views. updateAccountInfo picks labels and values by account type and feed, and
 * resetAccountInfo puts "N/A" in every value. The selected page index lives in a static field
 * shared by every panel instance, and updateSharedPosition moves this panel's pager to it. Button
 * taps go to a listener that is set from outside.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.TemplateResources;

public class AccountInfoPanel extends LinearLayout implements Template, LocalizedView {

    /**
     * Each section is a detached copy of the row layout; its content child is the part that gets
     * the themed background in applyTemplate.
     */
    private View section1, section1Content, section2, section2Content;
    private ViewPager pager;
    /**
     * Page indicator views whose backgrounds are swapped between the selected and deselected
     * drawables.
     */
    private View pagerStep1, pagerStep2;

    /**
     * The first page holds balance, equity and P/L. The second page's three rows show margin, free
     * margin and margin level, or available, unsettled and committed funds, depending on the
     * branch taken in updateAccountInfo.
     */
    private TextView tvBalanceLabel, tvBalance;
    private TextView tvEquityLabel, tvEquity;
    private TextView tvTotalPLValLabel, tvTotalPLVal;
    private TextView tvMarginLabel, tvMargin;
    private TextView tvFreeMarginLabel, tvFreeMargin;
    private TextView tvMarginLevelLabel, tvMarginLevel;

    private Button btnAccountAction;
    /**
     * Stays null until setAccountActionListener is called, and while it is null button taps do
     * nothing.
     */
    private OnClickListener accountActionListener;

    /**
     * Static, so every panel reads and writes the same index: onPageSelected stores it and
     * updateSharedPosition applies it.
     */
    private static int sharedPosition = 0;

    public AccountInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the panel layout straight into this view, so its ids can be found with
        // findViewById on this.
        inflater.inflate(R.layout.accountinfopanel, this);

        // A null parent keeps the sections unattached. The adapter adds them only when the pager
        // instantiates a page, and with no parent the root layout_* attributes of the row XML are
        // not applied.
        section1 = inflater.inflate(R.layout.acc_info_item, null);
        section1Content = section1.findViewById(R.id.content);
        section2 = inflater.inflate(R.layout.acc_info_item, null);
        section2Content = section2.findViewById(R.id.content);

        pagerStep1 = findViewById(R.id.pagerstep1);
        pagerStep2 = findViewById(R.id.pagerstep2);
        pager = (ViewPager)findViewById(R.id.accPager);
        AccountInfoPagerAdapter adapter = new AccountInfoPagerAdapter();
        pager.setAdapter(adapter);

        // Both sections use the same label/value ids and are not yet in this view's hierarchy, so
        // each lookup must go through the section view itself.
        tvBalanceLabel = (TextView)section1.findViewById(R.id.label1);
        tvBalance = (TextView)section1.findViewById(R.id.value1);
        tvEquityLabel = (TextView)section1.findViewById(R.id.label2);
        tvEquity = (TextView)section1.findViewById(R.id.value2);
        tvTotalPLValLabel = (TextView)section1.findViewById(R.id.label3);
        tvTotalPLVal = (TextView)section1.findViewById(R.id.value3);

        tvMarginLabel = (TextView)section2.findViewById(R.id.label1);
        tvMargin = (TextView)section2.findViewById(R.id.value1);
        tvFreeMarginLabel = (TextView)section2.findViewById(R.id.label2);
        tvFreeMargin = (TextView)section2.findViewById(R.id.value2);
        tvMarginLevelLabel = (TextView)section2.findViewById(R.id.label3);
        tvMarginLevel = (TextView)section2.findViewById(R.id.value3);

        btnAccountAction = (Button)findViewById(R.id.accountAction);
        btnAccountAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireAccountAction();
            }
        });

        // Both calls read the text views and the button, so they must run only after all of them
        // have been bound above.
        applyTemplate();
        applyLocalization();

        // Keeps the indicators and the shared index in step with swipes. Any position other than 0
        // highlights the second indicator.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            public void onPageSelected(int position) {
                if (position == 0) {
                    pagerStep1.setBackgroundResource(R.drawable.acc_pager_selected);
                    pagerStep2.setBackgroundResource(R.drawable.acc_pager_deselected);
                } else {
                    pagerStep1.setBackgroundResource(R.drawable.acc_pager_deselected);
                    pagerStep2.setBackgroundResource(R.drawable.acc_pager_selected);
                }
                sharedPosition = position;
            }
        });

        // Sets the starting indicator state by hand, because the listener only reacts to page
        // changes and page 0 is shown first.
        pagerStep1.setBackgroundResource(R.drawable.acc_pager_selected);
        pagerStep2.setBackgroundResource(R.drawable.acc_pager_deselected);

        // Values start as "N/A" until updateAccountInfo receives an account.
        resetAccountInfo();
    }

    @Override
    public void applyTemplate() {
        // Can be called again to restyle the panel. Labels take the sub-text colour and values
        // take the main text colour.
        setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        tvBalanceLabel.setTextColor(subTextColor);
        tvBalance.setTextColor(textColor);
        tvEquityLabel.setTextColor(subTextColor);
        tvEquity.setTextColor(textColor);
        tvTotalPLValLabel.setTextColor(subTextColor);
        tvTotalPLVal.setTextColor(textColor);
        tvMarginLabel.setTextColor(subTextColor);
        tvMargin.setTextColor(textColor);
        tvFreeMarginLabel.setTextColor(subTextColor);
        tvFreeMargin.setTextColor(textColor);
        tvMarginLevelLabel.setTextColor(subTextColor);
        tvMarginLevel.setTextColor(textColor);

        section1Content.setBackgroundResource(StyleRepository.AppTemplate.getContentHeaderBackground());
        section2Content.setBackgroundResource(StyleRepository.AppTemplate.getContentHeaderBackground());

        btnAccountAction.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization() {
        // Only the button text is localized here. Row labels are written on every
        // updateAccountInfo call instead.
        updateAccountActionButton();
    }

    /**
     * In live trading mode the button offers funding, with its wording chosen by the eq feed flag.
     * In any other mode it offers a switch to real money.
     */
    public void updateAccountActionButton() {
        if (isLiveMode()) {
            boolean eqFeed = ApplicationHost.isEqFeed();
            btnAccountAction.setText(Localizer.getValue(
                    eqFeed ? "ACCOUNT_FUNDING" : "DEPOSIT_FUNDS",
                    eqFeed ? "Fund my Account" : "Deposit Funds"));
        } else {
            btnAccountAction.setText(Localizer.getValue("SWITCH_TO_REAL", "Switch to Real Money"));
        }
    }

    private boolean isLiveMode() {
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    public void setAccountActionListener(OnClickListener listener) {
        accountActionListener = listener;
    }

    /**
     * The field is read once into a local, so the null check and the call both use the same
     * listener. The button is passed on as the clicked view.
     */
    public void fireAccountAction() {
        OnClickListener listener = accountActionListener;
        if (listener != null)
            listener.onClick(btnAccountAction);
    }

    /**
     * With an account on a non-tablet device there are three layouts: CFD, FX and SB types show
     * the margin figures; otherwise an SA feed shows cash balance and positions total; anything
     * else shows balance and equity with the funds figures. In every branch a NaN value is shown
     * as "N/A" instead of being formatted.
     */
    public void updateAccountInfo(final AccountImpl account) {
        // Without an account (or on tablets) only the labels are set and the values are cleared
        if (account == null || MainHost.getInstance().isTablet()) {
            // The label set depends on the EQ asset flag. Within that set only the SA feed changes
            // the first label, from Balance to Cash Balance.
            if (!ApplicationHost.isEQAsset()) {
                tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
                tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
                tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MARGIN", "Margin")));
                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MFREE", "Free M.")));
                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("MLEVEL", "M. Level")));
            } else {
                if (ApplicationHost.isSAFeed()) {
                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("CASH_BALANCE", "Cash Balance")));
                } else {
                    tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
                }
                tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
                tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
                tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("AVAILABLE_FUNDS", "Available Funds")));
                tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("UNSETTLED_FUNDS", "Unsettled Funds")));
                tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("COMMITTED_FUNDS", "Committed Funds")));
            }
            // Labels stay as set above while all six values are cleared.
            resetAccountInfo();
            return;
        }

        // Refreshes the button text, since the trading mode it depends on is read again on each
        // call.
        updateAccountActionButton();
        String currency = account.getBaseCurrencyCode();

        if(account.getTradingAccountType() == AccountImpl.TradingAccountType.CFD || account.getTradingAccountType() == AccountImpl.TradingAccountType.FX || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB){
            tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
            tvBalance.setText(Double.isNaN(account.getBalance()) ? "N/A" : CurrencyFormatter.format(account.getBalance(), currency));

            tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
            tvEquity.setText(Double.isNaN(account.getEquity()) ? "N/A" : CurrencyFormatter.format(account.getEquity(), currency));

            tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
            // Net profit is read once into tpl, so the NaN check and the formatter see the same
            // value.
            double tpl = account.getNetProfit();
            tvTotalPLVal.setText(Double.isNaN(tpl) ? "N/A" : CurrencyFormatter.format(tpl, currency));

            tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MARGIN", "Margin")));
            tvMargin.setText(Double.isNaN(account.getMargin()) ? "N/A" : CurrencyFormatter.format(account.getMargin(), currency));

            tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("MFREE", "Free M.")));
            tvFreeMargin.setText(Double.isNaN(account.getFreeMargin()) ? "N/A" : CurrencyFormatter.format(account.getFreeMargin(), currency));

            tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("MLEVEL", "M. Level")));
            // Margin level is not a currency. It is formatted by getDecimalFormat(2) and followed
            // by a percent sign, where the doubled %% in the pattern produces one literal %.
            tvMarginLevel.setText(Double.isNaN(account.getMarginLevel()) ? "N/A" :  Localizer.format("%s%%", Localizer.getDecimalFormat(2).format(account.getMarginLevel())));

        }else if (ApplicationHost.isSAFeed()){
            // The SA feed branch shows positions total in the Equity row, and the second page
            // shows the funds figures rather than the margin figures.
            tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("CASH_BALANCE", "Cash Balance")));
            tvBalance.setText(Double.isNaN(account.getBalance()) ? "N/A" : CurrencyFormatter.format(account.getBalance(), currency));

            tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
            tvEquity.setText(Double.isNaN(account.getPositionsTotal()) ? "N/A" : CurrencyFormatter.format(account.getPositionsTotal(), currency));

            tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
            double tpl = account.getNetProfit();
            tvTotalPLVal.setText(Double.isNaN(tpl) ? "N/A" : CurrencyFormatter.format(tpl, currency));

            tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("AVAILABLE_FUNDS", "Available Funds")));
            tvMargin.setText(Double.isNaN(account.getAvailableFunds()) ? "N/A" : CurrencyFormatter.format(account.getAvailableFunds(), currency));

            tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("UNSETTLED_FUNDS", "Unsettled Funds")));
            tvFreeMargin.setText(Double.isNaN(account.getUnsettledFunds()) ? "N/A" : CurrencyFormatter.format(account.getUnsettledFunds(), currency));

            tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("COMMITTED_FUNDS", "Committed Funds")));
            tvMarginLevel.setText(Double.isNaN(account.getCommittedFunds()) ? "N/A" : CurrencyFormatter.format(account.getCommittedFunds(), currency));
        } else {
            // Types outside CFD/FX/SB on a non-SA feed share the SA labels on the second page, but
            // show Balance and the account's equity on the first.
            tvBalanceLabel.setText(Localizer.format("%s:", Localizer.getValue("BALANCE", "Balance")));
            tvBalance.setText(Double.isNaN(account.getBalance()) ? "N/A" : CurrencyFormatter.format(account.getBalance(), currency));

            tvEquityLabel.setText(Localizer.format("%s:", Localizer.getValue("EQUITY", "Equity")));
            tvEquity.setText(Double.isNaN(account.getEquity()) ? "N/A" : CurrencyFormatter.format(account.getEquity(), currency));

            tvTotalPLValLabel.setText(Localizer.format("%s:", Localizer.getValue("PL", "P/L")));
            double tpl = account.getNetProfit();
            tvTotalPLVal.setText(Double.isNaN(tpl) ? "N/A" : CurrencyFormatter.format(tpl, currency));

            tvMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("AVAILABLE_FUNDS", "Available Funds")));
            tvMargin.setText(Double.isNaN(account.getAvailableFunds()) ? "N/A" : CurrencyFormatter.format(account.getAvailableFunds(), currency));

            tvFreeMarginLabel.setText(Localizer.format("%s:", Localizer.getValue("UNSETTLED_FUNDS", "Unsettled Funds")));
            tvFreeMargin.setText(Double.isNaN(account.getUnsettledFunds()) ? "N/A" : CurrencyFormatter.format(account.getUnsettledFunds(), currency));

            tvMarginLevelLabel.setText(Localizer.format("%s:", Localizer.getValue("COMMITTED_FUNDS", "Committed Funds")));
            tvMarginLevel.setText(Double.isNaN(account.getCommittedFunds()) ? "N/A" : CurrencyFormatter.format(account.getCommittedFunds(), currency));
        }
    }

    /**
     * Clears only the values and leaves the labels untouched. It is used both at construction and
     * when there is no account to show.
     */
    public void resetAccountInfo() {
        tvBalance.setText("N/A");
        tvEquity.setText("N/A");
        tvTotalPLVal.setText("N/A");
        tvMargin.setText("N/A");
        tvFreeMargin.setText("N/A");
        tvMarginLevel.setText("N/A");
    }

    /**
     * GONE also frees the button's space in the layout, unlike INVISIBLE.
     */
    public void hideActionButton() {
        btnAccountAction.setVisibility(View.GONE);
    }

    public void showActionButton() {
        btnAccountAction.setVisibility(View.VISIBLE);
    }

    public void updateSharedPosition() {
        // Jumps without animation. If the page actually changes, onPageSelected fires and writes
        // the same index back into sharedPosition.
        pager.setCurrentItem(sharedPosition, false);
    }

    /**
     * Serves a fixed count of two pages backed by the two section views made in the constructor.
     * Each page key is the view itself, so isViewFromObject is a plain identity check.
     */
    public class AccountInfoPagerAdapter extends PagerAdapter {

        public AccountInfoPagerAdapter() {
        }

        public int getCount() {
            return 2;
        }

        public Object instantiateItem(ViewGroup collection, int position) {
            // Any position other than 0 maps to the second section.
            if (position == 0) {
                collection.addView(section1);
                return section1;
            } else {
                collection.addView(section2);
                return section2;
            }
        }

        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The same section objects are added again when a page comes back, so each must be
            // removed from its parent first; adding a view that already has a parent throws
            // IllegalStateException.
            collection.removeView((View) view);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
