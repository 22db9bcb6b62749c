/*
 * Returns the hosting activity's view-model store, so view models kept there are shared with the
 * activity and outlive the fragment.
 */
package com.veldevio.views.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
