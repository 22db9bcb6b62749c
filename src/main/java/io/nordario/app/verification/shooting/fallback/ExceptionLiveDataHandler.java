/*
 * Serves as a coroutine exception handler that turns any uncaught failure in the coroutines it is
 * installed on into a failed kotlin Result posted to the view model's resultLiveData. postValue
 * allows posting from any thread; if several are posted before delivery, observers see only the
 * latest.
 */
package io.nordario.app.verification.shooting.fallback;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLiveDataHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ShootingFallbackViewModel viewModel;

    public ExceptionLiveDataHandler(CoroutineExceptionHandler.Key key, ShootingFallbackViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Publishes the failure as a Result to observers
        this.viewModel.resultLiveData.postValue(Result.box_impl(Result.constructor_impl(ResultKt.createFailure(exception))));
    }
}
