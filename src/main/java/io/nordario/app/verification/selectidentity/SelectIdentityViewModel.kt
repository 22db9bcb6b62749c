/*
 * Holds what the selection screen observes: the start event, the loading flag, and a subtitle
 * chosen once, at construction, from the current process.
 */
package io.nordario.app.verification.selectidentity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.library.common.extension.getString
import io.nordario.app.verification.R

internal class SelectIdentityViewModel(
	app: Application,
	val processUseCase: ProcessManagementUseCase,
) : AndroidViewModel(app) {

	val startEvent = MutableLiveData<Result<Unit>>()
	val startEvents = startEvent

	val isLoading = MutableLiveData<Boolean>()

	val subtitle = MutableLiveData<String>().apply {
		val isOAuth = processUseCase.currentProcess()?.isOAuth() ?: false
		// OAuth takes precedence over an individual-number process, and with no current process
		// both checks are false, so the document subtitle is used. isIndividualNumberProcess is a
		// getter with no backing field, so it can be read here even though it is declared below.
		value = getString(when {
			isOAuth -> R.string.nordario__bankSelect_subTitle
			isIndividualNumberProcess -> R.string.nordario__mnSelect_subTitle
			else -> R.string.nordario__docSelect_subTitle
		})
	}

	val isIndividualNumberProcess: Boolean get() = processUseCase.currentProcess()?.isIndividualNumber() ?: false
}
