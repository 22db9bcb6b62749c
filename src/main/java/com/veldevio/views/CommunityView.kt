/*
 * Shows the community page in a WebView whose content and header are driven by CommunityViewModel.
 * A fresh show starts collecting the model's UI state and one-off events and then starts the
 * model; hide cancels that collection. The state flow sets the header title, back-button
 * visibility and the loading overlay. The event channel either opens an info dialog or loads HTML
 * into the WebView. The back button appears and acts only when a BackButtonClickedActionListener
 * has been set.
 */
package com.veldevio.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.utility.WebViewHandler
import com.pridevia.core.utility.WebViewHandlerImpl
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView
import com.pridevia.tradeinterceptormobile.databinding.TmCommunityBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler
import com.pridevia.tradeinterceptormobile.utils.Hideable
import com.pridevia.tradeinterceptormobile.utils.Template
import com.veldevio.components.NavigationBar
import com.veldevio.ui.community.CommunityViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The community forum page in a WebView, opened from the More menu. The page comes from the same
 * view model as the community fragment; like SignalsView, the host lays it out through its binding
 * root.
 */
class CommunityView(context: Context, attrs: AttributeSet?) : SingleItemView(context, attrs), BackButtonHandler,
    Hideable, Template, WebViewHandler by WebViewHandlerImpl() {
    /**
     * Inflated without a parent, so the layout is not attached to this view itself.
     */
    private val communityLayoutBinding = TmCommunityBinding.inflate(host.getLayoutInflater())
    /**
     * The context must be a ViewModelStoreOwner or construction throws. The model lives in that
     * store, not in this view.
     */
    private val viewModel: CommunityViewModel =
        ViewModelProvider(context as ViewModelStoreOwner)[CommunityViewModel::class.java]
    private var backButtonListener: BackButtonClickedActionListener? = null
    private var collectJob: Job? = null

    val communityBinding: TmCommunityBinding
        get() = communityLayoutBinding

    init {
        setUpWebViewForCommunity(
            communityLayoutBinding.communityWebView,
            onPageFinished = { viewModel.triggerEvent(CommunityViewModel.ActionIntent.PageFinished(it)) },
            onConsoleMessage = {},
            onShowFileChooser = { callback -> callback?.onReceiveValue(null) },
        )
        communityLayoutBinding.headerButtonLeft.setOnClickListener { backButtonAction() }
        applyTemplate()
    }

    override fun applyTemplate() {
        communityLayoutBinding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        communityLayoutBinding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        communityLayoutBinding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        communityLayoutBinding.communityWebView.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
    }

    fun show(isBack: Boolean) {
        // A fresh open restarts collection and the model. Coming back via back keeps the current
        // page without reloading it.
        if (!isBack) {
            collect()
            viewModel.start(host.isTablet())
        }
        host.setCurrentView(this)
        // On tablets the bottom navigation bar is hidden and the view is laid out on the right
        // (see getLayoutAction). On phones MORE is highlighted in the bar.
        if (host.isTablet()) {
            communityLayoutBinding.navigation.visibility = View.GONE
        } else {
            communityLayoutBinding.navigation.visibility = View.VISIBLE
            communityLayoutBinding.navigation.updateSelection(NavigationBar.Action.MORE)
        }
        // With no listener, back has nowhere to go, so the button stays hidden. The state
        // collector applies the same rule on each update.
        if (backButtonListener == null) {
            communityLayoutBinding.headerButtonLeft.visibility = View.GONE
        }
    }

    private fun collect() {
        // The previous job is cancelled first so that only one collector runs and no event is
        // handled twice.
        collectJob?.cancel()
        collectJob = (context as LifecycleOwner).lifecycleScope.launch {
            // Collecting the state suspends its coroutine, so it runs in a child coroutine and the
            // event loop below runs alongside it.
            launch {
                viewModel.uiState.collect {
                    communityLayoutBinding.headerTitle.text = it.headerTitle
                    communityLayoutBinding.headerButtonLeft.visibility =
                        if (it.showBackButton && backButtonListener != null) View.VISIBLE else View.GONE
                    communityLayoutBinding.waitlabel.text = it.loadingLabel
                    communityLayoutBinding.loading.visibility = if (it.showLoading) View.VISIBLE else View.GONE
                }
            }
            // Each event taken from the channel goes to this one receiver, and the loop suspends
            // until the next one. Cancelling collectJob ends both loops.
            for (event in viewModel.onceEventChannel) {
                when (event) {
                    is CommunityViewModel.OnceEvent.ShowInfoDialog -> host.showInfoDialog(event.data, viewModel.errorTitle, null)
                    is CommunityViewModel.OnceEvent.LoadWebViewData -> communityLayoutBinding.communityWebView.loadData(
                        event.data.replace("theme", StyleRepository.AppTemplate.theme),
                        "text/html",
                        "utf-8",
                    )
                }
            }
        }
    }

    override fun hide() {
        // Clearing the job lets the next collect start fresh. The WebView and the model are left
        // as they are.
        collectJob?.cancel()
        collectJob = null
    }

    override fun backButtonAction(): Boolean {
        // Returns false when no listener is set, leaving the back press to the caller.
        if (backButtonListener != null) {
            // Collection stops before the listener navigates away.
            hide()
            backButtonListener!!.onClick()
            return true
        }
        return false
    }

    override fun getLayoutAction(): LayoutAction {
        // Tablets place this view on the right; phones use the default layout.
        return if (host.isTablet()) LayoutAction.Right else super.getLayoutAction()
    }

    fun setBackButtonClickListener(listener: BackButtonClickedActionListener?) {
        backButtonListener = listener
    }
}
