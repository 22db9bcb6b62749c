/*
 * FlowCollector that ignores each emitted value and only tells the fragment's navigator to hide
 * progress, finishing without suspending by returning Unit.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.verification.Navigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Hides the progress indicator whenever a new state is emitted.
public final class PinStateCollector implements FlowCollector {
  public final ReadingDriversLicenseInputPinFragment fragment;

  public PinStateCollector(ReadingDriversLicenseInputPinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    ((Navigator) fragment.navigator.getValue()).hideProgress();
    return Unit.INSTANCE;
  }
}
