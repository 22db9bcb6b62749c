/*
 * Declares a view model with no fields or methods, holding no state.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.ViewModel

class IncomeViewModel : ViewModel()
