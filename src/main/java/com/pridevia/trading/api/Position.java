/*
 * Describes one trading position: its code, type, side, id, quantity and price, along with
 * stop-loss, take-profit, trailing-stop and slippage settings. It also links to its account,
 * state, history, expiration terms and closure terms. Most trade values have setters, while
 * account, state, user state, history and closure terms are read-only.
 */
package com.pridevia.trading.api;

public interface Position {

    String getCode();
    PositionType getType();
	public void setType(PositionType type);
    PositionSide getSide();
	public void setSide(PositionSide side);

    Object getId();
	public void setId(Object id);
    double getQuantity();
	public void setQuantity(double quantity);
    double getPrice();
	public void setPrice(double price);

    double getStopLoss();
	public void setStopLoss(double price);
    double getTakeProfit();
	public void setTakeProfit(double price);
    double getTrailingStopOffset();
	public void setTrailingStopOffset(double pips);

    double getSlippage();
	public void setSlippage(double slippage);

    /**
     * Returns a boxed Long, so unlike the primitive getters this value can be null.
     */
    Long getAccount();

    /** @see com.pridevia.trading.api.PositionState */
    PositionState getState();

    Object getUserState();

    History getHistory();

	String getClientAgent();
	void setClientAgent(String clientAgent);

	ExpirationTerms getExpirationTerms();
	public void setExpirationTerms(ExpirationTerms terms);

	ClosureTerms getClosureTerms();
}
