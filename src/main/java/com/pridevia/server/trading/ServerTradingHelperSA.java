/*
 * Turns committed position changes for an account into remote trading commands, one entry at a
 * time. Each entry's position is price-normalized, then its action and state pick a command: an
 * order creation or order modification for MODIFY, or a trade or order close for CANCEL, chosen by
 * the state stored before the cancel request. Only the create path is gated by isExecutionAllowed,
 * and only it calls trackTrading and updateExecutionTime. Each built command is executed
 * asynchronously, and its callback shows a warning when the result is a failure.
 */
package com.pridevia.server.trading;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.CommandBuilder;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.ClosureTerms;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.DataSubscriber;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;


public class ServerTradingHelperSA extends TradingHelper {
    /**
     * Entries are handled in collection order and independently; each yields at most one command,
     * and any action/state combination not matched below leaves resp null, so nothing is sent for
     * that entry.
     */
    public static void processPositionRequest(SAAccount tradingAccount, Collection<CommitEntry> entries) {
        String accountId = tradingAccount.getProviderAccountId();
        for (CommitEntry entry : entries) {
            PositionEntity posEntity = (PositionEntity) entry.getPosition();
            PositionUtils.normalizePositionPrices(posEntity);
            String instrument = posEntity.getCode();
            // A NaN price marks a market deal: the create command then carries desiredOpenPrice
            // "0" instead of a price.
            boolean dealAtMarket = Double.isNaN(posEntity.getPrice());
            // One formatter per entry, used for the units and pcUnits quantities.
            DecimalFormat df = Localizer.createUSFormatter(0);
            CmdExecResult resp = null;

            if ( entry.getAction() == CommitEntry.Action.MODIFY ) {
                long expiration = 0;
                ExpirationTerms expTerms = posEntity.getExpirationTerms();
                // SENT and OPEN both build a create command; any other state falls out of the
                // switch with no command.
                switch (posEntity.getState()) {
                    case SENT:
                    case OPEN: {
                        // Continuing here skips only this entry; later entries in the collection
                        // are still processed.
                        if (!isExecutionAllowed())
                            continue;

                        // Tracking runs only on the create path and only after the execution gate
                        // has passed.
                        ServerTradingPlugin.Instance.trackTrading(DataSubscriber.TrackingType.EQ);
                        CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("sa_createOrder");
                        // accountId
                        cmdBuilder.add("providerAccountId", accountId);
                        // The request key is optional; when the property is absent the command is
                        // sent without reqId.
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
                        // expiry
                        if ( expTerms != null && expTerms.getExpiration() != null )
                            expiration = expTerms.getExpiration().getTime();
                        // Expiry is always sent: epoch milliseconds of the expiration date, or 0
                        // when there are no terms or no date.
                        cmdBuilder.add("expiry", String.valueOf(expiration));
                        // price
                        if (!dealAtMarket) {
                            // Only the entry price is scaled by the account's price aligner before
                            // formatting, e.g. 1.2345 with an aligner of 100 becomes 123.45;
                            // stop-loss and take-profit go unscaled.
                            cmdBuilder.add("price", tradingAccount.format(posEntity.getPrice() * tradingAccount.getPriceAligner()));
                        } else
                            cmdBuilder.add("desiredOpenPrice", "0");

                        // stopLoss
                        double stopLoss = posEntity.getStopLoss();
                        // A NaN or non-positive stop-loss is left out of the create command;
                        // take-profit below follows the same rule.
                        if (!Double.isNaN(stopLoss) && stopLoss > 0)
                            cmdBuilder.add("stopLoss", tradingAccount.format(stopLoss));

                        // takeProfit
                        double takeProfit = posEntity.getTakeProfit();
                        if (!Double.isNaN(takeProfit) && takeProfit > 0)
                            cmdBuilder.add("takeProfit", tradingAccount.format(takeProfit));

                        // Additional data is appended after the standard fields, each key and
                        // value passed through as given.
                        for( Map.Entry<String,String> item : posEntity.getAdditionalData().entrySet() )
                            cmdBuilder.add(item.getKey(), item.getValue());

                        resp = cmdBuilder.build();
                        // The execution time is recorded when the command is built, before it is
                        // executed further down.
                        updateExecutionTime(System.currentTimeMillis());
                        break;
                    }
                    case PENDING: {
                        // Modifying a pending order always sends stopLoss and takeProfit, using
                        // "0" when a level is NaN or non-positive, unlike the create command,
                        // which omits them.
                        CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("sa_modifyOrder");
                        // accountId
                        cmdBuilder.add("providerAccountId", accountId);
                        String reqId = posEntity.getNonTransactionalProperty("positionRequestKey");
                        if ( reqId != null )
                            cmdBuilder.add("reqId", reqId);
                        // orderId
                        cmdBuilder.add("orderId", posEntity.getId());
                        // units
                        cmdBuilder.add("units", df.format(posEntity.getQuantity()));
                        // expiry
                        if ( expTerms != null && expTerms.getExpiration() != null )
                            expiration = expTerms.getExpiration().getTime();
                        cmdBuilder.add("expiry", String.valueOf(expiration));
                        // price
                        cmdBuilder.add("price", tradingAccount.format(posEntity.getPrice() * tradingAccount.getPriceAligner()));
                        // stopLoss
                        double stopLoss = posEntity.getStopLoss();
                        if (!Double.isNaN(stopLoss) && stopLoss > 0)
                            cmdBuilder.add("stopLoss", tradingAccount.format(stopLoss));
                        else
                            cmdBuilder.add("stopLoss", "0");
                        // takeProfit
                        double takeProfit = posEntity.getTakeProfit();
                        if (!Double.isNaN(takeProfit) && takeProfit > 0)
                            cmdBuilder.add("takeProfit", tradingAccount.format(takeProfit));
                        else
                            cmdBuilder.add("takeProfit", "0");

                        resp = cmdBuilder.build();
                        break;
                    }
                }

            } else if ( entry.getAction() == CommitEntry.Action.CANCEL && posEntity.getState() == PositionState.CANCEL_REQUEST ) {
                // The previous state saved with the cancel request decides what to close: OPEN
                // closes a trade, PENDING closes an order, and any other value sends nothing.
                String sPrevState = posEntity.getNonTransactionalProperty("$prevState");
                PositionState prevState = null;
                if ( sPrevState != null ) {
                    try {
                        // valueOf throws on an unknown name; the error is logged, prevState stays
                        // null, and no command is built.
                        prevState = PositionState.valueOf(sPrevState);
                    } catch (Exception err) {
                        Logger.write(Logger.Condition.WARN, "Could not convert previous position state: %s", sPrevState);
                    }
                }
                if ( prevState != null ) {
                    switch ( prevState ) {
                        case OPEN: {
                            CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("sa_closeTrade");
                            String reqId = posEntity.getNonTransactionalProperty("positionRequestKey");
                            if ( reqId != null )
                                cmdBuilder.add("reqId", reqId);
                            cmdBuilder.add("providerAccountId", accountId);
                            // instrument
                            cmdBuilder.add("code", instrument);
                            // quantity to close if needed
                            ClosureTerms clTerms = posEntity.getClosureTerms();
                            // pcUnits is added only for a positive closure quantity; with no terms
                            // or a quantity of 0 it is omitted.
                            if ( clTerms != null && clTerms.getQuantity() > 0 )
                                cmdBuilder.add("pcUnits", df.format(clTerms.getQuantity()));

                            resp = cmdBuilder.build();
                            break;
                        }
                        case PENDING: {
                            CommandBuilder cmdBuilder = ServerTradingPlugin.Instance.newCommandBuilder("sa_closeOrder");
                            String reqId = posEntity.getNonTransactionalProperty("positionRequestKey");
                            if ( reqId != null )
                                cmdBuilder.add("reqId", reqId);
                            // accountId
                            cmdBuilder.add("providerAccountId", accountId);
                            // orderId
                            cmdBuilder.add("orderId", posEntity.getId());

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
                    // A warning is shown only when the result is non-empty and marked failed;
                    // success and empty results are silent.
                    if ( !ServerTradingPlugin.isEmptyResult(tradeResp) && tradeResp.isFAIL() )
                        ServerTradingPlugin.Instance.showMessage(Localizer.format("Error on trade operation. Message: %s", tradeResp.getErrMessage()), "WARNING");
                });
            }

        }
    }

}
