// Stand-in for Google Pay (play-services-wallet, not served): the result of a payment sheet, kept as
// its JSON text. The stand-in client never produces one (every payment is cancelled).
package com.google.android.gms.wallet;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    public CardInfo getCardInfo() {
        return null;
    }
}
