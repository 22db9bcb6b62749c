/*
 * Defines a price header view for one market: a title row with name, price, status icon and action
 * buttons, plus the bid, ask, high, low and change figures laid out either in one row or in a
 * two-page swipe pager. The host picks the layout with showSliderPanel or showPagerPanel, calls
 * setInPopup before applyTemplate so the right background is used, and then calls
 * applyLocalization and one of the updateData overloads each time new prices arrive. Button taps
 * do not act on their own; each is sent to the listener the host registered. The two pager pages
 * are built once in the constructor and reused by the adapter for the life of the view.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;

/**
 * Both updateData overloads write only to whichever figures layout is visible at that moment, so
 * the hidden copy keeps older text until another update runs after the switch.
 */
public class PricePanel extends LinearLayout implements Template, LocalizedView {

    /**
     * Serves the same two page views every time instead of building new ones, which is why
     * destroyItem must detach them.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Any position other than 0 maps to the second page; getCount keeps positions to 0 and
            // 1.
            if (position == 0) {
                collection.addView(section1);
                return section1;
            } else {
                collection.addView(section2);
                return section2;
            }
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // A View can have only one parent, so the page must be removed here or the next
            // instantiateItem for it would fail when addView is called again.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Read only by applyTemplate, so changing it has no visible effect until applyTemplate runs
     * again.
     */
    private boolean isInPopup;
    private LinearLayout headerPanel;
    private LinearLayout sliderPanel;
    private LinearLayout pagerPanel;
    private View spacer1;
    private View spacer2;
    private LinearLayout extraPanel;
    private ImageButton btnBack;
    private ImageButton leftClose;
    private ImageView ivStatus;
    private TextView tvName;
    private TextView tvPrice;
    private Button btnInvest;
    private View div1_S;
    private ImageButton btnAddAlarms;
    private ImageButton btnAddToWatchList;
    private ImageButton btnClose;
    private TextView tvChangeLabel_S;
    private TextView tvChange_S;
    private View div2_S;
    private TextView tvBidLabel_S;
    private TextView tvBid_S;
    private View div3_S;
    private TextView tvAskLabel_S;
    private TextView tvAsk_S;
    private View div4_S;
    private TextView tvHighLabel_S;
    private TextView tvHigh_S;
    private View div5_S;
    private TextView tvLowLabel_S;
    private TextView tvLow_S;
    /**
     * Pager pages inflated with no parent; they enter the view tree only when the adapter adds
     * them to the pager.
     */
    private View section1;
    private View section2;
    private View pagerStep1;
    private View pagerStep2;
    private ViewPager pager;
    private TextView tvChangeLabel_P;
    private TextView tvChange_P;
    private TextView tvBidLabel_P;
    private TextView tvBid_P;
    private TextView tvAskLabel_P;
    private TextView tvAsk_P;
    private TextView tvHighLabel_P;
    private TextView tvHigh_P;
    private TextView tvLowLabel_P;
    private TextView tvLow_P;
    private View div1_P;
    private View div2_P;
    private View div3_P;
    /**
     * One listener per action, each null until its setter is called; the fire methods do nothing
     * while it is null.
     */
    private View.OnClickListener closeListener;
    private View.OnClickListener investListener;
    private OnClickListener alarmListener;
    private View.OnClickListener watchlistListener;

    public PricePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below search the freshly added views.
        inflater.inflate(R.layout.pricepanel, this);

        headerPanel = (LinearLayout) findViewById(R.id.headerpanel);
        sliderPanel = (LinearLayout) findViewById(R.id.sliderPanel);
        pagerPanel = (LinearLayout) findViewById(R.id.pagerPanel);
        spacer1 = findViewById(R.id.spacer1);
        spacer2 = findViewById(R.id.spacer2);
        extraPanel = (LinearLayout) findViewById(R.id.extrapanel);

        btnBack = (ImageButton) findViewById(R.id.back);
        leftClose = (ImageButton) findViewById(R.id.leftClose);
        // The left close button starts removed from layout and appears only through
        // showLeftCloseButton or hideLeftCloseButton(false).
        leftClose.setVisibility(View.GONE);
        ivStatus = (ImageView) findViewById(R.id.ppStatus);
        // The status icon starts hidden but still takes space; the Snapshot overload of updateData
        // makes it visible through showMarketOpen or showMarketClosed.
        ivStatus.setVisibility(View.INVISIBLE);
        tvName = (TextView) findViewById(R.id.ppName);
        tvPrice = (TextView) findViewById(R.id.ppPrice);
        btnInvest = (Button) findViewById(R.id.ppInvest);
        div1_S = findViewById(R.id.div1_s);
        btnAddAlarms = (ImageButton) findViewById(R.id.ppAddAlarm);
        btnAddToWatchList = (ImageButton) findViewById(R.id.ppAddToWatchList);
        btnClose = (ImageButton) findViewById(R.id.ppClose);

        tvChangeLabel_S = (TextView) findViewById(R.id.changelabel_s);
        tvChange_S = (TextView) findViewById(R.id.change_s);
        div2_S = findViewById(R.id.div2_s);
        tvBidLabel_S = (TextView) findViewById(R.id.bidlabel_s);
        tvBid_S = (TextView) findViewById(R.id.bid_s);
        div3_S = findViewById(R.id.div3_s);
        tvAskLabel_S = (TextView) findViewById(R.id.asklabel_s);
        tvAsk_S = (TextView) findViewById(R.id.ask_s);
        div4_S = findViewById(R.id.div4_s);
        tvHighLabel_S = (TextView) findViewById(R.id.highlabel_s);
        tvHigh_S = (TextView) findViewById(R.id.high_s);
        div5_S = findViewById(R.id.div5_s);
        tvLowLabel_S = (TextView) findViewById(R.id.lowlabel_s);
        tvLow_S = (TextView) findViewById(R.id.low_s);

        // Passing null as the parent keeps these pages detached, so the pager can add them itself.
        section1 = inflater.inflate(R.layout.pricepanel_p_one, null);
        section2 = inflater.inflate(R.layout.pricepanel_p_two, null);

        pagerStep1 = findViewById(R.id.pagerstep1);
        pagerStep2 = findViewById(R.id.pagerstep2);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CustomPagerAdapter());

        // These lookups go through the section views rather than this, because the pages are not
        // yet inside the pager's hierarchy when the constructor runs.
        tvChangeLabel_P = (TextView) section1.findViewById(R.id.changelabel_p);
        tvChange_P = (TextView) section1.findViewById(R.id.change_p);
        tvBidLabel_P = (TextView) section1.findViewById(R.id.bidlabel_p);
        tvBid_P = (TextView) section1.findViewById(R.id.bid_p);
        tvAskLabel_P = (TextView) section1.findViewById(R.id.asklabel_p);
        tvAsk_P = (TextView) section1.findViewById(R.id.ask_p);
        tvHighLabel_P = (TextView) section2.findViewById(R.id.highlabel_p);
        tvHigh_P = (TextView) section2.findViewById(R.id.high_p);
        tvLowLabel_P = (TextView) section2.findViewById(R.id.lowlabel_p);
        tvLow_P = (TextView) section2.findViewById(R.id.low_p);

        div1_P = section1.findViewById(R.id.div1_p);
        div2_P = section1.findViewById(R.id.div2_p);
        div3_P = section2.findViewById(R.id.div3_p);
        // Must run after every button and the pager have been looked up above, since it
        // dereferences them.
        addListeners();
    }

    private void addListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireCloseAction(btnBack);
            }
        });
        leftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands btnClose rather than leftClose to the close listener, so a listener sees
                // the same view for both close buttons and cannot tell which one was tapped.
                fireCloseAction(btnClose);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireCloseAction(btnClose);
            }
        });
        btnInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireInvestAction();
            }
        });
        btnAddAlarms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireAddAlarmAction();
            }
        });
        btnAddToWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireAddToWatchlistAction();
            }
        });

        // Only page selection matters here; it moves the two-step indicator so the highlighted dot
        // follows the visible page.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Any page other than 0 highlights the second dot, matching the adapter's two-page
            // mapping.
            public void onPageSelected(int selected) {
                if (selected == 0) {
                    pagerStep1.setBackgroundResource(R.drawable.acc_pager_selected);
                    pagerStep2.setBackgroundResource(R.drawable.acc_pager_deselected);
                } else {
                    pagerStep1.setBackgroundResource(R.drawable.acc_pager_deselected);
                    pagerStep2.setBackgroundResource(R.drawable.acc_pager_selected);
                }
            }
        });
    }

    public boolean isInPopup() {
        return isInPopup;
    }

    /**
     * Call before applyTemplate; the flag selects between a drawable background and a flat header
     * color.
     */
    public void setInPopup(boolean inPopup) {
        this.isInPopup = inPopup;
    }

    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int dividerColor = StyleRepository.AppTemplate.getDividerColor();

        // In a popup the panel takes the template's menu item drawable, otherwise the plain header
        // color.
        if (isInPopup) {
            setBackgroundResource(TemplateResources.getTopMenuItemBackground());
        } else {
            setBackgroundColor(headerColor);
        }

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnInvest.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        div1_S.setBackgroundColor(dividerColor);
        div2_S.setBackgroundColor(dividerColor);
        div3_S.setBackgroundColor(dividerColor);
        div4_S.setBackgroundColor(dividerColor);
        div5_S.setBackgroundColor(dividerColor);
        btnAddAlarms.setColorFilter(tintColor);
        btnAddToWatchList.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);
        btnBack.setColorFilter(tintColor);
        leftClose.setColorFilter(tintColor);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        tvName.setTextColor(textColor);
        tvChangeLabel_S.setTextColor(subTextColor);
        tvBidLabel_S.setTextColor(subTextColor);
        tvAskLabel_S.setTextColor(subTextColor);
        tvHighLabel_S.setTextColor(subTextColor);
        tvLowLabel_S.setTextColor(subTextColor);
        // Bid and high take the positive color, ask the component color and low the negative
        // color; the same scheme is repeated for the pager copies below.
        tvBid_S.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
        tvAsk_S.setTextColor(StyleRepository.AppTemplate.getComponentColor());
        tvHigh_S.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
        tvLow_S.setTextColor(StyleRepository.AppTemplate.getNegativeColor());

        tvChangeLabel_P.setTextColor(subTextColor);
        tvBidLabel_P.setTextColor(subTextColor);
        tvAskLabel_P.setTextColor(subTextColor);
        tvHighLabel_P.setTextColor(subTextColor);
        tvLowLabel_P.setTextColor(subTextColor);
        tvBid_P.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
        tvAsk_P.setTextColor(StyleRepository.AppTemplate.getComponentColor());
        tvHigh_P.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
        tvLow_P.setTextColor(StyleRepository.AppTemplate.getNegativeColor());

        div1_P.setBackgroundColor(dividerColor);
        div2_P.setBackgroundColor(dividerColor);
        div3_P.setBackgroundColor(dividerColor);

        // Re-syncs the indicator with the pager's current page, since onPageSelected runs only
        // when the page changes and the template may have changed since.
        if (pager.getCurrentItem() == 0) {
            pagerStep1.setBackgroundResource(R.drawable.acc_pager_selected);
            pagerStep2.setBackgroundResource(R.drawable.acc_pager_deselected);
        } else {
            pagerStep1.setBackgroundResource(R.drawable.acc_pager_deselected);
            pagerStep2.setBackgroundResource(R.drawable.acc_pager_selected);
        }
    }

    @Override
    public void applyLocalization() {
        btnInvest.setText(Localizer.getValue("INVEST", "Invest"));
        // Each label gets a trailing colon, e.g. a Bid value shows as "Bid:"; the second argument
        // of getValue appears to be the text used when no translation is found.
        tvChangeLabel_P.setText(Localizer.format("%s:", Localizer.getValue("Change", "Change")));
        tvBidLabel_P.setText(Localizer.format("%s:", Localizer.getValue("Bid", "Bid")));
        tvAskLabel_P.setText(Localizer.format("%s:", Localizer.getValue("Ask", "Ask")));
        tvHighLabel_P.setText(Localizer.format("%s:", Localizer.getValue("High", "High")));
        tvLowLabel_P.setText(Localizer.format("%s:", Localizer.getValue("Low", "Low")));
        tvChangeLabel_S.setText(Localizer.format("%s:", Localizer.getValue("Change", "Change")));
        tvBidLabel_S.setText(Localizer.format("%s:", Localizer.getValue("Bid", "Bid")));
        tvAskLabel_S.setText(Localizer.format("%s:", Localizer.getValue("Ask", "Ask")));
        tvHighLabel_S.setText(Localizer.format("%s:", Localizer.getValue("High", "High")));
        tvLowLabel_S.setText(Localizer.format("%s:", Localizer.getValue("Low", "Low")));
    }

    public void setCloseActionListener(OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Passes the view that was tapped on to the listener so the host can tell the back button from
     * the close buttons; callable directly to simulate a close.
     */
    public void fireCloseAction(View closeButtonUsed) {
        if (closeListener != null) {
            closeListener.onClick(closeButtonUsed);
        }
    }

    public void setInvestActionListener(OnClickListener listener) {
        investListener = listener;
    }

    /**
     * Like the other fire methods, the listener always receives the panel's own button, even when
     * the action is triggered from code.
     */
    public void fireInvestAction() {
        if (investListener != null) {
            investListener.onClick(btnInvest);
        }
    }

    public void setAddAlarmActionListener(OnClickListener listener) {
        alarmListener = listener;
    }

    public void fireAddAlarmAction() {
        if (alarmListener != null) {
            alarmListener.onClick(btnAddAlarms);
        }
    }

    public void setAddToWatchlistActionListener(OnClickListener listener) {
        watchlistListener = listener;
    }

    public void fireAddToWatchlistAction() {
        if (watchlistListener != null) {
            watchlistListener.onClick(btnAddToWatchList);
        }
    }

    /**
     * Formats a quote and writes it into the title row and the visible figures layout; this
     * overload only tints the status icon and does not change its visibility or image.
     */
    public void updateData(MarketItem marketItem, PriceQuote data) {
        // Any figure that is NaN is shown as this localized placeholder instead of a formatted
        // number.
        String priceNaString = Localizer.getValue("N/A", "N/A");
        double price = data.getPrice();
        double change = data.getPointsChange();
        double changePercent = data.getPercentChange();
        double bid = data.getBid();
        double ask = data.getAsk();
        double dailyHigh = data.getHigh();
        double dailyLow = data.getLow();

        // Price, change and all side figures share one formatter chosen from the price, so they
        // show the same number of decimals.
        int marketDirectionColor = UIHelper.colorByChange(change);
        DecimalFormat formatter = Localizer.getDecimalFormatByPrice(price);
        DecimalFormat percentFormatter = Localizer.getDecimalFormat(2);

        String bidFormatted = Localizer.format("%s", Double.isNaN(bid) ? priceNaString : formatter.format(bid));
        String askFormatted = Localizer.format("%s", Double.isNaN(ask) ? priceNaString : formatter.format(ask));
        String dailyHighFormatted = Localizer.format("%s", Double.isNaN(dailyHigh) ? priceNaString : formatter.format(dailyHigh));
        String dailyLowFormatted = Localizer.format("%s", Double.isNaN(dailyLow) ? priceNaString : formatter.format(dailyLow));
        String priceFormatted = Double.isNaN(price) ? priceNaString : formatter.format(price);
        // Despite the names, pointsChange holds the percent text and pointsChangePercent holds the
        // points text; changeFormatted puts the percent first and the points in brackets.
        String pointsChange = Localizer.format("%s", Double.isNaN(changePercent) ? priceNaString : Localizer.format("%s%%", percentFormatter.format(changePercent)));
        String pointsChangePercent = Localizer.format("%s", Double.isNaN(change) ? priceNaString : formatter.format(change));
        // A plus sign is added only for values above zero; negatives get their minus from the
        // formatter and NaN or zero get no sign. For percent 1.234 and points 0.015, if the
        // formatters render them as 1.23 and 0.0150 the result reads "+1.23% (+0.0150)".
        String changeFormatted = Localizer.format("%s%s (%s%s)", (changePercent > 0 ? "+" : ""), pointsChange, (change > 0 ? "+" : ""), pointsChangePercent);

        String status = data.getStatus();
        int statusColor = UIHelper.colorByStatus(status);
        ivStatus.setColorFilter(statusColor);

        // Without a market item the raw instrument code is shown as the name.
        String name = marketItem == null ? data.getCode() : marketItem.getDisplayName();

        tvName.setText(name);
        tvPrice.setText(priceFormatted);
        tvPrice.setTextColor(marketDirectionColor);
        // Pager layout wins when both are visible; if neither is visible only name, price and
        // status change.
        if (pagerPanel.getVisibility() == View.VISIBLE) {
            tvChange_P.setText(changeFormatted);
            tvChange_P.setTextColor(marketDirectionColor);
            tvBid_P.setText(bidFormatted);
            tvAsk_P.setText(askFormatted);
            tvHigh_P.setText(dailyHighFormatted);
            tvLow_P.setText(dailyLowFormatted);
        } else if (sliderPanel.getVisibility() == View.VISIBLE) {
            tvChange_S.setText(changeFormatted);
            tvChange_S.setTextColor(marketDirectionColor);
            tvBid_S.setText(bidFormatted);
            tvAsk_S.setText(askFormatted);
            tvHigh_S.setText(dailyHighFormatted);
            tvLow_S.setText(dailyLowFormatted);
        }
    }

    /**
     * Same formatting as the PriceQuote overload, but reads best bid and ask and the actual price,
     * and also swaps the status icon between open and closed.
     */
    public void updateData(MarketItem marketItem, Snapshot data) {
        String priceNaString = Localizer.getValue("N/A", "N/A");
        double price = data.getActualPrice();
        double change = data.getPointsChange();
        double changePercent = data.getPercentChange();
        double bid = data.getBestBid();
        double ask = data.getBestAsk();
        double dailyHigh = data.getHigh();
        double dailyLow = data.getLow();

        int marketDirectionColor = UIHelper.colorByChange(change);
        DecimalFormat formatter = Localizer.getDecimalFormatByPrice(price);
        DecimalFormat percentFormatter = Localizer.getDecimalFormat(2);

        String bidFormatted = Localizer.format("%s", Double.isNaN(bid) ? priceNaString : formatter.format(bid));
        String askFormatted = Localizer.format("%s", Double.isNaN(ask) ? priceNaString : formatter.format(ask));
        String dailyHighFormatted = Localizer.format("%s", Double.isNaN(dailyHigh) ? priceNaString : formatter.format(dailyHigh));
        String dailyLowFormatted = Localizer.format("%s", Double.isNaN(dailyLow) ? priceNaString : formatter.format(dailyLow));
        String priceFormatted = Double.isNaN(price) ? priceNaString : formatter.format(price);
        String pointsChange = Localizer.format("%s", Double.isNaN(changePercent) ? priceNaString : Localizer.format("%s%%", percentFormatter.format(changePercent)));
        String pointsChangePercent = Localizer.format("%s", Double.isNaN(change) ? priceNaString : formatter.format(change));
        String changeFormatted = Localizer.format("%s%s (%s%s)", (changePercent > 0 ? "+" : ""), pointsChange, (change > 0 ? "+" : ""), pointsChangePercent);


        // The color comes from the open flag alone, not from a status string as in the other
        // overload.
        int statusColor = UIHelper.colorByTradeStatus(data.isMarketOpen());
        ivStatus.setColorFilter(statusColor);
        // Both branches set the icon to VISIBLE, undoing any earlier hideStatusIcon call.
        if (data.isMarketOpen()) showMarketOpen();
        else showMarketClosed();

        String name = marketItem == null ? data.getCode() : marketItem.getDisplayName();

        tvName.setText(name);
        tvPrice.setText(priceFormatted);
        tvPrice.setTextColor(marketDirectionColor);
        if (pagerPanel.getVisibility() == View.VISIBLE) {
            tvChange_P.setText(changeFormatted);
            tvChange_P.setTextColor(marketDirectionColor);
            tvBid_P.setText(bidFormatted);
            tvAsk_P.setText(askFormatted);
            tvHigh_P.setText(dailyHighFormatted);
            tvLow_P.setText(dailyLowFormatted);
        } else if (sliderPanel.getVisibility() == View.VISIBLE) {
            // In the one-row layout the name's width cap is lifted so it can use all free space;
            // the pager branch leaves whatever cap was set before.
            tvName.setMaxWidth(Integer.MAX_VALUE);
            tvChange_S.setText(changeFormatted);
            tvChange_S.setTextColor(marketDirectionColor);
            tvBid_S.setText(bidFormatted);
            tvAsk_S.setText(askFormatted);
            tvHigh_S.setText(dailyHighFormatted);
            tvLow_S.setText(dailyLowFormatted);
        }
    }

    /**
     * Switching layouts does not refresh figures; the newly shown layout shows its previous text
     * until updateData is called again.
     */
    public void showPagerPanel() {
        sliderPanel.setVisibility(View.GONE);
        pagerPanel.setVisibility(View.VISIBLE);
    }

    public void showSliderPanel() {
        sliderPanel.setVisibility(View.VISIBLE);
        pagerPanel.setVisibility(View.GONE);
    }

    /**
     * Passing true removes the button from layout; false only hides it and keeps its space so
     * neighbours do not shift.
     */
    public void hideCloseButton(boolean hide) {
        btnClose.setVisibility(hide ? GONE : INVISIBLE);
    }

    public void showCloseButton() {
        btnClose.setVisibility(VISIBLE);
    }

    /**
     * Same rule as hideCloseButton: true for GONE, false for INVISIBLE.
     */
    public void hideBackButton(boolean hide) {
        btnBack.setVisibility(hide ? GONE : INVISIBLE);
    }

    /**
     * Same GONE or INVISIBLE choice as the other hide methods taking a flag.
     */
    public void hideLeftCloseButton(boolean hide) {
        leftClose.setVisibility(hide ? GONE : INVISIBLE);
    }

    public void showBackButton() {
        btnBack.setVisibility(VISIBLE);
    }

    public void showLeftCloseButton() {
        leftClose.setVisibility(VISIBLE);
    }

    /**
     * The divider next to the invest button is hidden with it so no stray separator remains.
     */
    public void hideInvestButton() {
        btnInvest.setVisibility(View.GONE);
        div1_S.setVisibility(GONE);
    }

    public void showInvestButton() {
        btnInvest.setVisibility(View.VISIBLE);
        div1_S.setVisibility(VISIBLE);
    }

    public void hideAlarmButton() {
        btnAddAlarms.setVisibility(View.GONE);
    }

    public void showAlarmButton() {
        btnAddAlarms.setVisibility(View.VISIBLE);
    }

    public void hideWatchlistButton() {
        btnAddToWatchList.setVisibility(View.GONE);
    }

    public void showWatchlistButton() {
        btnAddToWatchList.setVisibility(View.VISIBLE);
    }

    /**
     * True frees the icon's space; false keeps the space but hides the icon.
     */
    public void hideStatusIcon(boolean hide) {
        ivStatus.setVisibility(hide ? View.GONE : View.INVISIBLE);
    }

    public void showStatusIcon() {
        ivStatus.setVisibility(View.VISIBLE);
    }

    public void hideLeftSpacer() {
        spacer1.setVisibility(GONE);
    }

    public void showLeftSpacer() {
        spacer1.setVisibility(VISIBLE);
    }

    public void hideRightSpacer() {
        spacer2.setVisibility(GONE);
    }

    public void showRightSpacer() {
        spacer2.setVisibility(VISIBLE);
    }

    public void hideExtraPanel() {
        extraPanel.setVisibility(GONE);
    }

    public void showExtraPanel() {
        extraPanel.setVisibility(VISIBLE);
    }

    /**
     * Makes the icon visible and sets the open image; the tint set by updateData is separate and
     * stays as it was.
     */
    public void showMarketOpen() {
        ivStatus.setVisibility(VISIBLE);
        ivStatus.setImageResource(R.drawable.ic_market_open);
    }

    public void showMarketClosed() {
        ivStatus.setVisibility(VISIBLE);
        ivStatus.setImageResource(R.drawable.ic_market_closed);
    }
}
