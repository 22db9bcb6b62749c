/*
 * Callable that resolves the help dialog's view model through Koin. The instance is stored in the
 * ViewModelStore of the owner from ownerProvider, and the creation extras and Koin scope come from
 * the fragment. No qualifier or parameters are passed.
 */
package io.nordario.app.verification.shooting.fallback.help

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ViewModelResolver(
  val fragment: ShootingFallbackHelpDialogFragment,
  val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ShootingFallbackHelpDialogViewModel {
  override fun invoke() =
    resolveViewModel(
      ShootingFallbackHelpDialogViewModel::class,
      ownerProvider().viewModelStore,
      extras = fragment.defaultViewModelCreationExtras,
      qualifier = null,
      scope = fragment.getKoinScope(),
      parameters = null
    )
}
