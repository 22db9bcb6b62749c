/*
 * Draws the trades of the default trading account on a price chart. Each active position or
 * pending order for the chart's symbol and feed gets inflated views, placed at the Y that the main
 * pane's price-to-Y mapping gives for its open or order price, take-profit and stop-loss, and
 * restyled on every update() pass. Selecting a row stores a clone in clonedPosition. Drags,
 * TP/SL/trailing toggles and amount edits change only that clone, while the priceModify, tpModify,
 * slModify, tlModify and isNew flags record what changed. onBuyClicked and onSellClicked build a
 * new-order clone that updateRealtimeData keeps at the live bid or ask until its price is dragged.
 * submit() hands the clone to the chart view and clears the flags; setGraphView must run first,
 * because most paths read graphView without a null check.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.HistoryEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.QuantityType;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are placed absolutely with setX/setY, not by FrameLayout gravity. Every update pass
 * must therefore re-place each visible view after the chart scrolls or rescales.
 */
public class TradesOverlay extends FrameLayout {
	
	private static final int PADDING = 0;
	/**
	 * A 6dp inset. It is subtracted from the price panel's X when its row is selected, and from
	 * the width of the TP and SL lines on selected rows.
	 */
	private static final int PADDING_SELECTED = (int)MainHost.getDIPSize(6);
	
	/**
	 * The editable copy of the selected position. Drags, button toggles and amount edits write
	 * here, so the live entity held by the graph view keeps its server values until submitAction
	 * sends this copy.
	 */
	private PositionEntity clonedPosition;
	/**
	 * Set by updatePosition to the last position it started to lay out. The local variables of the
	 * same name elsewhere read the graph view's selection instead.
	 */
	PositionEntity currentPosition;
	/**
	 * Shared by every drag handle: the offset between a panel's top and the finger's raw Y,
	 * recorded on ACTION_DOWN. Only one handle is dragged at a time, so one field is enough.
	 */
	float dY;
	private GraphView graphView;
	/**
	 * Full row views per position id. A missing entry makes updatePosition or updateNewPosition
	 * inflate a fresh set, which is how clearViews forces a rebuild in a new style.
	 */
	private Map<String, ViewHolder> views = new HashMap<String, ViewHolder>();
	/**
	 * Thin TP/SL marker lines per position id, used only while that position is not selected.
	 */
	private Map<String, ViewHolderTPSL> tpslViews = new HashMap<String, ViewHolderTPSL>();
	/**
	 * One reused result object for calc(). Each call overwrites its rect and openPoint, so callers
	 * must read the result before calling calc again.
	 */
	private TradeUIData tradeUIData;
	/**
	 * When true, new-order views are added as soon as they are built, and a tap on the overlay
	 * does not drop the current selection.
	 */
	boolean tradingTabletMode;
	boolean dragEnabled = true;
	/**
	 * While set, updatePosition, updateTPSL and onPositionChanged return at once, and the amount
	 * field never opens the floating keyboard.
	 */
	boolean marketMode;
	/**
	 * True while the selection is an order being built by onBuyClicked or onSellClicked. update()
	 * then lays the clone out with updateNewPosition, and hasChanges() reports true.
	 */
	private boolean isNew;
	/**
	 * Checked only by findPositionForSelection, so a read-only overlay still draws rows and still
	 * clears the selection on a background tap.
	 */
	private boolean isReadOnly;
	/**
	 * When false, pending orders are skipped by updatePosition and updateTPSL, and their rows
	 * ignore clicks.
	 */
	boolean allowPendingSelection = true;
	
	
	public TradesOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		addListeners();
	}

	private void addListeners() {
		// Background taps on the overlay itself. Row panels have their own click listeners and
		// receive those touches first.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns early only without a graph; a read-only overlay with a graph still runs
				// the tap handling.
				if (graphView == null) {
					return false;
				}
				
				// Each new touch hides the floating amount keyboard. It then drops a selection
				// that has no unsaved edits, except in tablet mode where the selection persists.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					graphView.getChartView().hideFloatingKeyboard();
					
					PositionEntity currentPosition = getSelectedPosition();
					if (currentPosition != null) {
						// A selection with pending edits is kept, so the user does not lose a
						// dragged price or a TP/SL just by touching the chart.
						if (hasChanges()) {
							return false;
						} else if (!tradingTabletMode) {
							clearSelectionState(currentPosition);
						}
					}
				}
				// The listener never consumes the event, so the chart's own gesture handling still
				// runs.
				return false;
			}
		});
	}
	
	

	/**
	 * isNew alone counts as a change, so a freshly built order is protected from being dropped by
	 * a background tap, or by selecting another row without confirmation.
	 */
	public boolean hasChanges() {
		return priceModify || slModify || tpModify || tlModify || isNew; 
	}

	public void discard() {
		// Drops the current selection together with any unsaved clone edits and flags.
		clearSelectionState(getSelectedPosition());
	}

	/**
	 * The views are removed before the selection is cleared. With the holders gone from the maps,
	 * the next update() re-inflates them in the unselected style instead of reusing selected-state
	 * panels.
	 */
	private void clearSelectionState(PositionEntity currentPosition) {
		if (graphView == null) return;
		
		clearViews(currentPosition);
		setSelectedPosition(null);
		graphView.postInvalidate();
		clearFlags();
	}

	public GraphView getGraphView() {
		return graphView;
	}

	public void setGraphView(GraphView graphView) {
		this.graphView = graphView;
		// Switching graphs resets every child view, the selection and the edit flags, so no row
		// laid out for the old graph's price scale stays on screen.
		clear();
	}

	/**
	 * Builds one popup entry per overlapping row, titled like "BUY 0.10 at 1.23450". Pending
	 * orders show the side plus the localized order type. The quantity is blank when the account
	 * is not a TradingAccount. Picking an entry selects that position and closes the popup.
	 */
	protected ContextPopup createContextMenu(List<PositionEntity> positions) {
		final ContextPopup popup = new ContextPopup(this);
		for (final PositionEntity position: positions) {
			ActionItem item = new ActionItem();
			boolean pendingOrder = position.getState() == PositionState.PENDING;
			String side = position.getSide().name();
			String type = pendingOrder ? 
					Localizer.format("%s %s", Localizer.getValue(side, side), Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name())) : 
						Localizer.getValue(side, side);
			String quantity = "";
			AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
			if (accountImpl instanceof TradingAccount) {
				TradingAccount account = (TradingAccount)accountImpl;
				InstrumentInfo info = account.getInstrumentInfo(position.getCode());
				// Quantity is shown in lots when the app is set to lots or the account is of type
				// SB. Otherwise the raw amount is shown, with a 5-decimal format when the
				// instrument info is missing.
				if (DataRepository.getQuantityType() == QuantityType.LOTS || accountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
					quantity = String.format("%s", (info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), account, graphView.getSymbolName())));
				} else {
					quantity = String.format("%s", (info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(position.getQuantity()));
				}
			}
			
			// Pending orders are labelled with their order price, filled positions with their open
			// price.
			double price = pendingOrder ? position.getPrice() : position.getHistory().getOpenPrice();
			
			item.setTitle(Localizer.format("%s %s at %s", type, quantity, Localizer.getDecimalFormat(graphView.getCurrentMarketItem().getDecimalPrecision()).format(price)));
			item.setOnClickListener(new ActionItemClickListener() {
				@Override
				public void onClick(View v) {
					doSelection(position);
					popup.dismiss();
				}
			});
			
			popup.addActionItem(item);
		}
		popup.setPopupTemplate(true);
		return popup;
	}

	/**
	 * Resolves a tap on a row into a selection. It collects every row whose on-screen data area
	 * intersects the tapped row's area, which includes the tapped row itself. One hit selects
	 * directly, several open a chooser popup.
	 */
	private void findPositionForSelection(PositionEntity currentPosition) {
		if (!isReadOnly) {
			ViewHolder holder = views.get(currentPosition.getId());
			if (holder != null) {
				Rect r = new Rect();
				Rect item = new Rect();
				List<PositionEntity> items = new ArrayList<PositionEntity>(2);
				// Global visible rects put every row in one coordinate space, so overlap is tested
				// as the user sees it.
				holder.dataPanel.findViewById(R.id.dataWrap).getGlobalVisibleRect(r);
				for (PositionEntity entity: getPositions()) {
					if (currentPosition.getState() == PositionState.PENDING && !allowPendingSelection) {
						continue;
					}
					ViewHolder entityHolder = views.get(entity.getId());
					if (entityHolder != null) {
						entityHolder.dataPanel.findViewById(R.id.dataWrap).getGlobalVisibleRect(item);
						if (r.intersects(item.left, item.top, item.right, item.bottom)) {
							items.add(entity);
						}
					}
				}
				// With no overlapping neighbour only the tapped row is collected, and it is
				// selected without a popup.
				if (items.size() == 1) {
					doSelection(items.get(0));
				} else {
					// Sorted by pending price or open price, highest first. For prices 1.25, 1.20
					// and 1.22 the popup lists 1.25, 1.22, 1.20.
					Collections.sort(items, new Comparator<PositionEntity>() {
						@Override
						public int compare(PositionEntity lhs, PositionEntity rhs) {
							double px1 = (lhs.getState() == PositionState.PENDING) ? lhs.getPrice() : lhs.getHistory().getOpenPrice();
							double px2 = (rhs.getState() == PositionState.PENDING) ? rhs.getPrice() : rhs.getHistory().getOpenPrice();
							return Double.compare(px2, px1);
						}
					});
					ContextPopup popup = createContextMenu(items);
					int[] pos = new int[2];
					holder.dataPanel.getLocationInWindow(pos);
					int[] pos2 = new int[2];
					this.getLocationOnScreen(pos2);
					
					// The popup is anchored a third of the way across the tapped panel and at its
					// vertical middle. The panel's window Y is shifted by the overlay's screen Y
					// to get the popup offset.
					popup.show(pos[0] + holder.dataPanel.getWidth() / 3, pos[1] - pos2[1] + holder.dataPanel.getHeight() / 2);
				}
			}
		}
	}

	/**
	 * Tapping the row already being edited does nothing, which keeps its clone and edits. Any
	 * other choice discards the old edit flags first.
	 */
	private void doSelection(PositionEntity position) {
		if (clonedPosition != null && clonedPosition.equals(position)) return;
		clearFlags();

		PositionEntity currentPosition = getSelectedPosition();
		if (currentPosition != null) {
			clearViews(currentPosition);
		}
		// The views of both the old and the new selection are removed. The update() run by
		// setSelectedPosition then rebuilds them in their new selected or unselected styles.
		clearViews(position);
		setSelectedPosition(position);
		graphView.getChartView().onPositionSelected(position);
		graphView.postInvalidate();
	}

	/**
	 * Runs one layout pass over all active positions on the chart's symbol, then over the edited
	 * clone. Call it after price, scale or selection changes.
	 */
	public void update() {
		for (PositionEntity position: getPositions()) {
			if (graphView.getSymbolName().equals(position.getCode())) {
				// Thin TP/SL lines are refreshed for every position; updateTPSL hides them for the
				// selected one.
				updateTPSL(position);
				if (!isPositionSelected(position)) {
					updatePosition(position);
				} else if (clonedPosition != null) {
					clonedPosition.setNetProfit(position.getNetProfit());
				}
			}
		}
		// The clone is laid out last, with the new-order layout while isNew is set.
		if (clonedPosition != null) {
			if (isNew) {
				updateNewPosition(clonedPosition);
			} else {
				updatePosition(clonedPosition);
			}
		}
	}

	public void setToReadOnly() {
		isReadOnly = true;
	}
	
	public void clearReadOnlyState() {
		isReadOnly = false;
	}

	/**
	 * Lays out a new order being built. It inflates the new-order panel with an editable amount
	 * field on first use, then positions the price, edit handle and TP/SL panels and keeps the
	 * order type in step with where the price sits against bid and ask.
	 */
	private void updateNewPosition(PositionEntity position) {
		boolean add = false;
		ViewHolder holder = views.get(position.getId());
		if (holder == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder.start = (ImageView)inflater.inflate(R.layout.trade_start_component, this, false);
			holder.dataPanel = (RelativeLayout)inflater.inflate(R.layout.new_position_component, this, false);
			holder.pricePanel = (RelativeLayout)inflater.inflate(R.layout.price_component, this, false);
			holder.priceEditPanel = (RelativeLayout)inflater.inflate(R.layout.priceedit_component, this, false);
			
			holder.tpPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
			
			holder.tpPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
			holder.tpPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
			holder.tpPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
			
			
			// A trailing stop is drawn orange and sets isTrailing, which later SL drags pass on to
			// updatePositionEditPanel. A plain stop uses the template's negative color.
			if (position.getTrailingStopOffset()>0 && !Double.isNaN(position.getTrailingStopOffset())) {
				isTrailing = true;
				holder.slPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
				holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
			} else {
				isTrailing = false;
				holder.slPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
				holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
			}
		
			
			int textColor = StyleRepository.AppTemplate.getTextColor();
			
			final EditText etAmount = (EditText)holder.dataPanel.findViewById(R.id.amount);
			etAmount.setTextColor(textColor);
			final AccountImpl account = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
			
			String quantity = "";
			if (account instanceof TradingAccount) {
				TradingAccount tradingAccount = (TradingAccount)account;
				InstrumentInfo info = tradingAccount.getInstrumentInfo(position.getCode());
				if (DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
					quantity = String.format("%s", (info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), (TradingAccount) account, graphView.getSymbolName())));
				} else {
					quantity = String.format("%s", (info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(position.getQuantity()));
				}
			}
			// The system keyboard is disabled on the amount field, and input goes through the
			// chart view's floating keyboard, opened on focus or on click while focused.
			UIHelper.disableKeyboard(etAmount);
			etAmount.setText(quantity);
			etAmount.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (marketMode) return;
					if (hasFocus) {
						graphView.getChartView().showFloatingKeyboard(etAmount);
					} else {
						graphView.getChartView().hideFloatingKeyboard();
					}
				}
			});
			etAmount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!marketMode && etAmount.hasFocus()) {
						graphView.getChartView().showFloatingKeyboard(etAmount);
					}
				}
			});
			etAmount.addTextChangedListener(new TextWatcherAdapter() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					super.onTextChanged(s, start, before, count);
					// Each keystroke invalidates the graph so anything drawn from the amount is
					// refreshed.
					graphView.invalidate();
				}
			});
			// On phones the field gets focus after 500 ms with the cursor at the end, ready for
			// typing. On tablets it is disabled.
			if (!MainHost.getInstance().isTablet()) {
				etAmount.setEnabled(true);
				etAmount.postDelayed(new Runnable() {
					@Override
					public void run() {
						etAmount.requestFocus();
						etAmount.setSelection(etAmount.getText().length());
					}
				}, 500);
			} else {
				etAmount.setEnabled(false);
			}
			
			// Parses each edit into the order's quantity and re-enables submit. Text that does not
			// parse disables submit and leaves the last good quantity in place.
			etAmount.addTextChangedListener(new TextWatcherAdapter() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					super.onTextChanged(s, start, before, count);
					MarketItem item = graphView.getCurrentMarketItem();
					String message = etAmount.getText().toString();
					Double newAmount;
					try {
						// Lot input is converted back to an amount through PositionUtils when the
						// app uses lots or the item's account type equals 4; otherwise the parsed
						// number is stored as is.
						if (DataRepository.getQuantityType() == QuantityType.LOTS || item.getAccountType() == 4) {
							newAmount = CustomNumberFormat.parse(message);
							position.setQuantity(PositionUtils.convertMT4LotToAmount(newAmount, (TradingAccount)account, item.getName()));
						} else {
							newAmount = CustomNumberFormat.parse(message);
							position.setQuantity(newAmount);
						}
						graphView.getChartView().enableSubmit();
						graphView.getChartView().onAmountChanged(position.getQuantity());
						
					} catch (NumberFormatException e) {
						graphView.getChartView().disableSubmit();
						return;
					}
				}
			});
			
			views.put(position.getId(), holder);
			// On phones the views are added only after a successful layout below. In tablet mode
			// they are added right away.
			if (!isTradingTabletMode()) {
				add = true;
			} else {
				addViews(position);
			}
		} else if (position.getTrailingStopOffset()>0 && !Double.isNaN(position.getTrailingStopOffset())) {
			holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
			holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
			holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
		} else {
			holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
			holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
			holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
		}
		// The data panel height is 0 before its first layout, so the first pass gives a
		// zero-height rect at the price's Y.
		TradeUIData calc = calc(position, CalcType.PRICE, holder.dataPanel.getHeight());

		if (calc != null) {
			TextView typeSelected = (TextView)holder.dataPanel.findViewById(R.id.typeSelected);
			TextView price = (TextView)holder.pricePanel.findViewById(R.id.price);
			TextView priceSelected = (TextView)holder.pricePanel.findViewById(R.id.priceSelected);
			LinearLayout dataWrapSelected = (LinearLayout)holder.dataPanel.findViewById(R.id.dataWrapSelected);
			LinearLayout dataSelected = (LinearLayout)holder.dataPanel.findViewById(R.id.dataSelected);
			
			price.setBackgroundResource(StyleRepository.AppTemplate.getPositionPricePanel());
			dataSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());
			
			dataWrapSelected.setVisibility(View.VISIBLE);
			
			holder.dataPanel.setAlpha(1f);
			
			price.setVisibility(View.INVISIBLE);
			priceSelected.setVisibility(View.VISIBLE);
			
			int textColor = StyleRepository.AppTemplate.getTextColor();
			
			RectF rect = calc.rect;
			boolean pendingOrder = position.getState() == PositionState.PENDING;
			String side = position.getSide().name();
			double openPrice = pendingOrder ? position.getPrice() : position.getHistory().getOpenPrice();
			
			price.setTextColor(textColor);
			typeSelected.setTextColor(textColor);
			
			LinearLayout drag = (LinearLayout)holder.priceEditPanel.findViewById(R.id.drag);
			float f = drag.getWidth();
			
			// The data panel starts 1.5 drag-handle widths to the right, so it clears the handle
			// drawn at the left edge.
			holder.dataPanel.setX(rect.left + 1.5f * f);
			holder.dataPanel.setY(rect.top);
			holder.pricePanel.setX(rect.right - (isPositionSelected(position) ? PADDING_SELECTED : 0));
			holder.pricePanel.setY(rect.top);
			
			holder.start.setVisibility(View.GONE);
			
			
			// The order type comes from the dragged price. For a BUY with ask 1.1000, a price of
			// 1.1050 gives STOP and 1.0950 gives LIMIT. For a SELL with bid 1.1000, 1.1050 gives
			// LIMIT and 1.0950 gives STOP. The type is also written into the clone.
			if (pendingOrder) {
				PositionType type;
				if (clonedPosition.getSide() == PositionSide.BUY) {
					if (openPrice > askPrice) {
						type = PositionType.STOP;
					} else {
						type = PositionType.LIMIT;
					}
				} else {
					if (openPrice > bidPrice) {
						type = PositionType.LIMIT;
					} else {
						type = PositionType.STOP;
					}
				}
				typeSelected.setText(ExtensionsKt.localizeStatus(Localizer.format("%s %s", side, type.name())).toUpperCase());
				clonedPosition.setType(type);
			} else {
				typeSelected.setText(Localizer.getValue(side, side).toUpperCase());
			}
			
			
			DecimalFormat formatter = Localizer.getDecimalFormat(graphView.getCurrentMarketItem().getDecimalPrecision());
			price.setText(formatter.format(openPrice));
			priceSelected.setText(formatter.format(openPrice));
			
			
			//price edit panel
			holder.priceEditPanel.setVisibility(View.VISIBLE);
			holder.priceEditPanel.setX(rect.left);
			// The edit panel is centred on the data row. With edit height 60, data height 40 and a
			// row top of 100, it is placed at 90.
			holder.priceEditPanel.setY(rect.top - (float)(holder.priceEditPanel.getHeight() - holder.dataPanel.getHeight()) / 2);
			Panel line = (Panel)holder.priceEditPanel.findViewById(R.id.line);
			ViewGroup.LayoutParams p = line.getLayoutParams();
			p.width = (int)rect.right;
			line.setLayoutParams(p);
			
			if (dragEnabled) {
				final View pricePanel = holder.priceEditPanel;
				
				// Dragging the handle moves the edit panel and turns its centre Y into the order
				// price, which is written into the clone and reported to the chart view.
				drag.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
								priceModify = true;
								// Keeping this offset stops the panel from jumping so its top sits
								// under the finger.
								dY = pricePanel.getY() - event.getRawY();
								lastAction = MotionEvent.ACTION_DOWN;
								break;
								
							case MotionEvent.ACTION_MOVE:
								if (clonedPosition != null) {
									float newY;
									// When the scale distance equals 300, the panel is clamped to
									// the overlay and to the main pane's bottom. With overlay
									// height 800, panel 40, pane bottom 700 and a raw target of
									// 750: min(750, 760) = 750, max(0, 750) = 750, then min(750,
									// 660) = 660.
									if (graphView.getMainPane().getScaleDistance() == 300) {
										newY = Math.min(event.getRawY() + dY, TradesOverlay.this.getHeight() - pricePanel.getHeight());
										newY = Math.max(0, newY);
										newY = Math.min(newY, graphView.getMainPaneRect().bottom - pricePanel.getHeight());
									} else {
										newY = event.getRawY() + dY;
									}
									
									pricePanel.setY(newY);
									lastAction = MotionEvent.ACTION_MOVE;
									
									// The price is read at the panel's centre line, not its top.
									double newPrice = graphView.getMainPane().getPriceAtYPosition(newY + pricePanel.getHeight() / 2);
									
									// Any drag makes the order pending.
									clonedPosition.setState(PositionState.PENDING);
									
									// onPriceChanged fires only on an actual change, while the
									// edit panel refresh and submit enabling run on every move.
									if (newPrice != clonedPosition.getPrice()) {
										graphView.getChartView().onPriceChanged(newPrice);
									}
									
									clonedPosition.setPrice(newPrice);
									
									graphView.getChartView().updatePositionEditPanel(clonedPosition, false);
									graphView.getChartView().enableSubmit();
									graphView.postInvalidate();
								}
								break;
								
							case MotionEvent.ACTION_UP:
								break;
								
							default:
								return false;
						}
						// DOWN, MOVE and UP are consumed. Other actions such as CANCEL return
						// false.
						return true;
					}
				});
			}
			
			updateSLAndTPSelectedState(position, holder, formatter);
			
			if (add) {
				addViews(position);
			}
		} else if (add) {
			// On phones, when the price is outside the chart's visible range the holder is dropped
			// without adding its views, so the next pass inflates and tries again.
			views.remove(position.getId());
		}
	}

	
	/**
	 * Lays out one existing position or pending order. It builds its row on first sight while its
	 * price is on the chart, sets selected, unselected or neutral styling, and adds TP/SL panels
	 * and a price drag handle only while it is selected.
	 */
	private void updatePosition(PositionEntity position) {
		Log.d("rqrqww", "UPdate POS "+position.getTrailingStopOffset()+" "+position.getStopLoss());
		if (isMarketMode()) return;
		if (position.getState() == PositionState.PENDING && !allowPendingSelection) {
			return;
		}
		
		// Only rows for the graph's current feed and symbol are drawn.
		if (graphView != null && position.getFeed().equals(graphView.getCurrentFeedId()) && position.getCode().equals(graphView.getSymbolName())) {
			currentPosition = position;
			boolean add = false;
			ViewHolder holder = views.get(position.getId());
			if (holder == null) {
				// This probe with height 2 only checks that the price falls within the pane's
				// range. No views are inflated for positions off the chart.
				TradeUIData data = calc(position, CalcType.PRICE, 2);
				if (data == null) {
					return;
				}
				
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder.start = (ImageView)inflater.inflate(R.layout.trade_start_component, this, false);
				holder.dataPanel = (RelativeLayout)inflater.inflate(R.layout.position_component, this, false);
				holder.pricePanel = (RelativeLayout)inflater.inflate(R.layout.price_component, this, false);
				holder.priceEditPanel = (RelativeLayout)inflater.inflate(R.layout.priceedit_component, this, false);
				
				holder.tpPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
				
				holder.tpPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
				holder.tpPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
				holder.tpPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
				
				Log.d("rqrqww", "UPdate Color "+position.getTrailingStopOffset()+" "+position.getStopLoss());

				if (position.getTrailingStopOffset()>0 && !Double.isNaN(position.getTrailingStopOffset())) {
					isTrailing = true;
					holder.slPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
					holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
					holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
					holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
				} else {
					isTrailing = false;
					holder.slPanel = (RelativeLayout)inflater.inflate(R.layout.tpsl_component, this, false);
					holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
					holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
					holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
				}
				
				views.put(position.getId(), holder);
				add = true;
			} else if (position.getTrailingStopOffset()>0 && !Double.isNaN(position.getTrailingStopOffset())) {
				holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(MainHost.getInstance().getResources().getColor(R.color.iproov__orange), PorterDuff.Mode.SRC_IN);
			} else {
				holder.slPanel.findViewById(R.id.line).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.value).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
				holder.slPanel.findViewById(R.id.drag_content).getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
			}
			
			if (add) {
				// Row listeners are attached only once, when the holder is created, so repeated
				// updates do not stack them.
				holder.dataPanel.findViewById(R.id.data).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (position.getState() == PositionState.PENDING && !allowPendingSelection) {
							return;
						}
						if (hasChanges()) {
							// With unsaved edits the user is asked first. Yes clears the chart's
							// trading component state and then resolves the selection; No keeps
							// everything.
							MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"), "", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									graphView.getChartView().clearTradingComponentState();
									findPositionForSelection(position);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {
								}
							});
						} else {
							findPositionForSelection(position);
						}
					}
				});
				((ImageView)holder.dataPanel.findViewById(R.id.close)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						closePosition(position);
					}
				});
			}
			
			TradeUIData calc = calc(position, CalcType.PRICE, holder.dataPanel.getHeight());
			boolean isSelected = isPositionSelected(position);

			if (calc != null) {
				ImageView icon = (ImageView)holder.dataPanel.findViewById(R.id.icon);
				TextView type = (TextView)holder.dataPanel.findViewById(R.id.type);
				TextView typeSelected = (TextView)holder.dataPanel.findViewById(R.id.typeSelected);
				TextView value = (TextView)holder.dataPanel.findViewById(R.id.value);
				TextView valueSelected = (TextView)holder.dataPanel.findViewById(R.id.valueSelected);
				TextView price = (TextView)holder.pricePanel.findViewById(R.id.price);
				TextView priceSelected = (TextView)holder.pricePanel.findViewById(R.id.priceSelected);
				
				// Sets visibility and alpha for the three cases: this row selected, another row
				// selected, or nothing selected.
				updateUIState(holder, position);
				
				RectF rect = calc.rect;
				boolean pendingOrder = position.getState() == PositionState.PENDING;
				String side = position.getSide().name();
				double openPrice = pendingOrder ? position.getPrice() : position.getHistory().getOpenPrice();
				
				icon.setImageResource(pendingOrder ? R.drawable.order_small_icon :  R.drawable.positions_small_icon);
				price.setTextColor(StyleRepository.AppTemplate.getPositionPriceColor());
				
				float f = 0;
				
				// The drag handle exists only for a selected pending order. Other rows keep an
				// offset of 0 and start at the left margin.
				if (isSelected && pendingOrder) {
					LinearLayout drag = (LinearLayout)holder.priceEditPanel.findViewById(R.id.drag);
					f = drag.getWidth();
				}
					
				holder.dataPanel.setX(rect.left + 1.5f * f);
				holder.dataPanel.setY(rect.top);
				holder.pricePanel.setX(rect.right - (isSelected ? PADDING_SELECTED : 0));
				holder.pricePanel.setY(rect.top);

				PointF start = calc.openPoint;
				// The open marker appears only when the open point found on the chart lies inside
				// this row's rect. Otherwise it would mark a bar off the visible range.
				if (start != null && calc.rect.contains(start.x, start.y)) {
					holder.start.setVisibility(View.VISIBLE);
					
					// The triangle is 10dp wide. It is drawn just left of the open point and
					// vertically centred on the row.
					float pW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
					holder.start.setX(start.x - pW);
					holder.start.setY(rect.top + (rect.height() - pW) / 2);

					holder.start.setImageResource(R.drawable.popower_triangle_right);
					holder.start.setColorFilter(StyleRepository.AppTemplate.getPositionStartColor());
				} else {
					holder.start.setVisibility(View.GONE);
				}

				String valueText;
				int color;
				double netProfit = position.getNetProfit();
				if (!pendingOrder) {
					type.setText(Localizer.getValue(side, side).toUpperCase());
					typeSelected.setText(Localizer.getValue(side, side).toUpperCase());
					// A NaN net profit shows "N/A" instead of a formatted amount.
					if (Double.isNaN(netProfit)) {
						valueText = Localizer.getValue("N/A", "N/A");
					} else {
						AccountImpl account = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
						valueText = CurrencyFormatter.format(netProfit, account != null ? account.getBaseCurrencyCode() : null);
					}
					
					// A NaN profit fails the >= 0 test, so it takes the negative color.
					color = netProfit >= 0 ? StyleRepository.AppTemplate.getPositiveColor() : StyleRepository.AppTemplate.getNegativeColor();
					value.setText(valueText);
					valueSelected.setText(valueText);
				} else {
					// Pending orders show side plus type, such as "SELL LIMIT", with no profit
					// value. They use the text color when selected and the muted data color
					// otherwise.
					String text = Localizer.format("%s %s", Localizer.getValue(side, side).toUpperCase(), 
							Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name()));
					color = isSelected ? StyleRepository.AppTemplate.getTextColor() : StyleRepository.AppTemplate.getPositionDataColor();
					type.setText(text);
					typeSelected.setText(text);
					value.setText("");
					valueSelected.setText("");
				}
				
				DecimalFormat formatter = Localizer.getDecimalFormat(graphView.getCurrentMarketItem().getDecimalPrecision());
				price.setText(formatter.format(openPrice));
				priceSelected.setText(formatter.format(openPrice));
				
				type.setTextColor(color);
				typeSelected.setTextColor(color);
				value.setTextColor(color);
				valueSelected.setTextColor(color);
				icon.setColorFilter(color);
				
				// Only the selected row gets TP/SL panels. Only a selected pending order also gets
				// the price drag handle, since filled positions cannot change their open price.
				if (isSelected) {
					if (pendingOrder) {
						//price edit panel
						holder.priceEditPanel.setVisibility(View.VISIBLE);
						holder.priceEditPanel.setX(rect.left);
						holder.priceEditPanel.setY(rect.top - (float)(holder.priceEditPanel.getHeight() - holder.dataPanel.getHeight()) / 2);
						Panel line = (Panel)holder.dataPanel.findViewById(R.id.lineSelected);
						ViewGroup.LayoutParams p = line.getLayoutParams();
						p.width = (int)rect.right;
						line.setLayoutParams(p);
						
						if (dragEnabled) {
							LinearLayout drag = (LinearLayout)holder.priceEditPanel.findViewById(R.id.drag);
							final View pricePanel = holder.priceEditPanel;
							drag.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									switch(event.getActionMasked()) {
									case MotionEvent.ACTION_DOWN:
										priceModify = true;
										dY = pricePanel.getY() - event.getRawY();
										lastAction = MotionEvent.ACTION_DOWN;
										break;
										
									case MotionEvent.ACTION_MOVE:
										float newY;
										if (graphView.getMainPane().getScaleDistance() == 300) {
											newY = Math.min(event.getRawY() + dY, TradesOverlay.this.getHeight() - pricePanel.getHeight());
											newY = Math.max(0, newY);
											newY = Math.min(newY, graphView.getMainPaneRect().bottom - pricePanel.getHeight());
										} else {
											newY = event.getRawY() + dY;
										}
										pricePanel.setY(newY);
										lastAction = MotionEvent.ACTION_MOVE;
										
										double newPrice = graphView.getMainPane().getPriceAtYPosition(newY + pricePanel.getHeight() / 2);
										clonedPosition.setPrice(newPrice);
										graphView.getChartView().onPriceChanged(newPrice);
										// The trailing flag passed to the edit panel comes from
										// the live position's offset, not from the clone.
										graphView.getChartView().updatePositionEditPanel(clonedPosition, position.getTrailingStopOffset()!=0 && !Double.isNaN(position.getTrailingStopOffset()));
										graphView.getChartView().enableSubmit();
										
										graphView.postInvalidate();
										break;
										
									case MotionEvent.ACTION_UP:
										break;
										
									default:
										return false;
									}
									return true;
								}
							});
						}
					} else {
						holder.priceEditPanel.setVisibility(View.GONE);
					}

					updateSLAndTPSelectedState(position, holder, formatter);
				} else {
					Panel line = (Panel)holder.dataPanel.findViewById(R.id.line);
					ViewGroup.LayoutParams p = line.getLayoutParams();
					p.width = (int)rect.right;
					line.setLayoutParams(p);
					
					holder.priceEditPanel.setVisibility(View.GONE);
					holder.tpPanel.setVisibility(View.GONE);
					holder.slPanel.setVisibility(View.GONE);
				}
				
				if (add) {
					addViews(position);
				}
			} else {
				// When the price leaves the visible range, the row's views are removed. They are
				// rebuilt when it comes back into view.
				clearViews(position);
			}
		}
	}

	/**
	 * Draws thin TP and SL marker lines for an unselected position, from the plot's right edge to
	 * the overlay's right edge. For the selected position both are hidden, because full panels are
	 * shown instead.
	 */
	private void updateTPSL(PositionEntity position) {
		if (isMarketMode()) return;
		if (position.getState() == PositionState.PENDING && !allowPendingSelection) {
			return;
		}
		
		ViewHolderTPSL holder = tpslViews.get(position.getId());
		boolean add = false;
		if (holder == null) {
			holder = new ViewHolderTPSL();
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder.tp = inflater.inflate(R.layout.tpsl_simple_component, this, false);
			holder.tp.getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getPositiveColor(), PorterDuff.Mode.SRC_IN);
			holder.sl = inflater.inflate(R.layout.tpsl_simple_component, this, false);
			holder.sl.getBackground().mutate().setColorFilter(StyleRepository.AppTemplate.getNegativeColor(), PorterDuff.Mode.SRC_IN);
			tpslViews.put(position.getId(), holder);
			add = true;
		}

		boolean isSelected = isPositionSelected(position);
		// Returning here skips the add step below, and the lines stay hidden while the row is
		// selected.
		if (isSelected) {
			holder.tp.setVisibility(View.GONE);
			holder.sl.setVisibility(View.GONE);
			return;
		} else {
			//TP
			TradeUIData calc = calc(position, CalcType.TP, (int)MainHost.getDIPSize(1));
			if (calc != null) {
				RectF rect = calc.rect;
				holder.tp.setX(rect.right);
				holder.tp.setY(rect.top);
				
				ViewGroup.LayoutParams p = holder.tp.getLayoutParams();
				// The width spans from the plot's right edge to the overlay's width. With an
				// overlay 1080 wide and rect.right at 1000, the line is 80px.
				p.width = getWidth() - (int)rect.right;
				holder.tp.setLayoutParams(p);
				
				holder.tp.setVisibility(View.VISIBLE);
			} else {
				holder.tp.setVisibility(View.GONE);
			}
			
			//SL
			calc = calc(position, CalcType.SL, (int)MainHost.getDIPSize(1));
			if (calc != null) {
				RectF rect = calc.rect;
				holder.sl.setX(rect.right);
				holder.sl.setY(rect.top);

				ViewGroup.LayoutParams p = holder.sl.getLayoutParams();
				p.width = getWidth() - (int)rect.right;
				holder.sl.setLayoutParams(p);

				holder.sl.setVisibility(View.VISIBLE);
			} else {
				holder.sl.setVisibility(View.GONE);
			}
		}
		
		if (add) {
			// Inserting at index 0 draws these lines beneath every other child, since FrameLayout
			// draws children in index order.
			addView(holder.tp, 0);
			addView(holder.sl, 0);
		}
	}

	/**
	 * Lays out the draggable TP and SL panels of the selected row. Each panel shows its price, a
	 * validity check and an optional potential P/L in the default account's currency. It returns
	 * early when the default account is not a TradingAccount or the market item is unknown.
	 */
	private void updateSLAndTPSelectedState(PositionEntity position, ViewHolder holder, DecimalFormat formatter) {
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		
		if (!(account instanceof TradingAccount)) return;
		
		TradingAccount ongoingAccount = (TradingAccount)account;
		String accountCurrency = ongoingAccount.getBaseCurrencyCode();
		MarketItem item = DataRepository.getMarketItem(position.getFeed(), position.getCode());
		if (item != null) {
			String itemCurrency = item.getQuoteCurrency();
			PositionSide tpslSide = position.getSide();
			
			double tpslQuantity = position.getQuantity();
			
			// For pending orders, validity and P/L are measured from the order price, not the live
			// quote.
			boolean isPreviewMode = position.getState() == PositionState.PENDING; 
			
			//TP
			TradeUIData data = calc(position, CalcType.TP, holder.tpPanel.getHeight());
			if (data != null) {
				View tpRoot = holder.tpPanel;
				tpRoot.setVisibility(View.VISIBLE);
				
				TextView label = (TextView)tpRoot.findViewById(R.id.label);
				TextView info = (TextView)tpRoot.findViewById(R.id.info);
				Panel line = (Panel)tpRoot.findViewById(R.id.line);
				final TextView value = (TextView)tpRoot.findViewById(R.id.value);
				
				if (dragEnabled) {
					LinearLayout drag = (LinearLayout)tpRoot.findViewById(R.id.drag);
					final View p = tpRoot;
					// Dragging the TP handle moves the panel and writes the centre-line price into
					// the clone's take-profit. It then re-runs this method so the label, validity
					// and P/L follow the finger.
					drag.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
								tpModify = true;
								dY = p.getY() - event.getRawY();
								lastAction = MotionEvent.ACTION_DOWN;
								break;
								
							case MotionEvent.ACTION_MOVE:
								float newY;
								if (graphView.getMainPane().getScaleDistance() == 300) {
									newY = Math.min(event.getRawY() + dY, TradesOverlay.this.getHeight() - p.getHeight());
									newY = Math.max(0, newY);
									newY = Math.min(newY, graphView.getMainPaneRect().bottom - p.getHeight());
								} else {
									newY = event.getRawY() + dY;
								}
								p.setY(newY);
								lastAction = MotionEvent.ACTION_MOVE;

								double newPrice = graphView.getMainPane().getPriceAtYPosition(newY + p.getHeight() / 2);
								// The value text and onTPChanged are updated only when the price
								// actually moves, so a stationary finger does not re-notify.
								if (newPrice != clonedPosition.getTakeProfit()) {
									graphView.getChartView().onTPChanged(newPrice);
									value.setText(formatter.format(newPrice));
									clonedPosition.setTakeProfit(newPrice);
								}
								
								graphView.getChartView().updatePositionEditPanel(clonedPosition, false);
								graphView.getChartView().enableSubmit();
								updateSLAndTPSelectedState(position, holder, formatter);
								break;
								
							case MotionEvent.ACTION_UP:
								break;
								
							default:
								return false;
							}
							return true;
						}
					});
				}
				
				double tp = position.getTakeProfit();
				// The reference price is the pending price, or the live ask for BUY and bid for
				// SELL. The live quote is NaN until the first update, and then validity fails.
				double currentPrice = isPreviewMode ? position.getPrice() : getCurrentPrice(tpslSide);
				
				// P/L uses the real open price only for filled, existing positions. New orders and
				// pending orders use the reference price as their would-be entry.
				double openPrice = !isNew && !isPreviewMode ? position.getHistory().getOpenPrice() : currentPrice;
				
				// For a BUY the TP must be above the reference price, for a SELL below it.
				// Otherwise "Invalid" replaces the P/L.
				boolean valid = isValidTP(tp, currentPrice, tpslSide == PositionSide.BUY);
				if (valid) {
					// Potential P/L is computed and shown only when isCalcPPL() returns true;
					// otherwise the info text is blank.
					boolean donotshow = ServerTradingPlugin.Instance.isCalcPPL();
					if (donotshow) {
						double potentialPL = ongoingAccount.calcPotentialPL(openPrice, tp, tpslQuantity, itemCurrency, accountCurrency, tpslSide, item);
						info.setText(CurrencyFormatter.format(potentialPL, accountCurrency));
					} else {
						info.setText("");
					}
				} else {
					info.setText(Localizer.getValue("INVALID", "Invalid"));
				}
				label.setText(Localizer.getValue("TP_SHORT", "TP"));
				value.setText(formatter.format(position.getTakeProfit()));
				
				RectF rect = data.rect;
				tpRoot.setX(rect.left);
				tpRoot.setY(rect.top);
				
				ViewGroup.LayoutParams p = line.getLayoutParams();
				// The line stops PADDING_SELECTED short of the plot edge, matching the inset of
				// the selected price panel.
				p.width = (int)rect.right - PADDING_SELECTED;
				line.setLayoutParams(p);
			} else {
				holder.tpPanel.setVisibility(View.GONE);
			}
			
			//SL
			data = calc(position, CalcType.SL, holder.slPanel.getHeight());
			if (data != null) {
				View slRoot = holder.slPanel;
				slRoot.setVisibility(View.VISIBLE);
				
				TextView label = (TextView)slRoot.findViewById(R.id.label);
				TextView info = (TextView)slRoot.findViewById(R.id.info);
				Panel line = (Panel)slRoot.findViewById(R.id.line);
				final TextView value = (TextView)slRoot.findViewById(R.id.value);
				
				if (dragEnabled) {
					LinearLayout drag = (LinearLayout)slRoot.findViewById(R.id.drag);
					final View p = slRoot;
					drag.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
								slModify = true;
								dY = p.getY() - event.getRawY();
								lastAction = MotionEvent.ACTION_DOWN;
								break;
								
							case MotionEvent.ACTION_MOVE:
								float newY;
								if (graphView.getMainPane().getScaleDistance() == 300) {
									newY = Math.min(event.getRawY() + dY, TradesOverlay.this.getHeight() - p.getHeight());
									newY = Math.max(0, newY);
									newY = Math.min(newY, graphView.getMainPaneRect().bottom - p.getHeight());
								} else {
									newY = event.getRawY() + dY;
								}
								p.setY(newY);
								lastAction = MotionEvent.ACTION_MOVE;
								
								double newPrice = graphView.getMainPane().getPriceAtYPosition(newY + p.getHeight() / 2);
								if (newPrice != clonedPosition.getStopLoss()) {
									graphView.getChartView().onSLChanged(newPrice);
									value.setText(formatter.format(newPrice));
									clonedPosition.setStopLoss(newPrice);
									//trailing
									if(clonedPosition.getTrailingStopOffset()>0 && !Double.isNaN(clonedPosition.getTrailingStopOffset())){
										double stcOffset = Math.abs(getCurrentPrice(clonedPosition.getSide()) - newPrice);
										clonedPosition.setTrailingStopOffset(stcOffset);
									}
								}
								
								graphView.getChartView().updatePositionEditPanel(clonedPosition, isTrailing);
								graphView.getChartView().enableSubmit();
								updateSLAndTPSelectedState(position, holder, formatter);
								break;
								
							case MotionEvent.ACTION_UP:
								break;
								
							default:
								return false;
							}
							return true;
						}
					});
				}

				double sl = position.getStopLoss();
				double currentPrice = isPreviewMode ? position.getPrice() : getCurrentPrice(position.getSide());
				double openPrice = !isNew && !isPreviewMode ? position.getHistory().getOpenPrice() : currentPrice;
				// For a BUY the SL must be below the reference price, for a SELL above it.
				boolean valid = isValidSL(sl, currentPrice, position.getSide() == PositionSide.BUY);
				if (valid) {
					boolean donotshow = ServerTradingPlugin.Instance.isCalcPPL();
					if (donotshow) {
						double potentialPL = ongoingAccount.calcPotentialPL(openPrice, sl, tpslQuantity, itemCurrency, accountCurrency, tpslSide, item);
						info.setText(CurrencyFormatter.format(potentialPL, accountCurrency));
					} else {
						info.setText("");
					}
				} else {
					info.setText(Localizer.getValue("INVALID", "Invalid"));
				}
				
				value.setText(formatter.format(position.getStopLoss()));
				// Japan users always see "SL". Others see "TSL" while a trailing offset is set.
				if(ApplicationHost.isJapanUser()){
					label.setText(Localizer.getValue("SL_SHORT", "SL"));
				}else{
										
					if(position.getTrailingStopOffset()>0 && !Double.isNaN(position.getTrailingStopOffset())){
						label.setText(Localizer.getValue("TSL_SHORT", "TSL"));
					}else{
						label.setText(Localizer.getValue("SL_SHORT", "SL"));
					}
				}
				RectF rect = data.rect;
				slRoot.setX(rect.left);
				slRoot.setY(rect.top);
				
				ViewGroup.LayoutParams p = line.getLayoutParams();
				p.width = (int)rect.right - PADDING_SELECTED;
				line.setLayoutParams(p);
			} else {
				holder.slPanel.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Converts a price difference from openPrice into pip units for the given side, using
	 * PositionUtils.getAbsolutePrice as the size of one unit.
	 */
	private double priceToPips(double newPrice, PositionSide side, double openPrice) {
		double onePips = PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem());
		//1.63323 - 1.63286 = 0.00036 = 3.6E-4 * 10 = 3 -> EURUSD 3.6 pips
		//1.63286 - 1.63323 = -0.00036 -> EURUSD -3.6 pips
		double m = side == PositionSide.BUY ? 1 : -1;
		// A positive result means the price moved below openPrice for a BUY, or above it for a
		// SELL.
		Log.d("ncbcnw", "Price Overlayy "+openPrice+" "+newPrice+" "+onePips+" "+m);
		
		return (openPrice - newPrice) / onePips * m;
	}
	
	
	/**
	 * Latest quote from updateRealtimeData. Both are NaN until the first quote arrives.
	 */
	double bidPrice = Double.NaN;
	double askPrice = Double.NaN;
	/**
	 * A BUY is measured against the ask, a SELL against the bid.
	 */
	private double getCurrentPrice(PositionSide side) {
		switch (side) {
		case BUY: return askPrice;
		case SELL: return bidPrice;
		default: return Double.NaN;
		}
	}
	
	/**
	 * Uses the graph view's selection, not the clone, to decide the style. The same row can
	 * therefore switch style as soon as the selection changes, even before its views are rebuilt.
	 */
	private void updateUIState(ViewHolder holder, PositionEntity position) {
		PositionEntity currentPosition = getSelectedPosition();
		
		FrameLayout dataWrap = (FrameLayout)holder.dataPanel.findViewById(R.id.dataWrap);
		LinearLayout data = (LinearLayout)holder.dataPanel.findViewById(R.id.data);
		
		FrameLayout dataWrapSelected = (FrameLayout)holder.dataPanel.findViewById(R.id.dataWrapSelected);
		LinearLayout dataSelected = (LinearLayout)holder.dataPanel.findViewById(R.id.dataSelected);
		
		Panel line = (Panel)holder.dataPanel.findViewById(R.id.line);
		ImageView btnClose = (ImageView)holder.dataPanel.findViewById(R.id.close);
		
		TextView price = (TextView)holder.pricePanel.findViewById(R.id.price);
		TextView priceSelected = (TextView)holder.pricePanel.findViewById(R.id.priceSelected);
		
		price.setBackgroundResource(StyleRepository.AppTemplate.getPositionPricePanel());
		
		// A row is only dimmed when some other row is selected. With no selection, every row is
		// drawn at full opacity.
		if (currentPosition != null) {
			if (currentPosition.equals(position)) {
				//selected
				data.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());
				dataSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());
				btnClose.setColorFilter(StyleRepository.AppTemplate.getTextColor());

				dataWrap.setVisibility(View.INVISIBLE);
				dataWrapSelected.setVisibility(View.VISIBLE);
				
				holder.dataPanel.setAlpha(1f);
				holder.pricePanel.setAlpha(1f);
				
				price.setVisibility(View.INVISIBLE);
				priceSelected.setVisibility(View.VISIBLE);
				
				holder.start.setAlpha(1f);
			} else {
				//unselected!
				data.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());
				dataSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());
				btnClose.setColorFilter(StyleRepository.AppTemplate.getTextColor());

				line.setBackgroundColor(StyleRepository.AppTemplate.getPositionDataColor());
				
				dataWrap.setVisibility(View.VISIBLE);
				dataWrapSelected.setVisibility(View.INVISIBLE);
				
				// 0.3 alpha pushes unselected rows into the background while another row is being
				// edited.
				holder.dataPanel.setAlpha(0.3f);
				holder.pricePanel.setAlpha(0.3f);
				
				price.setVisibility(View.VISIBLE);
				priceSelected.setVisibility(View.INVISIBLE);
				
				holder.start.setAlpha(0.3f);
			}
		} else {
			//no selection
			data.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataPanel());
			dataSelected.setBackgroundResource(StyleRepository.AppTemplate.getPositionDataSelectedPanel());
			btnClose.setColorFilter(StyleRepository.AppTemplate.getTextColor());

			
			line.setBackgroundColor(StyleRepository.AppTemplate.getPositionDataColor());
			
			dataWrap.setVisibility(View.VISIBLE);
			dataWrapSelected.setVisibility(View.INVISIBLE);
			
			holder.dataPanel.setAlpha(1f);
			holder.pricePanel.setAlpha(1f);
			
			price.setVisibility(View.VISIBLE);
			priceSelected.setVisibility(View.INVISIBLE);
			
			holder.start.setAlpha(1f);
		}
	}
	
	/**
	 * Newly added views are parked above the top edge, so they do not flash at 0,0 before the
	 * first layout places them.
	 */
	private void moveOutsideVisibleBounds(View view) {
		view.setY(-50);
	}
	
	/**
	 * Children are added in this order, so later ones draw on top: the SL panel is topmost and the
	 * price edit panel lowest.
	 */
	private void addViews(PositionEntity position) {
		ViewHolder holder = views.get(position.getId());
		if (holder != null) {
			addView(holder.priceEditPanel);
			moveOutsideVisibleBounds(holder.priceEditPanel);
			addView(holder.start);
			moveOutsideVisibleBounds(holder.start);
			addView(holder.dataPanel);
			moveOutsideVisibleBounds(holder.dataPanel);
			addView(holder.pricePanel);
			moveOutsideVisibleBounds(holder.pricePanel);
			addView(holder.tpPanel);
			moveOutsideVisibleBounds(holder.tpPanel);
			addView(holder.slPanel);
			moveOutsideVisibleBounds(holder.slPanel);
		}
	}
	/**
	 * Detaches and forgets both the full row and the thin TP/SL lines of one position. A null
	 * position is ignored.
	 */
	private void clearViews(PositionEntity position) {
		if (position != null) {
			ViewHolder holder = views.get(position.getId());
			if (holder != null) {
				removeView(holder.priceEditPanel);
				removeView(holder.dataPanel);
				removeView(holder.pricePanel);
				removeView(holder.start);
				removeView(holder.tpPanel);
				removeView(holder.slPanel);
				views.remove(position.getId());
			}

			ViewHolderTPSL tpsl = tpslViews.get(position.getId());
			if (tpsl != null) {
				removeView(tpsl.tp);
				removeView(tpsl.sl);
				tpslViews.remove(position.getId());
			}
		}
	}

	public void clear() {
		// Removes every child and forgets all holders, so the next update() re-inflates
		// everything.
		removeAllViews();
		setSelectedPosition(null);
		clearFlags();
		views.clear();
		tpslViews.clear();
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		// Also drops the default account's additional subscriptions.
		if (account != null) {
			account.clearAdditionalSubscriptions();
		}
	}
	
	/**
	 * Compares with the graph view's selection, so the clone is not consulted here.
	 */
	private boolean isPositionSelected(PositionEntity position) {
		PositionEntity currentPosition = getSelectedPosition();
		return currentPosition != null && currentPosition.equals(position);
	}

	/**
	 * Only the default account's active positions are drawn. An offline or missing account gives
	 * an empty list, and no rows are drawn.
	 */
	private List<PositionEntity> getPositions() {
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		return account != null && account.isOnline() ? account.getActivePositions() : Collections.<PositionEntity>emptyList();
	}

	/**
	 * A close of the selected position clears the whole selection with its flags. Any other
	 * position only loses its views.
	 */
	public void positionClosed(PositionEntity positionEntity) {
		PositionEntity currentPosition = getSelectedPosition();
		if (currentPosition != null && positionEntity.getId().equals(currentPosition.getId())) {
			clearSelectionState(positionEntity);
		} else {
			clearViews(positionEntity);
		}
	}

	//calculation
	
	private static enum CalcType {
		/**
		 * Which position price calc() places: open or order price, take-profit, stop-loss, or
		 * trailing offset.
		 */
		PRICE, TP, SL, TS;
	}
	
	/**
	 * The placement result: the row rect in overlay coordinates, and the chart point of the open
	 * bar when it could be found.
	 */
	private static class TradeUIData {
		RectF rect = new RectF();
		PointF openPoint;
	}
	/**
	 * Maps one of the position's prices to a row rect spanning the plot between its margins,
	 * centred on that price's Y. It returns null for another symbol or feed, a NaN or zero price,
	 * or a price outside the pane's range.
	 */
	private TradeUIData calc(PositionEntity position, CalcType calcType, int heiht) {
		if (position.getCode().equals(graphView.getSymbolName()) && position.getFeed().equals(graphView.getCurrentFeedId())) {
			double histoPrice = Double.NaN;
			boolean pendingOrder = position.getState() == PositionState.PENDING;
			
			switch (calcType) {
			case PRICE:
				histoPrice = pendingOrder ? position.getPrice() : position.getHistory().getOpenPrice();
				break;
				
			case TP:
				histoPrice = position.getTakeProfit();
				break;
				
			case SL:
				histoPrice = position.getStopLoss();
				break;
				
			case TS:
				histoPrice = position.getTrailingStopOffset();
				break;
			}
			
			// Zero is treated like NaN, as "not set".
			if (Double.isNaN(histoPrice) || histoPrice == 0) return null;

			Pane mainPane = graphView.getMainPane();
			float y = mainPane.getYPositionAtPrice(histoPrice);
			
			if (tradeUIData == null) {
				tradeUIData = new TradeUIData();
			}
			
			RectF mainChartRect = graphView.getMainPaneRect();
			tradeUIData.rect.right = mainChartRect.right - graphView.getMainPane().getMargin().getRight();
			tradeUIData.rect.left = graphView.getMainPane().getMargin().getLeft();
			// Integer division: height 41 centred at y = 200 gives top 180 and bottom 221.
			tradeUIData.rect.top = y - heiht / 2;
			tradeUIData.rect.bottom = tradeUIData.rect.top + heiht;
			
			PointF openPoint = null;
			// The open point is looked up only for filled positions. Any failure leaves it null,
			// which hides the start marker.
			if (calcType == CalcType.PRICE && !pendingOrder) {
				try {
					openPoint = GraphUtil.findPoint(mainPane, histoPrice, position.getHistory().getOpenDate().getTime());
				} catch (Exception ignore) {}
			}
			tradeUIData.openPoint = openPoint;
			
			if (checkInterval(histoPrice, mainPane)) {
				return tradeUIData;
			}
		}
		return null;
	}

	/**
	 * Inclusive range check: a price exactly equal to the pane's max high or min low still counts
	 * as visible.
	 */
	protected boolean checkInterval(double histoPrice, Pane mainPane) {
		return !(histoPrice > mainPane.getMaxHigh() || histoPrice < mainPane.getMinLow());
	}
	
	
	//actions
	public PositionEntity getSelectedPosition() {
		if (graphView == null) return null;
		return graphView.getSelectedPosition();
	}
	
	/**
	 * Makes position the selection and starts a fresh edit copy of it. A non-null selection lays
	 * everything out at once; clearing it leaves views in place for callers to remove.
	 */
	public void setSelectedPosition(PositionEntity position) {
		if (graphView == null) {
			return;
		}
		// The clone is taken before update() runs, because update() redraws the selected row from
		// clonedPosition.
		this.clonedPosition = position != null ? position.clone() : null;
		graphView.setSelectedPosition(position);
		if (position != null) {
			update();
		}
		graphView.postInvalidate();
	}
	
	/**
	 * Asks for confirmation, with a cancel wording for pending orders and a close wording
	 * otherwise. On Yes it commits a clone of the position in CANCEL_REQUEST state with its
	 * previous state saved.
	 */
	private void closePosition(final PositionEntity position) {
		if (position == null) return;
		
		String message = position.getState() == PositionState.PENDING ?
				Localizer.getValue("TRADES_CANCEL_CONFIRM", "Are you sure you want to cancel this order?") :
					Localizer.getValue("TRADES_CLOSE_CONFIRM", "Are you sure you want to close this position?");
		
		MainHost.getInstance().showInfoDialog(message, "", Localizer.getValue("YES", "Yes"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (position != null) {
					PositionEntity position2 = position.clone();
					// Only states ordered before CANCEL_REQUEST are committed, so a position that
					// is already in or past a cancel request is not sent again.
					if (position2.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {
						position2.setNonTransactionalProperty("$prevState", position2.getState().name());
						position2.setState(PositionState.CANCEL_REQUEST);
						
						// The request carries expiration terms with a time-to-live of 0.
						ExpirationTermsEntity terms = new ExpirationTermsEntity();
						terms.setTimeToLive(0L);
						position2.setExpirationTerms(terms);
						
						ServerTradingPlugin.Instance.commit(position2);
					}
					// The selection is cleared whether or not a request was sent.
					clearSelectionState(position2);
				}

			}
		}, Localizer.getValue("NO", "No"), null);
	}
	
	/**
	 * Only a positive amount is remembered. Zero, negative and NaN fail the test.
	 */
	private void saveTradingAmount(String symbolName, double amount) {
		if (amount > 0) {
			DataRepository.storeTradingAmount(symbolName, amount);
		}
	}
	
	/**
	 * Edit flags for the clone: price, take-profit, stop-loss and trailing stop. Together with
	 * isNew they feed hasChanges(), guard onPositionChanged, and are reset by clearFlags.
	 */
	boolean priceModify;
	boolean tpModify;
	boolean slModify;
	boolean tlModify;
	/**
	 * Whether the clone's stop is a trailing stop. It is set when SL panels are inflated and by
	 * onSLClicked or onTLClicked, and passed to updatePositionEditPanel.
	 */
	private boolean isTrailing = false;
	
	/**
	 * Toggles the clone's take-profit. A missing TP is restored from the live selection or, if
	 * that has none, placed at a default distance. An existing TP is removed.
	 */
	public void onTPClicked() {
		if (clonedPosition == null) return;
		
		double tp1 = clonedPosition.getTakeProfit();
		PositionEntity selPos = getSelectedPosition();
		double tp2 = selPos != null ? selPos.getTakeProfit() : Double.NaN;
		
		if (Double.isNaN(tp1) || tp1 == 0) {
			if (Double.isNaN(tp2)) {
				// The default distance is 30 times the PositionUtils.getAbsolutePrice unit. With a
				// unit of 0.0001 and entry 1.1000, a BUY gets TP 1.1030 and a SELL 1.0970.
				double offset = PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem()) * 30;
				double entryPrice = clonedPosition.getState() == PositionState.PENDING ? clonedPosition.getPrice() : clonedPosition.getHistory().getOpenPrice();
				double tp = clonedPosition.getSide() == PositionSide.BUY ? entryPrice + offset : entryPrice - offset;
				clonedPosition.setTakeProfit(tp);
				
				// The flag is held false during the redraw and set true afterwards, so the toggle
				// counts as an unsaved change.
				tpModify = false;
				if (isNew) {
					updateNewPosition(clonedPosition);
				} else {
					updatePosition(clonedPosition);
				}
				tpModify = true;
			} else {
				// Restoring the live TP leaves tpModify false, because the clone again matches the
				// server value.
				clonedPosition.setTakeProfit(tp2);
				
				tpModify = false;
				if (isNew) {
					updateNewPosition(clonedPosition);
				} else {
					updatePosition(clonedPosition);
				}
			}
		} else {
			clonedPosition.setTakeProfit(Double.NaN);
			
			tpModify = false;
			if (isNew) {
				updateNewPosition(clonedPosition);
			} else {
				updatePosition(clonedPosition);
			}
			tpModify = true;
		}
		graphView.getChartView().updatePositionEditPanel(clonedPosition, isTrailing);
		graphView.getChartView().enableSubmit();
		graphView.postInvalidate();
	}

	/**
	 * Toggles a plain stop-loss and always ends with the trailing offset cleared. An existing
	 * plain SL is removed; otherwise one is restored from the live selection or placed 30 units
	 * from entry on the losing side.
	 */
	public void onSLClicked(boolean isTS) {
		if (clonedPosition == null) return;
		
		boolean oldSL = isTrailing;
		
		isTrailing = isTS;
		
		double sl1 = clonedPosition.getStopLoss();
		PositionEntity selPos = getSelectedPosition();
		double sl2 = selPos != null ? selPos.getStopLoss() : Double.NaN;
		
		// When the previous stop was trailing, the SL is re-placed instead of removed, so
		// switching from trailing to plain keeps a stop.
		if (!Double.isNaN(sl1) && sl1 != 0 && !oldSL) {
			clonedPosition.setStopLoss(Double.NaN);
		} else {
			if (Double.isNaN(sl2)) {
				double offset = PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem()) * 30;
				double entryPrice = clonedPosition.getState() == PositionState.PENDING ? clonedPosition.getPrice() : clonedPosition.getHistory().getOpenPrice();
				double tp = clonedPosition.getSide() == PositionSide.BUY ? entryPrice - offset : entryPrice + offset;
				clonedPosition.setStopLoss(tp);
				
				slModify = false;
				if (isNew) {
					updateNewPosition(clonedPosition);
				} else {
					updatePosition(clonedPosition);
				}
				slModify = true;
			} else {
				clonedPosition.setStopLoss(sl2);
				
				slModify = false;
				if (isNew) {
					updateNewPosition(clonedPosition);
				} else {
					updatePosition(clonedPosition);
				}
			}
		}
		//trailing off
		clonedPosition.setTrailingStopOffset(Double.NaN);
		// Both flags are set true after the final redraw, so any SL toggle counts as an unsaved
		// change.
		slModify = false;
		tlModify = false;
		if (isNew) {
			updateNewPosition(clonedPosition);
		} else {
			updatePosition(clonedPosition);
		}
		slModify = true;
		tlModify = true;
		graphView.getChartView().updatePositionEditPanel(clonedPosition, false);
		graphView.getChartView().enableSubmit();
		graphView.postInvalidate();
	}
	/**
	 * Toggles a trailing stop. An existing trailing offset is removed together with the SL.
	 * Otherwise an SL is restored or defaulted and the offset is set to its distance from the live
	 * price.
	 */
	public void onTLClicked(boolean isTS) {

		if (clonedPosition == null) return;
		
		isTrailing = isTS;
		
		PositionEntity selPos = getSelectedPosition();
		double sl2 = selPos != null ? selPos.getStopLoss() : Double.NaN;
		
		double tsl1=  clonedPosition.getTrailingStopOffset();
		PositionEntity selPos2 = getSelectedPosition();
		double tsl2 = selPos2!=null?selPos2.getTrailingStopOffset():Double.NaN;
		// Only a positive, non-NaN offset counts as an active trailing stop.
		if (!Double.isNaN(tsl1) && tsl1>0) {
			clonedPosition.setTrailingStopOffset(Double.NaN);
			clonedPosition.setStopLoss(Double.NaN);
		}else{
			if (Double.isNaN(sl2)) {
				double offset = PositionUtils.getAbsolutePrice(graphView.getCurrentMarketItem()) * 30;
				double entryPrice = clonedPosition.getState() == PositionState.PENDING ? clonedPosition.getPrice() : clonedPosition.getHistory().getOpenPrice();
				double tp = clonedPosition.getSide() == PositionSide.BUY ? entryPrice - offset : entryPrice + offset;
				clonedPosition.setStopLoss(tp);
			}else{
			 clonedPosition.setStopLoss(sl2);
			 
			}
			// For a BUY with ask 1.1010 and SL 1.0980, the offset becomes 0.0030. Before the first
			// quote it is NaN, which counts as no trailing stop.
			double stcOffset = Math.abs(getCurrentPrice(clonedPosition.getSide()) - clonedPosition.getStopLoss());
			
			clonedPosition.setTrailingStopOffset(stcOffset);
		}
		
		slModify = false;
		tlModify = false;
		if (isNew) {
			updateNewPosition(clonedPosition);
		} else {
			updatePosition(clonedPosition);
		}
		slModify = true;
		tlModify = true;
		
		graphView.getChartView().updatePositionEditPanel(clonedPosition, true);
		graphView.getChartView().enableSubmit();
		graphView.postInvalidate();
	}
	
	
	/**
	 * Takes a server update for the edited position. The clone is replaced only when no edit flag
	 * is set, so live updates never overwrite a drag or toggle in progress.
	 */
	public void onPositionChanged(PositionEntity position) {
		if (isMarketMode()) return;
		if (clonedPosition != null && clonedPosition.equals(position)) {
			if (!priceModify && !tpModify && !slModify && !tlModify) {
				setSelectedPosition(position);
				graphView.getChartView().updatePositionEditPanel(position, false);
			}
		}
	}
	/**
	 * Preset levels stored by setLimit and applied by the next onBuyClicked or onSellClicked. A
	 * NaN entryPrice means no preset.
	 */
	private double takeProfit = Double.NaN, stopLoss = Double.NaN, entryPrice = Double.NaN;
	private boolean isPriceModify = false;
	private PositionType signalType = null;
	/**
	 * Stores preset TP, SL and entry price, whether the entry should become a pending price, and a
	 * type that the shown methods do not read back.
	 */
	public void setLimit(double takeProfit,double stopLoss, double entryPrice, boolean modify, PositionType signalType){
		this.takeProfit = takeProfit;
		this.stopLoss = stopLoss;
		this.entryPrice = entryPrice;
		this.signalType = signalType;
		isPriceModify = modify;
	}
	
	/**
	 * Starts or flips a new SELL order. A new order that is already open keeps its edits and only
	 * changes side and reprices. Otherwise a fresh order is created at the current bid.
	 */
	public void onSellClicked() {
		PositionEntity position = null;
		if (isNew && clonedPosition != null) {
			position = clonedPosition;
			position.setSide(PositionSide.SELL);
		}
		// isNew must be set before setSelectedPosition, because the update() inside it chooses the
		// new-order layout from this flag.
		isNew = true;
		if (position == null) {
			position = createPosition(PositionSide.SELL);
		} else {
			// Repricing brings the open price to the current bid after the side change.
			updatePositionPrice(position);
		}
		setSelectedPosition(position);
		graphView.getChartView().enableSubmit();
		update();
		graphView.postInvalidate();
		// A preset entry applies the stored TP and SL. When a price change was requested, the
		// order also becomes pending at that entry price and priceModify is set, which stops live
		// quotes from moving it.
		if (!Double.isNaN(entryPrice)){
			if(isPriceModify){
				double newPrice = entryPrice;
				
				priceModify = true;
				
				clonedPosition.setState(PositionState.PENDING);
				
				if (newPrice != clonedPosition.getPrice()) {
					graphView.getChartView().onPriceChanged(newPrice);
				}
				clonedPosition.setPrice(newPrice);
			}
			
			clonedPosition.setStopLoss(stopLoss);
			clonedPosition.setTakeProfit(takeProfit);
			graphView.getChartView().updatePositionEditPanel(clonedPosition, false);
			graphView.getChartView().enableSubmit();
			graphView.postInvalidate();
		}
	}
	
	/**
	 * Starts or flips a new BUY order, mirroring onSellClicked. A reused order is not repriced
	 * here; it takes the ask at the next updateRealtimeData.
	 */
	public void onBuyClicked() {
		PositionEntity position = null;
		if (isNew && clonedPosition != null) {
			position = clonedPosition;
			position.setSide(PositionSide.BUY);
		}
		isNew = true;
		if (position == null) {
			position = createPosition(PositionSide.BUY);
		}
		setSelectedPosition(position);
		graphView.getChartView().enableSubmit();
		update();
		graphView.postInvalidate();
		if (!Double.isNaN(entryPrice)){
			if(isPriceModify){
				priceModify = true;
				double newPrice =entryPrice;
				clonedPosition.setState(PositionState.PENDING);
				
				if (newPrice != clonedPosition.getPrice()) {
					graphView.getChartView().onPriceChanged(newPrice);
				}
				clonedPosition.setPrice(newPrice);
			}
			clonedPosition.setStopLoss(stopLoss);
			clonedPosition.setTakeProfit(takeProfit);
			
			graphView.getChartView().updatePositionEditPanel(clonedPosition, false);
		
			graphView.getChartView().enableSubmit();
			graphView.postInvalidate();
		}
	}
	
	/**
	 * For market orders the open price follows the side: BUY takes the ask, SELL the bid. Pending
	 * orders keep their own price.
	 */
	private void updatePositionPrice(PositionEntity position) {
		if (position.getState() != PositionState.PENDING) {
			HistoryEntity history = position.getHistory();
			if (position.getSide() == PositionSide.BUY) {
				history.setOpenPrice(askPrice);
			} else {
				history.setOpenPrice(bidPrice);
			}
		}
	}

	/**
	 * Stores the latest bid and ask. A new market order that has not been price-dragged has its
	 * open price moved to the matching side of the quote.
	 */
	public void updateRealtimeData(PriceQuote priceQuote) {
		bidPrice = priceQuote.getBid();
		askPrice = priceQuote.getAsk();
		
		if (isNew && clonedPosition != null && !priceModify) {
			if (clonedPosition.getSide() == PositionSide.BUY) {
				clonedPosition.getHistory().setOpenPrice(askPrice);
			} else {
				clonedPosition.getHistory().setOpenPrice(bidPrice);
			}
		}
	}
	
	
	/**
	 * Builds a new market order for the chart's current item on the default account. Its amount
	 * comes from the last stored trading amount, and it has no TP or SL. It returns null when the
	 * default account is missing or not a TradingAccount.
	 */
	private PositionEntity createPosition(PositionSide side) {
		MarketItem item = graphView.getCurrentMarketItem();
		PositionEntity position = new PositionEntity();
		// A NaN price marks a market order. Dragging or updatePrice later makes it pending.
		position.setPrice(Double.NaN);
		position.setState(PositionState.SENT);
		position.setCode(item.getName());
		position.setDisplayName(item.getDisplayName());
		position.setFeed(item.getFeedID());
		position.setPositionId(ServerTradingPlugin.Instance.generateId());
		position.setDecimalPrecision(item.getDecimalPrecision());
	
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		if (account == null || !(account instanceof TradingAccount)) return null;
		
		position.setVersion(0);
		position.setAccount(account.getId());
		ExpirationTermsEntity terms = new ExpirationTermsEntity();
		terms.setTimeToLive(0L);
		position.setExpirationTerms(terms);
		
		position.setSide(side);
		
		// The stored amount is formatted to text and parsed back, so the starting quantity carries
		// only the formatter's precision.
		String value = extractTradingAmount((TradingAccount)account, item);
		if (DataRepository.getQuantityType() == QuantityType.LOTS || item.getAccountType() == 4) {
			Double newAmount = CustomNumberFormat.parse(value);
			position.setQuantity(PositionUtils.convertMT4LotToAmount(newAmount, (TradingAccount)account, item.getName()));
		} else {
			Double newAmount = CustomNumberFormat.parse(value);	
			position.setQuantity(newAmount);
		}
		
		Date date = new Date();
		HistoryEntity historyEntity = new HistoryEntity();
		historyEntity.setOpenDate(date);
		historyEntity.setLastChange(new Date());
		position.setHistory(historyEntity);
		// The open price is taken from the current quote, NaN if none has arrived yet.
		updatePositionPrice(position);
		position.setStopLoss(Double.NaN);
		position.setTakeProfit(Double.NaN);
		
		return position;
	}

	/**
	 * Formats the stored trading amount for the item, in lots when the app uses lots or the item's
	 * account type equals 4, otherwise as a plain amount, with the instrument's formatter or a
	 * 5-decimal fallback.
	 */
	private String extractTradingAmount(TradingAccount account, MarketItem item) {
		InstrumentInfo info = account.getInstrumentInfo(item.getName());
		
		if (DataRepository.getQuantityType() == QuantityType.LOTS || item.getAccountType() == 4) {
			return (info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5)).format(DataRepository.getTradingAmountInLots(account, item.getName()));
		} else {
			return (info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(DataRepository.getTradingAmount(item.getName()));
		}
	}

	/**
	 * Sends the clone through the chart view's updatePosition and remembers its amount. A new
	 * order then drops the selection; an existing one re-clones the refreshed selection. Edit
	 * flags are always cleared afterwards.
	 */
	private void submitAction() {
		graphView.getChartView().disableSubmit();
		if (isNew) {
			clonedPosition.setState(PositionState.SENT);
			// A price-dragged new order becomes STOP or LIMIT with the same bid/ask rule as
			// updateNewPosition. For a BUY at 1.1050 with ask 1.1000, it becomes STOP.
			if (priceModify) {
				double newPrice = clonedPosition.getPrice();
				if (clonedPosition.getSide() == PositionSide.BUY) {
					if (newPrice > askPrice) {
						clonedPosition.setType(PositionType.STOP);
					} else {
						clonedPosition.setType(PositionType.LIMIT);
					}
				} else {
					if (newPrice > bidPrice) {
						clonedPosition.setType(PositionType.LIMIT);
					} else {
						clonedPosition.setType(PositionType.STOP);
					}
				}
			} else {
				// Without a dragged price the new order goes out with a NaN price.
				clonedPosition.setPrice(Double.NaN);
			}
		}
		graphView.getChartView().updatePosition(clonedPosition);
		if (clonedPosition != null) {
			saveTradingAmount(clonedPosition.getCode(), clonedPosition.getQuantity());
		}
		if (isNew) {
			clearSelectionState(clonedPosition);
		} else {
			// The edited copy is re-taken from the graph view's selection, so further edits start
			// from the values just sent.
			PositionEntity position = graphView.getSelectedPosition();
			graphView.getChartView().updatePositionEditPanel(position, false);
			clonedPosition = position != null ? position.clone() : null;
		}
		clearFlags();
		graphView.postInvalidate();
		graphView.getChartView().clearTradingComponentState();
	}
	
	/**
	 * New orders are confirmed in a dialog unless single-tap trading is on; a
	 * TradingCommitException there is shown as an error dialog. Edits to existing positions, and
	 * single-tap orders, submit directly, and any such exception reaches the caller.
	 */
	public void submit() {
		String title = priceModify ? Localizer.getValue("CLIENT_REQUESTS_PENDING", "Client requests") : Localizer.getValue("CLIENT_REQUESTS_MARKET", "Client requests");
		if (isNew && !DataRepository.isSingleTapTrading) {
			String message = PositionUtils.composeExecutionMsg(clonedPosition, priceModify);
			MainHost.getInstance().showInfoDialog(message, title, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						submitAction();
					} catch (TradingCommitException e) {
						MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("ERROR", "Error"), null);
					}
				}
			}, null);
		} else {
			submitAction();
		}
	}

	/**
	 * Resets all edit markers, including isNew, so hasChanges() is false until the next edit.
	 */
	private void clearFlags() {
		priceModify = false;
		tpModify = false;
		slModify = false;
		tlModify = false;
		isNew = false;
	}

	/**
	 * The edited copy, which differs from getSelectedPosition() once the user has made changes.
	 */
	public PositionEntity getActivePosition() {
		return clonedPosition;
	}

	public boolean isTradingTabletMode() {
		return tradingTabletMode;
	}

	public void setTradingTabletMode(boolean tradingTabletMode) {
		this.tradingTabletMode = tradingTabletMode;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public boolean isMarketMode() {
		return marketMode;
	}

	public void setMarketMode(boolean marketMode) {
		this.marketMode = marketMode;
	}

	public void setPendingSelectionAllowed(boolean state) {
		allowPendingSelection = state;
	}

	public boolean isPendingSelectionAllowed() {
		return allowPendingSelection;
	}

	
	
	/**
	 * The last drag action seen by any handle: DOWN or MOVE.
	 */
	int lastAction;
	
	/**
	 * Sets the clone's price from outside. NaN turns it back into a market order in SENT state
	 * with priceModify off; any other value makes it pending.
	 */
	public void updatePrice(double newPrice) {
		PositionEntity position = clonedPosition;
		if (position != null) {
			position.setPrice(newPrice);
			if (Double.isNaN(newPrice)) {
				position.setState(PositionState.SENT);
				priceModify = false;
			} else {
				priceModify = true;
				position.setState(PositionState.PENDING);
			}
			graphView.postInvalidate();
		}
	}
	
	/**
	 * Sets the clone's take-profit and marks it as edited. Nothing happens without a clone.
	 */
	public void updateTP(double price) {
		PositionEntity position = clonedPosition;
		if (position != null) {
			position.setTakeProfit(price);
			tpModify = true;
			graphView.postInvalidate();
		}
	}
	
	/**
	 * Sets the clone's stop-loss and marks it as edited. The trailing offset is left as it is.
	 */
	public void updateSL(double price) {
		Log.d("zzcxzc",  "Update SL "+price);
		PositionEntity position = clonedPosition;
		if (position != null) {
			position.setStopLoss(price);
			slModify = true;
			graphView.postInvalidate();
		}
	}
	
	/**
	 * Sets the clone's quantity and mirrors it into the amount field, in lots or as a plain amount
	 * by the same rule the field uses.
	 */
	public void updateAmount(double quantity) {
		PositionEntity position = clonedPosition;
		if (position != null) {
			position.setQuantity(quantity);
			
			ViewHolder holder = views.get(clonedPosition.getId());
			if (holder != null) {
				EditText etAmount = (EditText)holder.dataPanel.findViewById(R.id.amount);
				AccountImpl account = ServerTradingPlugin.Instance.getAccountById(clonedPosition.getAccount());
				if (account instanceof TradingAccount) {
					TradingAccount tradingAccount = (TradingAccount)account;
					InstrumentInfo info = tradingAccount.getInstrumentInfo(graphView.getSymbolName());
					String quantityText;
					if (DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
						quantityText = String.format("%s", (info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5)).format(PositionUtils.convertAmountToMT4Lot(quantity, (TradingAccount) account, graphView.getSymbolName())));
					} else {
						quantityText = String.format("%s", (info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5)).format(quantity));
					}
					
					// The text is only replaced when it differs. Otherwise the field's watchers
					// would parse it again and call onAmountChanged for a value that came from
					// there.
					if (!etAmount.getText().toString().equals(quantityText)) {
						etAmount.setText(quantityText);
					}
				}
			}
			
			graphView.postInvalidate();
		}
	}
	/**
	 * Changes the clone's side and, for market orders, moves its open price to the matching side
	 * of the quote.
	 */
	public void updateSide(PositionSide side) {
		PositionEntity position = clonedPosition;
		if (position != null) {
			position.setSide(side);
			updatePositionPrice(position);
			graphView.postInvalidate();
		}
	}
	/**
	 * For a BUY the stop must be below price, for a SELL above it. With price 1.1000, a BUY stop
	 * at 1.0950 passes and one at 1.1050 fails; any NaN fails.
	 */
	boolean isValidSL(double sl, double price, boolean expression) {
		return expression ? sl < price : sl > price;
	}
	
	/**
	 * For a BUY the target must be above price, for a SELL below it. NaN inputs always fail.
	 */
	boolean isValidTP(double tp, double price, boolean expression) {
		return expression ? tp > price : tp < price;
	}
	////////////holders//////////////////
	
	class ViewHolder {
		/**
		 * The six views of one full row: data panel with type and profit, price label, price drag
		 * handle, open marker, and the TP and SL panels shown while the row is selected.
		 */
		RelativeLayout dataPanel;
		RelativeLayout pricePanel;
		RelativeLayout priceEditPanel;
		ImageView start;
		
		//TP/SL
		RelativeLayout tpPanel;
		RelativeLayout slPanel;
	}
	
	/**
	 * The two thin marker lines drawn for a position that is not selected.
	 */
	private class ViewHolderTPSL {
		View tp;
		View sl;
	}

}
