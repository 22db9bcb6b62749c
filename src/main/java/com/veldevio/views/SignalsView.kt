/*
 * Shows a list of trading signals inside a custom view, loads it through a shared
 * SignalsViewModel, and lets the user filter, sort, inspect and act on each entry. A non-back
 * show() registers LiveData observers and waits for a one-shot auth callback. That callback asks
 * whether signals are allowed and requests the user record; only an allowed answer fetches the
 * signals. The signals observer stores them in signals and calls sortList(true), which applies the
 * filter fields and sortPosition and feeds the adapter. Overlays (filter panel, signal card,
 * details page, risk web page) are tracked in currentStep, and backButtonAction unwinds them one
 * level at a time before handing back to the outer listener.
 */
package com.veldevio.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.RangeSlider
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.web.AnalyticsWebInterface
import com.pridevia.data.domain.model.UserModel
import com.pridevia.firebasePerformance.TraceHandler
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.server.trading.TradingAccount
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.filterByAsset
import com.pridevia.veldevio.retrofit.filterByPercent
import com.pridevia.veldevio.retrofit.filterByStatus
import com.pridevia.veldevio.retrofit.formatDate
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.sortByConfidence
import com.pridevia.veldevio.retrofit.sortByInstrument
import com.pridevia.veldevio.retrofit.sortByOrder
import com.pridevia.veldevio.retrofit.toListSignalModels
import com.pridevia.veldevio.retrofit.model.SignalModel
import com.pridevia.veldevio.retrofit.responses.HasSignal
import com.pridevia.veldevio.retrofit.responses.SignalResponse
import com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.adapters.StatusSelectorAdapter
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView
import com.pridevia.tradeinterceptormobile.databinding.TmSignalslayoutBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener
import com.pridevia.tradeinterceptormobile.utils.Hideable
import com.pridevia.tradeinterceptormobile.utils.LocalizedView
import com.pridevia.tradeinterceptormobile.utils.Template
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.veldevio.adapters.SignalsAdapter
import com.veldevio.components.NavigationBar
import com.veldevio.utils.UIHelper

import retrofit2.Response

class SignalsView(context: Context, attrs: AttributeSet?) : SingleItemView(context, attrs), BackButtonHandler, Hideable,
    Template, LocalizedView {
    /**
     * Inflated once from the host's LayoutInflater. The filter panel, card, details page, block
     * view, web view and drawer used below all live in this single binding.
     */
    private val signalslayoutBinding = TmSignalslayoutBinding.inflate(host.getLayoutInflater())
    private var backButtonListener: BackButtonClickedActionListener? = null
    /**
     * null means the plain list is showing. Otherwise it names the open overlay, which
     * backButtonAction closes before anything else.
     */
    private var currentStep: Steps? = null
    /**
     * Drawer selector lists are built lazily on first open and then reused. resetFilter clears the
     * asset and status ones so they are rebuilt with the first entry selected; the sort one is
     * never cleared here.
     */
    private var assetList: RecyclerView? = null
    private var statusList: RecyclerView? = null
    private var sortList: RecyclerView? = null
    /**
     * Holds the full, unfiltered list from the last successful signals response. sortList derives
     * the shown list from it on every filter or sort change.
     */
    private var signals: MutableList<SignalModel> = ArrayList()
    /**
     * Assigned in init before addListeners runs, because addListeners attaches the row click
     * listener to it.
     */
    private var mAdapter: SignalsAdapter
    private var tfboAuth: TfboAuth? = null
    private var tfboAuthListener: TfboAuthListener? = null
    /**
     * Confidence bounds in percent. 20 and 100 are the defaults that sortList treats as no filter,
     * and resetFilter puts the slider back to the same values.
     */
    private var filterMin = 20
    private var filterMax = 100
    /**
     * Both hold the drawer label itself, not a code. Each filter counts as off only while its
     * value equals the localized All text.
     */
    private var filterStatus: String = Localizer.getValue("TEMPLATES_ALL", "All")
    private var filterAsset: String = Localizer.getValue("TEMPLATES_ALL", "All")
    /**
     * Index into the six entries of showSortDrawer: 0/1 instrument, 2/3 confidence, 4/5 order,
     * with the even index descending. The default 2 matches the drawer's preselected row and the
     * default Confidence title.
     */
    private var sortPosition = 2
    /**
     * Set when a list row is tapped. The card, details, chart and Open Order actions all read it,
     * and they use !! on its fields.
     */
    private var currentSignal: SignalModel? = null
    private val signalsViewModel: SignalsViewModel
    /**
     * Becomes true once a Signals trace has been started, so the back paths stop a trace only if
     * one exists. Each non-back show resets it to false.
     */
    private var stopTrace = false
    /**
     * Filled from the user response. It stays empty until that response succeeds, which makes
     * showWebview fall back to its default page.
     */
    private var organizationId = ""

    /**
     * Exposes the inflated binding to code outside this view.
     */
    val signalBinding: TmSignalslayoutBinding
        get() = signalslayoutBinding

    init {
        // The context must be a ViewModelStoreOwner here and a LifecycleOwner for the observers,
        // or these casts throw. The ViewModel is scoped to that owner, so other views using the
        // same owner get the same instance.
        val viewModelProvider = ViewModelProvider(context as ViewModelStoreOwner)
        signalsViewModel = viewModelProvider[SignalsViewModel::class.java]
        // Every overlay starts hidden; show() and the listeners reveal them as the step changes.
        signalslayoutBinding.drawer.visibility = View.GONE
        signalslayoutBinding.filterLayout.layoutBack.visibility = View.GONE
        signalslayoutBinding.itemLayout.dialogLayout.visibility = View.GONE
        signalslayoutBinding.detailsView.getRoot().visibility = View.GONE
        signalslayoutBinding.blockView.getRoot().visibility = View.GONE
        signalslayoutBinding.noSignalLayout.visibility = View.GONE
        signalslayoutBinding.noSignalAvailable.visibility = View.GONE
        signalslayoutBinding.filterActive.visibility = View.GONE
        // JavaScript is enabled for the risk page, which also gets the analytics bridge added
        // below.
        signalslayoutBinding.webview.getSettings().javaScriptEnabled = true
        signalslayoutBinding.webview.setWebViewClient(object : WebViewClient() {
            // The loading panel that showWebview turns on stays up until the page finishes
            // loading.
            override fun onPageFinished(view: WebView, url: String) {
                hideLoadingPanel()
                super.onPageFinished(view, url)
            }

            // Links on the site stay in this WebView; links to other sites open outside the app,
            // away from the bridge.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val linkHost = request.url.host
                // Because && binds tighter than ||, a subframe request always stays in the
                // WebView. A main-frame request stays only for https on the exact host or a
                // dot-separated subdomain of it. For example, an http link to the same host leaves
                // the app, and so does a host that ends in the same letters without the leading
                // dot.
                if (!request.isForMainFrame || "https".equals(request.url.scheme, ignoreCase = true) && linkHost != null
                    && (linkHost.equals("broker.example", ignoreCase = true) || linkHost.lowercase().endsWith(".broker.example"))
                ) {
                    return false
                }
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an
                    // Activity. Returning true below stops the WebView from loading the link
                    // itself.
                    context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // No app can open the link, so the WebView keeps its current page.
                }
                return true
            }
        })
        // Page scripts can reach this object under the name AnalyticsWebInterface.
        signalslayoutBinding.webview.addJavascriptInterface(AnalyticsWebInterface(context), "AnalyticsWebInterface")
        mAdapter = SignalsAdapter(emptyList())
        // Styling, texts and listeners are each set once here, in this order. applyTemplate and
        // applyLocalization are also the Template and LocalizedView overrides, so later restyle or
        // retranslate calls run the same code.
        applyTemplate()
        applyLocalization()
        addListeners()
        // On tablets the header back button never shows, in line with setBackButtonClickListener
        // ignoring listeners there.
        if (host.isTablet()) {
            signalslayoutBinding.headerButtonLeft.visibility = View.GONE
        }
    }

    /**
     * Reads the template colors and applies them to the header, block view, empty states, filter
     * panel, details page and signal card. It changes no data or step state.
     */
    override fun applyTemplate() {
        val mainLabelColor = StyleRepository.AppTemplate.getTextColor()
        val secondaryLabelColor = StyleRepository.AppTemplate.getSubTextColor()
        val tintColor = StyleRepository.AppTemplate.getTintColor()
        signalslayoutBinding.headerTitle.setTextColor(mainLabelColor)
        signalslayoutBinding.headerSubtitle.setTextColor(secondaryLabelColor)
        signalslayoutBinding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        signalslayoutBinding.signalTitle.setTextColor(secondaryLabelColor)
        signalslayoutBinding.signalTitle.setBackgroundColor(StyleRepository.AppTemplate.getWarningBackground())
        signalslayoutBinding.noSignalLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.noSignalAvailableLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.tryAgainLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.blockView.getRoot()
            .setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        signalslayoutBinding.blockView.blockTitle.setTextColor(mainLabelColor)
        signalslayoutBinding.blockView.blockDescription.setTextColor(mainLabelColor)
        // Each of the three images gets the same fixed tint color. SRC_ATOP mode applies the tint
        // only where the image itself has pixels.
        ImageViewCompat.setImageTintMode(signalslayoutBinding.blockView.blockImg, PorterDuff.Mode.SRC_ATOP)
        ImageViewCompat.setImageTintList(
            signalslayoutBinding.blockView.blockImg,
            ColorStateList.valueOf(Color.parseColor("#80000000"))
        )
        ImageViewCompat.setImageTintMode(signalslayoutBinding.noSignalImg, PorterDuff.Mode.SRC_ATOP)
        ImageViewCompat.setImageTintList(
            signalslayoutBinding.noSignalImg,
            ColorStateList.valueOf(Color.parseColor("#80000000"))
        )
        ImageViewCompat.setImageTintMode(signalslayoutBinding.noSignalIcon, PorterDuff.Mode.SRC_ATOP)
        ImageViewCompat.setImageTintList(
            signalslayoutBinding.noSignalIcon,
            ColorStateList.valueOf(Color.parseColor("#80000000"))
        )
        signalslayoutBinding.filterLayout.layoutBack
            .setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        signalslayoutBinding.filterLayout.asset.setTextColor(mainLabelColor)
        signalslayoutBinding.filterLayout.status.setTextColor(mainLabelColor)
        signalslayoutBinding.filterLayout.asset.setHintTextColor(secondaryLabelColor)
        signalslayoutBinding.filterLayout.status.setHintTextColor(secondaryLabelColor)
        signalslayoutBinding.filterLayout.minLabel.setTextColor(mainLabelColor)
        signalslayoutBinding.filterLayout.maxLabel.setTextColor(mainLabelColor)
        signalslayoutBinding.filterLayout.minVal.setTextColor(secondaryLabelColor)
        signalslayoutBinding.filterLayout.maxVal.setTextColor(secondaryLabelColor)
        signalslayoutBinding.filterLayout.filterConfidence.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.getRoot()
            .setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        signalslayoutBinding.detailsView.detailsTitle.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.publishedLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.publishedValue.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.expireLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.expireValue.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.keyTitle.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis1Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.resis1Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis1Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis1Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis2Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.resis2Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis2Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis2Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis3Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.resis3Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis3Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.resis3Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup1Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.sup1Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup1Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup1Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup2Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.sup2Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup2Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup2Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup3Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.detailsView.sup3Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup3Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.sup3Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.detailsView.detailDescription.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.itemCard.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        signalslayoutBinding.itemLayout.titleLayout.setBackgroundColor(StyleRepository.AppTemplate.getRowColor())
        signalslayoutBinding.itemLayout.detailsLayout.setBackgroundColor(StyleRepository.AppTemplate.getRowColor())
        signalslayoutBinding.itemLayout.chartLayout.setBackgroundColor(StyleRepository.AppTemplate.getRowColor())
        signalslayoutBinding.itemLayout.dialogTitle.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.dialogDescription.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.dialogMarket.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.showDetailsLabel.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.chartLabel.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.stopLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.stopPart1.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.stopPart2.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.stopPart3.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target2Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.target2Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target2Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target2Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target1Label.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.target1Part1.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target1Part2.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.target1Part3.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.expiresLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.expiresValue.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.publishedLabel.setTextColor(secondaryLabelColor)
        signalslayoutBinding.itemLayout.publishedValue.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.valuePart1.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.valuePart2.setTextColor(mainLabelColor)
        signalslayoutBinding.itemLayout.valuePart3.setTextColor(mainLabelColor)
        signalslayoutBinding.filterLayout.assetHint.setDefaultHintTextColor(ColorStateList.valueOf(secondaryLabelColor))
        signalslayoutBinding.filterLayout.statusHint.setDefaultHintTextColor(ColorStateList.valueOf(secondaryLabelColor))
        signalslayoutBinding.filterLayout.rangeSlider.setTickActiveRadius(10)
        // The descending icon matches the default sortPosition of 2. sortList replaces it whenever
        // a non-empty list is shown.
        signalslayoutBinding.sortIcon.setImageResource(StyleRepository.AppTemplate.getDescendingSortIcon())
        signalslayoutBinding.sortTitle.setTextColor(secondaryLabelColor)
        signalslayoutBinding.headerButtonLeft.setColorFilter(tintColor)
        signalslayoutBinding.headerButtonImg.setColorFilter(tintColor)
        ImageViewCompat.setImageTintList(
            signalslayoutBinding.filterLayout.statusChev,
            ColorStateList.valueOf(tintColor)
        )
        ImageViewCompat.setImageTintList(
            signalslayoutBinding.filterLayout.assetChev,
            ColorStateList.valueOf(tintColor)
        )
        // Refreshes the navigation bar after the other views have been styled.
        signalslayoutBinding.navigation.refresh()
    }

    /**
     * Puts every filter back to its default and re-runs sortList(true), which hides the
     * filter-active marker and the loading panel. sortPosition is kept as it is.
     */
    fun resetFilter() {
        filterAsset = Localizer.getValue("TEMPLATES_ALL", "All")
        filterStatus = Localizer.getValue("TEMPLATES_ALL", "All")
        signalslayoutBinding.filterLayout.status.setText(Localizer.getValue("TEMPLATES_ALL", "All"))
        signalslayoutBinding.filterLayout.asset.setText(Localizer.getValue("TEMPLATES_ALL", "All"))
        signalslayoutBinding.filterLayout.rangeSlider.setValues(20.0f, 100.0f)
        signalslayoutBinding.filterActive.visibility = View.GONE
        filterMin = 20
        filterMax = 100
        // Dropping the cached selectors makes the next drawer open rebuild them with All
        // preselected, matching the reset field texts.
        assetList = null
        statusList = null
        sortList(true)
    }

    private fun showLoadingPanel() {
        signalslayoutBinding.loading.visibility = View.VISIBLE
    }

    private fun hideLoadingPanel() {
        signalslayoutBinding.loading.visibility = View.GONE
    }

    @JvmOverloads
    fun show(isBack: Boolean = false) {
        if (!isBack) {
            showLoadingPanel()
            // Observers are attached before auth is requested, so the responses triggered from the
            // auth callback are handled by this view.
            setupObservers()
            // A listener left over from an earlier show that never fired is removed first, so only
            // one callback starts the load.
            if (tfboAuthListener != null) {
                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener)
            }
            stopTrace = false
            // One-shot listener. On the first auth it stores tfboAuth, asks whether signals are
            // allowed, requests the user record, then unregisters itself. The !! calls throw if
            // the callback delivers null.
            tfboAuthListener = TfboAuthListener { auth: TfboAuth? ->
                tfboAuth = auth
                signalsViewModel.hasSignals(
                    tfboAuth!!.getSessionId(),
                    tfboAuth!!.getToken(), ApplicationHost.LoginInfo.getEmail()
                )
                signalsViewModel.getUser(tfboAuth!!.getSessionId(), tfboAuth!!.getToken())
                DataRepository.Instance.removeTfboAuthListener(tfboAuthListener)
            }
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener)
            // Auth is requested only after the listener is registered, so the result reaches it.
            MainHost.getInstance().requestTfboAuth()
        }
        // Runs for both back and fresh shows, so the host puts this view in front again.
        host.setCurrentView(this)
        if (host.isTablet()) {
            signalslayoutBinding.navigation.visibility = View.GONE
            // On tablets the navigation bar is hidden, and in the isEqFeed case the right panel
            // goes full screen. On phones the bar shows with the ALARMS entry selected.
            if (ApplicationHost.isEqFeed()) {
                host.setRightPanelFullscreen(true, false)
            }
        } else {
            signalslayoutBinding.navigation.visibility = View.VISIBLE
            signalslayoutBinding.navigation.updateSelection(NavigationBar.Action.ALARMS)
        }
        // With no outer back listener there is nowhere to go back to, so the header button stays
        // hidden.
        if (backButtonListener == null) {
            signalslayoutBinding.headerButtonLeft.visibility = View.GONE
        }
    }

    /**
     * Detaches the observers and resets the view model, so responses that arrive while the view is
     * hidden are not applied.
     */
    override fun hide() {
        resetObservers()
    }

    private fun updateDataSource() {
        var result = signals.filterByPercent(filterMin, filterMax)
        if (filterStatus != Localizer.getValue("TEMPLATES_ALL", "All")) {
            result = result.filterByStatus(filterStatus)
        }
        if (filterAsset != Localizer.getValue("TEMPLATES_ALL", "All")) {
            result = result.filterByAsset(filterAsset)
        }
        Log.d("zxczva", "UPDATE " + signals.size + " " + result.size)
    }

    /**
     * removeObservers(owner) drops every observer tied to that lifecycle owner on each LiveData,
     * not only the ones this view added. reset() is then called on the view model.
     */
    private fun resetObservers() {
        signalsViewModel.hasSignalsResponse.removeObservers(context as LifecycleOwner)
        signalsViewModel.signalsResponse.removeObservers(context as LifecycleOwner)
        signalsViewModel.userResponse.removeObservers(context as LifecycleOwner)
        signalsViewModel.reset()
    }

    /**
     * Wires every click and slider listener once, from init. These listeners read and write the
     * shared filter fields, currentStep and currentSignal.
     */
    private fun addListeners() {
        signalslayoutBinding.sortLayout.setOnClickListener { view: View? -> showSortDrawer() }
        signalslayoutBinding.clearFilterLabel.setOnClickListener { view: View? -> resetFilter() }
        // Outside LIVE mode, demoSignal is set before the account action. The action's callback
        // reloads with show(false), so the allowed check runs again.
        signalslayoutBinding.blockView.btnDeposit.setOnClickListener { view: View? ->
            if (ApplicationHost.getTradingMode() != TradingMode.LIVE) {
                ApplicationHost.demoSignal = true
            }
            MainHost.getInstance().onAccountAction { show(false) }
        }
        signalslayoutBinding.itemLayout.buttonOpen.setOnClickListener { view: View? ->
            // Status 15/16 opens a buy ticket, 13/14 a sell ticket; any other status falls back to the original one
            val mode = when (currentSignal?.status) {
                16, 15 -> TradingView.Mode.BUY
                14, 13 -> TradingView.Mode.SELL
                else -> if (currentSignal?.originalStatus == 15 || currentSignal?.originalStatus == 16) {
                    TradingView.Mode.BUY
                } else {
                    TradingView.Mode.SELL
                }
            }
            // target1 is passed as tp and stopLoss as sl. Both, and currentSignal itself, must be
            // non-null or !! throws; the row tap that opened this card sets currentSignal.
            openTrading(
                ApplicationHost.getPreferredFeed(),
                currentSignal?.signalTitle, mode,
                currentSignal?.target1!!, currentSignal?.stopLoss!!
            )
        }
        // Tapping the dialog background closes the card and returns to the list step.
        signalslayoutBinding.itemLayout.dialogLayout.setOnClickListener { view: View? ->
            currentStep = null
            signalslayoutBinding.itemLayout.root.visibility = View.GONE
        }
        signalslayoutBinding.headerButtonLeft.setOnClickListener { v: View? -> backButtonAction() }
        signalslayoutBinding.filterLayout.status.setOnClickListener { v: View? -> showStatusDrawer() }
        signalslayoutBinding.filterLayout.asset.setOnClickListener { v: View? -> showAssetDrawer() }
        // A row tap opens the signal card. It records the step and the signal, picks an icon, and
        // fills the texts and prices before making the card visible.
        mAdapter.setOnItemClickListener(object : SignalsAdapter.OnItemClickListener {
            override fun onClick(signal: SignalModel) {
                currentStep = Steps.ALERT
                currentSignal = signal
                // Only the exact values 20, 40, 60, 80 and 100 get a level icon; for example, 50
                // falls through to the generic signals icon.
                when (signal.percentage) {
                    20 -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signal_20)
                    }

                    40 -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signal_40)
                    }

                    60 -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signal_60)
                    }

                    80 -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signal_80)
                    }

                    100 -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signal_100)
                    }

                    else -> {
                        signalslayoutBinding.itemLayout.icon.setImageResource(R.drawable.signals)
                    }
                }
                signalslayoutBinding.itemLayout.dialogTitle.text = signal.signalTitle
                signalslayoutBinding.itemLayout.dialogDescription.text = signal.description
                signalslayoutBinding.itemLayout.dialogMarket.text = signal.statusText
                signalslayoutBinding.itemLayout.expiresValue.text = signal.expires.formatDate()
                signalslayoutBinding.itemLayout.publishedValue.text = signal.date.formatDate()
                // false fills the card's price, target and stop rows. The details rows are filled
                // only from the details tap.
                formatPrice(signal, false)
                signalslayoutBinding.itemLayout.dialogLayout.visibility = View.VISIBLE
            }
        })
        // Moves from the card to the details page. The header shows the signal's title and
        // description, the price levels are filled, and the card, sort bar and filter button are
        // hidden. The DETAILS branch of backButtonAction undoes these same changes.
        signalslayoutBinding.itemLayout.detailsLayout.setOnClickListener { v: View? ->
            currentStep = Steps.DETAILS
            signalslayoutBinding.headerTitle.text = currentSignal?.signalTitle
            signalslayoutBinding.headerSubtitle.text = currentSignal?.description
            signalslayoutBinding.headerSubtitle.visibility = View.VISIBLE
            formatPrice(currentSignal!!, true)
            signalslayoutBinding.detailsView.publishedValue.text = currentSignal?.date?.let { it.formatDate() }
            signalslayoutBinding.detailsView.expireValue.text = currentSignal?.expires?.let { it.formatDate() }
            // Details entries are shown one per line; a null details list sets null text.
            signalslayoutBinding.detailsView.detailDescription.text = currentSignal?.details?.joinToString("\n")
            signalslayoutBinding.detailsView.root.visibility = View.VISIBLE
            signalslayoutBinding.sortLayout.visibility = View.GONE
            signalslayoutBinding.itemLayout.root.visibility = View.GONE
            signalslayoutBinding.headerButtonRight.visibility = View.GONE
        }
        // The chart's back listener calls show(true), so returning from the chart keeps the
        // current list instead of reloading it.
        signalslayoutBinding.itemLayout.chartLayout.setOnClickListener { v: View? ->
            ApplicationDataStorage.getChartView().setBackButtonClickListener {
                this.show(
                    true
                )
            }
            // Same buy/sell rule as the Open Order button, expressed as a boolean.
            val isBuy = when (currentSignal?.status) {
                15, 16 -> true
                13, 14 -> false
                else -> currentSignal?.originalStatus == 15 || currentSignal?.originalStatus == 16
            }
            // status, originalStatus, price, stopLoss and target1 must all be non-null here or !!
            // throws.
            ApplicationDataStorage.getChartView()
                .show(ApplicationHost.getPreferredFeed(), currentSignal?.signalTitle,
                    isBuy,
                    currentSignal?.status!!, currentSignal?.originalStatus!!,
                    currentSignal?.price!!, currentSignal?.stopLoss!!, currentSignal?.target1!!
                )
        }
        // Reads both thumbs from values rather than the callback's single value, so each change
        // updates both bounds. Floats are truncated, so 37.8 gives 37. The list is not refiltered
        // here; that happens when the filter panel is closed with back.
        signalslayoutBinding.filterLayout.rangeSlider.addOnChangeListener { rangeSlider: RangeSlider?, value: Float, fromUser: Boolean ->
            val values = signalslayoutBinding.filterLayout.rangeSlider.values
            filterMin = values[0].toInt()
            filterMax = values[1].toInt()
            signalslayoutBinding.filterLayout.minVal.text = "$filterMin%"
            signalslayoutBinding.filterLayout.maxVal.text = "$filterMax%"
        }
        // Opens the filter panel as the FILTER step and hides the sort bar, the filter button and
        // the risk text while it is up.
        signalslayoutBinding.headerButtonRight.setOnClickListener { view: View? ->
            currentStep = Steps.FILTER
            signalslayoutBinding.filterLayout.layoutBack.visibility = View.VISIBLE
            signalslayoutBinding.sortLayout.visibility = View.GONE
            signalslayoutBinding.headerButtonRight.visibility = View.GONE
            signalslayoutBinding.signalTitle.visibility = View.GONE
            signalslayoutBinding.headerTitle.text = Localizer.getValue("SIGNAL_FILTER_TITLE", "Filters")
        }
        // On tablets the quotes view instance is shown with show(false), once, during setup.
        if (host.isTablet()) {
            ApplicationDataStorage.getQuotesViewInstance().show(false)
        }
    }

    /**
     * Three observers drive the load. hasSignalsResponse chooses between fetching signals and
     * showing the block view; signalsResponse fills the list; userResponse records organizationId.
     * Each one reports an ApiResponse.Failure through an error dialog and hides the loading panel.
     */
    private fun setupObservers() {
        signalsViewModel.signalsResponse.observe(context as LifecycleOwner) { response: ApiResponse<*>? ->
            if (response is ApiResponse.Success<*>) {
                // The body is cast to SignalResponse and then dereferenced with !!, so a null body
                // or a null status_message throws.
                val res = (response.data as Response<*>).body() as SignalResponse?
                Log.d("zxczva", "RES " + res)
                if (res!!.status_message!!.isOK()) {
                    if (!res.data.isEmpty()) {
                        // The trace starts only when data arrives. stopTrace lets the back paths
                        // stop it later.
                        TraceHandler.createTrace("Signals")
                        TraceHandler.startTrace("Signals")
                        stopTrace = true
                        signalslayoutBinding.noSignalAvailable.visibility = View.GONE
                        signalslayoutBinding.blockView.getRoot().visibility = View.GONE
                        // A successful response with data restores the list controls that the
                        // empty or blocked paths may have hidden earlier.
                        signalslayoutBinding.headerButtonRight.visibility = View.VISIBLE
                        signalslayoutBinding.sortLayout.visibility = View.VISIBLE
                        signalslayoutBinding.signalTitle.visibility = View.VISIBLE
                        val defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount()
                        // With no default account, or an SB account, the conversion is called with
                        // true. openTrading applies the same test when it appends _SB to the
                        // symbol.
                        if (defaultAccount == null || defaultAccount.getTradingAccountType() == AccountImpl.TradingAccountType.SB
                        ) {
                            this.signals = res.data.toListSignalModels(context, true) as MutableList<SignalModel>
                        } else {
                            this.signals = res.data.toListSignalModels(context, false) as MutableList<SignalModel>
                        }
                        // fromFilter true also hides the loading panel and sets the filter-active
                        // marker.
                        sortList(true)
                    } else {
                        // With empty data, the loading panel is hidden and only the no-signals
                        // message stays, without the sort bar, filter button or risk text.
                        hideLoadingPanel()
                        signalslayoutBinding.noSignalAvailable.visibility = View.VISIBLE
                        signalslayoutBinding.sortLayout.visibility = View.GONE
                        signalslayoutBinding.headerButtonRight.visibility = View.GONE
                        signalslayoutBinding.signalTitle.visibility = View.GONE
                    }
                } else {
                    // A response whose status is not OK shows its status_message as the error
                    // text.
                    host.showInfoDialog(res.status_message, Localizer.getValue("ERROR", "Error"), null)
                    hideLoadingPanel()
                }
            } else if (response is ApiResponse.Failure) {
                host.showInfoDialog(response.errorMessage, Localizer.getValue("ERROR", "Error"), null)
                hideLoadingPanel()
            }
        }
        signalsViewModel.hasSignalsResponse.observe(context as LifecycleOwner) { response: ApiResponse<*>? ->
            if (response is ApiResponse.Success<*>) {
                val res = ((response.data as Response<*>).body() as HasSignal?)!!
                val hasSignal = res.allowed
                // If allowed is false, or no auth is stored, the block view with the deposit
                // prompt shows instead of loading signals. On the allowed path the loading panel
                // stays up until sortList hides it.
                if (hasSignal && tfboAuth != null) {
                    signalsViewModel.getSignals(
                        tfboAuth!!.getSessionId(),
                        tfboAuth!!.getToken(), ApplicationHost.LoginInfo.getEmail()
                    )
                } else {
                    hideLoadingPanel()
                    signalslayoutBinding.blockView.getRoot().visibility = View.VISIBLE
                    signalslayoutBinding.headerButtonRight.visibility = View.GONE
                    signalslayoutBinding.sortLayout.visibility = View.GONE
                    signalslayoutBinding.signalTitle.visibility = View.GONE
                }
            } else if (response is ApiResponse.Failure) {
                host.showInfoDialog(response.errorMessage, Localizer.getValue("ERROR", "Error"), null)
                hideLoadingPanel()
            }
        }
        signalsViewModel.userResponse
            .observe(context as LifecycleOwner) { response: ApiResponse<*>? ->
                if (response is ApiResponse.Success<*>) {
                    val res = (response.data as Response<*>).body() as UserModel?
                    val payload = res!!.payload[0]
                    if (payload.status.isOK()) {
                        // showWebview uses this value later to pick the risk page.
                        organizationId = payload.result.organization.id
                    } else {
                        host.showInfoDialog(payload.result.message, Localizer.getValue("ERROR", "Error"), null)
                        hideLoadingPanel()
                    }
                } else if (response is ApiResponse.Failure) {
                    host.showInfoDialog(response.errorMessage, Localizer.getValue("ERROR", "Error"), null)
                    hideLoadingPanel()
                }
            }
    }

    /**
     * Builds the visible list from signals. Each filter applies only when it differs from its
     * default; then sortPosition picks the sort key, direction, title and icon. fromFilter true is
     * the filter or refresh path, which updates the filter-active marker and hides loading. false
     * comes from a sort drawer choice and closes the drawer.
     */
    private fun sortList(fromFilter: Boolean) {
        var result = signals
        // For example, a slider at 40 to 100 with status and asset at All applies only
        // filterByPercent(40, 100). With all defaults, result stays the signals list itself.
        if (filterMin != 20 || filterMax != 100) {
            result = (result as MutableList<SignalModel>).filterByPercent(filterMin, filterMax) as MutableList<SignalModel>
        }
        if (filterStatus != Localizer.getValue("TEMPLATES_ALL", "All")) {
            result = (result as MutableList<SignalModel>).filterByStatus(filterStatus) as MutableList<SignalModel>
        }
        if (filterAsset != Localizer.getValue("TEMPLATES_ALL", "All")) {
            result = (result as MutableList<SignalModel>).filterByAsset(filterAsset) as MutableList<SignalModel>
        }
        // An empty result shows the no-match layout and hides the sort bar, but the adapter still
        // receives the empty result below.
        if (result.isEmpty()) {
            signalslayoutBinding.noSignalLayout.visibility = View.VISIBLE
            signalslayoutBinding.sortLayout.visibility = View.GONE
        } else {
            signalslayoutBinding.noSignalLayout.visibility = View.GONE
            signalslayoutBinding.sortLayout.visibility = View.VISIBLE
            // 0 and 1 sort by instrument, 2 and 3 by confidence, and any other value, which the
            // six-entry drawer limits to 4 and 5, by order. The even index of each pair passes
            // true and gets the descending icon.
            when (sortPosition) {
                0, 1 -> {
                    signalslayoutBinding.sortTitle.text = Localizer.getValue("INSTRUMENT", "Instrument")
                    result = result.sortByInstrument(sortPosition == 0) as MutableList<SignalModel>
                    signalslayoutBinding.sortIcon.setImageResource(
                        if (sortPosition == 0) StyleRepository.AppTemplate.getDescendingSortIcon() else StyleRepository.AppTemplate.getAscendingSortIcon()
                    )
                }

                2, 3 -> {
                    signalslayoutBinding.sortTitle.text = Localizer.getValue("LB_CONFIDENCE", "Confidence")
                    result = result.sortByConfidence(sortPosition == 2) as MutableList<SignalModel>
                    signalslayoutBinding.sortIcon.setImageResource(
                        if (sortPosition == 2) StyleRepository.AppTemplate.getDescendingSortIcon() else StyleRepository.AppTemplate.getAscendingSortIcon()
                    )
                }

                else -> {
                    signalslayoutBinding.sortTitle.text = Localizer.getValue("Order", "Order")
                    result = result.sortByOrder(sortPosition == 4) as MutableList<SignalModel>
                    signalslayoutBinding.sortIcon.setImageResource(
                        if (sortPosition == 4) StyleRepository.AppTemplate.getDescendingSortIcon() else StyleRepository.AppTemplate.getAscendingSortIcon()
                    )
                }
            }
        }
        // The items, the adapter and a new vertical LinearLayoutManager are set on every call, not
        // only the first.
        mAdapter.addItems(result)
        signalslayoutBinding.listSignals.adapter = mAdapter
        signalslayoutBinding.listSignals.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The marker stays hidden only when nothing is filtered: result is as long as signals and
        // every filter is at its default.
        if (fromFilter) {
            if (result.size == signals.size && filterMin == 20 && filterMax == 100 && filterStatus == Localizer.getValue(
                    "TEMPLATES_ALL",
                    "All"
                ) && filterAsset == Localizer.getValue("TEMPLATES_ALL", "All")
            ) {
                signalslayoutBinding.filterActive.visibility = View.GONE
            } else {
                signalslayoutBinding.filterActive.visibility = View.VISIBLE
            }
            hideLoadingPanel()
        } else {
            // A sort choice leaves the filter marker and the loading panel untouched and closes
            // the drawer it came from.
            signalslayoutBinding.drawer.hide()
        }
    }

    /**
     * Fixed status labels with All first. The list is built on every call, but the selector is
     * created only on first use, so its click closure keeps the labels from that first call.
     */
    private fun showStatusDrawer() {
        val statuses: MutableList<String> = ArrayList()
        statuses.add(Localizer.getValue("TEMPLATES_ALL", "All"))
        statuses.add(Localizer.getValue("SIGNAL_FILTER_SELL_LIMIT", "Sell Limit"))
        statuses.add(Localizer.getValue("SIGNAL_FILTER_SELL_STOP", "Sell Stop"))
        statuses.add(Localizer.getValue("SIGNAL_FILTER_BUY_LIMIT", "Buy Limit"))
        statuses.add(Localizer.getValue("SIGNAL_FILTER_BUY_STOP", "Buy Stop"))
        statuses.add(Localizer.getValue("SIGNAL_FILTER_LIVE_TRADE", "Live Trade"))
        if (statusList == null) {
            statusList =
                UIHelper.createStatusSelector(host, signalslayoutBinding.drawer, statuses, 0,
                    object : StatusSelectorAdapter.OnItemClickListener {
                        override fun onClick(position: Int) {
                            // The chosen label becomes filterStatus and is shown in the field. It
                            // takes effect when the filter panel is closed with back, through
                            // sortList(true).
                            filterStatus = statuses[position]
                            signalslayoutBinding.filterLayout.status.setText(filterStatus)
                            signalslayoutBinding.drawer.hide()
                        }
                    })
        }
        signalslayoutBinding.drawer.clearTitle()
        signalslayoutBinding.drawer.show(statusList)
    }

    private fun showAssetDrawer() {
        val assets: MutableList<String> = ArrayList()
        assets.add(Localizer.getValue("TEMPLATES_ALL", "All"))
        // Asset names other than All are fixed English strings, passed unchanged to filterByAsset.
        assets.add("Crypto")
        assets.add("Energy")
        assets.add("Forex")
        assets.add("Indices")
        assets.add("Metals")
        assets.add("Share CFDs")
        if (assetList == null) {
            assetList =
                UIHelper.createStatusSelector(host, signalslayoutBinding.drawer, assets, 0,
                    object : StatusSelectorAdapter.OnItemClickListener {
                        override fun onClick(position: Int) {
                            filterAsset = assets[position]
                            signalslayoutBinding.filterLayout.asset.setText(filterAsset)
                            signalslayoutBinding.drawer.hide()
                        }
                    })
        }
        signalslayoutBinding.drawer.clearTitle()
        signalslayoutBinding.drawer.show(assetList)
    }

    /**
     * Choosing a row sets sortPosition and re-sorts at once with sortList(false), which also hides
     * the drawer. Index 2 is preselected to match the default sortPosition.
     */
    private fun showSortDrawer() {
        val sorts: MutableList<String> = ArrayList()
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_INSTRUMENT_DESCENDING", "Instrument descending"))
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_INSTRUMENT_ASCENDING", "Instrument ascending"))
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_CONFIDENCE_DESCENDING", "Confidence descending"))
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_CONFIDENCE_ASCENDING", "Confidence ascending"))
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_ORDER_DESCENDING", "Order descending"))
        sorts.add(Localizer.getValue("SIGNAL_SORT_FILTER_ORDER_ASCENDING", "Order ascending"))
        // Here sortList is the cached RecyclerView field; sortList(false) inside the click is the
        // method. resetFilter never clears this field.
        if (sortList == null) {
            sortList = UIHelper.createStatusSelector(host, signalslayoutBinding.drawer, sorts, 2,
                object : StatusSelectorAdapter.OnItemClickListener {
                    override fun onClick(position: Int) {
                        sortPosition = position
                        sortList(false)
                    }
                })
        }
        signalslayoutBinding.drawer.setTitle(Localizer.getValue("Sort by", "Sort by"))
        signalslayoutBinding.drawer.show(sortList)
    }

    /**
     * Looks up the market item on the preferred feed by the plain signal title. If found, it
     * formats each price with the item's decimal precision and splits it into three parts for the
     * three-part text views. With no item, nothing is written and the rows keep their previous
     * texts.
     */
    fun formatPrice(signalModel: SignalModel, fromDetails: Boolean) {
        val item = DataRepository.getMarketItem(ApplicationHost.getPreferredFeed(), signalModel.signalTitle)
        // One three-slot array is reused; each split overwrites it before its parts are read.
        val parts = arrayOfNulls<String>(3)
        if (item != null) {
            val formatter = Localizer.getDecimalFormat(item.decimalPrecision)
            val decimalPrecision: Int = item.decimalPrecision
            val value = formatter.format(signalModel.price)
            if (fromDetails) {
                // Reads currentSignal, not signalModel, so the caller must have set it (the
                // details tap passes currentSignal itself). Resistance and support are each read
                // at indexes 0 to 2, so both lists need at least three entries.
                var currentResistance = formatter.format(currentSignal?.resistance?.get(0))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.resis1Part1.setText(parts[0])
                signalslayoutBinding.detailsView.resis1Part2.setText(parts[1])
                signalslayoutBinding.detailsView.resis1Part3.setText(parts[2])
                currentResistance = formatter.format(currentSignal?.resistance?.get(1))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.resis2Part1.setText(parts[0])
                signalslayoutBinding.detailsView.resis2Part2.setText(parts[1])
                signalslayoutBinding.detailsView.resis2Part3.setText(parts[2])
                currentResistance = formatter.format(currentSignal?.resistance?.get(2))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.resis3Part1.setText(parts[0])
                signalslayoutBinding.detailsView.resis3Part2.setText(parts[1])
                signalslayoutBinding.detailsView.resis3Part3.setText(parts[2])
                // From here on, the same variable carries the support values.
                currentResistance = formatter.format(currentSignal?.support?.get(0))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.sup1Part1.setText(parts[0])
                signalslayoutBinding.detailsView.sup1Part2.setText(parts[1])
                signalslayoutBinding.detailsView.sup1Part3.setText(parts[2])
                currentResistance = formatter.format(currentSignal?.support?.get(1))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.sup2Part1.setText(parts[0])
                signalslayoutBinding.detailsView.sup2Part2.setText(parts[1])
                signalslayoutBinding.detailsView.sup2Part3.setText(parts[2])
                currentResistance = formatter.format(currentSignal?.support?.get(2))
                DataRepository.split(
                    parts,
                    currentResistance,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.detailsView.sup3Part1.setText(parts[0])
                signalslayoutBinding.detailsView.sup3Part2.setText(parts[1])
                signalslayoutBinding.detailsView.sup3Part3.setText(parts[2])
            } else {
                // value, the formatted entry price, is used only on this card path, followed by
                // the two targets and the stop loss.
                DataRepository.split(
                    parts,
                    value,
                    decimalPrecision,
                    item,
                    formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.itemLayout.valuePart1.text = parts[0]
                signalslayoutBinding.itemLayout.valuePart2.text = parts[1]
                signalslayoutBinding.itemLayout.valuePart3.text = parts[2]
                DataRepository.split(
                    parts, formatter.format(signalModel.target1), decimalPrecision,
                    item, formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.itemLayout.target1Part1.text = parts[0]
                signalslayoutBinding.itemLayout.target1Part2.text = parts[1]
                signalslayoutBinding.itemLayout.target1Part3.text = parts[2]
                DataRepository.split(
                    parts, formatter.format(signalModel.target2), decimalPrecision,
                    item, formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.itemLayout.target2Part1.text = parts[0]
                signalslayoutBinding.itemLayout.target2Part2.text = parts[1]
                signalslayoutBinding.itemLayout.target2Part3.text = parts[2]
                DataRepository.split(
                    parts, formatter.format(signalModel.stopLoss), decimalPrecision,
                    item, formatter.decimalFormatSymbols.decimalSeparator
                )
                signalslayoutBinding.itemLayout.stopPart1.text = parts[0]
                signalslayoutBinding.itemLayout.stopPart2.text = parts[1]
                signalslayoutBinding.itemLayout.stopPart3.text = parts[2]
            }
        }
    }

    /**
     * Overlay steps on top of the list; a null currentStep means none is open. RISK is the risk
     * web page opened from the bottom text.
     */
    private enum class Steps {
        FILTER, DETAILS, ALERT, RISK
    }

    /**
     * Closes one level per press and returns true when it handled the press. With no overlay open,
     * it detaches the observers, calls the outer listener and stops the Signals trace if one
     * started. Without a listener, which is always the case on tablets, it returns false.
     */
    override fun backButtonAction(): Boolean {
        Log.d("xcvsdf", "Back " + currentStep)
        if (currentStep == null) {
            if (backButtonListener != null) {
                resetObservers()
                backButtonListener!!.onClick()
                if (stopTrace) {
                    TraceHandler.stopTrace("Signals")
                }
                return true
            }
        } else {
            when (currentStep) {
                Steps.DETAILS -> {
                    signalslayoutBinding.detailsView.root.visibility = View.GONE
                    signalslayoutBinding.itemLayout.root.visibility = View.VISIBLE
                    signalslayoutBinding.headerButtonRight.visibility = View.VISIBLE
                    signalslayoutBinding.sortLayout.visibility = View.VISIBLE
                    signalslayoutBinding.headerSubtitle.visibility = View.GONE
                    signalslayoutBinding.headerTitle.text = Localizer.getValue("NAVIGATION_SIGNALS", "Signals")
                    currentStep = Steps.ALERT
                    return true
                }

                // With the drawer open, the first press only closes the drawer. The next press
                // applies the filter through sortList(true) and closes the panel back to the list.
                Steps.FILTER -> {
                    if (signalslayoutBinding.drawer.visibility == View.VISIBLE) {
                        signalslayoutBinding.drawer.hide()
                    } else {
                        sortList(true)
                        signalslayoutBinding.headerTitle.setText(Localizer.getValue("NAVIGATION_SIGNALS", "Signals"));
                        signalslayoutBinding.headerButtonRight.setVisibility(View.VISIBLE);
                        signalslayoutBinding.signalTitle.setVisibility(View.VISIBLE);
                        signalslayoutBinding.filterLayout.layoutBack.setVisibility(View.GONE);
                        currentStep = null;
                    }
                    return true;
                }

                // Closing the card returns to the list without changing any data.
                Steps.ALERT -> {
                    signalslayoutBinding.itemLayout.root.visibility = View.GONE
                    currentStep = null
                    return true
                }

                // Hides the web page and restores the list controls; the loaded page itself is not
                // cleared.
                Steps.RISK -> {
                    signalslayoutBinding.webview.visibility = View.GONE
                    signalslayoutBinding.sortLayout.visibility = View.VISIBLE
                    signalslayoutBinding.headerButtonRight.visibility = View.VISIBLE
                    signalslayoutBinding.signalTitle.visibility = View.VISIBLE
                    currentStep = null
                    return true
                }
                else -> {}
            }
            if (backButtonListener != null) {
                resetObservers()
                backButtonListener!!.onClick()
                if (stopTrace) {
                    TraceHandler.stopTrace("Signals")
                }
                return true
            }
        }
        return false
    }

    /**
     * On tablets the view goes to the right-hand layout slot; otherwise the parent class decides.
     */
    override fun getLayoutAction(): LayoutAction {
        return if (host.isTablet()) {
            LayoutAction.Right
        } else {
            super.getLayoutAction()
        }
    }

    /**
     * Ignored on tablets, so backButtonListener stays null there and show hides the header back
     * button.
     */
    fun setBackButtonClickListener(listener: BackButtonClickedActionListener?) {
        if (host.isTablet()) {
            return
        }
        backButtonListener = listener
    }

    /**
     * Resolves the market item, using symbol + _SB when there is no default account or an SB
     * account, and opens an order ticket for it in the given mode. tp and sl reach only the phone
     * TradingView; the tablet window gets just the item and mode. If no item is found, nothing
     * happens and the card stays open.
     */
    private fun openTrading(feedId: String?, symbol: String?, mode: TradingView.Mode, tp: Double, sl: Double) {
        val account = ServerTradingPlugin.Instance.defaultAccount
        val item: MarketItem?
        if (account == null ||
            account.getTradingAccountType() == AccountImpl.TradingAccountType.SB
        ) {
            item = DataRepository.getMarketItem(feedId, symbol + "_SB")
        } else {
            item = DataRepository.getMarketItem(feedId, symbol)
        }
        if (item != null) {
            // A non-tradable item shows a warning and leaves the card open.
            if (!item.isTradable) {
                val message = Localizer.format(
                    Localizer.getValue(
                        "INSTRUMENT_NOT_TRADABLE",
                        "This instrument [%s] is not tradable"
                    ), item.displayName
                )
                host.showInfoDialog(message, Localizer.getValue("WARNING", "Warning"), null)
                return
            }
            // The card is closed and the step cleared before any window opens, so returning from
            // the ticket lands on the plain list.
            signalslayoutBinding.itemLayout.dialogLayout.visibility = View.GONE
            currentStep = null
            if (host.isTablet()) {
                TradingWrapView.showNewTradingWindow(host, item, mode)
                return
            }
            // The phone path re-reads the default account. No account at all, or a TradingAccount
            // without instrument info for item.name, shows the same warning, with the card already
            // closed.
            val server = ServerTradingPlugin.Instance.defaultAccount
            if (server == null || server is TradingAccount
                && server.getInstrumentInfo(item.name) == null
            ) {
                val message = Localizer.format(
                    Localizer.getValue(
                        "INSTRUMENT_NOT_TRADABLE",
                        "This instrument [%s] is not tradable"
                    ), item.displayName
                )
                host.showInfoDialog(message, Localizer.getValue("WARNING", "Warning"), null)
                return
            }
            val view = TradingView(host, null)
            // Returning from the ticket calls show(true), which keeps the list without reloading.
            view.setBackButtonClickListener { show(true) }
            // price, status and originalStatus of currentSignal must be non-null here or !!
            // throws.
            view.show(
                item, mode, tp, sl, currentSignal?.price!!,
                currentSignal?.status!!, currentSignal?.originalStatus!!
            )
        }
    }

    /**
     * Opens the risk web page as the RISK step; onPageFinished hides the loading panel shown here.
     */
    private fun showWebview() {
        currentStep = Steps.RISK
        showLoadingPanel()
        signalslayoutBinding.webview.visibility = View.VISIBLE
        signalslayoutBinding.sortLayout.visibility = View.GONE
        signalslayoutBinding.headerButtonRight.visibility = View.GONE
        signalslayoutBinding.signalTitle.visibility = View.GONE
        Log.d("zxceewe", "Organization ID  $organizationId")
        val url: String
        // A few known organizationId values each select their own page. Any other value, including
        // the empty one before the user response arrives, loads the default page.
        when (organizationId) {
            "2" -> url = "https://www.broker.example/au/about-us/risk-disclosure/"
            "4" -> url = "https://www.broker.example/uk/support/legal-and-regulation/full-risk-warning/"
            "6" -> url = "https://www.broker.example/za/support/legal-and-regulation/full-risk-warning/"
            "8" -> url = "https://www.broker.example/eu/support/legal-and-regulation/full-risk-warning/"
            "12" -> url = "https://www.broker.example/au/about-us/risk-disclosure/"
            else -> url = "https://www.broker.example/en/about-us/risk-disclosure/"
        }
        signalslayoutBinding.webview.loadUrl(url)
    }

    /**
     * Sets every fixed text from Localizer, with English fallbacks. The format calls fill %s or
     * %d; for example, the Resistance %d template with 2 gives Resistance 2 in the fallback text.
     */
    override fun applyLocalization() {
        signalslayoutBinding.filterLayout.minLabel.text = Localizer.getValue("Min", "Min")
        signalslayoutBinding.filterLayout.maxLabel.text = Localizer.getValue("HS_MAX", "Max")
        signalslayoutBinding.filterLayout.filterConfidence
            .setText(Localizer.getValue("LB_CONFIDENCE", "Confidence"))
        signalslayoutBinding.filterLayout.asset.setText(Localizer.getValue("TEMPLATES_ALL", "All"))
        signalslayoutBinding.filterLayout.status.setText(Localizer.getValue("TEMPLATES_ALL", "All"))
        signalslayoutBinding.filterLayout.assetHint.hint = Localizer.getValue("SIGNAL_ASSET_CLASS", "Asset Class")
        signalslayoutBinding.filterLayout.statusHint.hint = Localizer.getValue("ORDER_TYPE", "Order Type")
        signalslayoutBinding.headerTitle.text = Localizer.getValue("NAVIGATION_SIGNALS", "Signals")
        signalslayoutBinding.clearFilterLabel
            .setText(Localizer.getValue("LB_SIGNAL_CLEAR_FILTER", "Clear Filters"))
        // The underlined part is appended last, so the span can be placed by counting back from
        // the end.
        val greenPart = Localizer.getValue("SIGNAL_BOTTOM_UNDERLINED_TEXT", "All trading involves risk.")
        val bottomText = (Localizer.getValue("SIGNAL_BOTTOM_INFO_TEXT",
            "Signal Centre is an independent, third-party tool. The signals are not personalized advise.")
                + " " + greenPart)
        val spannableString = SpannableString(bottomText)
        // The span covers the last greenPart.length characters. With a 90-character info text, one
        // space and the 26-character fallback part, the range is 91 to 117. Tapping it opens the
        // risk page.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                showWebview()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the part underlined in the sub-text color rather than the default link
                // color.
                ds.setUnderlineText(true)
                ds.setColor(StyleRepository.AppTemplate.getSubTextColor())
            }
        }, spannableString.length - greenPart.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        signalslayoutBinding.signalTitle.setText(spannableString)
        // LinkMovementMethod lets the ClickableSpan receive taps, and highlight color 0 removes
        // the tap highlight.
        signalslayoutBinding.signalTitle.setMovementMethod(LinkMovementMethod.getInstance())
        signalslayoutBinding.signalTitle.setHighlightColor(0);
        signalslayoutBinding.waitlabel.text = Localizer.getValue("PLEASE_WAIT", "Please wait...")
        signalslayoutBinding.detailsView.detailsTitle.text = Localizer.getValue("LB_SIGNAL_DETAILS", "Signal Details")
        // The details labels are formatted with a colon, while the card labels below use a space,
        // from the same templates.
        signalslayoutBinding.detailsView.publishedLabel.text =
            Localizer.format(Localizer.getValue("SIGNAL_PUBLISHED", "Published %s"), ":")
        signalslayoutBinding.detailsView.expireLabel.text =
            Localizer.format(Localizer.getValue("SIGNAL_EXPIRES", "Expires %s"), ":")
        signalslayoutBinding.detailsView.keyTitle.text = Localizer.getValue("SIGNAL_KEY_PRICE_LEVELS", "Key Price Levels")
        signalslayoutBinding.detailsView.resis1Label.text =
            Localizer.format(Localizer.getValue("SIGNAL_RESISTANCE", "Resistance %d"), 1)
        signalslayoutBinding.detailsView.resis2Label.text =
            Localizer.format(Localizer.getValue("SIGNAL_RESISTANCE", "Resistance %d"), 2)
        signalslayoutBinding.detailsView.resis3Label.text =
            Localizer.format(Localizer.getValue("SIGNAL_RESISTANCE", "Resistance %d"), 3)
        signalslayoutBinding.detailsView.sup1Label.text = Localizer.format(Localizer.getValue("SIGNAL_SUPPORT", "Support %d"), 1)
        signalslayoutBinding.detailsView.sup2Label.text = Localizer.format(Localizer.getValue("SIGNAL_SUPPORT", "Support %d"), 2)
        signalslayoutBinding.detailsView.sup3Label.text = Localizer.format(Localizer.getValue("SIGNAL_SUPPORT", "Support %d"), 3)
        signalslayoutBinding.itemLayout.publishedLabel.text =
            Localizer.format(Localizer.getValue("SIGNAL_PUBLISHED", "Published %s"), " ")
        signalslayoutBinding.itemLayout.showDetailsLabel.text =
            Localizer.getValue("SIGNAL_SHOW_DETAILS", "Show Details")
        signalslayoutBinding.itemLayout.chartLabel.text =
            Localizer.getValue("SIGNAL_SHOW_ON_CHART", "Show on Chart")
        signalslayoutBinding.itemLayout.stopLabel.text = Localizer.getValue("STOP_LOSS_DETAIL", "Stop Loss")
        signalslayoutBinding.itemLayout.target2Label.text =
            Localizer.format(Localizer.getValue("SIGNAL_TARGET", "Target %d"), 2)
        signalslayoutBinding.itemLayout.target1Label.text =
            Localizer.format(Localizer.getValue("SIGNAL_TARGET", "Target %d"), 1)
        signalslayoutBinding.itemLayout.expiresLabel.text =
            Localizer.format(Localizer.getValue("SIGNAL_EXPIRES", "Expires %s"), " ")
        signalslayoutBinding.itemLayout.buttonOpen.text = Localizer.getValue("ORDER_WINDOW_TITLE", "Open Order")
        signalslayoutBinding.blockView.blockTitle.text = Localizer.getValue(
            "LB_SIGNAL_DEPOSIT_NOW",
            "Deposit Now and Unlock Enhanced Trading Signals"
        )
        signalslayoutBinding.blockView.blockDescription.text = Localizer.getValue(
            "LB_SIGNAL_500_OR_MORE",
            "Want to receive valuable trading signals on time? Ensure you have deposited at least $500 or more."
        )
        signalslayoutBinding.blockView.btnDeposit.text = Localizer.getValue("DEPOSIT_FUNDS", "Deposit Funds")
        signalslayoutBinding.noSignalLabel.text = Localizer.getValue("NO_SIGNAL_FOUND", "No signals found")
        signalslayoutBinding.noSignalAvailableLabel.text = Localizer.getValue("NO_SIGNAL_AVAILABLE", "No signals available")
        signalslayoutBinding.tryAgainLabel.text = Localizer.getValue("SIGNAL_TRY_AGAIN", "Try again later")
        // This default sort title matches sortPosition 2; sortList overwrites it once a list is
        // shown.
        signalslayoutBinding.sortTitle.text = Localizer.getValue("LB_CONFIDENCE", "Confidence")
    }
}
