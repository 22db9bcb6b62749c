/*
 * Resolves the SelectIdentityViewModel from Koin within the activity's Koin scope, storing it in
 * the activity's ViewModelStore and building it with the activity's default creation extras each
 * time the factory is invoked.
 */
package io.nordario.app.verification.selectidentity

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ActivityViewModelFactory(
	private val activity: SelectIdentityActivity,
): () -> SelectIdentityViewModel {
	override fun invoke(): SelectIdentityViewModel {
		return resolveViewModel(
			SelectIdentityViewModel::class,
			viewModelStore = activity.viewModelStore,
			extras = activity.defaultViewModelCreationExtras,
			qualifier = null,
			scope = activity.getKoinScope(),
			parameters = null,
		)
	}
}
