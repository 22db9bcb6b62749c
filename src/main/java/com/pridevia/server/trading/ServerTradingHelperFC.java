/*
 * Turns committed position changes for an FC account into server commands and runs each with a
 * callback that shows a warning when it fails. For MODIFY entries, sent or open positions build a
 * create-order command gated by isExecutionAllowed, and pending ones build a modify-order command.
 * For CANCEL entries in CANCEL_REQUEST state, the stored "$prevState" picks between closing a
 * trade, when it was open, and closing an order, when it was pending. Any other combination builds
 * no command.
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
import java.util.Date;

public class ServerTradingHelperFC extends TradingHelper {
	
	/**
	 * Entries are handled one at a time; an entry that builds no command is passed over, and each
	 * command runs with its own callback.
	 */
	public static void processPositionRequest(FCAccount account, Collection<CommitEntry> transactions) {
		for (CommitEntry tran: transactions) {
			PositionEntity pos = (PositionEntity)tran.getPosition();
			// Prices are normalized before they are read, because a NaN price later marks a market
			// order.
			PositionUtils.normalizePositionPrices(pos);
			String code = pos.getCode();
			// For a market order the create command sends desiredOpenPrice "0" instead of a price.
			boolean isMarketPrice = Double.isNaN(pos.getPrice());
			CmdExecResult command = null;
			// This formatter is used for the units and for partial-close units.
			DecimalFormat df = Localizer.createUSFormatter(0);
			
			if (tran.getAction() == CommitEntry.Action.MODIFY) {
				ExpirationTerms expirationTerms = pos.getExpirationTerms();				
				// Without expiration terms the expiry is Date(0), which is sent as "0".
				Date expiration = expirationTerms != null && expirationTerms.getExpiration() != null? expirationTerms.getExpiration(): new Date(0);
				switch (pos.getState()) {
					case SENT:
					case OPEN: {
						if (!isExecutionAllowed()) {
							// Only this entry is skipped; the remaining entries are still
							// processed.
							continue;
						}
						// Trading activity is tracked only for create-order commands.
						ServerTradingPlugin.Instance.trackTrading(DataSubscriber.TrackingType.EQ);
						CommandBuilder builder = ServerTradingPlugin.Instance.newCommandBuilder("fc_createOrder");
						builder.add("providerAccountId", account.getProviderAccountId());
						
						// The optional positionRequestKey property is forwarded as reqId only when
						// present.
						String optionID = pos.getNonTransactionalProperty("positionRequestKey");
						if (optionID != null) {
							builder.add("reqId", optionID);
						}					
						builder.add("instrument", code);
						builder.add("units", df.format(pos.getQuantity()));
						builder.add("side", pos.getSide().name());
						builder.add("type", pos.getType().name());
						builder.add("expiry", String.valueOf(expiration != null? expiration.getTime(): 0));
						if (!isMarketPrice) {
							builder.add("price", account.format(pos.getPrice()));
						} else {
							builder.add("desiredOpenPrice", "0");
						}
						// Stop-loss and take-profit are sent only when set and positive; otherwise
						// a create leaves those fields out.
						double sl = pos.getStopLoss();
						if (!Double.isNaN(sl) && sl > 0) 
							builder.add("stopLoss", account.format(sl));
						double tp = pos.getTakeProfit();
						if (!Double.isNaN(tp) && tp > 0) 
							builder.add("takeProfit", account.format(tp));
						command = builder.build(); 
						// The execution time is recorded once the command is built, before it
						// runs.
						updateExecutionTime(System.currentTimeMillis());
						break;
					}
					case PENDING: {
						CommandBuilder builder = ServerTradingPlugin.Instance.newCommandBuilder("fc_modifyOrder");
						builder.add("providerAccountId", account.getProviderAccountId());
						
						String optionID = pos.getNonTransactionalProperty("positionRequestKey");
						if (optionID != null) {
							builder.add("reqId", optionID);
						}					
						builder.add("orderId", pos.getId());
						builder.add("units", df.format(pos.getQuantity()));
						builder.add("expiry", String.valueOf(expiration != null? expiration.getTime(): 0));
						builder.add("price", account.format(pos.getPrice()));
						// Unlike create, modify always sends both fields and uses "0" when a value
						// is unset; e.g. a NaN take-profit goes out as takeProfit "0".
						double d;
						d = pos.getStopLoss();
						if (!Double.isNaN(d) && d > 0) 
							builder.add("stopLoss", account.format(d));
						else 
							builder.add("stopLoss", "0");
						d = pos.getTakeProfit();
						if (!Double.isNaN(d) && d > 0) 
							builder.add("takeProfit", account.format(d));
						else 
							builder.add("takeProfit", "0");
						
						command = builder.build(); 
						break;
					}
					default:
						break;
				}
			} else if (tran.getAction() == CommitEntry.Action.CANCEL && pos.getState() == PositionState.CANCEL_REQUEST) {
				// The state before the cancel request decides which command to build; a missing
				// value or one that fails to parse sends nothing, and a value that fails to parse
				// is also logged as a warning.
				String prevStateStr = pos.getNonTransactionalProperty("$prevState");							
				if (prevStateStr != null) {
					PositionState prevState = null;
					try {
						prevState = PositionState.valueOf(prevStateStr);
					} catch (Exception e) {
						Logger.write(Logger.Condition.WARN, "Could not convert previous position state: %s", prevStateStr);
					}
					if (prevState != null) {
						switch (prevState) {							
							case OPEN:
								CommandBuilder builder = ServerTradingPlugin.Instance.newCommandBuilder("fc_closeTrade");
								
								String optionID = pos.getNonTransactionalProperty("positionRequestKey");
								if (optionID != null) {
									builder.add("reqId", optionID);
								}
								builder.add("providerAccountId", account.getProviderAccountId());
								builder.add("code",	code);
								ClosureTerms ct = pos.getClosureTerms();
								// pcUnits is added only for a positive closure quantity; without
								// it the request carries no unit count.
								if (ct != null && ct.getQuantity() > 0) {
									builder.add("pcUnits", df.format(ct.getQuantity())); 
								}
								command = builder.build(); 
								break;
								
							case PENDING:
								builder = ServerTradingPlugin.Instance.newCommandBuilder("fc_closeOrder");								

								optionID = pos.getNonTransactionalProperty("positionRequestKey");
								if (optionID != null) {
									builder.add("reqId", optionID);
								}					
								builder.add("providerAccountId", account.getProviderAccountId());
								builder.add("orderId", pos.getId());
								command = builder.build(); 
								break;
							default:
								break;
						}
					}
				}
			}
			if (command != null) {
				// The lambda needs a final copy of the command.
				CmdExecResult finalCommand = command;
				command.execWithCallback(() -> {
					// show alert here if the command failed
					if (!ServerTradingPlugin.isEmptyResult(finalCommand) && (finalCommand.isFAIL())) {
						ServerTradingPlugin.Instance.showMessage(Localizer.format("Error on trade operation. Message: %s", finalCommand.getErrMessage()), "WARNING");
					}
				});
			}
		}
	}

}
