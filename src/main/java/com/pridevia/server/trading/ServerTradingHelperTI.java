/*
 * Converts committed position changes for an account into remote trading commands, with prices
 * formatted per instrument and quantities formatted to the instrument's amount precision. For each
 * entry, MODIFY in state SENT creates an order, PENDING modifies an order and OPEN modifies a
 * trade, while CANCEL on a CANCEL_REQUEST position closes an order or a trade according to the
 * saved previous state. Market-priced creates and trade closes read the current quote from
 * SubscriptionManager to supply a desired price. Each built command runs asynchronously, and a
 * failed result is reported as a warning message.
 */
package com.pridevia.server.trading;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.CommandBuilder;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.ti.TITradingInstruments;
import com.pridevia.trading.api.ClosureTerms;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.DataFormatPattern;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;

public class ServerTradingHelperTI extends TradingHelper  {

    /**
     * Entries are processed in order, one command at most per entry; combinations not matched
     * below leave resp null and send nothing.
     */
    public static void processPositionRequest(TIAccount tradingAccount, Collection<CommitEntry> entries) {
        String accountId = tradingAccount.getProviderAccountId();
        for (CommitEntry entry : entries) {
            PositionEntity posEntity = (PositionEntity) entry.getPosition();
            PositionUtils.normalizePositionPrices(posEntity);
            String instrument = posEntity.getCode();

            boolean dealAtMarket = Double.isNaN(posEntity.getPrice());

            TITradingInstruments.Info instrumentInfo = (TITradingInstruments.Info) tradingAccount.getInstrumentInfo(instrument);
            // Without instrument info the amount precision falls back to 5 decimals.
            int amountDecimalPrecision = instrumentInfo != null ? instrumentInfo.getAmountDecimalPrecision() : 5;
            // US symbols keep a dot as the decimal separator whatever the default locale is, so
            // units and pcUnits strings don't vary by platform.
            DecimalFormat df = new DecimalFormat(DataFormatPattern.generatePattern(amountDecimalPrecision), new DecimalFormatSymbols(Locale.US));
            CmdExecResult resp = null;

            if ( entry.getAction() == CommitEntry.Action.MODIFY ) {
                ExpirationTerms expTerms = posEntity.getExpirationTerms();
                switch(posEntity.getState()) {
                    // Only SENT creates an order here; OPEN modifies a trade further down. A
                    // blocked execution skips this entry, while later entries are still handled.
                    case SENT: {
                        // Skipping here leaves this entry unsent, while later entries in the
                        // collection are still handled.
                        if (!isExecutionAllowed())
                            continue;

                        CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("ti_createOrder");
                        // accountId
                        cmdBuilder.add("providerAccountId", accountId);
                        // Only the create command carries the request key; the modify and close
                        // commands below never add reqId.
                        String reqId = posEntity.getNonTransactionalProperty("positionRequestKey");
                        if ( reqId != null )
                            cmdBuilder.add("reqId", reqId);
                        // instrument
                        cmdBuilder.add("instrument", instrument);
                        // units
                        cmdBuilder.add("units", df.format(posEntity.getQuantity()));
                        // side
                        cmdBuilder.add("side", posEntity.getSide().name());
                        // type
                        cmdBuilder.add("type", posEntity.getType().name());
                        // price
                        if( !dealAtMarket ) {
                            //expDateTime for PendingOrders
                            cmdBuilder.add("expiry", String.valueOf(expTerms != null && expTerms.getExpiration() != null ? expTerms.getExpiration().getTime() : 0));
                            // For a priced (non-market) order the expiry is sent just above, as
                            // epoch milliseconds or 0; market orders send no expiry.
                            cmdBuilder.add("price", tradingAccount.format(posEntity.getPrice(), instrument));
                        }
                        else
                        {
                            //Dealing at market
                            //defining desiredOpenPrice
                            PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(instrument, posEntity.getFeed());
                            // At market the desired open price is the side a buyer or seller would
                            // hit: ask for BUY and bid otherwise, e.g. with bid 1.1000 and ask
                            // 1.1002 a BUY sends 1.1002; with no quote, 0.0 is formatted instead.
                            cmdBuilder.add("desiredOpenPrice", tradingAccount.format(priceQuote != null ? posEntity.getSide() == PositionSide.BUY ? priceQuote.getAsk() : priceQuote.getBid() : 0.0, instrument ));
                        }
                        // slippage
                        double slippage = posEntity.getSlippage();
                        // Slippage, stop-loss, take-profit and trailing stop are each omitted from
                        // the create command when NaN or not above zero.
                        if (!Double.isNaN(slippage) && slippage > 0) {
                            cmdBuilder.add("slippage", tradingAccount.format(slippage, instrument));
                        }

                        // stopLoss
                        double stopLoss = posEntity.getStopLoss();
                        if (!Double.isNaN(stopLoss) && stopLoss > 0) {
                            cmdBuilder.add("stopLoss", tradingAccount.format(stopLoss, instrument));
                        }
                        // takeProfit
                        double takeProfit = posEntity.getTakeProfit();
                        if (!Double.isNaN(takeProfit) && takeProfit > 0) {
                            cmdBuilder.add("takeProfit", tradingAccount.format(takeProfit, instrument));
                        }
                        // trailingStop
                        double trailingStop = posEntity.getTrailingStopOffset();
                        if (!Double.isNaN(trailingStop) && trailingStop > 0) {
                            cmdBuilder.add("trailingStop", tradingAccount.format(trailingStop, instrument));
                        }
                        resp = cmdBuilder.build();
                        // The execution time is recorded once the create command is built, before
                        // it is executed below.
                        updateExecutionTime(System.currentTimeMillis());
                        break;
                    }
                    case PENDING: {
                        // Modifying a pending order sends expiry only when an expiration date
                        // exists, and sends stopLoss and takeProfit as "0" when they are unset or
                        // non-positive.
                        CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("ti_modifyOrder");
                        // accountId
                        cmdBuilder.add("providerAccountId", accountId);
                        // orderId
                        cmdBuilder.add("orderId", posEntity.getId());
                        // units
                        cmdBuilder.add("units", df.format(posEntity.getQuantity()));
                        // expiry
                        if ( expTerms != null && expTerms.getExpiration() != null )
                            cmdBuilder.add("expiry", String.valueOf(expTerms.getExpiration().getTime()));
                        // price
                        cmdBuilder.add("price", tradingAccount.format(posEntity.getPrice(), instrument));
                        // stopLoss
                        double stopLoss = posEntity.getStopLoss();
                        if (!Double.isNaN(stopLoss) && stopLoss > 0)
                            cmdBuilder.add("stopLoss", tradingAccount.format(stopLoss, instrument));
                        else
                            cmdBuilder.add("stopLoss", "0");
                        // takeProfit
                        double takeProfit = posEntity.getTakeProfit();
                        if (!Double.isNaN(takeProfit) && takeProfit > 0)
                            cmdBuilder.add("takeProfit", tradingAccount.format(takeProfit, instrument));
                        else
                            cmdBuilder.add("takeProfit", "0");
                        // trailingStop
                        double trailingStop = posEntity.getTrailingStopOffset();
                        // Trailing stop is checked only for NaN, so a zero or negative offset is
                        // formatted and sent as it is; NaN becomes "0".
                        if(!Double.isNaN(trailingStop))
                            cmdBuilder.add("trailingStop", tradingAccount.format(trailingStop, instrument));
                        else
                            cmdBuilder.add("trailingStop", "0");

                        resp = cmdBuilder.build();
                        break;
                    }
                    case OPEN: {
                        // Modifying an open trade changes only its protective levels, using the
                        // same "0" fallbacks as the order modification above.
                        CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("ti_modifyTrade");
                        // accountId
                        cmdBuilder.add("providerAccountId", accountId);
                        // tradeId
                        cmdBuilder.add("tradeId", posEntity.getId());
                        // stopLoss
                        double stopLoss = posEntity.getStopLoss();
                        if (!Double.isNaN(stopLoss) && stopLoss > 0)
                            cmdBuilder.add("stopLoss", tradingAccount.format(stopLoss, instrument));
                        else
                            cmdBuilder.add("stopLoss", "0");
                        // takeProfit
                        double takeProfit = posEntity.getTakeProfit();
                        if (!Double.isNaN(takeProfit) && takeProfit > 0)
                            cmdBuilder.add("takeProfit", tradingAccount.format(takeProfit, instrument));
                        else
                            cmdBuilder.add("takeProfit", "0");
                        // trailingStop
                        double trailingStop = posEntity.getTrailingStopOffset();
                        if(!Double.isNaN(trailingStop))
                            cmdBuilder.add("trailingStop", tradingAccount.format(trailingStop, instrument));
                        else
                            cmdBuilder.add("trailingStop", "0");
                        resp = cmdBuilder.build();
                        break;
                    }
                }

            } else if ( entry.getAction() == CommitEntry.Action.CANCEL && posEntity.getState() == PositionState.CANCEL_REQUEST ) {
                // The previous state stored with the cancel request chooses between closing a
                // pending order and closing an open trade; other states send nothing.
                String sPrevState = posEntity.getNonTransactionalProperty("$prevState");
                PositionState prevState = null;
                if ( sPrevState != null ) {
                    try {
                        // An unknown state name makes valueOf throw; it is logged, prevState stays
                        // null, and nothing is sent.
                        prevState = PositionState.valueOf(sPrevState);
                    } catch (Exception err) {
                        Logger.write(Logger.Condition.WARN, "Could not convert previous position state: %s", sPrevState);
                    }
                }
                if ( prevState != null ) {
                    switch (prevState) {
                        case PENDING: {
                            CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("ti_closeOrder");
                            // accountId
                            cmdBuilder.add("providerAccountId", accountId);
                            // orderId
                            cmdBuilder.add("orderId", posEntity.getId());

                            resp = cmdBuilder.build();
                            break;
                        }

                        case OPEN: {
                            CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("ti_closeTrade");
                            cmdBuilder.add("providerAccountId", accountId);
                            // tradeId
                            cmdBuilder.add("tradeId", posEntity.getId());
                            // quantity to close if needed
                            ClosureTerms clTerms = posEntity.getClosureTerms();
                            // pcUnits marks a partial close and is sent only when 0 < closure
                            // quantity < position quantity; e.g. closing 4 of 10 sends "4", while
                            // closing 10 of 10 omits it and closes the whole trade.
                            if (clTerms != null && clTerms.getQuantity() > 0 && clTerms.getQuantity() < posEntity.getQuantity())
                                cmdBuilder.add("pcUnits", df.format(clTerms.getQuantity()));

                            //price for CloseTrade
                            PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(instrument, posEntity.getFeed());
                            // Closing takes the opposite quote from opening: a BUY closes at the
                            // bid, anything else at the ask, and 0.0 is sent when no quote is
                            // available.
                            cmdBuilder.add("desiredClosePrice", tradingAccount.format(priceQuote != null ? (posEntity.getSide() == PositionSide.BUY ? priceQuote.getBid() : priceQuote.getAsk()) : 0.0, instrument));
                            
                            resp = cmdBuilder.build();
                            break;
                        }
                    }
                }
            }

            if ( resp != null ) {
               // resp is reassigned above and is not effectively final, so the lambda captures
               // this final copy.
               final CmdExecResult tradeResp = resp;
                resp.execWithCallback(() -> {
                    // The warning appears only for a non-empty failed result; successful or empty
                    // results produce no message.
                    if ( !ServerTradingPlugin.isEmptyResult(tradeResp) && tradeResp.isFAIL() )
                        ServerTradingPlugin.Instance.showMessage(Localizer.format("Error on trade operation. Message: %s", tradeResp.getErrMessage()), "WARNING");
                });
            }
        }

    }
}
