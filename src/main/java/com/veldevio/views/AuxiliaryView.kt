package com.veldevio.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.pridevia.tradeinterceptormobile.customviews.SingleItemView
import com.veldevio.navigation.NavGraphRoot

/**
 * A screen made of fragments: the host shows it in a navigation host whose graph starts at
 * [rootNavigation], with [args] handed to the start destination.
 */
open class AuxiliaryView : SingleItemView {
    val rootNavigation: NavGraphRoot
    val args: Bundle?

    constructor(context: Context?, attrs: AttributeSet?, rootNavigation: NavGraphRoot, args: Bundle? = null) : super(context, attrs) {
        this.rootNavigation = rootNavigation
        this.args = args
    }

    fun show() {
        host.setCurrentView(this)
    }
}
