/*
 * Declares string-keyed property access with defaults, a typed numeric getter, and a save step
 * that can throw TradingException.
 */
package com.pridevia.trading.api;

public interface AccountUserProperties {

    public String getProperty(String rfpSettings);

    public String getProperty(String key, String defValue);

    public void setProperty(String key, String value);

    public <N extends Number> N getNumber(String ACCOUNT_PIP_COST, N defVal);

    public void save(boolean refreshAll) throws TradingException;

}
