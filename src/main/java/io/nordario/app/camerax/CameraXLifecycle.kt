/*
 * Ties a CameraX preview and still capture to a LifecycleOwner. createAndBind builds the instance
 * and adds it as an observer, so onStart calls onReadyToOpenCamera and the caller can then call
 * startCamera. startCamera gets the ProcessCameraProvider asynchronously and rebinds the preview
 * and ImageCapture use cases to the owner. Only then does it store imageCapture, so takePhoto does
 * nothing until binding has finished. onDestroy drops all callbacks, so later results reach no
 * one.
 */
package io.nordario.app.camerax

import android.content.Context
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.nordario.app.library.common.timber.Timber
import java.io.File

/**
 * The CameraX counterpart of CameraLifecycleCompat: shows the preview in a PreviewView and captures
 * stills with an ImageCapture use case. Instances come only from createAndBind, which registers
 * them with the owner.
 */
class CameraXLifecycle private constructor(
  private val context: Context,
  private val previewView: PreviewView,
  private val lifecycleOwner: LifecycleOwner,
  private val cameraSelector: CameraSelector,
  private var onReadyToOpenCamera: (() -> Unit)?,
  private var onError: ((Exception) -> Unit)?,
  private var onTake: ((Uri) -> Unit)?,
) : CameraLifecycleInterface, DefaultLifecycleObserver {

  /**
   * Null until startCamera's listener has bound the use cases; it is set only when binding
   * succeeds.
   */
  private var imageCapture: ImageCapture? = null

  override fun onStart(owner: LifecycleOwner) {
    // The preview needs no surface of its own, so the camera may be opened at once.
    onReadyToOpenCamera?.invoke()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Once these are cleared, results that arrive after destruction, from binding or from a
    // capture, go nowhere, and the caller's lambdas are no longer held.
    onReadyToOpenCamera = null
    onTake = null
    onError = null
  }

  override fun startCamera() {
    val providerFuture = ProcessCameraProvider.getInstance(context)
    // Runs on the main executor once the provider future completes; an exception from get() or
    // from binding is logged and passed to onError.
    providerFuture.addListener({
      try {
        val provider = providerFuture.get()
        val preview = Preview.Builder().build().also {
          it.setSurfaceProvider(previewView.surfaceProvider)
        }
        val capture = ImageCapture.Builder().build()
        // Unbinding everything first means that calling startCamera again replaces the earlier
        // binding instead of adding to it.
        provider.unbindAll()
        provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, capture)
        imageCapture = capture
      } catch (e: Exception) {
        Timber.e(e)
        onError?.invoke(e)
      }
    }, ContextCompat.getMainExecutor(context))
  }

  override fun takePhoto(photoFile: File) {
    // Returns quietly before binding completes, so neither onTake nor onError is called.
    val capture = imageCapture ?: return
    val options = ImageCapture.OutputFileOptions.Builder(photoFile).build()
    capture.takePicture(options, ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageSavedCallback {
      override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // savedUri can be null for file output, so the file's own URI is reported instead.
        onTake?.invoke(outputFileResults.savedUri ?: Uri.fromFile(photoFile))
      }

      override fun onError(exception: ImageCaptureException) {
        Timber.e(exception)
        onError?.invoke(exception)
      }
    })
  }

  companion object {
    /**
     * The back camera is the default, and only onReadyToOpenCamera is required.
     */
    fun createAndBind(
      context: Context,
      previewView: PreviewView,
      lifecycleOwner: LifecycleOwner,
      cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
      onReadyToOpenCamera: () -> Unit,
      onError: ((Exception) -> Unit)? = null,
      onTake: ((Uri) -> Unit)? = null,
    ): CameraXLifecycle {
      val instance = CameraXLifecycle(
        context,
        previewView,
        lifecycleOwner,
        cameraSelector,
        onReadyToOpenCamera,
        onError,
        onTake,
      )
      // Adding the observer brings it up to the owner's current state, so an owner that has
      // already started gets onStart at once.
      lifecycleOwner.lifecycle.addObserver(instance)
      return instance
    }
  }
}
