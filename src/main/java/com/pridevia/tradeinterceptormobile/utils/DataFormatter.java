/*
 * Formats prices with a DecimalFormat whose pattern DataFormatPatern.generatePatern builds from a
 * decimal precision, taken either from a MarketItem or given directly. A new DecimalFormat is
 * created on every call, so no formatter state is shared between callers.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.util.DataFormatPatern;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class DataFormatter
{
    /**
     * Fixed patterns with five and three decimals; negative values get a leading minus sign.
     */
    public final static String LONG_PRICE_PATTENR = "##0.00000;-##0.00000";
    public final static String SHORT_PRICE_PATTENR = "##0.000;-##0.000";

    public static String format(double price, MarketItem mkitm)
    {
        DecimalFormat pricePattern = new DecimalFormat(DataFormatPatern.generatePatern(mkitm.getDecimalPrecision()));
        return pricePattern.format(price);
    }

    public static String format(String price, MarketItem mkitm)
    {
        double tmpPrice;
        try
        {
            // Parsing uses the default locale and stops at the first character it cannot read:
            // "1.25abc" gives 1.25, while under a locale that uses ',' for decimals "1.25" gives
            // 125.
            tmpPrice = NumberFormat.getNumberInstance().parse(price).doubleValue();
        } catch (ParseException e)
        {
            // On a parse failure, the user sees a dialog and gets "0.0" unformatted, not at the
            // market item's precision.
            MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
            return "0.0";
        }
        return format(tmpPrice, mkitm);
    }

    public static DecimalFormat getDataFormater(MarketItem mkitm)
    {
        return new DecimalFormat(DataFormatPatern.generatePatern(mkitm.getDecimalPrecision()));
    }

    public static DecimalFormat getDataFormater(int precision)
    {
        return new DecimalFormat(DataFormatPatern.generatePatern(precision));
    }

}
