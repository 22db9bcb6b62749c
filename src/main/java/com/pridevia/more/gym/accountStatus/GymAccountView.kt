/*
 * Shows an account's margin summary as a themed list plus a progress graphic, with a reset button
 * that only invokes the caller-supplied action. Construction binds the layout, then sets up the
 * list, theme and listener. updateDetails feeds the shared view model and sets the graphic
 * directly. While the view is attached, a coroutine redraws the whole list on each new view-model
 * state.
 */
package com.pridevia.more.gym.accountStatus

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.modelUtils.AccountInterface
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewGymAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GymAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val viewModel: GymAccountViewModel,
    private val resetGymAction: () -> Unit = {},
) : Hilt_GymAccountView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    private var scope: CoroutineScope? = null

    internal lateinit var adapter: GymStatusAdapter


    override fun reset() {
    }

    // Property initializers and init blocks run in source order, so the binding is ready before
    // the init block below uses it; setupList and applyTheme also need appModuleThemeMediator
    // injected by then.
    private val binding = ViewGymAccountBinding.bind(
        inflate(
            context,
            R.layout.view_gym_account,
            this
        )
    )

    init {
        setupList()
        applyTheme()
        setListeners()
    }


    fun updateDetails(account: AccountInterface) {
        viewModel.loadItems(account)
        // Ratio of equity to margin, e.g. equity 100 and margin 50 give 100/150 ≈ 0.67, while
        // margin 200 and equity 100 give (100/200)/2 = 0.25; both branches give 0.5 when margin
        // equals equity.
        binding.statusGraphic.setProgress(
            if (account.getMargin() < account.getGetBaseEquity()) {
                (account.getGetBaseEquity() / (account.getGetBaseEquity() + account.getMargin()))
            } else {
                (account.getGetBaseEquity() / account.getMargin()) / 2
            }.toFloat()
        )

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The Main dispatcher keeps adapter updates on the UI thread, and SupervisorJob stops a
        // failed child from cancelling the scope; each attach builds a fresh scope that detach
        // cancels.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        collectUiStates()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null // Clear the reference when no longer needed
    }


    private fun applyTheme() {
        binding.reset.background = RoundCornersShapeFactory.create(
            context,
            appModuleThemeMediator.surfaceAlert,
            cornerRadii = floatArrayOf(12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f)
        )
        binding.reset.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.RESET_GYM
        )
    }

    private fun setListeners() {
        binding.reset.setOnClickListener {
            resetGymAction.invoke()
        }
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = GymStatusAdapter(appModuleThemeMediator , viewModel)
        binding.recyclerView.adapter = adapter
    }

    private fun collectUiStates() = scope?.launch {
        viewModel.state.collect() {
            // StateFlow replays its current value on collect, so each re-attach refreshes the list
            // once; the whole list is redrawn because no item diff is computed.
            adapter.notifyDataSetChanged()
        }
    }

}
