/*
 * Drives a screen for editing the stop-loss and take-profit levels of one existing trading
 * position. show() copies the position's levels into valSL/valTP, fills the labels and makes the
 * view current. Listeners registered in the constructor refresh prices and P/L, but only while
 * this view is the host's current one. The arrow buttons move a level by one pip with
 * incrementPrice/decrementPrice, clamp it against the live quote in validatePrice and recompute
 * its pip distance. Modify checks the edited levels on a clone in setStopLoss/setTakeProfit and
 * commits that clone through the trading plugin.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Of the TradingManager operations, only updatePosition works here; the other four throw
 * RuntimeException.
 */
public class ModifyOrderView extends LinearLayout implements Hostable, TradingManager {

	/**
	 * Set by every constructor call; inflate with a non-null root attaches the layout and returns
	 * that root, so this holds the most recently built view.
	 */
	private static ModifyOrderView _instance;
	private MainHost host;
	/**
	 * Two decimals for volume, pips and P/L; prices use priceFormat instead, which depends on the
	 * position's precision and is first set in show().
	 */
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);
	private DecimalFormat priceFormat;

	private PositionEntity modPos;

	/**
	 * Levels being edited, with 0 meaning no level. They start as modPos's values and are compared
	 * with them in validatePosition.
	 */
	private double valTP, valSL;

	public TextView tvState, tvCurrency, tvFeed, tvVolume;
	public TextView tvOpen, tvPrice, tvPips, tvPL;
	public TextView tvTPLabel, tvSLLabel, tvTPPipsVal, tvTPAbsVal, tvSLPipsVal, tvSLAbsVal;
	private ImageButton btnTPPipsDown, btnTPPipsUp, btnTPAbsDown, btnTPAbsUp, btnSLPipsDown, btnSLPipsUp, btnSLAbsDown,
			btnSLAbsUp;
	private Button btnBack, btnModify;

	public ModifyOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be a MainHost, or this cast throws ClassCastException.
		host = (MainHost) context;

		_instance = (ModifyOrderView) host.getLayoutInflater().inflate(R.layout.modifyorderlayout, this);

		btnBack = (Button) this.findViewById(R.id.header_button_left);
		tvState = (TextView) findViewById(R.id.buysell);
		tvCurrency = (TextView) findViewById(R.id.currency);
		tvFeed = (TextView) findViewById(R.id.feed);
		tvVolume = (TextView) findViewById(R.id.volume);
		tvOpen = (TextView) findViewById(R.id.open);
		tvPrice = (TextView) findViewById(R.id.price);
		tvPips = (TextView) findViewById(R.id.pips);
		tvPL = (TextView) findViewById(R.id.pl);
		tvTPLabel = (TextView) findViewById(R.id.tplabel);
		tvSLLabel = (TextView) findViewById(R.id.sllabel);
		tvTPPipsVal = (TextView) findViewById(R.id.tpvalpips);
		tvTPAbsVal = (TextView) findViewById(R.id.tpvalabs);
		tvSLPipsVal = (TextView) findViewById(R.id.slvalpips);
		tvSLAbsVal = (TextView) findViewById(R.id.slvalabs);
		btnTPPipsDown = (ImageButton) findViewById(R.id.tppipsdown);
		btnTPPipsUp = (ImageButton) findViewById(R.id.tppipsup);
		btnTPAbsDown = (ImageButton) findViewById(R.id.tpabsdown);
		btnTPAbsUp = (ImageButton) findViewById(R.id.tpabsup);
		btnSLPipsDown = (ImageButton) findViewById(R.id.slpipsdown);
		btnSLPipsUp = (ImageButton) findViewById(R.id.slpipsup);
		btnSLAbsDown = (ImageButton) findViewById(R.id.slabsdown);
		btnSLAbsUp = (ImageButton) findViewById(R.id.slabsup);
		btnModify = (Button) findViewById(R.id.modify);

		// Each constructed view adds a new pair of listeners to the plugin singleton.
		addListeners();
	}

	/**
	 * Throws until some ModifyOrderView has been constructed.
	 */
	public static ModifyOrderView getInstance() throws ViewNotCreatedException {
		if (_instance == null) {
			throw new ViewNotCreatedException();
		}
		return _instance;
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}

	/**
	 * Must be called before any button is used, because modPos and priceFormat are null until
	 * then.
	 */
	public void show(PositionEntity pos) {
        this.modPos = pos;
		
		this.priceFormat = DataFormatter.getDataFormater(modPos.getDecimalPrecision());

        // A missing level arrives as NaN and is stored as 0, so formatting shows a number and
        // setStopLoss/setTakeProfit treat it as no level.
        valTP = modPos.getTakeProfit();
        
        if (Double.isNaN(valTP))
        {
        	valTP = 0;
        }
        
        valSL = modPos.getStopLoss();

        if(Double.isNaN(valSL))
        {
        	valSL = 0;
        }
		
		initInfo(true);
		host.setCurrentView(this);
		if (Animations.canUseAnimation()) {
			startAnimation(Animations.getSlideFromRightAnimation());
		}
	}

	/**
	 * With true, it fills every field, including the editable TP/SL ones. With false, it refreshes
	 * only the open price, current price, pips and P/L, so live updates never overwrite levels the
	 * user has stepped.
	 */
	private void initInfo(boolean updateStaticData) {
		if (updateStaticData) {
			tvState.setText(modPos.getState().name());
			tvCurrency.setText(modPos.getCode());
			tvFeed.setText(DataRepository.getFeedName(modPos.getFeed()));
			
			tvVolume.setText(formatter.format(modPos.getQuantity()));
			tvSLLabel.setText(String.format("Stop Loss (%s)", priceFormat.format(valSL)));
			tvTPLabel.setText(String.format("Take Profit (%s)", priceFormat.format(valTP)));
			tvTPPipsVal.setText(formatter.format(modPos.getTpPips()));
			tvTPAbsVal.setText(priceFormat.format(valTP));
			tvSLPipsVal.setText(formatter.format(modPos.getSlPips()));
			tvSLAbsVal.setText(priceFormat.format(valSL));
		}

		tvOpen.setText(priceFormat.format(modPos.getHistory().getOpenPrice()));
		tvPrice.setText(priceFormat.format(modPos.getCurrentPrice()));
		tvPips.setText(formatter.format(modPos.getPips()));
		final double pl = modPos.getGrossProfit();
		tvPL.setText(formatter.format(pl));
		// A P/L of exactly zero is shown in green.
		if (pl < 0) {
			tvPL.setTextColor(ColorRepository.red);
		} else {
			tvPL.setTextColor(ColorRepository.green);
		}
	}
	
	public void updatePositionInfo() {
		if(host.getCurrentView() == this){
			initInfo(false);
		}
	}
	
	/**
	 * Only the label is changed, and only when the server-side level is set and nonzero; otherwise
	 * the label keeps its previous text.
	 */
	private void updateStopLoss() {
		double sl = modPos.getStopLoss();
		if(!Double.isNaN(sl) && sl!=0){
		    tvSLLabel.setText(String.format("Stop Loss (%s)", priceFormat.format(sl)));
		}
    }
	
	private void updateTakeProfit() {
		double tp = modPos.getTakeProfit();
		if(!Double.isNaN(tp) && tp!=0){
		    tvTPLabel.setText(String.format("Take Profit (%s)", priceFormat.format(tp)));
		}
    }
	
	/**
	 * Open buys are priced at bid and pending buys at ask; sells use the opposite side of the
	 * quote.
	 */
	private void setPositionPrice(PriceQuote pq, PositionEntity pos) {
		double price;
		boolean isBuyPosition = pos.isBuy();
		boolean isPending = (pos.getState() == PositionState.PENDING);
		if (isBuyPosition) {
			price = (isPending) ? pq.getAsk() : pq.getBid();
		} else {
			price = (isPending) ? pq.getBid() : pq.getAsk();
		}
		pos.setCurrentPrice(price);
	}

	private void addListeners() {

		ServerTradingPlugin.Instance.addPositionsListener(new PositionsListener() {
			@Override
			public void Action() {
				// Listener callbacks are posted to the UI thread because Android views may only be
				// touched there.
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updatePositionInfo();
					}
				});
			}
		});
		
		ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
			
			@Override
			public void Action(PositionEntity position) {
				host.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (host.getCurrentView() == ModifyOrderView.this) {
                            // The view keeps the incoming object when it equals modPos, so its
                            // newer levels are shown. Any position change still refreshes modPos's
                            // price, not only a change to modPos itself.
                            if(position.equals(modPos)){
                                modPos = position;
                            }
                            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(modPos.getCode(), modPos.getFeed());
                            if (pq != null) {
                                setPositionPrice(pq, modPos);
                                // A precision of -1 is read as not yet known. It is taken from the
                                // stored market item, and priceFormat is rebuilt so later prices
                                // use the right number of decimals.
                                if(modPos.getDecimalPrecision() == -1){
                                    MarketItem marketItem = (MarketItem) host.getMarketItemFromStore(pq);
                                    modPos.setDecimalPrecision(marketItem.getDecimalPrecision());
                                    priceFormat = DataFormatter.getDataFormater(modPos.getDecimalPrecision());
                                }
                                updateStopLoss();
                                updateTakeProfit();
                                initInfo(false);
                            }
                        }
					}
				});
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActiveOrdersView.getInstance().show();
				v.refreshDrawableState();

			}
		});

		btnModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clone receives the new levels, so modPos keeps the original ones until the
				// server reports the change.
				updatePosition((PositionEntity) modPos.clone());
			}
		});
		
		// The pips and absolute buttons for one level call the same step method, which updates
		// both fields.
		btnTPPipsDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				decrementTakeProfit();
			}
		});
		btnTPPipsUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				incrementTakeProfit();
			}
		});
		btnTPAbsDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				decrementTakeProfit();
			}
		});
		btnTPAbsUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				incrementTakeProfit();
			}
		});
		
		
		btnSLPipsDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				decrementStopLoss();
			}
		});
		btnSLPipsUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				incrementStopLoss();
			}
		});
		btnSLAbsDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				decrementStopLoss();
			}
		});
		btnSLAbsUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				incrementStopLoss();
			}
		});
	}
	
	// Price step of one pip for the position's decimal precision
	private double getAbsolutePrice(){
	    int precision = modPos.getDecimalPrecision();
        // One pip is 10^-(precision-1). For example, precision 5 gives 0.0001 and precision 3
        // gives 0.01, while precision 0 gives 1.
        double rez = 1.0 / Math.pow(10, precision != 0 ? precision - 1 : precision);
        return rez;
	}
	
	/**
	 * Clamps a level to the current price when it sits on the wrong side of it. A buy stop loss
	 * may not be at or above the price, a sell stop loss not at or below it, and take-profits the
	 * reverse. Example: a buy stop loss of 1.1000 against a current 1.0990 becomes 1.0990.
	 */
	private double validatePrice(double price, double currentPrice, boolean isStopLoss){
	    if (isStopLoss) {
            if (modPos.isBuy()) {
                if (currentPrice <= price) {
                    price = currentPrice;
                }
            } else {
                if (currentPrice >= price) {
                    price = currentPrice;
                }
            }
        } else {
            if (modPos.isBuy()) {
                if (currentPrice >= price) {
                    price = currentPrice;
                }
            } else {
                if (currentPrice <= price) {
                    price = currentPrice;
                }
            }
        }
	    return price;
	}
	
	/**
	 * Returns the distance from the quote in whole pips; stop losses are measured from bid and
	 * take-profits from ask. The difference is multiplied by 10^(precision-1) and cast to int, so
	 * fractions are truncated toward zero. For a buy, a 0.0050 gap above ask at precision 5 gives
	 * 50.
	 */
	private String calculatePips(double price, boolean isStopLoss){
	    double currentPrice = 0;
	    int pips = 0;
	    if(price>0){
    	    PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(modPos.getCode(), modPos.getFeed());
    	    if(pq == null){
    	        return "0";
    	    }
    	    if (isStopLoss) {
                currentPrice = pq.getBid();
            } else {
                currentPrice = pq.getAsk();
            }
    	    if(currentPrice != 0){
    	        // For a buy, the distance is positive when the level is above the current price;
    	        // for a sell, when it is below.
    	        double diff = modPos.isBuy() ? price-currentPrice : currentPrice-price;
    	        int precision = modPos.getDecimalPrecision();
    	        pips = (int)(Math.pow(10, precision != 0 ? precision - 1 : precision)*diff);
    	    }
	    }else{
	        // A level of zero or less reports 1 pip, which becomes -1 for a stop loss.
	        pips++;
	    }
	    // The sign of a stop loss is flipped, so a buy stop loss 50 pips below bid reads as 50.
	    if(isStopLoss && pips!=0){
	        pips *= -1;
	    }
	    return String.valueOf(pips);
	}
	
	/**
	 * Returns "0" when there is no quote, which the caller parses as clearing the level. An unset
	 * level (0) starts from the current quote instead of from zero. Example: a buy take-profit
	 * with an ask of 1.1000 at precision 5 becomes 1.1001.
	 */
	private String incrementPrice(double price, boolean isStopLoss){
	    double currentPrice = 0;
	    PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(modPos.getCode(), modPos.getFeed());
        if(pq == null){
            return "0";
        }
        if (isStopLoss) {
            currentPrice = pq.getBid();
        } else {
            currentPrice = pq.getAsk();
        }
	    if(price > 0){
            price += getAbsolutePrice();
	    }else if(pq != null && currentPrice != 0){
	        price = currentPrice;
	        if(price > 0){
	            price += getAbsolutePrice();
	        }
	    }
	    // Clamping happens after the step, so a step that crosses the current price lands exactly
	    // on it.
	    price = validatePrice(price, currentPrice, isStopLoss);
	    String res = priceFormat.format(price);
	    return res;
	}
	
	/**
	 * Mirrors incrementPrice: it subtracts one pip, starts from the quote when the level is unset,
	 * clamps the result and returns "0" without a quote.
	 */
	private String decrementPrice(double price, boolean isStopLoss){
	    double currentPrice = 0;
	    PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(modPos.getCode(), modPos.getFeed());
	    if(pq == null){
            return "0";
        }
	    if (isStopLoss) {
            currentPrice = pq.getBid();
        } else {
            currentPrice = pq.getAsk();
        }
	    if(price > 0){
            price -= getAbsolutePrice();
	    }else if(pq != null && currentPrice != 0){
            price = currentPrice;
            if(price > 0){
                price -= getAbsolutePrice();
            }
        }
	    price = validatePrice(price, currentPrice, isStopLoss);
	    String res = priceFormat.format(price); 
	    return res;
	}
	
	/**
	 * The displayed text is parsed with the default-locale NumberFormat, so priceFormat output
	 * must parse under that locale. Parsing the formatted result back makes valSL equal to the
	 * rounded value shown. On a parse error, valSL and both fields stay unchanged.
	 */
	private void incrementStopLoss(){
	    try {
	        String incrementRes = incrementPrice(NumberFormat.getNumberInstance().parse(tvSLAbsVal.getText().toString()).doubleValue(), true);
            valSL = NumberFormat.getNumberInstance().parse(incrementRes).doubleValue();
            tvSLAbsVal.setText(incrementRes);
            tvSLPipsVal.setText(calculatePips(valSL, true));
        } catch (ParseException e) {
            MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
        }
	}
	
	private void decrementStopLoss(){
	    try {
	        String decrementRes = decrementPrice(NumberFormat.getNumberInstance().parse(tvSLAbsVal.getText().toString()).doubleValue(), true);
            valSL = NumberFormat.getNumberInstance().parse(decrementRes).doubleValue();
            tvSLAbsVal.setText(decrementRes);
            tvSLPipsVal.setText(calculatePips(valSL, true));
        } catch (ParseException e) {
            MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
        }
	}
	
	/**
	 * Does the same as the stop-loss steppers, but for the take-profit field; pips are measured
	 * from ask.
	 */
	private void incrementTakeProfit(){
	    try {
	        String incrementRes = incrementPrice(NumberFormat.getNumberInstance().parse(tvTPAbsVal.getText().toString()).doubleValue(), false);
            valTP = NumberFormat.getNumberInstance().parse(incrementRes).doubleValue();
            tvTPAbsVal.setText(incrementRes);
            tvTPPipsVal.setText(calculatePips(valTP, false));
        } catch (ParseException e) {
            MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
        }
    }
	
    private void decrementTakeProfit(){
        try {
            String decrementRes = decrementPrice(NumberFormat.getNumberInstance().parse(tvTPAbsVal.getText().toString()).doubleValue(), false);
            valTP = NumberFormat.getNumberInstance().parse(decrementRes).doubleValue();
            tvTPAbsVal.setText(decrementRes);
            tvTPPipsVal.setText(calculatePips(valTP, false));
        } catch (ParseException e) {
            MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
        }
    }
	
    /**
     * True only if at least one edited level differs from modPos's stored one. A NaN stored level
     * never equals anything, so a position with one counts as changed.
     */
    private boolean validatePosition(){
    	if (modPos != null) {
            return modPos.getStopLoss() != valSL || modPos.getTakeProfit() != valTP;
        } else {
            return false;
        }
    }

	@Override
	public void closeAllPositions() {
		throw new java.lang.RuntimeException("QuoteView [closeAllPositions] Not Implemented");
	}

	@Override
	public void closePosition(com.pridevia.trading.api.Position position) {
		throw new java.lang.RuntimeException("QuoteView [closePosition] Not Implemented");
	}

	@Override
	public com.pridevia.trading.api.Position createPosition() {
		throw new java.lang.RuntimeException("QuoteView [createPosition] Not Implemented");
	}

	@Override
	public void newPosition() {
		throw new java.lang.RuntimeException("QuoteView [newPosition] Not Implemented");
	}

	@Override
	public void updatePosition(Position position) {
		// Commits only when the edits differ from modPos and the state is ordered before
		// CANCEL_REQUEST in the PositionState enum.
		if (position != null && validatePosition() && position.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {
			ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
			expTerm.setTimeToLive(0L);
			// These checks short-circuit: a rejected stop loss skips the take-profit check, and
			// nothing is committed. Both return false without a dialog when there is no quote.
			if (!setStopLoss((PositionEntity) position) || !setTakeProfit((PositionEntity) position)) {
				return;
			}
			position.setExpirationTerms(expTerm);
			try {
				// A commit failure shows the exception's message in a dialog.
				ServerTradingPlugin.Instance.commit((PositionEntity) position, false);

			} catch (TradingCommitException e) {
				MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
			}
		}
	}
	
	/**
	 * A positive valSL must be below ask for a buy or above bid for a sell; pending positions skip
	 * this check. Zero clears the level to 0. Example: a buy with an ask of 1.1000 and valSL
	 * 1.1005 shows a dialog and returns false.
	 */
	private boolean setStopLoss(PositionEntity position) {
		boolean isBuy = position.isBuy();
		double currentPrice;
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
		if (pq == null) {
			return false;
		}
		if (valSL > 0) {
			if (isBuy) {
				currentPrice = pq.getAsk();
				if (valSL < currentPrice || position.getState() == PositionState.PENDING) {
					position.setStopLoss(valSL);
				} else {
					host.showInfoDialog("Invalid Stop Loss. Please verify your parameters and try again", null);
					return false;
				}
			} else {
				currentPrice = pq.getBid();
				if (valSL > currentPrice || position.getState() == PositionState.PENDING) {
					position.setStopLoss(valSL);
				} else {
					host.showInfoDialog("Invalid Stop Loss. Please verify your parameters and try again", null);
					return false;
				}
			}
		} else {
			position.setStopLoss(0d);
		}
		return true;
	}

	/**
	 * A positive valTP must be above ask for a buy or below bid for a sell, unless the position is
	 * pending. Zero clears the level to 0, and a rejected value shows a dialog and returns false.
	 */
	private boolean setTakeProfit(PositionEntity position) {
		boolean isBuy = position.isBuy();
		final double currentPrice;
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
		if (pq == null) {
			return false;
		}
		if (valTP > 0) {
			if (isBuy) {
				currentPrice = pq.getAsk();
				if (valTP > currentPrice || position.getState() == PositionState.PENDING) {
                    position.setTakeProfit(valTP);
				} else {
					host.showInfoDialog("Invalid Take Profit. Please verify your parameters and try again", null);
					return false;
				}
			} else {
				currentPrice = pq.getBid();
				if (valTP < currentPrice || position.getState() == PositionState.PENDING) {
					position.setTakeProfit(valTP);
				} else {
					host.showInfoDialog("Invalid Take Profit. Please verify your parameters and try again", null);
					return false;
				}
			}
		} else {
			position.setTakeProfit(0d);
		}
		return true;
	}
	
}
