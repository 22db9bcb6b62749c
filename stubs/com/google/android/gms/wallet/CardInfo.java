// Stand-in for Google Pay (play-services-wallet, not served): card details of a payment result.
package com.google.android.gms.wallet;

public final class CardInfo {
    private CardInfo() {
    }
}
