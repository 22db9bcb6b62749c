/*
 * Serves as a single shared hub that fetches a trading account's tier info, subscription status
 * and terms-and-conditions status and fans the results out to registered listeners.
 * attachToDataRepository must run first: it creates the TMManager that both request methods check
 * and registers for tier-info and authentication callbacks. Subscription and terms checks both
 * wait for a TfboAuth response; pending flags record which checks asked for one, and the auth
 * listener serves each flagged check with the session and token it receives. Results from
 * TMManager are moved to the UI thread before listeners hear about them.
 */
package com.veldevio.utils;

import android.text.TextUtils;
import android.util.Log;

import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.payments.SubscriptionStatus;
import com.pridevia.veldevio.model.payments.TermsAndConditionStatus;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.listeners.TierInfoListener;
import com.pridevia.util.ApplicationHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionService {

    /**
     * The one shared instance; the private constructor keeps others from being created.
     */
    public static SubscriptionService Instance = new SubscriptionService();

    private TMManager tmManager;

    private TfboAuth tfboAuth;
    /**
     * Copy-on-write so a listener can add or remove listeners while a dispatch loop is running
     * without the loop failing.
     */
    private List<SubscriptionDataListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set while a subscription check waits for authentication; together with pendingSubsCheckAcc
     * it tells the auth listener which account to query.
     */
    private boolean hasPendingSubs;
    private AccountImpl pendingSubsCheckAcc;

    private boolean hasPendingTnC;

    private SubscriptionService() {
    }

    /**
     * Creates a new TMManager for the current endpoint on every call.
     */
    public void attachToDataRepository() {
        tmManager = new TMManager(EndPoint.getEndPoint());

        // Removing first keeps repeated attach calls from registering the same listeners twice,
        // which would double every callback.
        detachFromDataRepository();

        DataRepository.Instance.addTierInfoListener(tierInfoListener);
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
    }

    private void detachFromDataRepository() {
        DataRepository.Instance.removeTierInfoListener(tierInfoListener);
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    /**
     * Does nothing until attach has created tmManager or when acc is null. Tier info is requested
     * on every call, but authentication only when no subscription check is already waiting, so
     * rapid repeats collapse into one status request for the first account passed.
     */
    public void initiateTierAndStatusRequest(AccountImpl acc) {
        if (tmManager != null && acc != null) {
            MainHost.getInstance().requestTierInfo(acc.getProviderAccountId());
            Log.d("ksodsod", "PEND SUB " + hasPendingSubs);
            if (!hasPendingSubs) {
                hasPendingSubs = true;
                pendingSubsCheckAcc = acc;
                MainHost.getInstance().requestTfboAuth();
            }

        }
    }

    /**
     * A second call while one is waiting adds no extra authentication request; the single response
     * serves it.
     */
    public void initiateTnCRequest() {
        if (tmManager != null) {
            if (!hasPendingTnC) {
                hasPendingTnC = true;
                MainHost.getInstance().requestTfboAuth();
            }
        }
    }

    public void addSubscriptionDataListener(SubscriptionDataListener listener) {
        listeners.add(listener);
    }

    public void removeSubscriptionDataListener(SubscriptionDataListener listener) {
        listeners.remove(listener);
    }

    private void onTierInfo(TierInfo ti) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onTierInfo(ti);
        }
    }

    private void onTierInfoError(String errorMessage) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onTierInfoError(errorMessage);
        }
    }

    private void onStatus(String status) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onStatus(status);
        }
    }

    private void onStatusError(String errorMessage) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onStatusError(errorMessage);
        }
    }

    private void onTnCStatus(TermsAndConditionStatus status, TfboAuth auth) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onTnCStatus(status, auth);
        }
    }

    private void onTnCStatusError(String errorMessage) {
        for (SubscriptionDataListener listener : listeners) {
            listener.onTncStatusError(errorMessage);
        }
    }

    /**
     * A non-empty error string on the tier info sends it to the error callback; otherwise the
     * whole TierInfo object goes to listeners.
     */
    private TierInfoListener tierInfoListener = tierInfo -> {
        if (!TextUtils.isEmpty(tierInfo.getError()))
            onTierInfoError(tierInfo.getError());
        else
            onTierInfo(tierInfo);
    };

    /**
     * Every auth response is stored, even when neither check is waiting, so later terms callbacks
     * can hand listeners the latest session. One response can serve both the subscription and
     * terms checks in turn.
     */
    private TfboAuthListener tfboAuthListener = tfboAuth -> {
        SubscriptionService.this.tfboAuth = tfboAuth;

        // The flag is cleared before the success test, so after a failed authentication the next
        // initiateTierAndStatusRequest call asks for authentication again.
        if (hasPendingSubs) {
            hasPendingSubs = false;
            if (tfboAuth.isSuccess() && pendingSubsCheckAcc != null) {
                // The provider account id is parsed as a long, so it must be numeric text; the
                // async callback is posted to the UI thread so listeners can touch views.
                tmManager.getSubscriptionStatusAsync(Long.parseLong(pendingSubsCheckAcc.getProviderAccountId()), this.tfboAuth.getSessionId(), this.tfboAuth.getToken(), subscriptionStatusResult -> MainHost.getInstance().runOnUiThread(() -> {
                    if (subscriptionStatusResult.isOk()) {
                        SubscriptionStatus subscriptionStatus = subscriptionStatusResult.getResult();
                        Log.d("aaa", "STATUSSSSSS SUB " + subscriptionStatus.getStatus());
                            // Only the exact, case-sensitive status "ACTIVE" clears the
                            // needs-subscription flag; any other status, including "noRecord",
                            // sets it.
                            ApplicationHost.setNeedsSubscription(!subscriptionStatus.getStatus().equals("ACTIVE"));
                            String status = subscriptionStatus.getStatus();
                            // "noRecord" in any case is reported as a status error, while every
                            // other status, active or not, goes to onStatus.
                            if ("noRecord".equalsIgnoreCase(status)) {
                                onStatusError(status);
                            } else {
                                onStatus(status);
                            }
                    } else {
                        onStatusError(TMManager.getErrorMessage(subscriptionStatusResult));
                    }
                }));
                pendingSubsCheckAcc = null;
            }
        }

        // Handled independently of the subscription branch, so one auth response satisfies both
        // kinds of pending request.
        if (hasPendingTnC) {
            hasPendingTnC = false;
            if (this.tfboAuth.isSuccess()) {
                // Listeners receive the stored auth along with the terms status so they can reuse
                // its session and token.
                tmManager.checkUserTermsAndConditionsAsync(this.tfboAuth.getSessionId(), this.tfboAuth.getToken(), termsAndConditionStatusResult -> MainHost.getInstance().runOnUiThread(() -> {
                    if (termsAndConditionStatusResult.isOk())
                        onTnCStatus(termsAndConditionStatusResult.getResult(), SubscriptionService.this.tfboAuth);
                    else
                        onTnCStatusError(TMManager.getErrorMessage(termsAndConditionStatusResult));
                }));
            }
        }
    };

    public interface SubscriptionDataListener {
        void onStatus(String status);

        void onTierInfo(TierInfo tierInfo);

        void onTierInfoError(String errorMessage);

        void onStatusError(String errorMessage);

        void onTnCStatus(TermsAndConditionStatus status, TfboAuth tfboAuth);

        void onTncStatusError(String errorMessage);
    }

    /**
     * Gives every callback an empty body so a subclass overrides only the events it cares about.
     */
    public abstract static class SubscriptionDataListenerAdapter implements SubscriptionDataListener {
        @Override
        public void onStatus(String status) {

        }

        @Override
        public void onTierInfo(TierInfo ti) {

        }

        @Override
        public void onTierInfoError(String errorMessage) {

        }

        @Override
        public void onStatusError(String errorMessage) {

        }

        @Override
        public void onTnCStatus(TermsAndConditionStatus status, TfboAuth tfboAuth) {

        }

        @Override
        public void onTncStatusError(String errorMessage) {

        }
    }
}
