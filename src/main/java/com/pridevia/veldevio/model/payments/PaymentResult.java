package com.pridevia.veldevio.model.payments;

import java.util.Map;

/**
 * The answer to a payment request: the payment's status and the action the app takes next (its
 * type, the URL to open and the form fields to post there).
 */
public class PaymentResult {

    private final String status;
    private final String type;
    private final String url;
    private final Map<String, String> fields;

    public PaymentResult(String status, String type, String url, Map<String, String> fields) {
        this.status = status;
        this.type = type;
        this.url = url;
        this.fields = fields;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
