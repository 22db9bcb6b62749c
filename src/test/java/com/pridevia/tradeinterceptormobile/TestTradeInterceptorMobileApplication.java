package com.pridevia.tradeinterceptormobile;

/**
 * The application as the host starts it: Robolectric creates this class in place of the manifest's application (its
 * "Test" + application name rule) for every test that runs the app. Before the application's own onCreate the host does
 * what Robolectric leaves out (StartApp.beforeApplication): the servers' replacements started and set as the app's
 * addresses, which the application reads when it is created, and the manifest's content providers created, as Android
 * creates them before the application's onCreate.
 */
public class TestTradeInterceptorMobileApplication extends TradeInterceptorMobileApplication {

    @Override
    public void onCreate() {
        try {
            StartApp.beforeApplication(this);
        } catch (Exception e) {
            throw new IllegalStateException("the host could not start the application", e);
        }
        super.onCreate();
    }
}
