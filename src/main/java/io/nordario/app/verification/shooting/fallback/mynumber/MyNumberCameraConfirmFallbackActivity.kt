/*
 * Hosts the back-of-card capture and confirm pages of the My Number card fallback flow. onCreate
 * reads ShootingData from the Intent and gives it to ShootingFallbackViewModel. It also passes it
 * as start arguments to the shooting_fallback_camera graph, then wires the toolbar. A destination
 * listener sets the title and up arrow from destination IDs held by
 * MyNumberCameraConfirmFallbackViewModel. Back presses, from the system or the toolbar, are
 * ignored on the capture page; elsewhere they clear the card images first.
 */
package io.nordario.app.verification.shooting.fallback.mynumber

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.NordarioActivityMynumberCameraConfirmFallbackBinding
import io.nordario.app.verification.shooting.fallback.ShootingFallBackCameraFragmentArgs
import io.nordario.app.verification.shooting.fallback.ShootingFallbackViewModel
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * マイナンバーカードの撮影（フォールバック側）表裏確認画面のホストActivity。
 */
class MyNumberCameraConfirmFallbackActivity : AppCompatActivity(), KoinComponent {
    private lateinit var binding: NordarioActivityMynumberCameraConfirmFallbackBinding
    private lateinit var navController: NavController
    private val viewModel: MyNumberCameraConfirmFallbackViewModel by viewModel()
    private lateinit var shootingFallbackViewModel: ShootingFallbackViewModel
    /**
     * Every Koin lookup from this component, including the inject of the menu provider below,
     * resolves from the container held by KoinHolder.
     */
    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    override fun onBackPressed() {
        // True for any destination other than the capture page, including a null current
        // destination; on the capture page it is false, so the press is ignored.
        val isCardBackCaptureOrConfirmPage = navController.currentDestination?.id != viewModel.cardBackCaptureId
        // 撮影画面以外でバックキーが押下された場合、カード画像を削除してから戻る
        if (isCardBackCaptureOrConfirmPage) {
            // Images are cleared before super.onBackPressed runs; a null cardData skips the
            // clearing but still goes back.
            shootingFallbackViewModel.cardData?.also {
                it.clearImages()
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SDKとして利用されている場合のみToolbar周りの色を変える
        changeUIColorsIfSDK(
            R.id.toolbar,
            listOf(R.id.shooting_help, R.id.close),
        )

        binding = NordarioActivityMynumberCameraConfirmFallbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching Intent must carry a ShootingData under "key_process"; if it is absent, the
        // cast to a non-null type throws.
        val shootingData =
            IntentCompat.getSerializableExtra(intent, "key_process", ShootingData::class.java) as ShootingData

        shootingFallbackViewModel = getViewModel<ShootingFallbackViewModel>().also {
            // requireNotNull throws if no use case can be resolved for this ShootingData, so
            // onCreate fails instead of continuing without one.
            it.shootingFallbackUseCase = requireNotNull(resolveShootingFallbackUseCase(shootingData))
            it.shootingData = shootingData
        }

        navController = findNavController(R.id.nav_mynumber_camera_confirm_fallback_container)
        navController.setGraph(
            R.navigation.shooting_fallback_camera,
            ShootingFallBackCameraFragmentArgs(shootingData).toBundle()
        )

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { view -> handleNavigationClick(this, view) }
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Added after setSupportActionBar so supportActionBar is non-null; NavController calls a
        // new listener at once for the current destination, which sets the first title.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            handleDestinationChanged(this, controller, destination, arguments)
        }
        // Reading value resolves the provider with parametersOf(this, null) on first access; the
        // provider then follows this Activity's lifecycle.
        lifecycle.addObserver(parametersHolder.value)
    }

    private val parametersHolder =
        inject<NordarioMenuProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            createParameters(this@MyNumberCameraConfirmFallbackActivity)
        }

    companion object {
        private fun handleDestinationChanged(
            activity: MyNumberCameraConfirmFallbackActivity,
            @Suppress("UNUSED_PARAMETER") controller: NavController,
            destination: NavDestination,
            @Suppress("UNUSED_PARAMETER") arguments: Bundle?,
        ) {
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                // The up arrow is hidden exactly where onBackPressed ignores presses, on the
                // capture page.
                actionBar.setDisplayHomeAsUpEnabled(destination.id != activity.viewModel.cardBackCaptureId)
                actionBar.title = activity.getString(
                    when (destination.id) {
                        activity.viewModel.cardBackCaptureId -> R.string.nordario__mnCardBackCapture_pageTitle
                        // The confirm page and every other destination share the confirm title.
                        activity.viewModel.cardBackImageConfirmId -> R.string.nordario__mnCardBackConfirm_pageTitle
                        else -> R.string.nordario__mnCardBackConfirm_pageTitle
                    }
                )
            }
        }

        private fun handleNavigationClick(
            activity: MyNumberCameraConfirmFallbackActivity, @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // Toolbar navigation goes through the same back gate.
            activity.onBackPressed()
        }

        private fun createParameters(activity: MyNumberCameraConfirmFallbackActivity) =
            parametersOf(activity, null)
    }
}
