package com.pridevia.veldevio.model;

/**
 * A currency as the client portal sends it: id, ISO code, name and symbol.
 */
public class Currency {

    private final String id;
    private final String code;
    private final String name;
    private final String symbol;

    public Currency(String id, String code, String name, String symbol) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.symbol = symbol;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * What lists and amounts show for the currency: its code (crypto currencies are told apart by
     * it, e.g. "USDT").
     */
    public String getDisplayValue() {
        return code;
    }

    /**
     * The selector lists show a currency by its display value.
     */
    @Override
    public String toString() {
        return getDisplayValue();
    }
}
