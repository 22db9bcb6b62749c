/*
 * Turns committed position changes into server commands for a TT account and sends them. For each
 * entry, processPositionRequest picks a command from the action and the position state: under
 * MODIFY, a SENT position creates an order, OPEN modifies a trade and PENDING modifies an order. A
 * CANCEL on a CANCEL_REQUEST position closes the order or trade that its saved previous state
 * names. The account formats prices, and a US-locale decimal format built from the instrument's
 * amount precision formats quantities. Market prices come from the cached quotes in
 * SubscriptionManager. Order creation shares the static throttle in TradingHelper, and each built
 * command runs with a callback that warns the user on failure.
 */
package com.pridevia.server.trading;

import android.util.Log;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.CommandBuilder;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.trading.api.ClosureTerms;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.DataFormatPattern;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;

public class ServerTradingHelperTT extends TradingHelper{

    /**
     * Each entry is handled on its own, and one that yields no command is skipped while the loop
     * goes on. That happens for an unmatched state, a throttled create or an unreadable previous
     * state. Entries must carry a PositionEntity, since the cast fails otherwise.
     */
    public static void processPositionRequest(TTAccount targetAccount, Collection<CommitEntry> entries) {
        for (CommitEntry ce: entries) {
            PositionEntity pos = (PositionEntity)ce.getPosition();
            // Runs before any price is read, so the market check and every price field below use
            // the normalized values.
            PositionUtils.normalizePositionPrices(pos);

            CmdExecResult result = null;

            String instrument = pos.getCode();
            // A NaN price marks a request with no limit price, for SELL as well as BUY. The create
            // branch then sends the current quote as desiredOpenPrice instead of price and expiry.
            final boolean isRequestToBuyAtMarket = Double.isNaN(pos.getPrice());

            // get decimal precision
            final int amountDecimalPrecission;
            // Falls back to 5 amount decimals when the account has no info for the instrument; the
            // cast assumes the account returns TTTradingInstruments.Info.
            TTTradingInstruments.Info tti = (TTTradingInstruments.Info) targetAccount.getInstrumentInfo(instrument);
            if (tti != null) {
                amountDecimalPrecission = tti.getAmountDecimalPrecision();
            } else {
                amountDecimalPrecission = 5;
            }

            // US symbols keep the decimal separator a dot whatever the device locale, so units and
            // pcUnits always use the same separator.
            final DecimalFormat df = new DecimalFormat(DataFormatPattern.generatePattern(amountDecimalPrecission), new DecimalFormatSymbols(Locale.US));

            if (ce.getAction() == CommitEntry.Action.MODIFY) {
                // Terms may be null; the create branch then sends expiry 0 and the pending branch
                // omits expiry.
                ExpirationTerms terms = pos.getExpirationTerms();
                // Modify handles only SENT (new order), OPEN (trade) and PENDING (order). Any
                // other state builds no command.
                switch(pos.getState()) {
                    case SENT:

                        // Throttled: within 333 ms of the last create, this skips only the current
                        // entry, so later entries in the collection are still processed.
                        if (!isExecutionAllowed()) break;
                        CommandBuilder b = ServerTradingPlugin.Instance.newCommandBuilder("vt_createOrder");
                        b.add("providerAccountId", targetAccount.getProviderAccountId());
                        //OPTIONAL STRING reqId = ID of on-device position
                        String ppr = pos.getNonTransactionalProperty("positionRequestKey");
                        if (ppr != null) {
                            b.add("reqId", ppr);
                        }
                        b.add("instrument", instrument);
                        b.add("units", df.format(pos.getQuantity()));
                        b.add("side", pos.getSide().name());
                        b.add("type", pos.getType().name());
                        //OPTIONAL STRING expiration
                        if (!isRequestToBuyAtMarket) {
                            // Expiration is sent as its getTime() value, or 0 when no expiration
                            // is set.
                            b.add("expiry", String.valueOf(terms != null && terms.getExpiration() != null ? terms.getExpiration().getTime() : 0));
                            b.add("price", targetAccount.format(pos.getPrice(), instrument));
                        } else {
                            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(instrument, pos.getFeed());
                            // BUY opens at the ask and SELL at the bid; with no cached quote for
                            // this instrument and feed the price sent is 0.
                            double price = (pq != null) ? (pos.getSide() == PositionSide.BUY ? pq.getAsk() : pq.getBid()): 0;
                            b.add("desiredOpenPrice", targetAccount.format(price, instrument));
                        }

                        final double slippage = pos.getSlippage();
                        // Slippage, stop loss, take profit and trailing stop are optional on
                        // create: a NaN, zero or negative value leaves the field out.
                        if (!Double.isNaN(slippage) && slippage > 0) {
                            b.add("slippage",  targetAccount.format(slippage, instrument));
                        }

                        final double sl = pos.getStopLoss();
                        if (!Double.isNaN(sl) && sl > 0) {
                            b.add("stopLoss", targetAccount.format(sl, instrument));
                        }
                        final double tp = pos.getTakeProfit();
                        if (!Double.isNaN(tp) && tp > 0) {
                            b.add("takeProfit", targetAccount.format(tp, instrument));
                        }

                        final double tsOfset = pos.getTrailingStopOffset();

                        android.util.Log.d("asdwqe", "PIPS "+tsOfset);
                        if (!Double.isNaN(tsOfset) && tsOfset > 0) {
                            b.add("trailingStop", targetAccount.format(tsOfset, instrument));
                        }
                        result = b.build();
                        // Stamped only after a create command is built; modify and cancel commands
                        // neither check nor update the throttle.
                        updateExecutionTime(System.currentTimeMillis());
                        break;
                    case OPEN:

                        // An OPEN modify always sends stop loss, take profit and trailing stop, so
                        // a field with no value (NaN or not above 0 for the first two) is sent as
                        // 0 rather than omitted.
                        CommandBuilder b2 = ServerTradingPlugin.Instance.newCommandBuilder("vt_modifyTrade");
                        b2.add("providerAccountId", targetAccount.getProviderAccountId());
                        b2.add("tradeId", pos.getId());
                        final double sl2 = pos.getStopLoss();
                        if (!Double.isNaN(sl2) && sl2 > 0) {
                            b2.add("stopLoss", targetAccount.format(sl2, instrument));
                        }
                        else /* request to remove Stop Loss */ {
                            b2.add("stopLoss", "0");
                        }
                        final double tp2 = pos.getTakeProfit();
                        if (!Double.isNaN(tp2) && tp2 > 0) {
                            b2.add("takeProfit", targetAccount.format(tp2, instrument));
                        }
                        else /* request to remove Take Profit */ {
                            b2.add("takeProfit", "0");
                        }


                        final double tsOfset3 = pos.getTrailingStopOffset();


                        // Unlike stop loss and take profit, any non-NaN trailing offset is
                        // formatted and sent, including 0 or a negative value; only NaN becomes 0.
                        if (!Double.isNaN(tsOfset3)) {
                            b2.add("trailingStop", targetAccount.format(tsOfset3, instrument));
                        }
                        else /* request to remove Trailing Stop */ {
                            b2.add("trailingStop", "0");
                        }


                        result = b2.build();
                        break;
                    case PENDING:
                        CommandBuilder b3 = ServerTradingPlugin.Instance.newCommandBuilder("vt_modifyOrder");
                        b3.add("providerAccountId", targetAccount.getProviderAccountId());
                        b3.add("orderId", pos.getId());
                        //OPTIONAL FLOAT units
                        b3.add("units", df.format(pos.getQuantity()));
                        //OPTIONAL STRING expiration
                        if (terms != null && terms.getExpiration() != null) {
                            b3.add("expiry", String.valueOf(terms.getExpiration().getTime()));
                        }

                        b3.add("price", targetAccount.format(pos.getPrice(), instrument));

                        final double sl3 = pos.getStopLoss();
                        if (!Double.isNaN(sl3) && sl3 > 0) {
                            b3.add("stopLoss", targetAccount.format(sl3, instrument));
                        }
                        else /* request to remove Stop Loss */ {
                            b3.add("stopLoss", "0");
                        }

                        final double tp3 = pos.getTakeProfit();
                        if (!Double.isNaN(tp3) && tp3 > 0) {
                            b3.add("takeProfit", targetAccount.format(tp3, instrument));
                        }
                        else /* request to remove Take Profit */ {
                            b3.add("takeProfit", "0");
                        }

                        final double tsOfset2 = pos.getTrailingStopOffset();


                        // Same rule as for open trades: only NaN is replaced by 0.
                        if (!Double.isNaN(tsOfset2)) {
                            b3.add("trailingStop", targetAccount.format(tsOfset2, instrument));
                        }
                        else /* request to remove Trailing Stop */ {
                            b3.add("trailingStop", "0");
                        }

                        result = b3.build();
                        break;
                }
            } else if (ce.getAction() == CommitEntry.Action.CANCEL) {
                // Cancel acts only on positions marked CANCEL_REQUEST. The state before the
                // request, saved as the $prevState property, decides whether an order or a trade
                // is closed.
                if (pos.getState() == PositionState.CANCEL_REQUEST) {
                    final String prevStateStr = pos.getNonTransactionalProperty("$prevState");
                    if (prevStateStr != null) {
                        PositionState propState = null;
                        try {
                            // An unknown name makes valueOf throw IllegalArgumentException; it is
                            // logged as a warning and the entry produces no command.
                            propState = PositionState.valueOf(prevStateStr);
                        } catch (Exception e) {
                            Logger.write(Logger.Condition.WARN, "Could not convert previous position state: %s", prevStateStr);
                        }
                        if (propState != null) {
                            // Only PENDING and OPEN as previous state build a command; any other
                            // value leaves result null.
                            switch (propState) {
                                case PENDING:
                                    CommandBuilder b = ServerTradingPlugin.Instance.newCommandBuilder("vt_closeOrder");
                                    b.add("providerAccountId", targetAccount.getProviderAccountId());
                                    b.add("orderId", pos.getId());
                                    result = b.build();
                                    break;
                                case OPEN:
                                    final CommandBuilder b2 = ServerTradingPlugin.Instance.newCommandBuilder("vt_closeTrade");
                                    b2.add("providerAccountId", targetAccount.getProviderAccountId());
                                    b2.add("tradeId", pos.getId());

                                    ClosureTerms cterms = pos.getClosureTerms();
                                    // Partial close sends pcUnits only when 0 < closure quantity <
                                    // position quantity. For example, closing 400 of 1000 units
                                    // sends pcUnits, while a closure of 1000 or 0 omits it.
                                    if (cterms != null && cterms.getQuantity() > 0 && cterms.getQuantity() < pos.getQuantity()) {
                                        b2.add("pcUnits", df.format(cterms.getQuantity()));
                                    }
                                    PriceQuote pq2 = SubscriptionManager.Instance.getPriceQuote(instrument, pos.getFeed());
                                    // Closing uses the other side of the quote from opening: a BUY
                                    // trade closes at the bid, a SELL at the ask, and 0 is sent
                                    // when no quote is cached.
                                    final double price2 = (pq2 != null) ? (pos.getSide() == PositionSide.BUY ? pq2.getBid(): pq2.getAsk()): 0;
                                    b2.add("desiredClosePrice", targetAccount.format(price2, instrument));
                                    result = b2.build();
                                    break;
                            }
                        }
                    }
                }
            }


            // Copied to a final local because the lambda below may capture only effectively final
            // variables, and result is reassigned in the branches.
            final CmdExecResult r = result;
            if (r != null) {
                android.util.Log.d("asdwqe", "RES "+r.toString());
                // The callback warns only on a non-empty failed result; successful and empty
                // results produce no message.
                r.execWithCallback(() -> {
                    if (ServerTradingPlugin.isEmptyResult(r) == false && r.isFAIL()) {
                        ServerTradingPlugin.Instance.showMessage(Localizer.format("Error on trade operation. Message: %s", r.getErrMessage()), "WARNING");
                    }
                });
            }

        }
    }
}
