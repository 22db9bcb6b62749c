/*
 * Adapts a CameraSelector-based setup onto CameraLifecycle, which it builds once and forwards to
 * for opening, closing, resuming and capturing. Registered as a lifecycle observer by
 * createAndBind, it waits in onStart until the texture surface is available before signalling
 * readiness. The caller then calls startCamera to open the camera at the view's current size.
 * takePhoto records the target file and starts a capture, and onCapturedCompleted writes the
 * resulting bitmap there as JPEG and hands back its Uri.
 */
package io.nordario.app.camerax

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.Image
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.nordario.app.camera.CameraFrame
import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.camera.CameraType
import io.nordario.app.camera.RecorderType
import io.nordario.app.camera.view.AutoFitTextureView
import io.nordario.app.library.common.extension.createImageFile
import io.nordario.app.library.common.extension.rotation
import io.nordario.app.library.common.extension.screenSize
import io.nordario.app.library.common.extension.toBitmap
import io.nordario.app.library.common.timber.Timber
import java.io.File
import java.lang.ref.WeakReference

class CameraLifecycleCompat private constructor(
  private val context: Context,
  private val cameraSelector: CameraSelector,
  onReadyToOpenCamera: () -> Unit,
  private var onTake: ((Uri) -> Unit)? = null,
  private var onError: ((Exception) -> Unit)? = null,
  cameraType: CameraType = CameraType.OnlyCapture,
  textureView: AutoFitTextureView,
  activity: Activity,
  onImageStream: ((CameraFrame) -> Unit)? = null,
  recorderType: RecorderType = RecorderType.default(),
  requireLargerImage: Boolean = false
) : CameraLifecycleInterface, DefaultLifecycleObserver {

  /**
   * Nullable so onDestroy can drop the caller's lambda; onStart invokes it when the surface is
   * already available.
   */
  internal var onReadyToOpenCamera: (() -> Unit)? = onReadyToOpenCamera
  private val originalCameraLifecycle: CameraLifecycle
  /**
   * Weak references keep this observer from retaining the activity and view; once cleared,
   * startCamera and onStart do nothing.
   */
  private val activityRef: WeakReference<Activity>
  private val textureViewRef: WeakReference<AutoFitTextureView>

  init {
    // onError is captured here by value, so clearing the onError field in onDestroy does not
    // change the callback CameraLifecycle already holds.
    originalCameraLifecycle =
        CameraLifecycle(
            cameraType = cameraType,
            textureView = textureView,
            rotation = activity.rotation,
            configuration = context.resources.configuration,
            stateErrorCallback = onError,
            onCapturedCompleted = ::onCapturedCompleted,
            onImageStream = onImageStream,
            recorderType = recorderType,
            requireLargerImage = requireLargerImage
        )
    activityRef = WeakReference(activity)
    textureViewRef = WeakReference(textureView)
    Timber.d("Use CameraLifecycle")
  }

  /**
   * Declared after init, so the listener is built once the wrapped lifecycle and references exist.
   */
  private val surfaceTextureListener = TextureSurfaceListener(this)

  /**
   * Set by takePhoto and kept afterwards, so later captures without a new takePhoto overwrite the
   * same file.
   */
  private var _photoFile: File? = null

  internal fun closeCamera() {
    originalCameraLifecycle.closeCamera()
  }

  /**
   * Falls back to a newly created image file when takePhoto has not supplied one.
   */
  private fun getPhotoFile(): File = _photoFile ?: context.createImageFile()

  /**
   * Rotates the frame by the preview rotation, downsamples by inSampleSize, writes it as JPEG,
   * then reports the file Uri; with onTake null the file is still written.
   */
  internal fun onCapturedCompleted(image: Image, inSampleSize: Int) {
    image.toBitmap(
            originalCameraLifecycle.previewRotationDegree(),
            inSampleSize = inSampleSize
        )
        .let { writeBitmap(getPhotoFile(), it) }
        .let { onTake?.invoke(Uri.fromFile(it)) }
  }

  private fun openCamera(
    width: Int,
    height: Int,
    rotation: Int,
    displaySize: Point,
    cameraSelector: Int
  ) {
    originalCameraLifecycle.openCamera(width, height, rotation, displaySize, cameraSelector)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    originalCameraLifecycle.onDestroy(owner)
    onReadyToOpenCamera = null
    onTake = null
    onError = null
  }

  /**
   * Only closes the camera; reopening goes through the ready callback and startCamera.
   */
  override fun onPause(owner: LifecycleOwner) {
    closeCamera()
  }

  override fun onResume(owner: LifecycleOwner) {
    originalCameraLifecycle.onResume(owner)
  }

  /**
   * Readiness fires immediately when the surface exists; otherwise the listener is installed on
   * the view.
   */
  override fun onStart(owner: LifecycleOwner) {
    textureViewRef.get()?.apply {
      if (isAvailable) onReadyToOpenCamera?.invoke()
      else {
        surfaceTextureListener = this@CameraLifecycleCompat.surfaceTextureListener
      }
    }
  }

  /**
   * Uses the view's current measured width and height; a null screen size becomes Point(), which
   * is 0 by 0.
   */
  override fun startCamera() {
    activityRef.get()?.let { activity ->
      textureViewRef.get()?.apply {
        val rotation = activity.rotation
        openCamera(
            width,
            height,
            rotation,
            activity.screenSize ?: Point(),
            cameraSelector.toCameraMetadata()
        )
      }
    }
  }

  override fun takePhoto(photoFile: File) {
    // Must be stored before capture starts, because onCapturedCompleted reads it when the image
    // arrives.
    _photoFile = photoFile
    originalCameraLifecycle.captureStillPicture()
  }

  companion object {
    fun createAndBind(
      context: Context,
      lifecycleOwner: LifecycleOwner,
      cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
      onReadyToOpenCamera: () -> Unit,
      onError: ((Exception) -> Unit)? = null,
      onTake: ((Uri) -> Unit)? = null,
      cameraType: CameraType = CameraType.OnlyCapture,
      textureView: AutoFitTextureView,
      activity: Activity,
      onImageStream: ((CameraFrame) -> Unit)? = null,
      recorderType: RecorderType = RecorderType.default(),
      requireLargerImage: Boolean = false
    ): CameraLifecycleCompat {
      val instance =
          CameraLifecycleCompat(
              context,
              cameraSelector,
              onReadyToOpenCamera,
              onTake,
              onError,
              cameraType,
              textureView,
              activity,
              onImageStream,
              recorderType,
              requireLargerImage
          )
      // addObserver brings the observer up to the owner's current state, so onStart can run during
      // this call.
      lifecycleOwner.lifecycle.addObserver(instance)

      return instance
    }
  }
}
