package com.pridevia.tradeinterceptormobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import io.nordario.sdk.NordarioVerificationSDK;

import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.sydalio.android.Sydalio;
import com.sydalio.android.SydalioCallback;
import com.sydalio.android.UpdateConfig;
import com.sydalio.android.UpdateResult;

import javax.inject.Inject;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application: starts Hilt, hands WorkManager the Hilt worker factory (the default WorkManager
 * initializer is switched off in the manifest), keeps the application context for the code that
 * has no other, and starts the strings plug-in, whose updates it receives.
 */
@HiltAndroidApp
public class TradeInterceptorMobileApplication extends Hilt_TradeInterceptorMobileApplication implements Configuration.Provider, SydalioCallback {

    /** Key under which the setting of the strings server's address is read. */
    public static final String STRINGS_SERVER_SETTING = "SydalioServer";

    private static Context context;

    @Inject
    HiltWorkerFactory workerFactory;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
        // The identity-check SDK that the live-account screens start.
        NordarioVerificationSDK.init();

        UpdateConfig config = new UpdateConfig();
        config.projectId = getPackageName();
        config.serverUrl = System.getProperty(STRINGS_SERVER_SETTING);
        // Without a strings server the plug-in serves the strings it holds and asks no server.
        config.offlineMode = config.serverUrl == null;
        Sydalio.init(this, config);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    /** Strings update finished: the shown screens take the new texts. */
    @Override
    public void onFinish() {
        if (MainHost.getInstance() != null) {
            MainHost.getInstance().runOnUiThread(ApplicationDataStorage::forceLocalization);
        }
    }

    @Override
    public void onResult(boolean success, UpdateResult result) {
    }
}
