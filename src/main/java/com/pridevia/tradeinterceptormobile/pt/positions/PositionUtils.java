/*
 * Static helpers for the trading screens. They offer quantity choices per market item, create
 * position ids, and build open or pending positions for the default account. They also check
 * margin, derive pip size, and turn TradingPosition and GymPosition records into multi-line
 * localized messages. The builders and message methods read the shared singletons
 * TradingManager.Instance, GymTradingManager.INSTANCE, ServerTradingPlugin.Instance and
 * ApplicationHost.dataSubscriber, so those must be ready before any call. The class's own state is
 * just the multiplier table and one Random that every id generation shares.
 */
package com.pridevia.tradeinterceptormobile.pt.positions;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.TradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PositionUtils {
    /**
     * Multipliers applied to a market item's default lot to make the quantity choices, in
     * ascending order; eleven entries.
     */
    private static final long[] progression = new long[]{1, 2, 3, 5, 10, 20, 50, 100, 500, 1000, 10000};
    /**
     * One Random shared by every call to generatePositionId, giving the number after the hyphen.
     */
    private static final Random random = new Random();

    
    /**
     * Each choice is the default lot times one multiplier, formatted with Localizer as a whole
     * number. For a forex item (lot 10000) the list runs 10000, 20000, 30000, 50000, 100000 and on
     * up to 100000000. For anything else, including a null item, it runs 1 to 10000.
     */
    public static List<String> getAllQuantitiesAtMarketItem(final MarketItem marketItem)
    {
       List<String> quantities = new ArrayList<String>(progression.length);

       long minQuantity = getDefaultLotAtMarketItem(marketItem);

       for (int i = 0; i < progression.length; i++)
       {
           long quantity = minQuantity * progression[i];
           // Stops adding choices once a product passes half of Long.MAX_VALUE. The list then
           // keeps only the smaller quantities before it, and stays in ascending order.
           if (quantity > Long.MAX_VALUE / 2) 
           {
               break;
           }
           quantities.add(Localizer.format("%d", quantity));
       }
       
       return quantities;
    }

    /**
     * Only a non-null item of type FOREX gets a lot of 10000; every other case, null included,
     * gets 1.
     */
    public static long getDefaultLotAtMarketItem(final MarketItem marketItem)
    {
        long lot = 1;
        if (marketItem != null && marketItem.isOfType(MarketItem.MarketItemType.FOREX))
        {
            lot = 10000;
        }
        return lot;
    }

    /**
     * The id is the current time in milliseconds, a hyphen, then a random number from 0 to 998
     * (nextInt excludes 999).
     */
    public static String generatePositionId()
    {
        return Localizer.formatInvariant("%d-%d", System.currentTimeMillis(), random.nextInt(999));
    }

    /**
     * A simulation's positions have its id followed by a generated id (13-digit millis, '-', a
     * number), so simulation 1 does not take the ids of simulation 10.
     */
    public static boolean isSimulationPosition(String positionId, int simulationId)
    {
        // String.matches must match the whole id, so nothing may follow the digits. For simulation
        // 7, the id "7" followed by thirteen digits, a hyphen and a number passes; an id without
        // the prefix fails.
        return positionId.matches(simulationId + "\\d{13}-\\d+");
    }

    /**
     * Returns null when TradingManager has no default account. Otherwise it returns an OPEN MARKET
     * position on that account, with side, digits, feed and symbol taken from the item and a fresh
     * id. Volume and prices are left for the caller to set.
     */
    public static TradingPosition buildPositionAtMatketItem(final MarketItem marketItem, boolean positionSide)
    {
        final TradingAccount account = TradingManager.Instance.getDefaultAccount();

        if (account != null) {
	        final TradingPosition pos = new TradingPosition();
	        pos.setAccountId(account.getAccountId());     
	        pos.setRecordType(TradingPosition.RecordType.OPEN);
	        pos.setSide(positionSide ? TradingPosition.Side.BUY : TradingPosition.Side.SELL);
	        pos.setTradeType(TradingPosition.TradeType.MARKET);
	        pos.setDigits(marketItem.getDecimalPrecision());
	        pos.setFeedId(marketItem.getFeedID());
	        pos.setSymbol(marketItem.getName());
			pos.setPositionId(generatePositionId());
            return pos;
        }
        return null;
    }
    
    /**
     * Same as the market builder except the record type is PENDING, the trade type is the one
     * passed in, and the open price is set to the requested price. It also returns null when there
     * is no default account.
     */
    public static TradingPosition buildPendingPositionAtPrice(double price, final MarketItem marketItem, boolean positionSide, TradingPosition.TradeType pendingType)
    {
        final TradingAccount account = TradingManager.Instance.getDefaultAccount();
        
        if (account != null) {
	        final TradingPosition pos = new TradingPosition();
	        pos.setAccountId(account.getAccountId());     
	        pos.setRecordType(TradingPosition.RecordType.PENDING);
	        pos.setSide(positionSide ? TradingPosition.Side.BUY : TradingPosition.Side.SELL);
	        pos.setTradeType(pendingType);
	        pos.setDigits(marketItem.getDecimalPrecision());
	        pos.setFeedId(marketItem.getFeedID());
	        pos.setSymbol(marketItem.getName());
			pos.setOpenPrice(price);
			pos.setPositionId(generatePositionId());
            return pos;
        }
        return null;
    }

    /**
     * Passes only when both arguments are non-null and the margin the position would use is
     * strictly below the account's free margin; equal values fail.
     */
    public static boolean validateMargin(TradingAccount account, TradingPosition pos)
    {
        return account != null && pos != null && pos.calcUsedMargin() < account.getFreeMargin();
    }

    public static boolean validateMargin(GymAccount account, GymPosition gymPos) {
        return account != null && gymPos != null && gymPos.calcUsedMargin() < account.getFreeMargin();
    }

    /**
     * A pip is taken as ten ticks, capped at 1.0. For example, a tick of 0.00001 gives 0.0001, and
     * a tick of 0.5 gives 1.0 instead of 5.0.
     */
    private static double getPipSize(double tickSize)
    {
        return Math.min(tickSize * 10, 1.0);
    }

    public static double calcPipsSize(MarketItem symbol) {
        double pipsSize = PositionUtils.getPipSize(symbol.getTickSize());
        // Math.min returns NaN when the tick size is NaN, so that case falls back to 0.0001.
        if (Double.isNaN(pipsSize)) {
            pipsSize = 0.0001;
        }
        return pipsSize;
    }

    /**
     * Builds four lines: position id, then either the pending side and trade type or "trade
     * executed to" with the side, then volume, symbol and price, then the account. The volume is
     * cast to int, so a fractional part is dropped. The price uses the position's own digit count.
     */
    public static String composePositionExecutedMsg(TradingPosition pos) {

        final String pId = pos.getPositionId();
        final String action = Localizer.getValue((pos.getSide() == TradingPosition.Side.BUY) ? "BUY" : "SELL", (pos.getSide() == TradingPosition.Side.BUY) ? "BUY" : "SELL");
        final String volume = String.valueOf((int) pos.getVolume());
        final String symbol = pos.getSymbol();
        final String price = Localizer.getDecimalFormat(pos.getDigits()).format(pos.getOpenPrice());
        // Starts as the account id text and is replaced by the account's name only when
        // TradingManager's factory knows that id.
        String account = String.valueOf(pos.getAccountId());

        final TradingAccount posAcc = TradingManager.Instance.getAccountFactory().getAccountByID(account);
        if (posAcc != null) {
            account = posAcc.getAccountName();
        }

        final StringBuilder msgBuilder = new StringBuilder();

        msgBuilder.append(Localizer.format("%s %s\n", Localizer.getValue("POSITION", "Position"), pId));
        
        if (pos.getRecordType() == TradingPosition.RecordType.PENDING) {
        	msgBuilder.append(Localizer.format("%s %s\n", action, pos.getTradeTypeDescription()));
        } else {
        	msgBuilder.append(Localizer.format("%s %s\n", Localizer.getValue("TRADE_EXECUTED_TO", "Trade executed to"), action));
        }

        msgBuilder.append(Localizer.format("%s %s @ %s\n", volume, symbol, price));
        msgBuilder.append(Localizer.format("%s '%s'", Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account"), account));
        
        return msgBuilder.toString();
    }

    /**
     * Returns an empty string unless the position's account is in GymTradingManager's factory and
     * the server plugin's default account is a server-side TradingAccount. That account supplies
     * the instrument info used to format the volume. The message has two lines: the action line,
     * then volume, symbol and price.
     */
    public static String composePositionExecutedMsg(GymPosition pos) {

        final AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();

        String account = String.valueOf(pos.getAccountId());

        final GymAccount posAcc = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(account);

        if (posAcc != null && (defaultAccount instanceof com.pridevia.server.trading.TradingAccount)) {

            final InstrumentInfo insrumentInfo = ((com.pridevia.server.trading.TradingAccount) defaultAccount).getInstrumentInfo(pos.getSymbol());

            final String pId = pos.getPositionId();
            final String action = Localizer.getValue((pos.getSide() == GymPosition.Side.BUY) ? "BUY" : "SELL", (pos.getSide() == GymPosition.Side.BUY) ? "BUY" : "SELL");
            final String volume = String.valueOf((int) pos.getVolume());
            final String volumeStr;

            // Plain amounts are shown unless the quantity type is LOTS or the account is of type
            // SB. Either of those switches the volume to MT4 lots.
            if (ApplicationHost.dataSubscriber.getQuantityType() != QuantityType.LOTS && !posAcc.isTradingAccountType(AccountImpl.TradingAccountType.SB)) {
                // Without instrument info for the symbol, the amount falls back to a five-decimal
                // format.
                final String symbolVolumeFormat = (insrumentInfo != null) ? insrumentInfo.getAmountFormatter().format(pos.getVolume()) : Localizer.getDecimalFormat(5).format(pos.getVolume());
                volumeStr = symbolVolumeFormat;
            } else {
                // Converts the raw volume to MT4 lots using the instrument info, then formats it
                // with that instrument's lot formatter, or five decimals when there is none.
                double mt4LotValue = com.pridevia.server.trading.PositionUtils.convertAmountToMT4Lot(pos.getVolume(), insrumentInfo);
                final String mt4LotFormat = (insrumentInfo != null) ? insrumentInfo.getLotFormatter().format(mt4LotValue) : Localizer.getDecimalFormat(5).format(mt4LotValue);
                volumeStr = mt4LotFormat;
            }

            final String symbol = pos.getSymbol();
            final String price = Localizer.getDecimalFormat(pos.getDigits()).format(pos.getOpenPrice());
            String accountName = posAcc.getAccountName();

            final StringBuilder msgBuilder = new StringBuilder();

            if (pos.getRecordType() == GymPosition.RecordType.PENDING) {
                msgBuilder.append(Localizer.format("%s %s\n", action, pos.getTradeTypeDescription()));
            } else {
                msgBuilder.append(Localizer.format("%s %s\n", Localizer.getValue("TRADE_EXECUTED_TO", "Trade executed to"), action));
            }

            msgBuilder.append(Localizer.format("%s %s @ %s\n", volumeStr, symbol, price));

            return msgBuilder.toString();
        }

        return "";
    }

    /**
     * Three lines: position id, then volume, symbol and close price, then the account name. The
     * account id text is used when TradingManager does not know the account. The volume is
     * truncated to int.
     */
    public static String composePositionClosedMsg(TradingPosition pos) {

        final String pId = pos.getPositionId();
        final String volume = String.valueOf((int) pos.getVolume());
        final String symbol = pos.getSymbol();
        final String price = Localizer.getDecimalFormat(pos.getDigits()).format(pos.getClosePrice());
        final String account = String.valueOf(pos.getAccountId());
        final TradingAccount posAcc = TradingManager.Instance.getAccountFactory().getAccountByID(account);
        String accountName = (posAcc != null) ? posAcc.getAccountName() : account;
        
        final StringBuilder msgBuilder = new StringBuilder();

        msgBuilder.append(Localizer.format("%s %s\n", Localizer.getValue("POSITION", "Position"), pId));
        msgBuilder.append(Localizer.format("%s %s %s @ %s\n", Localizer.getValue("POSITION", "Position"), volume, symbol, price));
        msgBuilder.append(Localizer.format("%s '%s'", Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account"), accountName));

        return msgBuilder.toString();
    }

    public static String composePositionClosedMsg(GymPosition pos) {

        final String pId = pos.getPositionId();
        final String volume = String.valueOf((int) pos.getVolume());
        final String symbol = pos.getSymbol();
        final String price = Localizer.getDecimalFormat(pos.getDigits()).format(pos.getClosePrice());
        final String account = String.valueOf(pos.getAccountId());
        // The account name for a GymPosition is looked up in TradingManager's factory, with the id
        // text as fallback.
        final TradingAccount posAcc = TradingManager.Instance.getAccountFactory().getAccountByID(account);
        String accountName = (posAcc != null) ? posAcc.getAccountName() : account;

        final StringBuilder msgBuilder = new StringBuilder();

        msgBuilder.append(Localizer.format("%s %s\n", Localizer.getValue("POSITION", "Position"), pId));
        msgBuilder.append(Localizer.format("%s %s %s @ %s\n", Localizer.getValue("POSITION", "Position"), volume, symbol, price));
        msgBuilder.append(Localizer.format("%s '%s'", Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account"), accountName));

        return msgBuilder.toString();
    }
    
    /**
     * Three lines: the action with volume, symbol and price, then stop-loss and take-profit, then
     * the account. A pending order's action adds its trade type, localized under the key "TYPE_"
     * plus the type name. For example, a pending BUY with trade type LIMIT gets "TYPE_LIMIT".
     */
    public static String composeExecutionMsg(TradingPosition pos) {
        
        final String localizedSide = Localizer.getValue(pos.getSide().name(), pos.getSide().name());

        String action = localizedSide;                
        if (pos.getRecordType() == TradingPosition.RecordType.PENDING) {
        	action = Localizer.format("%s %s", localizedSide, Localizer.getValue(Localizer.format("TYPE_%s", pos.getTradeType().name()), pos.getTradeType().name()));
        }
        
        final String volume = String.valueOf((int) pos.getVolume());
        final String symbol = pos.getSymbol();

        final DecimalFormat decimalFormat = Localizer.getDecimalFormat(pos.getDigits());
        final String unspecifiedPrice = Localizer.getValue("PRICE_MARKET", "MARKET");
        
        // A NaN, zero or negative open price is shown as the localized market text instead of a
        // number.
        final String price = (Double.isNaN(pos.getOpenPrice()) || pos.getOpenPrice() <= 0) ? unspecifiedPrice : decimalFormat.format(pos.getOpenPrice());
        
        // A stop-loss or take-profit that is NaN is shown as a formatted zero in the position's
        // digit count.
        final String stopLossStr = (!Double.isNaN(pos.getSl())) ? decimalFormat.format(pos.getSl()) : decimalFormat.format(0);
        final String takeProfitStr = (!Double.isNaN(pos.getTp())) ? decimalFormat.format(pos.getTp()) : decimalFormat.format(0);
        
        final String account = String.valueOf(pos.getAccountId());
        final TradingAccount posAcc = TradingManager.Instance.getAccountFactory().getAccountByID(account);
        String accountName = (posAcc != null) ? posAcc.getAccountName() : account;

        final StringBuilder msgBuilder = new StringBuilder();

        msgBuilder.append(Localizer.format("%s %s %s @ %s\n", action, volume, symbol, price));
        msgBuilder.append(Localizer.format("%s: %s %s: %s\n", Localizer.getValue("SL", "S/L"), stopLossStr, Localizer.getValue("TP", "T/P"), takeProfitStr));
        msgBuilder.append(Localizer.format("%s: %s", Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account"), accountName));

        return msgBuilder.toString();
    }

}
