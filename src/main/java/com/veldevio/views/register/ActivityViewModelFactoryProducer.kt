/*
 * Returns the hosting activity's default view-model factory on each call; requireActivity throws
 * if the fragment has no activity.
 */
package com.veldevio.views.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
