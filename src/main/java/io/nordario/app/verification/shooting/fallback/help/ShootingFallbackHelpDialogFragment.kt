/*
 * Bottom sheet during fallback shooting that lets the user go back to the shooting tutorial or
 * stop the submission. onCreateView inflates and binds the layout by hand. onViewCreated then adds
 * the navigator as a lifecycle observer, sends the view model's cancelling flag to the navigator's
 * progress overlay, and wires both buttons. Stopping goes through the view model, and its observed
 * result leads to the stop-verification screen on success or the error screen on failure. The
 * binding exists only from onCreateView until onDestroyView.
 */
package io.nordario.app.verification.shooting.fallback.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.FragmentShootingFallbackHelpBinding

import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

internal class ShootingFallbackHelpDialogFragment : BottomSheetDialogFragment(), KoinComponent {
  private var binding: FragmentShootingFallbackHelpBinding? = null

  /** 画面遷移用ナビゲータ */
  private val navigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Resolved from this fragment's Koin scope, with the fragment itself passed as the parameter.
    getKoinScope().get<Navigator> { createKoinParameters() }
  }

  /** 画面のViewModel */
  private val viewModel: ShootingFallbackHelpDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // The fragment is its own ViewModelStoreOwner, so the view model is kept for the fragment's
    // lifetime.
    ViewModelResolver(this) { this }()
  }

  private fun createKoinParameters() = parametersOf(this)

  /**
   * Every Koin lookup made through KoinComponent uses the instance from KoinHolder.
   */
  override fun getKoin() = KoinHolder.getKoin()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set in onCreate because a DialogFragment's style has to be set before its
    // dialog is created.
    setStyle(STYLE_NORMAL, R.style.nordario__ShootingHelpBottomSheetStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater
      .inflate(R.layout.nordario__fragment_shooting_fallback_help_dialog, container, false)
    // 見つからなかったビューのID
    var missingId = R.id.returnToTutorial
    val returnToTutorial = ViewBindings.findChildViewById<TextView>(view, missingId)
    if (returnToTutorial != null) {
      missingId = R.id.stopShooting
      val stopShooting = ViewBindings.findChildViewById<TextView>(view, missingId)
      if (stopShooting != null) {
        binding = FragmentShootingFallbackHelpBinding(view as LinearLayout, returnToTutorial, stopShooting)
        return binding!!.root
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Once this is null, the binding!! calls fail, so they may run only while the view exists.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    Analyzer.setCurrentScreen(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The navigator is registered before the buttons are wired, so it receives lifecycle events
    // before any click can reach it.
    lifecycle.addObserver(navigator)
    // 処理中オーバーレイの状態変更監視
    viewModel.cancelling.observe(viewLifecycleOwner, ::onProgressChanged)
    setupReturnToTutorialClick()
    observeCancellation()
  }

  private fun setupReturnToTutorialClick() {
    binding!!.returnToTutorial.onSafeClick(this, ::navigateBackToTutorial)
  }

  /**
   * 提出中止の結果を監視する
   */
  private fun observeCancellation() {
    // 処理結果の監視
    viewModel.result.observe(viewLifecycleOwner, ::onCancelResult)
    // 提出中止
    binding!!.stopShooting.onSafeClick(this, ::cancelSubmission)
  }

  /**
   * 撮影チュートリアルに戻る
   */
  private fun navigateBackToTutorial(v: View) {
    navigator.backToTutorial(null)
  }

  /**
   * 提出中止
   */
  private fun cancelSubmission(v: View) {
    viewModel.cancelSubmission()
  }

  /**
   * 処理中オーバーレイの表示/非表示
   *
   * @param active true:表示, false:非表示
   */
  private fun onProgressChanged(active: Boolean) {
    if (active) {
      navigator.showProgress()
    } else {
      navigator.hideProgress()
    }
  }

  /**
   * 状態によって処理を振り分ける
   *
   * Success: 検証中止画面を表示
   * Failure: エラー画面を表示
   */
  private fun onCancelResult(result: Result<Boolean>) {
    result.onSuccess {
      navigator.showStopVerification(false)
    }
    // A failed result shows the error screen with its exception; a successful result never reaches
    // this line's handler.
    result.exceptionOrNull()?.also { navigator.showError(it, null) }
  }
}
