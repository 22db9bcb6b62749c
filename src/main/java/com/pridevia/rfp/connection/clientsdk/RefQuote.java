package com.pridevia.rfp.connection.clientsdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reference quote: a code plus rates keyed by each rate's code, in insertion order. Changes go
 * through assertConfigurable, and finishConfig turns the map read-only.
 */
public class RefQuote extends DataObject {
    private static final long serialVersionUID = 1L;
    private String code;
    private Map<String, RefRate> rates;

    public RefQuote() {
        super(DataObjectType.REF_QUOTE);
        this.rates = new LinkedHashMap<String, RefRate>();
    }

    public Map<String, RefRate> getRates() {
        return rates;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        assertConfigurable();

        this.code = code;
    }

    /**
     * Finishes the rate before storing it. A second rate with the same code replaces the first but
     * keeps the first one's position.
     */
    public void addRefRate(RefRate rate) {
        assertConfigurable();

        rate.finishConfig();
        
        this.rates.put(rate.getCode(), rate);
    }

    @Override
    public void finishConfig() {
        super.finishConfig();

        // An unmodifiable view is not a LinkedHashMap, so a repeated finishConfig call does not
        // wrap the map again.
        if (rates instanceof LinkedHashMap<?, ?>) {
            this.rates = Collections.unmodifiableMap(rates);
        }
    }
}
