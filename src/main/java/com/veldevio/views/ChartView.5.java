package com.veldevio.views;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.PricePanelLine;
import java.text.DecimalFormat;

/**
 * Chart screen for one market item. It switches between a header with a realtime panel and a
 * drawing-tool edit panel, and shows take-profit, stop-loss and trailing-stop values for a
 * position.
 */
public class ChartView extends SingleItemView implements
        SubscriptionManager.PriceQuoteListener,
        Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    private MarketItem realtimeMarketItem;
    /**
     * Holds the last flag given to updatePositionEditPanel. A null position leaves it unchanged.
     */
    private boolean isTrailing = false;

    protected LinearLayout header;
    private PricePanelLine pricePanel;

    protected LinearLayout toolPanelEdit;

    protected ImageButton btnToolCopy, btnToolLock, btnToolVisible, btnToolSettings, btnToolRemove, btnToolRemoveAll;

    private LinearLayout realtimePanel;

    private TextView tvSymbolName,
            tvTPLabel, tvTPText, tvSLLabel, tvSLText, tvTLLabel, tvTLText;;

    /**
     * Button icons and colours are rebuilt from the tool on every call, so the lock and visibility
     * states always follow the tool currently being edited.
     */
    @Override
    public void showToolsEditPanel(AbstractTool tool) {
        toolPanelEdit.setVisibility(View.VISIBLE);

        // The lock button turns red while the tool is locked.
        GraphicUtils.updateToolBarButtonState(btnToolLock, "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE, tool.isLocked() ? Color.RED : StyleRepository.AppTemplate.getTextColor());
        // The visibility button uses the normal text colour while the tool is visible and turns
        // red while it is hidden.
        GraphicUtils.updateToolBarButtonState(btnToolVisible, "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.750 7.3 5 6.75 3.7 6 3.7z".replace("5.750", "5.75"), PathDataConstants.ICON_SIZE, tool.isVisible() ? StyleRepository.AppTemplate.getTextColor() : Color.RED);
        GraphicUtils.updateToolBarButtonState(btnToolCopy, "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolSettings, "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolRemove, "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolRemoveAll, "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        // The edit panel takes the place of the header, price panel and realtime panel, which are
        // all hidden until hideToolsEditPanel runs.
        hideHeader();
        realtimePanel.setVisibility(View.GONE);
    }

    /**
     * On a tablet with the SA feed, the price panel replaces both the header and the symbol name.
     * This method never makes tvSymbolName visible again, so that view stays hidden after this
     * branch runs.
     */
    void showHeader(){
        if (host.isTablet() && ApplicationHost.isSAFeed()) {
            pricePanel.setVisibility(View.VISIBLE);
            tvSymbolName.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            return;
        }
        // On a tablet with the FC feed, no header is shown at all. Every path except the one above
        // hides the price panel.
        header.setVisibility(ApplicationHost.isFCFeed() && host.isTablet() ? View.GONE : View.VISIBLE);
        pricePanel.setVisibility(View.GONE);
    }
    void hideHeader(){
        header.setVisibility(View.GONE);
        pricePanel.setVisibility(View.GONE);
    }

    @Override
    public void hideToolsEditPanel() {
        toolPanelEdit.setVisibility(View.GONE);
        showHeader();
        // The realtime panel never comes back on the FC feed, even after the edit panel is closed.
        realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills in the TP, SL and trailing-stop views from the position. A null position returns
     * early, leaving every view and the isTrailing field as they were.
     */
    @Override
    public void updatePositionEditPanel(PositionEntity pos, boolean isTrailing) {
        if(pos == null){
            return;
        }
        this.isTrailing = isTrailing;
        // One format, built from the position's precision, is used for the TP, SL and trailing
        // offset alike.
        DecimalFormat df = Localizer.getDecimalFormat(pos.getDecimalPrecision());
        int colorDefault = StyleRepository.AppTemplate.getTextColor();
        double tp = pos.getTakeProfit();
        tvTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
        // NaN and 0 both count as "not set", and the view falls back to the localized placeholder.
        // Double.compare treats -0.0 as different from 0.0, so -0.0 is shown as a value.
        if (!Double.isNaN(tp) && (Double.compare(tp, 0d) != 0)) {
            int colorPositive = StyleRepository.AppTemplate.getPositiveColor();
            tvTPText.setText(df.format(tp));
            tvTPLabel.setTextColor(colorPositive);
            tvTPText.setTextColor(colorPositive);
        }
        else{
            tvTPText.setText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));
            tvTPLabel.setTextColor(colorDefault);
            tvTPText.setTextColor(colorDefault);
        }
        // Japan users only get the plain stop loss, without the trailing stop line
        if (ApplicationHost.isJapanUser())
        {
            // In this branch the tvTL views are never written, so they keep whatever they last
            // showed. isTrailing also has no effect on the SL here.
            double sl = pos.getStopLoss();
            Log.d("laslsa","update sl "+sl);
            tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
            if (!Double.isNaN(sl) && (Double.compare(sl, 0d) != 0))
            {
                int colorNegative = StyleRepository.AppTemplate.getNegativeColor();
                tvSLText.setText(df.format(sl));
                tvSLLabel.setTextColor(colorNegative);
                tvSLText.setTextColor(colorNegative);
            }
            else{
                tvSLText.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvSLLabel.setTextColor(colorDefault);
                tvSLText.setTextColor(colorDefault);
            }
        }
        else{
            double tsl = pos.getTrailingStopOffset();
            tvTLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));

            // The trailing offset must be strictly positive to count as set, unlike TP and SL,
            // which accept any non-zero value.
            if (!Double.isNaN(tsl) && (Double.compare(tsl, 0d) > 0)) {
                int colorTsl = MainHost.getInstance().getResources().getColor(R.color.iproov__orange);
                // A value of 12.5 at precision 1 shows as "12.5 pips". The localized word is
                // lowercased using the default locale.
                String tslStr = String.format("%s %s", df.format(tsl), Localizer.getValue("PIPS", "pips").toLowerCase());
                tvTLText.setText(tslStr);
                tvTLLabel.setTextColor(colorTsl);
                tvTLText.setTextColor(colorTsl);
            }
            else{
                tvTLText.setText(Localizer.getValue("SL_TRAILING", "Trailing SL"));
                tvTLLabel.setTextColor(colorDefault);
                tvTLText.setTextColor(colorDefault);
            }

            double sl = pos.getStopLoss();
            Log.d("laslsa","update sl "+sl);
            tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
            // While trailing is active, the SL view shows the placeholder even if a stop-loss
            // price exists, because the trailing line above carries the stop instead.
            if (!Double.isNaN(sl) && (Double.compare(sl, 0d) != 0) && !isTrailing) {
                int colorNegative = StyleRepository.AppTemplate.getNegativeColor();
                tvSLText.setText(df.format(sl));
                tvSLLabel.setTextColor(colorNegative);
                tvSLText.setTextColor(colorNegative);
            }
            else{
                tvSLText.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvSLLabel.setTextColor(colorDefault);
                tvSLText.setTextColor(colorDefault);
            }
        }
    }

    /**
     * Converts the gap between openPrice and price into units of
     * PositionUtils.getAbsolutePrice(realtimeMarketItem). The sign is flipped for every side other
     * than BUY.
     */
    private double priceToPips(double price, PositionSide position, double openPrice){
        double absolutePrice = PositionUtils.getAbsolutePrice(realtimeMarketItem);
        double sign = (position == PositionSide.BUY) ? 1d : -1d;
        Log.d("ncbcnw","Price "+openPrice+" "+price+" "+absolutePrice+" "+sign);
        // With openPrice 1.1050, price 1.1000 and an absolute price of 0.0001, BUY gives (0.0050 /
        // 0.0001) * 1 = 50 and SELL gives -50. An absolute price of 0 gives ±Infinity, or NaN when
        // price equals openPrice.
        return ((openPrice - price) / absolutePrice) * sign;
    }
}
