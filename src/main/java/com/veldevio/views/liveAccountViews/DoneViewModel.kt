/*
 * Empty view model that DoneFragment obtains; it holds no state or behaviour.
 */
package com.veldevio.views.liveAccountViews

import androidx.lifecycle.ViewModel

class DoneViewModel : ViewModel() {
}
