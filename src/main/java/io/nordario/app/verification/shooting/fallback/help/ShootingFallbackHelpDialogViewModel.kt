/*
 * Cancels the current submission and reports progress and outcome through LiveData.
 * cancelSubmission reads the submission ID on the caller's thread and sets the cancelling flag. It
 * then cancels the submission and clears the process data in viewModelScope. Whether this succeeds
 * or fails, the flag goes back to false, and result receives success(true) or the caught failure.
 */
package io.nordario.app.verification.shooting.fallback.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase

import kotlinx.coroutines.launch

/**
 * フォールバックヘルプの[ShootingFallbackHelpDialogFragment]から呼び出しされるViewModel。
 *
 * [processManagement]から現在の提出中処理のIDを取得します。
 * [identificationSubmissions]から提出の中止を呼び出して、検証を中止させます。
 */
internal class ShootingFallbackHelpDialogViewModel(
  private val processManagement: ProcessManagementUseCase,
  private val identificationSubmissions: IdentificationSubmissionsUseCase,
) : ViewModel() {
  /** 処理中フラグ */
  private val mutableCancelling = MutableLiveData(false)

  /** 処理中フラグ */
  val cancelling: LiveData<Boolean> = mutableCancelling

  private val mutableResult = MutableLiveData<Result<Boolean>>()
  /** 処理結果 */
  val result: LiveData<Result<Boolean>> = mutableResult

  /**
   * 提出中止処理を実行する
   */
  fun cancelSubmission() {
    // With no submission ID, this throws before the flag is set or any coroutine starts.
    val id = processManagement.submissionId ?: throw IllegalStateException()
    // Set through value rather than postValue, so this method must be called on the main thread.
    mutableCancelling.value = true
    // 提出の中止処理を呼び出し
    viewModelScope.launch {
      try {
        identificationSubmissions.cancel(id)
        // キャンセル完了後、処理中のデータを削除
        processManagement.clear()
        // 成功
        mutableCancelling.postValue(false)
        mutableResult.postValue(Result.success(true))
      } catch (e: Throwable) {
        // 失敗
        mutableCancelling.postValue(false)
        mutableResult.postValue(Result.failure(e))
      }
    }
  }
}
