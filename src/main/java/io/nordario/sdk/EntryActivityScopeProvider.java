/*
 * Resolves SDKEventManager from the Koin scope bound to the given activity, looking it up afresh
 * on every invoke with no qualifier and no parameters.
 */
package io.nordario.sdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class EntryActivityScopeProvider implements Function0 {
    public final BaseProcessEntryActivity activity;

    public EntryActivityScopeProvider(BaseProcessEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
    }
}
