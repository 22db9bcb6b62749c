/*
 * Hosts the navigation graph for shooting an identity document. It takes the ShootingData from the
 * starting intent, uses it as the graph's start arguments and hands it to the menu provider's view
 * model. Both hardware back and the toolbar arrow go through onBackPressed. While a non-confirm
 * screen is showing and IndividualNumberCard is the selected document type, back does nothing. The
 * up arrow is updated on every destination change using that same rule. navController must be
 * assigned before menuProvider is first read, since the provider's injection parameters include
 * it.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.common.menu.NordarioMenuProviderViewModel
import io.nordario.app.verification.databinding.NordarioActivityMynumberCameraConfirmFallbackBinding
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalCameraFrontBackFragmentArgs
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ShootingNormalCameraMyNumberActivity : BaseProcessEntryActivity() {
    private lateinit var binding: NordarioActivityMynumberCameraConfirmFallbackBinding
    private val viewModel: ShootingNormalCameraMyNumberActivityViewModel by viewModel()
    private lateinit var navController: NavController
    private val menuProvider: NordarioMenuProvider by inject { buildParametersHolder() }

    /**
     * マイナンバー撮影中でないことを確認してからバックスタックを離れる
     */
    override fun onBackPressed() {
        // 確認画面以外でかつ、マイナンバーカードで撮影中の場合はバックスタックから離れない
        if (navController.currentDestination?.id == R.id.shootingNormalCameraMyNumberConfirmFragment || viewModel.processManagementUseCase.selectedIdDocumentType != IdDocumentType.IndividualNumberCard) {
            // popBackStack returns false when there is nothing left to pop, and only then is the
            // base activity's back handling used.
            if (!navController.popBackStack()) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeUIColorsIfSDK(
            R.id.toolbar,
            listOf(
                R.id.shooting_help,
                R.id.close
            )
        )

        binding =
            NordarioActivityMynumberCameraConfirmFallbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is absent or of another type, this cast throws, so the starting intent must
        // carry ShootingData under key_process.
        val shootingData: ShootingData =
            intent.getSerializableExtra("key_process") as ShootingData

        navController =
            findNavController(R.id.nav_mynumber_camera_confirm_fallback_container).apply {
                // The same ShootingData reaches the start destination as its arguments, built with
                // the front/back fragment's Args class.
                setGraph(
                    R.navigation.nordario__shooting_normal_camera_my_number,
                    ShootingNormalCameraFrontBackFragmentArgs(shootingData).toBundle()
                )
            }

        // Toolbarの初期化
        setSupportActionBar(binding.toolbar)
        // 戻るボタンリスナー
        binding.toolbar.setNavigationOnClickListener {
            // Sends the toolbar icon through the same guarded back logic as the hardware button.
            onBackPressed()
        }

        // Fragmentの変更に伴って、Toolbarを変更
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            updateActionBar(controller, destination, arguments)
        }

        // This is the first read of menuProvider, which resolves its parameters now, so
        // navController must already be set above.
        lifecycle.addObserver(menuProvider)
        menuProvider.viewModelLazy.value.currentShootingData = shootingData
    }

    private fun updateActionBar(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            // Repeats the condition in onBackPressed so the up arrow is shown only when pressing
            // back would actually do something.
            setDisplayHomeAsUpEnabled(destination.id == R.id.shootingNormalCameraMyNumberConfirmFragment || viewModel.processManagementUseCase.selectedIdDocumentType != IdDocumentType.IndividualNumberCard)
            title = getString(R.string.nordario__mnCardTutorial_pageTitle)
        }
    }

    private fun buildParametersHolder(): ParametersHolder {
        // The holder passes the activity first and then the navigation controller.
        return parametersOf(this, navController)
    }

    companion object {
        const val initialIndex: Int = 0
    }
}
