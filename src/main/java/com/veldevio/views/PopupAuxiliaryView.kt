package com.veldevio.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.pridevia.core.ui.style.LayoutAction
import com.veldevio.navigation.NavGraphRoot

/**
 * Auxiliary view that is shown in the popup card over the panels on tablets
 */
class PopupAuxiliaryView : AuxiliaryView {

    constructor(context: Context?, attrs: AttributeSet?, rootNavigation: NavGraphRoot, args: Bundle? = null) : super(context, attrs, rootNavigation, args)

    /**
     * On tablets the view covers the panels as a popup; on phones the inherited layout action applies.
     */
    override fun getLayoutAction(): LayoutAction {
        return if (host.isTablet()) {
            LayoutAction.Popover
        } else {
            super.getLayoutAction()
        }
    }
}
