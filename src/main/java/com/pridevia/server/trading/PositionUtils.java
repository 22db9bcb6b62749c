/*
 * Static helpers that turn an account's per-instrument settings into trading quantities and
 * readable trade messages. The quantity lists read minimum, maximum and step lots from the
 * InstrumentInfo that a TradingAccount returns for a code. When no minimum is found they fall back
 * to getDefaultLot or getMT4DefaultLot, which ask ApplicationHost.dataSubscriber for the market
 * item to tell forex from other instruments. Amount and MT4 lot conversions scale by contract size
 * and the instrument's MT4 conversion quantity, and the message builders use them to print
 * quantities either as amounts or as lots. The message builders also store a missing decimal
 * precision on the position they are given, so they change that entity.
 */
package com.pridevia.server.trading;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.Account;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PositionUtils {
  public static final int DEFAULT_PRECISION = 5;

  /**
   * Only a TradingAccount can price a pip; any other Account, null included, fails the instanceof
   * test and throws UnsupportedOperationException.
   */
  public static double calculatePipCost(MarketItem ei, Account accountModel, double quantity) {
    double result = 0d;

    if (accountModel instanceof TradingAccount) {
      result = ((TradingAccount) accountModel).getPipCost(ei, quantity);
    } else {
      throw new UnsupportedOperationException();
    }

    return result;
  }

  /**
   * An explicit pip size on the market item wins unless it is NaN; otherwise the pip size is
   * derived from the tick size.
   */
  public static double calcPipsSize(MarketItem ei) {
    double pipSize = ei.getPipSizeHack();
    if (!Double.isNaN(pipSize)) {
      return pipSize;
    }
    return getAbsolutePipSize(ei.getTickSize());
  }

  /**
   * With no market item the result is a fixed 0.1; otherwise it is the same pip size calcPipsSize
   * gives.
   */
  public static double getAbsolutePrice(MarketItem ei) {
    double pipAdjustForPosition = 0.1d;
    if (ei != null) {
      pipAdjustForPosition = calcPipsSize(ei);
    }
    return pipAdjustForPosition;
  }

  /**
   * A pip is ten ticks, capped at 1: a tick of 0.00001 gives 0.0001, while a tick of 0.5 gives
   * min(5, 1) = 1.
   */
  private static double getAbsolutePipSize(double tickSize) {
    return Math.min(10d * tickSize, 1d);
  }

  /**
   * lot = amount / contractSize * mt4ConvertQtty; for example, amount 50000, contract size 100000
   * and conversion quantity 1 give 0.5. Null info yields NaN, and the message builders format that
   * NaN as it is.
   */
  public static double convertAmountToMT4Lot(double amount, InstrumentInfo info) {
    double lot = Double.NaN;
    if (info != null) {
      double contractSize = info.getContractSize();
      lot = amount / contractSize * info.getMt4ConvertQtty();
    }
    return lot;
  }

  /**
   * Looks up the instrument by code on the account; a null account also yields NaN.
   */
  public static double convertAmountToMT4Lot(double amount, TradingAccount accountModel, String code) {
    double lot = Double.NaN;
    if (accountModel != null) {
      InstrumentInfo info = accountModel.getInstrumentInfo(code);
      lot = convertAmountToMT4Lot(amount, info);
    }
    return lot;
  }

  /**
   * Inverse of the amount-to-lot conversion: lot 0.5, contract size 100000 and conversion quantity
   * 1 give 50000. Unlike that conversion, null info yields 0 rather than NaN.
   */
  public static double convertMT4LotToAmount(double lot, InstrumentInfo info) {
    double lotAmount = 0d;
    if (info != null) {
      double contractSize = info.getContractSize();
      lotAmount = lot * contractSize / info.getMt4ConvertQtty();
    }
    return lotAmount;
  }

  /**
   * Looks up the instrument by code; a null account yields 0, matching the info-based overload.
   */
  public static double convertMT4LotToAmount(double lot, TradingAccount accountModel, String code) {
    double lotAmount = 0d;
    if (accountModel != null) {
      InstrumentInfo info = accountModel.getInstrumentInfo(code);
      lotAmount = convertMT4LotToAmount(lot, info);
    }
    return lotAmount;
  }


  /**
   * Builds quantity choices by multiplying the minimum lot by each progression entry in order,
   * stopping at the first product above the maximum lot, so at most 25 strings come back.
   */
  public static List<String> fillQuantity(Account accountModel, String code) {
    // -1 means no minimum lot was found, which sends the code to getDefaultLot below; half of
    // Double.MAX_VALUE stands for no upper limit.
    double qttyStep = -1.d;
    double maxLot = Double.MAX_VALUE / 2;
    List<String> quantities = new ArrayList<String>(progression.length);
    DecimalFormat decFormat = Localizer.getDecimalFormat(DEFAULT_PRECISION);
    if ((accountModel != null) && (accountModel instanceof TradingAccount)) {
      InstrumentInfo info = ((TradingAccount) accountModel).getInstrumentInfo(code);
      if (info != null) {
        decFormat = info.getAmountFormatter();
        qttyStep = info.getMinLot();
        maxLot = info.getMaxLot();
      }
    }
    if (qttyStep < 0) {
      qttyStep = getDefaultLot(accountModel, code);
    }
    // The instrument may supply a null formatter; zero decimals are then used.
    if (decFormat == null) {
      decFormat = Localizer.getDecimalFormat(0);
    }
    // The tolerance keeps products that overshoot the maximum only through rounding: a minimum lot
    // of 0.1 times 3 is 0.30000000000000004, which still passes a maximum of 0.3.
    final double eps = 1.0e-6;
    for (long mult : progression) {
      double number = qttyStep * mult;
      if (number > maxLot + eps)
        break;
      quantities.add(decFormat.format(number));
    }

    return quantities;
  }

  /**
   * Lists every quantity from the minimum lot upwards in steps of the instrument's step lot,
   * bounded by the smaller of the instrument's maximum lot and the provider's maximum.
   */
  public static List<String> fillQuantityFull(Account accountModel, String code, double maxLotFromDataProvider) {
    double qttyStep = -1.d;
    double maxLot = Double.MAX_VALUE / 2;
    double maxLot1 = Double.NaN;
    List<String> quantities = new ArrayList<String>();
    DecimalFormat decFormat = Localizer.getDecimalFormat(DEFAULT_PRECISION);
    if ((accountModel != null) && (accountModel instanceof TradingAccount)) {
      InstrumentInfo info = ((TradingAccount) accountModel).getInstrumentInfo(code);
      if (info != null) {
        decFormat = info.getAmountFormatter();
        qttyStep = info.getMinLot();
        maxLot = info.getMaxLot();
        maxLot1 = info.getStepLot();
      }
    }
    if (qttyStep < 0) {
      qttyStep = getDefaultLot(accountModel, code);
    }
    if (decFormat == null) {
      decFormat = Localizer.getDecimalFormat(0);
    }

    // Without a step lot, the minimum lot itself is the step.
    if (Double.isNaN(maxLot1)) {
      maxLot1 = qttyStep;
    }


    // Despite its name, minLot holds the upper bound for the loop below.
    final double minLot = Math.min(maxLot, maxLotFromDataProvider);

    quantities.add(decFormat.format(qttyStep));
    double number = qttyStep;
    // The bound is tested before adding, so the last entry can exceed it by up to one step:
    // minimum 1, step 1 and bound 3 give 1, 2, 3, 4.
    while (number <= minLot) {
      number += maxLot1;
      quantities.add(decFormat.format(number));
    }


    return quantities;
  }

  /**
   * Returns the instrument's minimum lot when the account is a TradingAccount that knows the code.
   * Otherwise it returns 1000 for a forex market item and 1 for any other case, including a null
   * account or an unknown item.
   */
  public static double getDefaultLot(Account accountModel, String code) {
    double defaultQuantity = 1.d;
    boolean isForex = false;
    if (accountModel != null && accountModel instanceof TradingAccount) {
      InstrumentInfo info = ((TradingAccount) accountModel).getInstrumentInfo(code);
      if (info != null) {
        defaultQuantity = info.getMinLot();
        return defaultQuantity;
      }
    }
    if (accountModel != null) {
      // The market item is looked up on the account's preferred feed.
      MarketItem item = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(accountModel.getPreferredFeed(), code);
      isForex = item != null && item.isOfType(MarketItem.MarketItemType.FOREX);
    }

    defaultQuantity = isForex ? 1000.0 : 1.0;
    return defaultQuantity;
  }

  /**
   * Same progression walk as fillQuantity, but in MT4 lots with the MT4 minimum, maximum and lot
   * formatter. It has no tolerance, so a product that lands just above the maximum through
   * rounding is dropped.
   */
  public static List<String> getAllMT4LotsAtAccount(TradingAccount accountModel, String code) {
    List<String> quantities = new ArrayList<String>(progression.length);
    DecimalFormat lotFormatter = Localizer.getDecimalFormat(DEFAULT_PRECISION);
    double mt4Lot = -1.d;
    double maxLot = Double.MAX_VALUE / 2;
    InstrumentInfo info = null;
    if (accountModel != null) {
      info = accountModel.getInstrumentInfo(code);
      if (info != null) {
        mt4Lot = info.getMT4MinLot();
        maxLot = info.getMT4MaxLot();
        lotFormatter = info.getLotFormatter();
      }
    }
    if (mt4Lot < 0) {
      mt4Lot = getMT4DefaultLot(accountModel, code);
    }

    for (int i = 0; i < progression.length; i++) {
      double number = mt4Lot * progression[i];
      if (number > maxLot) {
        break;
      }
      quantities.add(lotFormatter.format(number));
    }

    return quantities;
  }


  /**
   * MT4-lot counterpart of fillQuantityFull. It steps by the MT4 step lot, or by the MT4 minimum
   * lot when there is none, up to the smaller maximum, and may likewise overshoot by one step.
   */
  public static List<String> getAllMT4LotsAtAccountFull(TradingAccount accountModel, String code, double maxLotFromDataProvider) {
    double mt4Lot = -1.d;
    double maxLot = Double.MAX_VALUE / 2;
    double mt4StepLot = Double.NaN;

    List<String> quantities = new ArrayList<String>();
    DecimalFormat decFormat = Localizer.getDecimalFormat(DEFAULT_PRECISION);
    if (accountModel != null) {
      InstrumentInfo info = accountModel.getInstrumentInfo(code);
      if (info != null) {
        mt4Lot = info.getMT4MinLot();
        maxLot = info.getMT4MaxLot();
        mt4StepLot = info.getMT4StepLot();
        decFormat = info.getLotFormatter();
      }

    }
    if (mt4Lot < 0.) {
      mt4Lot = getMT4DefaultLot(accountModel, code);
    }

    final double maxLot1 = Math.min(maxLot, maxLotFromDataProvider);


    if (Double.isNaN(mt4StepLot)) {
      mt4StepLot = mt4Lot;
    }

    double number = mt4Lot;
    quantities.add(decFormat.format(number));
    while (number <= maxLot1) {
      number += mt4StepLot;
      quantities.add(decFormat.format(number));
    }

    return quantities;
  }

  /**
   * Returns the instrument's MT4 minimum lot when the account knows the code. Otherwise it returns
   * 0.1 for forex and 1.0 in every other case, including a null account.
   */
  public static double getMT4DefaultLot(TradingAccount accountModel, String code) {
    double lot = 1.0;
    boolean isForex = false;
    if (accountModel != null) {
      InstrumentInfo info = accountModel.getInstrumentInfo(code);
      if (info != null) {
        lot = info.getMT4MinLot();
        return lot;
      }
    }
    if (accountModel != null) {
      MarketItem item = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(accountModel.getPreferredFeed(), code);
      isForex = item != null && item.isOfType(MarketItem.MarketItemType.FOREX);
    }

    lot = isForex ? 0.1 : 1.0;

    return lot;
  }

  /**
   * Same rule as getMT4DefaultLot, but the instrument info and feed are passed in directly instead
   * of being taken from an account.
   */
  public static double getGymMT4DefaultLot(InstrumentInfo instrumentInfo, String code, String feed) {
    double lot = 1.0;
    boolean isForex;
    if (instrumentInfo != null) {
      lot = instrumentInfo.getMT4MinLot();
      return lot;
    }
    MarketItem item = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(feed, code);
    isForex = item != null && item.isOfType(MarketItem.MarketItemType.FOREX);

    lot = isForex ? 0.1 : 1.0;

    return lot;
  }

  /**
   * Multipliers applied to a minimum lot by fillQuantity and getAllMT4LotsAtAccount; there are 25
   * entries in ascending order, which the early break relies on.
   */
  private static final long[] progression = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 100, 200, 300, 400, 500, 1000, 2000, 5000, 10000, 100000, 1000000};

  /**
   * For example, code ABC yields the key qty.ABC; the invariant format keeps the key the same
   * under every locale.
   */
  public static String composeQuantityKey(String symbolCode) {
    return Localizer.formatInvariant("qty.%s", symbolCode);
  }

  /**
   * Returns true only when a non-zero pending price lies on the valid side of the current price.
   * Buy limit and sell stop need the current price above it, while buy stop and sell limit need it
   * below. Every other state, and a price of exactly 0, gives false.
   */
  public static boolean validatePendingPosition(final double price, final double curSymPrice, PendingOrderState state) {
    if (Double.compare(price, 0) != 0) {
      switch (state) {
        case BuyLimit:
        case SellStop:
          if (Double.compare(curSymPrice, price) > 0) {
            return true;
          }
          break;
        case BuyStop:
        case SellLimit:
          if (Double.compare(curSymPrice, price) < 0) {
            return true;
          }
          break;
        default:
          break;
      }
    }

    return false;
  }

  /**
   * Rounds the pending entry price, stop loss and take profit to the nearest multiple of the
   * instrument's tick size, in place. It does so only for TIAccount accounts trading non-forex
   * market items that have instrument info and a positive tick size.
   */
  public static void normalizePositionPrices(PositionEntity localPosition) {
    AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(localPosition.getAccount());
    if (!(accountImpl instanceof TIAccount)) return;
    TradingAccount account = (TradingAccount) accountImpl;
    final MarketItem mi = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(localPosition.getFeed(), localPosition.getCode());
    if (mi == null || mi.isOfType(MarketItem.MarketItemType.FOREX)) return;
    InstrumentInfo instrumentInfo = account.getInstrumentInfo(localPosition.getCode());
    if (instrumentInfo == null) return;
    double ts = instrumentInfo.getTickSize();
    // The negated comparison also rejects a NaN tick size, which a plain ts <= 0 test would let
    // through.
    if (!(ts > 0)) return;

    // Only a pending position's entry price is rounded; other states keep their price. For
    // example, with a tick of 0.25, 10.3 / 0.25 = 41.2 rounds to 41, giving 10.25.
    if (localPosition.getState() == PositionState.PENDING) {
      localPosition.setPrice(Math.round(localPosition.getPrice() / ts) * ts);
    }
    double stopLossPrice = localPosition.getStopLoss();
    // A zero, negative or NaN stop loss or take profit means the level is not set, so it is left
    // untouched.
    if (!Double.isNaN(stopLossPrice) && stopLossPrice > 0) {
      localPosition.setStopLoss(Math.round(stopLossPrice / ts) * ts);
    }
    double takeProfitPrice = localPosition.getTakeProfit();
    if (!Double.isNaN(takeProfitPrice) && takeProfitPrice > 0) {
      localPosition.setTakeProfit(Math.round(takeProfitPrice / ts) * ts);
    }

  }


  public static String composeExecutionMsg(PositionEntity position) {
    return composeExecutionMsg(position, false);
  }

  /**
   * Builds a three-line message: direction, quantity, instrument and price; then stop loss and
   * take profit; then the account. appendType adds the localized order type after the side.
   */
  public static String composeExecutionMsg(PositionEntity position, boolean appendType) {
    // -1 means the precision is still unknown. It is taken from the market item, or
    // DEFAULT_PRECISION when none exists, and is stored on the position so later calls skip the
    // lookup.
    if (position.getDecimalPrecision() == -1) {
      MarketItem mi = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(position.getFeed(), position.getCode());
      position.setDecimalPrecision(mi != null ? mi.getDecimalPrecision() : DEFAULT_PRECISION);
    }
    String direction = position.getSide().name();
    // The side name doubles as the localization key and as its fallback text.
    direction = Localizer.getValue(direction, direction);

    if (appendType) {
      direction = Localizer.format("%s %s", direction, Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name()));
    }

    final String instrument = position.getDisplayName();
    final DecimalFormat df = Localizer.getDecimalFormat(position.getDecimalPrecision());
    String price = Localizer.getValue("PRICE_MARKET", "MARKET");
    // A NaN or non-positive price is shown as the localized MARKET text instead of a number.
    if (!Double.isNaN(position.getPrice()) && position.getPrice() > 0) {
      price = df.format(position.getPrice());
    }

    String sl;
    // Only NaN counts as no stop loss here; a stop loss of 0 is printed as a number.
    if (!Double.isNaN(position.getStopLoss())) {
      sl = df.format(position.getStopLoss());
    } else {
      sl = Localizer.getValue("N/A", "N/A");
    }

    String tp;
    if (!Double.isNaN(position.getTakeProfit())) {
      tp = df.format(position.getTakeProfit());
    } else {
      tp = Localizer.getValue("N/A", "N/A");
    }

    String onAccount;
    String quantity;
    AccountImpl accountModel = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
    // The raw account id and raw quantity are the fallbacks when the account is not found.
    onAccount = String.valueOf(position.getAccount());
    quantity = String.valueOf(position.getQuantity());
    if (accountModel != null) {
      onAccount = accountModel.getProviderAccountId();
      if (accountModel instanceof TradingAccount) {
        TradingAccount ta = (TradingAccount) accountModel;
        InstrumentInfo info = ta.getInstrumentInfo(position.getCode());
        // The amount is shown unless the data subscriber counts in lots or the account is SB; in
        // those cases it is converted to MT4 lots. Without instrument info that conversion yields
        // NaN.
        if (ApplicationHost.dataSubscriber.getQuantityType() != QuantityType.LOTS && accountModel.getTradingAccountType() != AccountImpl.TradingAccountType.SB) {
          DecimalFormat quantityFormat = info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantity = quantityFormat.format(position.getQuantity());
        } else {
          DecimalFormat lotFormatter = info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantity = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), ta, position.getCode()));
        }
      }
    }

    String quantitySuffix = Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account");

    String msg = Localizer.format("%s %s %s @ %s\n", direction, quantity, instrument, price) +
        Localizer.format("%s: %s %s: %s\n", Localizer.getValue("SL", "S/L"), sl, Localizer.getValue("TP", "T/P"), tp) + Localizer.format("%s: %s", quantitySuffix, onAccount);
    return msg;
  }

  /**
   * Builds the same message as the position-based overload from separate values, with isSB taking
   * the place of the account type check. Null info makes the lot branch print NaN.
   */
  public static String composeExecutionMsg(String side, String type, String instrument, int decimalPresicion, double price, double sl, double tp, String onAccount, double quantity, InstrumentInfo info, boolean isSB, boolean appendType) {
    side = Localizer.getValue(side, side);
    String direction = side;
    if (appendType) {
      direction = Localizer.format("%s %s", side, Localizer.getValue(Localizer.format("TYPE_%s", type), type));
    }

    final DecimalFormat df = Localizer.getDecimalFormat(decimalPresicion);
    String priceStr = Localizer.getValue("PRICE_MARKET", "MARKET");
    if (!Double.isNaN(price) && price > 0) {
      priceStr = df.format(price);
    }

    String slStr;
    if (!Double.isNaN(sl)) {
      slStr = df.format(sl);
    } else {
      slStr = Localizer.getValue("N/A", "N/A");
    }

    String tpStr;
    if (!Double.isNaN(tp)) {
      tpStr = df.format(tp);
    } else {
      tpStr = Localizer.getValue("N/A", "N/A");
    }

    String quantityString = String.valueOf(quantity);
    if (ApplicationHost.dataSubscriber.getQuantityType() != QuantityType.LOTS && !isSB) {
      DecimalFormat quantityFormat = info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
      quantityString = quantityFormat.format(quantity);
    } else {
      DecimalFormat lotFormatter = info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
      quantityString = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(quantity, info));
    }

    String quantitySuffix = Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account");

    String msg = Localizer.format("%s %s %s @ %s\n", direction, quantityString, instrument, priceStr) +
            Localizer.format("%s: %s %s: %s\n", Localizer.getValue("SL", "S/L"), slStr, Localizer.getValue("TP", "T/P"), tpStr) + Localizer.format("%s: %s", quantitySuffix, onAccount);
    return msg;
  }

  /**
   * Builds a four-line message: position id, the executed direction, quantity, instrument and open
   * price taken from the position's history, and the account. Unlike composeExecutionMsg, the
   * direction comes from isBuy rather than the side's name.
   */
  public static String composePositionExecutedMsg(PositionEntity position) {
    if (position.getDecimalPrecision() == -1) {
      MarketItem mi = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(position.getFeed(), position.getCode());
      position.setDecimalPrecision(mi != null ? mi.getDecimalPrecision() : DEFAULT_PRECISION);
    }
    final String positionId = position.getPositionId();
    String direction = position.isBuy() ? "BUY" : "SELL";
    direction = Localizer.getValue(direction, direction);
    final String instrument = position.getDisplayName();
    final DecimalFormat df = Localizer.getDecimalFormat(position.getDecimalPrecision());
    String price = df.format(position.getHistory().getOpenPrice());
    String quantityString;

    String onAccount;
    AccountImpl accountModel = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
    onAccount = String.valueOf(position.getAccount());
    quantityString = String.valueOf(position.getQuantity());
    if (accountModel != null) {
      onAccount = accountModel.getProviderAccountId();
      if (accountModel instanceof TradingAccount) {
        TradingAccount accountModel1 = (TradingAccount) accountModel;
        InstrumentInfo info = accountModel1.getInstrumentInfo(position.getCode());
        // The same amount-or-lots choice as in composeExecutionMsg.
        if (ApplicationHost.dataSubscriber.getQuantityType() != QuantityType.LOTS && accountModel.getTradingAccountType() != AccountImpl.TradingAccountType.SB) {
          DecimalFormat quantityFormat = info != null ? accountModel1.getInstrumentInfo(position.getCode()).getAmountFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantityString = quantityFormat.format(position.getQuantity());
        } else {
          DecimalFormat lotFormatter = info != null ? accountModel1.getInstrumentInfo(position.getCode()).getLotFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantityString = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), accountModel1, position.getCode()));
        }
      }
    }

    String quantitySuffix = Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account");

    String msg = Localizer.format("%s %s\n", Localizer.getValue("POSITION", "Position"), positionId) +
        Localizer.format("%s %s\n", Localizer.getValue("TRADE_EXECUTED_TO", "Trade executed to"), direction) +
        Localizer.format("%s %s @ %s\n", quantityString, instrument, price) +
        Localizer.format("%s: %s", quantitySuffix, onAccount);
    return msg;
  }

  /**
   * Builds a three-line message: position id, CLOSED with quantity, instrument and close price
   * from the history, and the account. Quantities follow the same amount-or-lots rule as the other
   * builders.
   */
  public static String composePositionClosedMsg(PositionEntity position) {
    if (position.getDecimalPrecision() == -1) {
      MarketItem mi = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(position.getFeed(), position.getCode());
      if (mi != null) {
        position.setDecimalPrecision(mi.getDecimalPrecision());
      } else {
        position.setDecimalPrecision(DEFAULT_PRECISION);
      }
    }
    final String positionId = position.getPositionId();
    final String instrument = position.getDisplayName();
    final DecimalFormat df = Localizer.getDecimalFormat(position.getDecimalPrecision());
    String price = df.format(position.getHistory().getClosePrice());
    String quantityString;

    String onAccount;
    AccountImpl accountModel = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
    onAccount = String.valueOf(position.getAccount());
    quantityString = String.valueOf(position.getQuantity());
    if (accountModel != null) {
      onAccount = accountModel.getProviderAccountId();
      if (accountModel instanceof TradingAccount) {
        TradingAccount accountModel1 = (TradingAccount) accountModel;
        InstrumentInfo info = accountModel1.getInstrumentInfo(position.getCode());
        if (ApplicationHost.dataSubscriber.getQuantityType() != QuantityType.LOTS && accountModel.getTradingAccountType() != AccountImpl.TradingAccountType.SB) {
          DecimalFormat quantityFormat = info != null ? accountModel1.getInstrumentInfo(position.getCode()).getAmountFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantityString = quantityFormat.format(position.getQuantity());
        } else {
          DecimalFormat lotFormatter = info != null ? accountModel1.getInstrumentInfo(position.getCode()).getLotFormatter() : Localizer.getDecimalFormat(PositionUtils.DEFAULT_PRECISION);
          quantityString = lotFormatter.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), accountModel1, position.getCode()));
        }
      }
    }

    String quantitySuffix = Localizer.getValue("EXECUTE_ON_ACCOUNT", "on account");

    String msg = Localizer.format("%s %s:\n", Localizer.getValue("POSITION", "Position"), positionId) +
        Localizer.format("%s %s %s @ %s\n", Localizer.getValue("CLOSED", "CLOSED"), quantityString, instrument, price) +
        Localizer.format("%s: %s", quantitySuffix, onAccount);
    return msg;
  }

  /**
   * Multiplies the spread rate by the point price.
   */
  public static double convertPoundPerPointToLot(double spreadRate, double pointPrice) {
    return spreadRate * pointPrice;
  }
}
