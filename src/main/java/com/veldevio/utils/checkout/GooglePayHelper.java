/*
 * Builds a Google Pay request (API 2.0) for a single card payment and passes the payment sheet's
 * outcome to a listener. requestPayment turns the JSON from getPaymentDataRequest into a
 * PaymentDataRequest and calls loadPaymentData on the client. The completion callback reports
 * either success with the PaymentData or a cancel. A failure to build the JSON is logged and also
 * reported as a cancel, so the listener hears one of its two calls for each request.
 */
package com.veldevio.utils.checkout;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.pridevia.androidlog.Logger;
import com.pridevia.veldevio.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Asks Google Pay for a card token for one deposit. The request names the card gateway of
 * Constants.CheckoutCom, the amount in the deposit currency and the account's country; the payment
 * sheet's answer goes to the listener.
 */
public class GooglePayHelper {

    private final PaymentsClient paymentsClient;
    private final String countryCode;

    public GooglePayHelper(Activity activity, String countryCode) {
        this.countryCode = countryCode;
        // The environment passed here decides whether the sheet uses test or production payments.
        this.paymentsClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(Constants.CheckoutCom.PAYMENTS_ENVIRONMENT)
                        .build());
    }

    public void requestPayment(double amount, String currencyCode, OnPaymentSuccessListener listener) {
        final PaymentDataRequest request;
        try {
            request = PaymentDataRequest.fromJson(getPaymentDataRequest(amount, currencyCode).toString());
        } catch (JSONException e) {
            Logger.write(e);
            listener.onPaymentCancel();
            return;
        }
        paymentsClient.loadPaymentData(request).addOnCompleteListener(task -> {
            // Both a failed task (including the user closing the sheet) and a null result count as
            // a cancel. No error detail reaches the listener.
            if (task.isSuccessful() && task.getResult() != null) {
                listener.onPaymentSuccess(task.getResult());
            } else {
                listener.onPaymentCancel();
            }
        });
    }

    private JSONObject getPaymentDataRequest(double amount, String currencyCode) throws JSONException {
        // Gateway tokenization makes Google Pay return a token issued for this gateway and
        // merchant id, not raw card data.
        JSONObject tokenization = new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", Constants.CheckoutCom.GATEWAY)
                        .put("gatewayMerchantId", Constants.CheckoutCom.MERCHANT_ID));

        JSONObject cardMethod = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray(Constants.CheckoutCom.SUPPORTED_METHODS))
                        .put("allowedCardNetworks", new JSONArray(Constants.CheckoutCom.SUPPORTED_NETWORKS)))
                .put("tokenizationSpecification", tokenization);

        JSONObject transactionInfo = new JSONObject()
                .put("totalPrice", BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_EVEN).toString())
                .put("totalPriceStatus", "FINAL")
                .put("countryCode", countryCode)
                .put("currencyCode", currencyCode);

        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(cardMethod))
                .put("transactionInfo", transactionInfo);
    }

    /**
     * onPaymentCancel also stands for a request that could not be built or a payment that failed,
     * not only a user cancel.
     */
    public interface OnPaymentSuccessListener {
        void onPaymentSuccess(PaymentData paymentData);

        void onPaymentCancel();
    }
}
