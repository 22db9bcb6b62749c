/*
 * Places this auxiliary view on the right when the host reports a tablet; on other devices it uses
 * whatever layout action the parent view chooses. The constructor only forwards its arguments.
 */
package com.veldevio.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.pridevia.core.ui.style.LayoutAction
import com.veldevio.navigation.NavGraphRoot

/**
 * Auxiliary view that is laid out on the right on tablets
 */
class RightAuxiliaryView : AuxiliaryView {

    constructor(context: Context?, attrs: AttributeSet?, rootNavigation: NavGraphRoot, args: Bundle? = null) : super(context, attrs, rootNavigation, args)

    override fun getLayoutAction(): LayoutAction {
        return if(host.isTablet()) {
            LayoutAction.Right
        } else {
            super.getLayoutAction()
        }
    }
}
