/*
 * Looks up the SDKEventManager in the Koin scope of the held fragment each time invoke runs, so
 * nothing is resolved at construction.
 */
package io.nordario.app.verification.allcomplete;

import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SdkEntryProvider implements Function0<SDKEventManager> {
    public final AllCompleteForSDKFragment fragment;

    public SdkEntryProvider(AllCompleteForSDKFragment allCompleteForSDKFragment) {
        this.fragment = allCompleteForSDKFragment;
    }

    @Override
    public final SDKEventManager invoke() {
        // No qualifier or parameters are passed, so the scope's default SDKEventManager binding is
        // returned.
        return (SDKEventManager) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
    }
}
