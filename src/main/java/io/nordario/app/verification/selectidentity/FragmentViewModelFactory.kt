/*
 * Resolves the SelectIdentityViewModel through Koin into the ViewModelStore of whatever owner the
 * provider returns, so the fragment gets the model kept by that owner. Extras come from the owner
 * when it is a ComponentActivity, otherwise from the fragment.
 */
package io.nordario.app.verification.selectidentity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class FragmentViewModelFactory(
	private val fragment: SelectIdentityFragment,
	private val ownerProvider: SelectIdentityFragmentActivityProvider,
): () -> SelectIdentityViewModel {
	override fun invoke(): SelectIdentityViewModel {
		// If the provider returns something that is not a ViewModelStoreOwner, this cast throws
		// ClassCastException.
		val owner = ownerProvider.invoke() as ViewModelStoreOwner
		return resolveViewModel(
			SelectIdentityViewModel::class,
			viewModelStore = owner.viewModelStore,
			extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
				?: fragment.defaultViewModelCreationExtras,
			qualifier = null,
			scope = fragment.getKoinScope(),
			parameters = null,
		)
	}
}
