/*
 * Runs a camera2 camera through the host's lifecycle. openCamera picks a camera with the requested
 * lens facing, chooses preview and capture sizes, fits the texture view and opens the device on a
 * background handler thread; the device, session and capture callbacks then call back into
 * createCameraPreviewSession, runPrecaptureSequence and captureStillPicture. CameraType decides
 * how images reach the caller: Detection streams YUV frames from an ImageReader, converted and
 * rotated on a second thread, to onImageStream, while OnlyCapture hands JPEG stills to
 * onCapturedCompleted. cameraOpenCloseLock pairs opening with closeCamera, which onStop calls, and
 * onDestroy drops every callback and ends both threads. When no camera id is listed but
 * CameraFrameSource has a picture, openCamera skips the device and Detection screens get that
 * picture as frames.
 */
package io.nordario.app.camera

import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.camera.videorecorder.RecordingException
import io.nordario.app.camera.videorecorder.VideoRecorder
import io.nordario.app.camera.videorecorder.VideoRecorderConfiguration
import io.nordario.app.camera.videorecorder.VideoRecorderSession
import io.nordario.app.camera.view.AutoFitTextureView
import io.nordario.app.library.common.analyzer.CrashReporter
import io.nordario.app.library.common.extension.createVideoFile
import io.nordario.app.library.common.timber.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader

/**
 * rotation is a Surface.ROTATION_* value used only by previewRotationDegree, configuration's
 * orientation decides landscape versus portrait sizing, and requireLargerImage matters only for
 * OnlyCapture.
 */
class CameraLifecycle(private val cameraType: CameraType = CameraType.OnlyCapture,
                      textureView: AutoFitTextureView,
                      private val rotation: Int,
                      private val configuration: Configuration,
                      internal var stateErrorCallback: ((Exception) -> Unit)?,
                      private var onCapturedCompleted: ((Image, Int) -> Unit)? = null,
                      private var onImageStream: ((CameraFrame) -> Unit)? = null,  // フレームごとに受け取る動画に対するコールバック
                      private val recorderType: RecorderType = RecorderType.default(),
                      private val requireLargerImage: Boolean = false) : DefaultLifecycleObserver {
    init {
        // Runs once per instance, before any camera work, so CrashReporter holds the construction
        // parameters.
        CrashReporter.setConstructCameraInfo(cameraType.name, rotation, configuration, recorderType.name)
    }

    /**
     * Set only by openCamera from setUpCameraOutputs' result; createCameraPreviewSession fails its
     * checkNotNull while it is null.
     */
    private var cameraId: String? = null                            // 現在実行されているCameraを一意にするID
    internal var cameraDevice: CameraDevice? = null                 // AndroidのOSからラップしたCameraのデバイス
    internal var captureSession: CameraCaptureSession? = null       // プレビューの撮影を開始するたびに新しく作成される
    /**
     * Nulled by clearCallbacks; after that setUpCameraOutputs and createCameraPreviewSession
     * return early without touching the camera.
     */
    private var cameraManager: CameraManager? = textureView.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
    var onCameraSetupCompleteListener: OnCameraSetupCompleteListener? = null
    private var flashSupported = false
    /**
     * Written by setUpCameraOutputs for each candidate camera before areDimensionsSwapped reads
     * it; previewRotationDegree and startRecording read it too, and it stays 0 until a setup runs.
     */
    private var sensorOrientation = 0
    var stateOpenedCallback: (() -> Unit)? = null
    /**
     * Kept in the sensor's orientation; previewSize, configureTransform and
     * createCameraPreviewSession read it, so they need setUpCameraOutputs or openStandInCamera to
     * have run first, otherwise access throws.
     */
    private lateinit var originalPreviewSize: Size
    /**
     * Held weakly so the view can be collected; every reader checks for null and returns early.
     */
    private val viewFinderRef = WeakReference<AutoFitTextureView>(textureView)
    /**
     * Passed with every still to onCapturedCompleted; stays 1 until setUpCameraOutputs sets it.
     */
    private var calculatedInSampleSize = 1
    private var imageReader: ImageReader? = null
    /**
     * Read by captureCallback to decide what the next capture result means, so it must be set
     * before the request it describes is sent.
     */
    internal var state = STATE_PREVIEW
        set(value) {
            field = value
            Timber.i("camera state = $value")
        }

    internal var previewRequest: CaptureRequest? = null
    /**
     * Assigned only in createCameraPreviewSession, so runPrecaptureSequence needs a session to
     * have been created first.
     */
    internal lateinit var previewRequestBuilder: CaptureRequest.Builder
    /**
     * Replaced with a new PreviewImageMetadata each time a preview size is settled.
     */
    var imageMetadata: ImageMetadata? = null; private set

    internal var videoRecorder: VideoRecorder? = null
    /**
     * Lives between startRecording and closeCamera; startRecording cancels any earlier one before
     * replacing it.
     */
    private var videoRecorderSession: VideoRecorderSession? = null

    // Sub threads and handlers
    private val cameraThread = HandlerThread("CameraBackground").also { it.start() }
    internal val cameraHandler = Handler(cameraThread.looper)
    private val imageReaderBackgroundThread = HandlerThread("ImageReaderBackground").also { it.start() }
    /**
     * Detection frames are converted here so the camera thread is not held up by the conversion.
     */
    private val imageReaderBackgroundHandler = Handler(imageReaderBackgroundThread.looper)

    /**
     * Posted false from closeCamera and openStandInCamera; postValue makes it usable from the
     * camera thread.
     */
    internal val mutableIsRecordable = MutableLiveData(false)
    val isRecordable: LiveData<Boolean> = mutableIsRecordable

    /**
     * One permit shared by openCamera and closeCamera; openCamera takes it before
     * manager.openCamera and gives it back itself only when the open cannot be started, while
     * closeCamera blocks for it and releases it in finally.
     */
    internal val cameraOpenCloseLock = object : Semaphore(1) {
        override fun acquire() {
            Timber.i("cameraOpenCloseLock acquire")
            super.acquire()
        }

        override fun tryAcquire(permits: Int): Boolean {
            Timber.i("cameraOpenCloseLock tryAcquire")
            return super.tryAcquire(permits)
        }

        override fun release() {
            Timber.i("cameraOpenCloseLock release")
            super.release()
        }
    }
    /**
     * Allows one Detection frame in conversion at a time; frames that arrive meanwhile are closed
     * and dropped.
     */
    private val semaphore = Semaphore(1)
    /**
     * Fixed by cameraType: YUV frames for Detection, JPEG stills for OnlyCapture. Both the
     * ImageReader and the size lookups use it.
     */
    private val imageFormat: Int by lazy {
        when (cameraType) {
            CameraType.Detection -> ImageFormat.YUV_420_888
            CameraType.OnlyCapture -> ImageFormat.JPEG
        }
    }

    /**
     * [CameraCaptureSession.CaptureCallback] that handles events related to JPEG capture.
     */
    internal val captureCallback = CaptureStateCallback(this)

    /**
     * [CameraDevice.StateCallback]はカメラの状態を検知するコールバック
     */
    private var stateCallback: CameraDevice.StateCallback? = DeviceStateCallback(this)

    /**
     * [ImageReader.OnImageAvailableListener]CaptureSessionから入力されたStill Imageの処理を行うリスナー
     * 各自の要求や状況に合わせて画像を取得した後の処理はカスタマイズする。
     */
    private val onImageAvailableListener = ImageReader.OnImageAvailableListener {
        when (cameraType) {
            CameraType.Detection -> {
                val handler = imageReaderBackgroundHandler
                // Once onDestroy has ended the camera thread, new images are left unread.
                if (!cameraThread.isAlive) return@OnImageAvailableListener
                val image = it.acquireNextImage() ?: return@OnImageAvailableListener
                // With maxImages 2 and a slow conversion, closing the extra image right away keeps
                // the reader from running out of buffers; that frame is simply skipped.
                if (!semaphore.tryAcquire()) {
                    image.close()
                    return@OnImageAvailableListener
                }
                // Conversion moves to the other thread; the image stays open until this block
                // closes it.
                handler.post {
                    try {
                        val degree = previewRotationDegree()
                        val stream = CameraImage(
                            image.rgba().rotate(degree),
                            image.bitmap(degree)
                        )
                        // Returned to the reader before the frame is handed on, which frees its
                        // slot for the next frame.
                        image.close()
                        onImageStream?.invoke(CameraFrame(stream, this.previewSize))
                    } catch (e: Exception) {
                        image.close()
                        handleCameraException(e)
                    } finally {
                        // Runs on success and failure, so a frame that throws does not block every
                        // later frame.
                        semaphore.release()
                    }
                }
            }
            CameraType.OnlyCapture -> {
                // The image is handed on unclosed, so the receiver must close it or the two reader
                // buffers fill and capture stalls.
                it?.acquireLatestImage()?.also { image -> onCapturedCompleted?.invoke(image, calculatedInSampleSize) }
            }
        }

    }

    /**
     * Built once at construction with the view's context; onDestroy nulls it, and onResume then
     * skips async loading.
     */
    private var openCvLoaderCallback: BaseLoaderCallback? = OpenCvLoaderCallback(viewFinderRef.get()?.context)

    /**
     * True when display and sensor are a quarter turn apart, e.g. ROTATION_0 with sensor 90 or
     * ROTATION_90 with sensor 0; an unknown rotation is logged and gives false.
     */
    private fun areDimensionsSwapped(displayRotation: Int): Boolean {
        var swappedDimensions = false
        when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true
                }
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true
                }
            }
            else -> {
                Timber.e("Display rotation is invalid: $displayRotation")
            }
        }
        return swappedDimensions
    }

    /**
     * checkPriority returning true swallows the error entirely; otherwise CameraAccessException,
     * IllegalArgumentException and IllegalStateException go to errorCallback and anything else is
     * rethrown to the caller. The default errorCallback is read at call time, so after
     * clearCallbacks these errors are only logged.
     */
    internal fun handleCameraException(e: Exception,
                                      checkPriority: (() -> Boolean)? = null,
                                      errorCallback: ((Exception) -> Unit)? = stateErrorCallback
    ) {
        Timber.e(e)

        val ignore = checkPriority?.invoke() ?: false
        if (ignore) return

        when (e) {
            is CameraAccessException, is IllegalArgumentException, is IllegalStateException -> {
                errorCallback?.invoke(e)
            }
            else -> throw e
        }
    }

    /**
     * Returns a camera output size and a level from 1 to 4, not the reduced size; null when no
     * reduction fits. Example: 4032x3024 at level 2 is 2016x1512, distance 544+408=952, but a
     * listed 2560x1920 at level 1 has distance 0 and wins. Ties keep list order since sortedBy is
     * stable.
     */
    private fun calcLargerCaptureSize(cameraOutputSizes: List<Size>): Pair<Size, Int>? {
        // Level n divides each side by 2^(n-1), rounded: level 1 is full size, level 3 a quarter
        // per side.
        fun Size.withSampledSize(sampling: Int): Size {
            return Size(
                    (width / 2.0.pow(sampling - 1)).roundToInt(),
                    (height / 2.0.pow(sampling - 1)).roundToInt()
            )
        }

        val preferenceSize = Size(2560, 1920)
        return cameraOutputSizes.flatMap { size ->
            (1..4).map {
                Triple(size, it, size.withSampledSize(it))
            }
        }.filter {
            val sampledSize = it.third
            val width = max(sampledSize.width, sampledSize.height)
            // Orientation-free check: short side 1200..2250 and long side at most 3000.
            val height = min(sampledSize.width, sampledSize.height)
            (height in 1200..2250 && width <= 3000)
        }.sortedBy {
            val (_, _, sampledSize) = it
            abs(preferenceSize.width - max(sampledSize.width, sampledSize.height)) + abs(
                    preferenceSize.height - min(
                            sampledSize.width,
                            sampledSize.height
                    )
            )
        }.firstOrNull()?.let {
            it.first to it.second
        }
    }

    /**
     * Mark all the properties as null and release the system service instance
     */
    private fun clearCallbacks() {
        // Dropping cameraManager makes later setUpCameraOutputs and createCameraPreviewSession
        // calls return early, and nulling stateCallback makes openCamera release the lock without
        // opening.
        stateOpenedCallback = null
        stateErrorCallback = null
        onCapturedCompleted = null
        onImageStream = null
        onCameraSetupCompleteListener = null
        stateCallback = null
        cameraDevice = null
        cameraManager = null
    }

    /**
     * Configures the necessary [Matrix] transformation to `textureView`.
     * This method should be called after the camera preview size is determined in
     * setUpCameraOutputs and also the size of `textureView` is fixed.
     *
     * 横画面表示の場合にアスペクト比を調整できるように歪みを修正する
     *
     * @param viewWidth  The width of `textureView`
     * @param viewHeight The height of `textureView`
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int, rotation: Int) {
        // For ROTATION_90/270 the view rect is mapped onto the swapped, centred preview buffer,
        // scaled up so the preview fills the view, then rotated by 90*(rotation-2): -90 degrees
        // for ROTATION_90, 90 for ROTATION_270. Example: a 1920x1080 view with a 1440x1080 preview
        // scales by max(1080/1080, 1920/1440)=1.33. ROTATION_180 only rotates and ROTATION_0
        // leaves the identity matrix.
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(
                0f,
                0f,
                originalPreviewSize.height.toFloat(),
                originalPreviewSize.width.toFloat()
        )
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            val scale = max(
                    viewHeight.toFloat() / originalPreviewSize.height,
                    viewWidth.toFloat() / originalPreviewSize.width
            )
            matrix.apply {
                setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                postScale(scale, scale, centerX, centerY)
                postRotate(90f * (rotation - 2), centerX, centerY)
            }
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180f, viewRect.centerX(), viewRect.centerY())
        }
        viewFinderRef.get()?.setTransform(matrix)
    }

    /**
     * Creates a new [CameraCaptureSession] for camera preview.
     */
    internal fun createCameraPreviewSession() {
        try {
            // An unset id throws IllegalStateException here, which handleCameraException passes to
            // the error callback.
            checkNotNull(cameraId) { "cameraIdがセットされていません。setUpCameraOutputs()が呼ばれていない可能性があります。" }
            // A missing reader, view, surface texture, context or manager ends the call quietly
            // with no session.
            val imageReader = imageReader ?: return
            val textureView = viewFinderRef.get() ?: return
            val surfaceTexture = textureView.surfaceTexture ?: return
            val context = textureView.context ?: return
            val manager = cameraManager ?: return

            // We configure the size of default buffer to be the size of camera preview we want.
            surfaceTexture.setDefaultBufferSize(
                    originalPreviewSize.width,
                    originalPreviewSize.height
            )

            // This is the output Surface we need to start preview.
            val surface = Surface(surfaceTexture)

            // We set up a CaptureRequest.Builder with the output Surface.
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(
                    CameraDevice.TEMPLATE_PREVIEW
            )
                .apply {
                    // The preview surface is always a target; the reader is added only for
                    // Detection, so an OnlyCapture reader gets images only from
                    // captureStillPicture requests.
                    addTarget(surface)
                    if (cameraType == CameraType.Detection) addTarget(imageReader.surface) // 画像認識の場合にはImageReaderを追加
                }

            // The first advertised AE range feeds both the recorder configuration and the session
            // callback; it is null when none is listed.
            val fpsRanges: Array<out Range<Int>>? = manager.getCameraCharacteristics(cameraId!!).get(
                CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
            )
            val fpsRange: Range<Int>? = if (fpsRanges != null && fpsRanges.isNotEmpty()) fpsRanges[0] else null

            // Here, we create a CameraCaptureSession for camera preview.
            val recorderSurface = if (recorderType.isAvailable) {
                // A new recorder writing to a new video file is built on every session creation.
                videoRecorder = VideoRecorder(
                        context,
                        VideoRecorderConfiguration(
                                originalPreviewSize, fpsRange, context.createVideoFile()
                        )
                )
                videoRecorder?.recorderSurface
            } else null

            // The reader surface joins the session for both camera types; the recorder surface is
            // appended only for session creation and is not part of the list given to
            // PreviewSessionCallback.
            val surfaces = listOf(surface, imageReader.surface)

            // A null handler makes camera2 deliver session callbacks on the calling thread's
            // looper.
            cameraDevice?.createCaptureSession(
                    surfaces + listOfNotNull(recorderSurface),
                    PreviewSessionCallback(this, fpsRange, surfaces),
                    null
            )
        } catch (e: Exception) {
            handleCameraException(e)
        }
    }

    /**
     * Reads the Configuration given at construction, so it reflects the orientation at that
     * moment, not later rotations.
     */
    private val isLandScape
        get() = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Initiate a still image capture.
     */
    internal fun runPrecaptureSequence() {
        // The trigger stays set on previewRequestBuilder, so later builds from it carry it too.
        // state changes even if captureSession is null and nothing is sent.
        try {
            // This is how to tell the camera to trigger.
            previewRequestBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START
            )
            // Tell #captureCallback to wait for the precapture sequence to be set.
            state = STATE_WAITING_PRECAPTURE
            captureSession?.capture(
                    previewRequestBuilder.build(), captureCallback, cameraHandler
            )
        } catch (e: Exception) {
            handleCameraException(e)
        }
    }

    /**
     * Auto Exposureのためにimagereq内の露出を設定する
     */
    internal fun setAutoFlash(requestBuilder: CaptureRequest.Builder) {
        // Without flash support the AE mode on the builder is left as the template set it.
        if (flashSupported) {
            requestBuilder.set(
                    CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
            )
        }
    }

    /**
     * スクリーンの回転時などにCameraIdやCameraCharacteristicsを更新したい場合に改めて呼び出す
     */
    @Throws(CameraAccessException::class)
    private fun setUpCameraOutputs(width: Int,
                                   height: Int,
                                   displayRotation: Int,
                                   displaySize: Point,
                                   lensFacing: Int,
    ): String? {
        // Uses the first camera that matches the facing and has every needed characteristic. It
        // returns null without opening anything when the view's aspect ratio had to change; a
        // later openCamera call, once the view has its new size, can then match.
        val manager = cameraManager ?: return null

        for (id in manager.cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(id)

            val facing =
                characteristics.get(CameraCharacteristics.LENS_FACING) ?: continue
            if (facing != lensFacing) continue

            val map =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?: continue

            val availableCapabilities =
                characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                    ?: continue
            // Cameras lacking BACKWARD_COMPATIBLE are skipped.
            if (availableCapabilities.contains(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE).not()) continue

            // For still image captures, we use the largest available size.
            val largest = Collections.max(
                    listOf(*map.getOutputSizes(imageFormat))
            ) { lhs, rhs -> compare(lhs, rhs) }

            val sensorOrientation =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: continue
            // Stored before areDimensionsSwapped, which reads the field rather than this local.
            this.sensorOrientation = sensorOrientation

            // Find out if we need to swap dimension to get the preview size relative to sensor
            // coordinate.
            val swappedDimensions = areDimensionsSwapped(displayRotation)

            // Example: portrait ROTATION_0, sensor 90, view 1080x1920 and display 1080x2340 give a
            // wanted size of 1920x1080 and a display cap of 2340x1080.
            val rotatedPreviewWidth = if (swappedDimensions) height else width
            val rotatedPreviewHeight = if (swappedDimensions) width else height
            val maxPreviewWidth = if (swappedDimensions) displaySize.y else displaySize.x
            val maxPreviewHeight = if (swappedDimensions) displaySize.x else displaySize.y

            // Danger, W.R.! Attempting to use too large a preview size could  exceed the camera
            // bus' bandwidth limitation, resulting in gorgeous previews but the storage of
            // garbage capture data.

            val maxPreviewWidthLs = if (maxPreviewWidth > MAX_PREVIEW_WIDTH) MAX_PREVIEW_WIDTH else maxPreviewWidth
            // The display cap is further limited to MAX_PREVIEW_WIDTH by MAX_PREVIEW_HEIGHT.
            val maxPreviewHeightLs = if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) MAX_PREVIEW_HEIGHT else maxPreviewHeight

            val previewSizes = map.getOutputSizes(SurfaceTexture::class.java)
            originalPreviewSize = chooseOptimalSize(
                    previewSizes,
                    rotatedPreviewWidth,
                    rotatedPreviewHeight,
                    maxPreviewWidthLs,
                    maxPreviewHeightLs,
                    largest
            )
            // Detection reads frames at preview size; OnlyCapture reads stills at the largest
            // output size.
            var predictionSize = when (cameraType) {
                CameraType.Detection -> originalPreviewSize
                CameraType.OnlyCapture -> largest
            }
            calculatedInSampleSize = calculateInSampleSize(
                    predictionSize.width, predictionSize.height, SAMPLE_SIZE_MIN_LENGTH, SAMPLE_SIZE_MIN_LENGTH
            )
            // A fitting larger size replaces both the reader size and the sample level; if none
            // fits the earlier values remain.
            if (cameraType == CameraType.OnlyCapture && requireLargerImage) {
                calcLargerCaptureSize(map.getOutputSizes(imageFormat).asIterable().toList())?.let { (size, inSampled) ->
                    predictionSize = size
                    calculatedInSampleSize = inSampled
                }
            }
            // We use an ImageReader to get images from CameraDevice.
            // Here, we create a new ImageReader and prepare its Surface as an output from the camera.
            val reader = ImageReader.newInstance(
                    predictionSize.width, predictionSize.height, imageFormat, /*maxImages*/2
            ).apply { setOnImageAvailableListener(onImageAvailableListener, cameraHandler) }
            // Assigned before the aspect check, so a pass that returns null still leaves a reader
            // in place.
            imageReader = reader

            // We fit the aspect ratio of TextureView to the size of preview we picked.
            val textureView = viewFinderRef.get() ?: return null
            // Ratios are compared as rounded hundredths: a 1080x1920 view gives 56, and a
            // 1920x1080 preview in portrait gives 1080/1920*100=56.25, also 56, so they match.
            val backgroundViewAspectRatio = (textureView.width.toFloat() / textureView.height * 100).roundToInt()
            val previewAspectRatio = originalPreviewSize.let { size ->
                val previewWidth = size.width.toFloat()
                val previewHeight = size.height.toFloat()
                (if (isLandScape) previewWidth / previewHeight else previewHeight / previewWidth) * 100
            }.roundToInt()

            // On mismatch the view and listener get the new size and null is returned, so no
            // camera is opened on this pass.
            if (previewAspectRatio != backgroundViewAspectRatio) {
                previewSize.also {
                    textureView.setAspectRatio(it.width, it.height)
                    onCameraSetupCompleteListener?.onUpdateAspectRatio(it.width, it.height)
                }
                return null
            } else {
                previewSize.also { onCameraSetupCompleteListener?.onUpdateAspectRatio(it.width, it.height) }
            }

            CrashReporter.setSetupCameraInfo(
                    id,
                    availableCapabilities,
                    largest,
                    sensorOrientation,
                    originalPreviewSize,
                    predictionSize,
                    backgroundViewAspectRatio,
                    previewAspectRatio
            )

            // Built only once the sizes are settled and the aspect ratio matches.
            imageMetadata = PreviewImageMetadata(this)

            // The first camera that gets this far ends the loop.
            return id
        }

        // Reached when no listed camera matches the facing and characteristics.
        return null
    }

    /**
     * Capture a still picture.
     */
    fun captureStillPicture(succession: Boolean = false, captureCallback: (() -> Unit)? = null) {
        // The still targets only the reader. Unless succession is set, the repeating preview is
        // stopped and in-flight captures are aborted first; succession leaves the preview running
        // for back-to-back shots.
        try {
            val cameraDevice = cameraDevice ?: return
            val imageReader = imageReader ?: return

            val captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                .apply {
                    addTarget(imageReader.surface)
                    set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    )
                    setAutoFlash(this)
                }

            // The captureCallback parameter, not the field of the same name, is what this callback
            // wraps.
            val callback = PictureCaptureCallback(captureCallback)
            captureSession?.let {
                if (succession.not()) {
                    it.stopRepeating()
                    // Blocks the calling thread for 100 ms between stopping the repeating request
                    // and aborting.
                    Thread.sleep(100)
                    it.abortCaptures()
                }

                // A null handler sends capture callbacks to the calling thread's looper.
                it.capture(captureBuilder.build(), callback, null)
            }
        } catch (e: Exception) {
            handleCameraException(e)
        }
    }

    fun closeCamera() {
        mutableIsRecordable.postValue(false)
        standInFrames?.let { cameraHandler.removeCallbacks(it) }
        standInFrames = null

        try {
            // Blocks until any open that still holds the permit gives it back, so teardown does
            // not overlap an open.
            cameraOpenCloseLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
            if (videoRecorderSession != null || videoRecorder != null) {
                // Blocks the calling thread until the recording is cancelled and the recorder
                // released.
                runBlocking {
                    videoRecorderSession?.cancel()
                    videoRecorderSession = null
                    videoRecorder?.release()
                    videoRecorder = null
                }
            }
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    /**
     * Landscape keeps the sensor order and portrait swaps it, e.g. 1920x1080 becomes 1080x1920; a
     * new Size is built on each read.
     */
    val previewSize: Size
        get() {
            return if (isLandScape) {
                Size(originalPreviewSize.width, originalPreviewSize.height)
            } else {
                Size(originalPreviewSize.height, originalPreviewSize.width)
            }
        }

    fun hasVideoPermission() = videoRecorder?.hasEnoughPermissions() ?: false

    fun isRecording(): Boolean {
        // True only when a session exists and isStopped returns false; a null session yields null,
        // which is not false.
        return videoRecorderSession?.isStopped().let { it == false }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        openCvLoaderCallback = null
        clearCallbacks()
        cameraThread.quitSafely()
        imageReaderBackgroundThread.quitSafely()
    }

    override fun onResume(owner: LifecycleOwner) {
        // OpenCV is loaded only for Detection. The bundled library is tried first; the async
        // manager path runs only if that fails and the callback still exists.
        if (cameraType == CameraType.Detection) {
            // NOTE: OpenCVサポートライブラリの組み込み状態を確認して読み込むことで、OpenCVManagerの動作を待つ必要がなくなる
            if (!OpenCVLoader.initDebug()) {
                Timber.d("Internal OpenCV library not found. Using OpenCV Manager for initialization")
                val context = viewFinderRef.get()?.context ?: throw IllegalStateException(
                        "OpenCVLoader初期化に必要なContextが取得できませんでした。"
                )
                OpenCVLoader.initAsync(
                        "4.5.3",
                        context,
                        openCvLoaderCallback ?: return
                )
            } else {
                Timber.d("OpenCV library found inside package. Using it!")
                // With the bundled library, the loader callback is told of success directly.
                openCvLoaderCallback?.onManagerConnected(LoaderCallbackInterface.SUCCESS)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        closeCamera()
    }

    /**
     * rotation here is the display rotation for this open, separate from the constructor's
     * rotation. A RuntimeException from the lock timeout is not among the types
     * handleCameraException forwards, so it is rethrown from here.
     */
    fun openCamera(width: Int,
                   height: Int,
                   rotation: Int,
                   displaySize: Point,
                   lensFacing: Int
    ) {
        // No camera device here but a picture supplied for the stand-in camera (a test, or a
        // device without a camera): the screen gets that picture as its frames.
        if (openStandInCamera()) return
        try {
            setUpCameraOutputs(width, height, rotation, displaySize, lensFacing)?.also {
                cameraId = it
                configureTransform(width, height, rotation)
                if (!cameraOpenCloseLock.tryAcquire(
                            2500L, TimeUnit.MILLISECONDS
                    )
                ) {
                    throw RuntimeException("Time out waiting to lock camera opening.")
                }
                val manager = cameraManager
                val callback = stateCallback
                // After onDestroy one of these is null; the permit is returned and nothing is
                // opened.
                if (manager == null || callback == null) {
                    cameraOpenCloseLock.release()
                } else {
                    try {
                        manager.openCamera(it, callback, cameraHandler)
                    } catch (e: Exception) {
                        cameraOpenCloseLock.release()
                        throw e
                    }
                }
            }
        } catch (e: Exception) {
            // A SecurityException is sent straight to stateErrorCallback, then swallowed instead
            // of being rethrown as an unlisted type.
            handleCameraException(e, checkPriority = {
                if (e is SecurityException) stateErrorCallback?.invoke(e)
                e is SecurityException
            })
        }
    }

    private var standInFrames: Runnable? = null

    /**
     * The stand-in camera: when the platform has no camera and a picture is supplied
     * (androidx.camera.core.CameraFrameSource.supplyFrame), the preview size is the picture's and
     * every FRAME_INTERVAL_MS a Detection screen gets the picture as its frame (onImageStream), as
     * if the camera saw it. Returns false when a real camera is there or nothing is supplied.
     */
    private fun openStandInCamera(): Boolean {
        // Any failure listing camera ids counts as having no camera.
        val hasCamera = runCatching { cameraManager?.cameraIdList?.isNotEmpty() == true }.getOrDefault(false)
        if (hasCamera) return false
        val picture = androidx.camera.core.CameraFrameSource.currentFrame() ?: return false
        // Stored so previewSize returns the picture's own width and height in either orientation:
        // portrait swaps here and previewSize swaps back.
        originalPreviewSize = if (isLandScape) Size(picture.width, picture.height) else Size(picture.height, picture.width)
        imageMetadata = PreviewImageMetadata(this)
        onCameraSetupCompleteListener?.onUpdateAspectRatio(picture.width, picture.height)
        mutableIsRecordable.postValue(false)
        // Only one loop runs at a time; OnlyCapture gets the size update but no frames.
        if (cameraType == CameraType.Detection && standInFrames == null) {
            val frames = object : Runnable {
                override fun run() {
                    val frame = androidx.camera.core.CameraFrameSource.currentFrame()
                    // A tick with no picture, or after the thread has ended, sends nothing but the
                    // loop keeps going.
                    if (frame != null && cameraThread.isAlive) {
                        onImageStream?.invoke(CameraFrame(CameraImage.fromBitmap(frame), previewSize))
                    }
                    // Reschedules only while this runnable is still the current loop.
                    if (standInFrames === this) cameraHandler.postDelayed(this, FRAME_INTERVAL_MS)
                }
            }
            standInFrames = frames
            cameraHandler.post(frames)
        }
        return true
    }

    fun previewRotationDegree(): Int {
        // The sum is reduced modulo 360; e.g. an ORIENTATIONS entry of 0 with sensor 90 gives
        // (0+90+270)%360=0.
        return (ORIENTATIONS.get(rotation) + sensorOrientation + 270) % 360
    }

    interface OnCameraSetupCompleteListener {
        fun onUpdateAspectRatio(width: Int, height: Int)
    }

    suspend fun startRecording() {
        // A recorder exists only after a session was created with a usable recorderType; without
        // one RecordingException is thrown.
        val recorder = videoRecorder ?: throw RecordingException()
        videoRecorderSession?.cancel()
        videoRecorderSession = recorder.startRecordingSession(sensorOrientation)
    }

    @Throws(RecordingException::class)
    suspend fun stopRecording(): File {
        // Throws when no session was started or when stopping yields no file; the session stays
        // assigned afterwards.
        val session = videoRecorderSession ?: throw RecordingException()
        return session.stopRecording() ?: throw RecordingException()
    }

    companion object {
        /** How often the stand-in camera hands a Detection screen its picture (10 frames a second). */
        const val FRAME_INTERVAL_MS = 100L
    }
}
