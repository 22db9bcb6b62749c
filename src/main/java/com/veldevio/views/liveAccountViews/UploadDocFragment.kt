/*
 * Collects identity and proof-of-address images for a live account application and sends them
 * through a view model taken from the host context, whose results reach the observers set up in
 * setupObservers. At start it either shows the manual form or asks for the country's KYC provider,
 * whose answer leads to the NordaRio SDK, a web verification screen, a Japanese two-step document
 * picker or the manual form. Picked images are kept as file paths in ImageView tags. Submit
 * validates the form, uploads the queued paths in turn, then confirms each uploaded file in turn;
 * shared queues and flags let a failed item be retried on the next submit.
 */
package com.veldevio.views.liveAccountViews

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pridevia.androidlog.Logger
import com.pridevia.core.ui.style.component_color
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.parseDocs
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.databinding.FragmentUploadDocBinding
import com.pridevia.tradeinterceptormobile.utils.ImageType
import com.veldevio.onboarding.StringPair
import com.veldevio.utils.TemplateResources
import com.veldevio.utils.UIHelper
import com.veldevio.views.LiveAccountApplicationView

import io.nordario.sdk.NordarioPlan
import io.nordario.sdk.NordarioVerificationParams
import io.nordario.sdk.NordarioVerificationSDK

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

import retrofit2.Response

class UploadDocFragment : Fragment() {

    companion object {
        /**
         * The instance is created without arguments, so onCreate's arguments block runs only if
         * the caller attaches a bundle afterwards.
         */
        fun newInstance() = UploadDocFragment()
    }

    /**
     * Session and token used by the NordaRio, status, document and web verification paths; several
     * of them dereference it with !!, so those paths need it to arrive in the "tfboAuth" argument.
     */
    private var tfboAuth: TfboAuth? = null
    /**
     * Server status string that picks the start path in onActivityCreated and sets which photo
     * panels are required in showManualDocUploadForm.
     */
    private var applicationStatus = ""
    private var applicationInfo: ApplicationInfoResult.ApplicationInfo? = null
    /**
     * Sent as app_id in every confirmation and in the web verification links, and parsed to an Int
     * for the NordaRio, status and documents requests, so those requests need it to be a decimal
     * number.
     */
    private var applicationId = ""
    /**
     * True while the back side (second ID image) is being picked; it chooses the target ImageView,
     * the Japanese back-side fields and the "_s" file name suffix.
     */
    private var isSecond = false
    /**
     * Set when the KYC provider is NORDARIO but camera permission is missing, so that a granted
     * 301 request opens NordaRio instead of the camera.
     */
    private var isNordaRio = false
    /**
     * Set by the web verification screen's action before going back; the next onActivityCreated
     * then shows the manual form and skips registering the observers again.
     */
    private var isBack = false

    /**
     * Absolute path of the file that the camera writes into; set by createImageFile and
     * takeFromCamera and read by handleImageCapture once the capture succeeds.
     */
    var currentPhotoPath: String? = null

    private lateinit var viewModel: UploadDocViewModel
    private lateinit var uploadDocBinding: FragmentUploadDocBinding
    /**
     * Which slot (ID or ADDRESS) the next picked image belongs to; set before the source dialog
     * opens so that the permission callback and the gallery launcher still know it later.
     */
    private var awaitedImageType: ImageType? = null
    /**
     * Pending uploads in send order; a failed upload is pushed back to the front so that the next
     * submit resumes with it.
     */
    private var filesToUpload: LinkedList<FileAndTypePair>? = null
    /**
     * Server FileData records of finished uploads waiting for confirmation, filled by the upload
     * observer and drained by confirmFile.
     */
    private var filesToConfirm: LinkedList<FileData>? = null
    /**
     * Last pair handed to the view model; its type becomes the uploaded file's docType, and it is
     * requeued if the upload fails.
     */
    private var pair: FileAndTypePair? = null

    /**
     * Japanese step 1 and step 2 choices from the document picker; null while the blank entry is
     * selected.
     */
    private var firstDocument: DocumentsData.Document? = null
    private var secondDocument: DocumentsData.Document? = null
    /**
     * Parsed document list and level mappings from the documents response; the mapping getters
     * dereference it with !!, so the Japanese picker only works after that response set it.
     */
    private var documentData: DocumentsData? = null

    /**
     * Japanese step 1 images and their paths, kept apart from the ImageViews so that returning to
     * a step can restore them; the paths are what gets uploaded.
     */
    private var firstDocFront: Bitmap? = null
    private var firstDocBack: Bitmap? = null
    private var firstDocFileNameFront: String? = null
    private var firstDocFileNameBack: String? = null

    /**
     * Japanese step 2 counterparts of the first-document fields, filled only while jpDocIsFirst is
     * false.
     */
    private var secondDocFront: Bitmap? = null
    private var secondDocBack: Bitmap? = null
    private var secondDocFileNameFront: String? = null
    private var secondDocFileNameBack: String? = null

    /**
     * Country passed in the arguments; it decides the Japanese flow, the national-ID override and
     * the country id sent for the KYC provider lookup.
     */
    private var selectedCountry: Country?=null

    /**
     * True on Japanese step 1 (first document) and false on step 2 (second document); it routes
     * the picked images and picker choices to the matching fields.
     */
    private var jpDocIsFirst = true

    /**
     * File type labels gathered into the fileTypes list that goes with each upload and its
     * confirmation.
     */
    private val FILE_TYPE_ID = "ID"
    private val FILE_TYPE_ADDRESS = "ADDRESS"
    /**
     * Panel flags computed from applicationStatus in showManualDocUploadForm and checked again by
     * validateDocumentUpload.
     */
    private var idPhotoRequired = true
    private var addressPhotoRequired = true

    /**
     * FileData currently being confirmed; the confirmation observer names it in error messages and
     * requeues it on failure.
     */
    private var fd:FileData?=null

    // ActivityResultLauncher for camera capture
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>

    // ActivityResultLauncher for gallery selection
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    /**
     * Both result launchers are registered here because the Activity Result API needs them
     * registered before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("nvjcjkd","Create Upload "+savedInstanceState)

        // Reads four arguments: "country" (Country), "appStatus", "appID" (both default to an
        // empty string) and "tfboAuth" (TfboAuth).
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country?
            applicationStatus = it.getString("appStatus","")
            applicationId = it.getString("appID","")
            tfboAuth = it.getSerializable("tfboAuth") as TfboAuth?
        }

        // Initialize image capture launcher
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            Log.d("lkjkjj","Tke Launcher "+success+" ")
            // TakePicture reports only success; the image is in the file behind the URI passed to
            // launch, whose path takeFromCamera kept in currentPhotoPath, so handleImageCapture
            // reads it from there.
            if (success) {
                handleImageCapture()
            } else {
                Toast.makeText(requireContext(), "Image capture failed", Toast.LENGTH_SHORT).show()
            }
        }

        // Initialize gallery picker launcher
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.d("lkjkjj","Tke Launcher "+result+" ")
            // A cancelled picker or a result without data shows the failure toast and leaves the
            // current image untouched.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val imageUri = result.data?.data
                imageUri?.let {
                    // awaitedImageType was set by showSourceChooser and again by takeFromGallery
                    // before the picker launched.
                    imageDataReceived(it,awaitedImageType!!)
                }
            } else {
                Toast.makeText(requireContext(), "Image capture failed", Toast.LENGTH_SHORT).show()
            }
        }

        Log.d("nfhfgh","Create "+applicationId+" "+tfboAuth)

    }

    override fun onDestroy() {
        Log.d("nvjcjkd","Destroy ")
        super.onDestroy()
    }

    override fun onPause() {
        Log.d("nvjcjkd","Pause ")


        super.onPause()
    }

    private fun uriToBitmap(uri: Uri): Bitmap? {
        return try {
            val inputStream = activity?.contentResolver?.openInputStream(uri)
            BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Turns a gallery URI into a 50dp thumbnail shown in the target ImageView and a file path
     * stored as its tag; the path, not the thumbnail, is what gets uploaded later. The target view
     * comes from awaitedImageType, while type only names the copied file.
     */
    private fun imageDataReceived(data: Uri?, type:ImageType) {
        try {
            // Any new image makes the next submit rebuild the upload and confirmation queues from
            // scratch.
            initialStateDocUpload = true
            // ID images go to photoidimg (front) or photoidimg2 (back, when isSecond); every other
            // type goes to the address image.
            val ivToSetImage: ImageView = if (awaitedImageType == ImageType.ID) {
                if (isSecond) uploadDocBinding.photoidimg2
                else uploadDocBinding.photoidimg
            } else uploadDocBinding.photoaddressimg
            var photoPath: String
            var imgBitmap: Bitmap?
            if (data != null) {

                // Below API 28 the image is read straight from the media store path, decoded at a
                // reduced sample size for the 50dp view.
                if (Build.VERSION.SDK_INT < 28) {
                    photoPath = getRealPathFromURI(data)!!
                    imgBitmap = loadBitmap(
                        photoPath,
                        MainHost.getDIPSize(50f).toInt(), MainHost.getDIPSize(50f).toInt()
                    )
                } else {
                    // From API 28 the full image is decoded, saved as a local JPEG copy whose path
                    // is uploaded, and scaled down to 50dp for display.
                    val bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(activity?.contentResolver!!, data)
                    )
                    photoPath = cloneBitmapToLocalFile(bitmap,type)
                    imgBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        MainHost.getDIPSize(50f).toInt(), MainHost.getDIPSize(50f).toInt(), false
                    )
                    // The full-size bitmap is released only after its JPEG copy and its thumbnail
                    // exist.
                    bitmap.recycle()
                }
            } else {
                photoPath = currentPhotoPath!!
                imgBitmap = loadBitmap(
                    photoPath,
                    MainHost.getDIPSize(50f).toInt(), MainHost.getDIPSize(50f).toInt()
                )
            }
            // The tag is what validation checks and what the upload queue reads, so a view without
            // a tag counts as not picked.
            ivToSetImage.setImageBitmap(imgBitmap)
            ivToSetImage.setTag(photoPath)
            // Removes the placeholder tint that applyTemplate and clearJPDocControlsState put on
            // empty slots.
            ivToSetImage.clearColorFilter()

            // For Japan the image and path are also kept per step and side, e.g. step 2 with
            // isSecond true fills secondDocBack and secondDocFileNameBack.
            if (selectedCountry != null && selectedCountry!!.isJapan()) {
                if (jpDocIsFirst) {
                    if (isSecond) {
                        firstDocBack = imgBitmap
                        firstDocFileNameBack = photoPath
                    } else {
                        firstDocFront = imgBitmap
                        firstDocFileNameFront = photoPath
                    }
                } else {
                    if (isSecond) {
                        secondDocBack = imgBitmap
                        secondDocFileNameBack = photoPath
                    } else {
                        secondDocFront = imgBitmap
                        secondDocFileNameFront = photoPath
                    }
                }
            }

        } catch (e: Throwable) {
            // Any failure while reading or decoding, including a null path hitting !!, is shown as
            // an error dialog with the exception message.
            showInfoDialog(
                e.message, Localizer.getValue("ERROR", "Error"), null,
                activity?.supportFragmentManager!!
            )
        }
    }

    /**
     * Displays the camera result from currentPhotoPath in the slot chosen by awaitedImageType and
     * isSecond; if the file does not exist nothing changes.
     */
    private fun handleImageCapture() {
        // Load and display the image
       val imgFile = File(currentPhotoPath!!)
        if (imgFile.exists()) {
            // The full-resolution image is decoded here, unlike the 50dp thumbnails used for
            // gallery picks.
            val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
            try {
                initialStateDocUpload = true
                val ivToSetImage: ImageView = if (awaitedImageType == ImageType.ID) {
                    if (isSecond) uploadDocBinding.photoidimg2
                    else uploadDocBinding.photoidimg
                } else uploadDocBinding.photoaddressimg

                ivToSetImage.setImageBitmap(bitmap)
                // The camera file path itself becomes the tag and so the uploaded file.
                ivToSetImage.setTag(currentPhotoPath)
                ivToSetImage.clearColorFilter()

                // Same per-step Japanese bookkeeping as imageDataReceived, with the camera file
                // path as the stored name.
                if (selectedCountry != null && selectedCountry!!.isJapan()) {
                    if (jpDocIsFirst) {
                        if (isSecond) {
                            firstDocBack = bitmap
                            firstDocFileNameBack = currentPhotoPath
                        } else {
                            firstDocFront = bitmap
                            firstDocFileNameFront = currentPhotoPath
                        }
                    } else {
                        if (isSecond) {
                            secondDocBack = bitmap
                            secondDocFileNameBack = currentPhotoPath
                        } else {
                            secondDocFront = bitmap
                            secondDocFileNameFront = currentPhotoPath
                        }
                    }
                }

            } catch (e: Throwable) {
                showInfoDialog(
                    e.message, Localizer.getValue("ERROR", "Error"), null,
                    activity?.supportFragmentManager!!
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Log.d("lkjkjj","create view")

        // The binding is lateinit and is used by every UI method, so none of them may run before
        // this inflation.
        uploadDocBinding = FragmentUploadDocBinding.inflate(layoutInflater, container, false)

        return uploadDocBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model and the observers are tied to the fragment's context rather than to the
        // fragment, so they outlive this fragment's view.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            UploadDocViewModel::class.java
        )
        // Because the observers are bound to the context's lifecycle, registering them again on
        // return from the web screen would add a second callback for each response.
        if(!isBack)
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()

        Log.d("cvxsdfwe","Status "+applicationStatus+" "+isBack)
        // MANUAL_DOCS (any case) or a return from the web screen goes straight to the manual form;
        // every other status starts the KYC provider lookup.
        if (applicationStatus.equals("MANUAL_DOCS", ignoreCase = true) || isBack) {
            // Reset so that a later recreation without a web return takes the normal path again.
            isBack = false
            showManualDocUploadForm()
        } else {
            uploadDocuments()
        }
    }

    private fun uploadDocuments() {
        Log.d("sjksd","Upload ")
        // Uses the selected country's id when present, otherwise the application's country id;
        // with neither, no provider is asked.
        val countryId = selectedCountry?.id?.toLong() ?: applicationInfo?.countryId?.toLong()

        if(countryId != null) {
            // The wait panel is shown only when a lookup is sent; the kycProviderResponse observer
            // hides it, except on the NORDARIO and GREENID routes that keep it up for their next
            // request.
            showWaitPanel()
            viewModel.getKYCProvider(countryId)
        }
    }

    /**
     * Relabels both ID slots as the national ID front and back for override countries, and hides
     * the front hint text.
     */
    private fun setPhotoIdLabels() {
        val overrideDocs = shouldOverrideRequiredDocs()
        if (overrideDocs) {
            uploadDocBinding.photoidfrontlabel1.text =
                Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID")
            uploadDocBinding.photoidfrontlabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")
            )
            uploadDocBinding.photoidbacklabel1.text =
                Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID")
            uploadDocBinding.photoidbacklabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side")
            )

            uploadDocBinding.photoidfronthintlabel.visibility = View.GONE
        } else if (selectedCountry != null && !selectedCountry!!.isJapan()) {
            uploadDocBinding.photoidfrontlabel1.text =
                Localizer.getValue("PHOTO_ID", "Photo ID")
            uploadDocBinding.photoidfrontlabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")
            )
            uploadDocBinding.photoidbacklabel1.text =
                Localizer.getValue("PHOTO_ID", "Photo ID")
            uploadDocBinding.photoidbacklabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_BACK_SIDE", "back side (optional)")
            )
        }
    }

    /**
     * Shows the plain upload form: it hides the Japanese document-type controls and shows the ID
     * and address panels required by applicationStatus and the country override.
     */
    private fun showManualDocUploadForm() {

        Log.d("cvxsdfwe","Show Manual")

        uploadDocBinding.uploadLayout.visibility = View.VISIBLE
        uploadDocBinding.photoidbackhintlabel.visibility = View.GONE

        uploadDocBinding.documentTypeDown.visibility = View.GONE

        uploadDocBinding.docdesc.visibility = View.GONE
        uploadDocBinding.tilDocumentType.visibility = View.GONE
        uploadDocBinding.documentTypepicker.visibility = View.GONE
        uploadDocBinding.docuploadToucher.visibility = View.GONE

        // Exact string matches, e.g. "PENDING_ADDRESS" gives idPhotoRequired false and
        // addressPhotoRequired true, so only the address panel is shown.
        idPhotoRequired =
            applicationStatus == "PENDING_ID"
                    || applicationStatus == "PENDING_ID_ADDRESS"
                    || applicationStatus == "PENDING_E_VERIFICATION_RETRY"
                    || applicationStatus == "MANUAL_DOCS"
                    || applicationStatus == "pending kyc"
                    || applicationStatus == "PENDING_KYC"
        addressPhotoRequired =
            applicationStatus == "PENDING_ADDRESS"
                    || applicationStatus == "PENDING_ID_ADDRESS"
                    || applicationStatus == "PENDING_E_VERIFICATION_RETRY"
                    || applicationStatus == "MANUAL_DOCS"
                    || applicationStatus == "pending kyc"
                    || applicationStatus == "PENDING_KYC"

        // Countries that only need the national ID, front and back
        if (shouldOverrideRequiredDocs()) {
            // Override countries need the national ID front and back and no address document,
            // whatever the status says.
            idPhotoRequired = true
            addressPhotoRequired = false
            setPhotoIdLabels()
        }

        // The front and back ID panels are shown or hidden together.
        uploadDocBinding.photoidfrontpanel.visibility =
            if (idPhotoRequired) View.VISIBLE else View.GONE
        uploadDocBinding.photoidbackpanel.visibility =
            if (idPhotoRequired) View.VISIBLE else View.GONE

        uploadDocBinding.photoaddresspanel.visibility =
            if (addressPhotoRequired) View.VISIBLE else View.GONE
    }

    /**
     * Starts confirming uploaded files by sending the first queued one; a missing or empty queue
     * sends nothing.
     */
    private fun initiateDocConfirmationProcess() {
        if (filesToConfirm == null) return

        val size = filesToConfirm!!.size
        if (size == 0) {
            return
        }

        // Removed from the queue and kept in fd, so a failed confirmation can put it back at the
        // front.
        fd = filesToConfirm!!.removeFirst()

        confirmFile(fd!!)
    }

    /**
     * Builds the confirmation request for one uploaded file and hands it to the view model; the
     * confirmation observer then sends the next queued file or finishes the step.
     */
    private fun confirmFile(fd: FileData) {
        // Stores the file being confirmed so the observer can name it in errors and requeue it.
        this.fd = fd

        // Request keys: app_id, a fixed description, document_type (the docType set from the
        // upload pair), fileTypes and a files list.
        val mp = HashMap<String,Any>()

        mp["app_id"] = applicationId
        mp["document_description"] = "Document for individual live application"
        mp["document_type"] = fd.docType
        mp["fileTypes"] = fd.fileTypes

        val fileName = fd.name
        val len = fd.length
        val mime_type = fd.mimeType

        // Add file details
        val fileData = hashMapOf(
            "name" to fileName,
            "length" to len,
            "mime_type" to mime_type
        )

        // Each request confirms exactly one file, so a two-image submit sends two confirmation
        // requests in sequence.
        mp["files"] = arrayListOf(fileData)

        viewModel.fileUploadConfirmation(mp)
    }

    /**
     * Offers Camera (index 0) or Gallery (index 1) for the given slot, asking for the needed
     * permission first; a granted permission continues in onRequestPermissionsResult with
     * awaitedImageType.
     */
    private fun showSourceChooser(type: ImageType) {

        val options =
            arrayOf<CharSequence>(
                Localizer.getValue("CAMERA", "Camera"),
                Localizer.getValue("GALLERY", "Gallery")
            )

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(Localizer.getValue("SELECT_SOURCE", "Select source"))

        // Set before the dialog appears, since the permission callback and both launchers read it
        // later.
        awaitedImageType = type

        builder.setItems(
            options
        ) { _, which ->
                when (which) {
                    // Without camera permission the request uses code 301 and the dialog choice
                    // ends here; the grant path opens the camera from onRequestPermissionsResult.
                    0 -> {

                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(arrayOf(Manifest.permission.CAMERA),301)
                            return@setItems
                        }
                        // Any exception from starting the camera is only logged, so the user sees
                        // no change.
                        try {
                            takeFromCamera(type)
                        } catch (e: Exception) {
                            Log.d("aafasdfs", "Exce " + e.message)
                        }
                    }

                    1 -> {

                        // Storage read permission is only checked up to API 27; from API 28 the
                        // picker is opened directly.
                        if (Build.VERSION.SDK_INT <= 27) {
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),300)
                            else takeFromGallery(type)
                        } else takeFromGallery(type)
                    }
                }
            }

        // The negative button only dismisses the dialog.
        builder.setNegativeButton(Localizer.getValue("CANCEL", "Cancel")) { dialog, _ -> }

        val dialog: AlertDialog = builder.create()
        // Once shown, the title and the cancel button are tinted with component_color.
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialog1: DialogInterface? ->
            val color = ContextCompat.getColor(context!!, component_color)


            // The title view is looked up by the platform id name; if that lookup throws, the
            // title keeps its default color.
            try {
                val dialogTitle = (dialog as AlertDialog).findViewById<TextView>(
                    resources
                        .getIdentifier("android:id/alertTitle", null, null)
                )
                dialogTitle?.setTextColor(color)
            } catch (ignored: Throwable) {
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(color)
        })
        dialog.show()
    }

    /**
     * A denial of either the gallery (300) or the camera (301) permission finishes the whole
     * activity. Code 301 is shared by the camera option and NordaRio, and isNordaRio decides
     * which one runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            300, 301 -> {
                Log.d("sjksd", "grantResults.length = " + grantResults.size)
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("MainHost", "onRequestPermissionsResult, firePermissionDeniedListener")
                    activity?.finish()
                } else {
                    Log.d("sjksd", "onRequestPermissionsResult, firePermissionGrantedListener")
                    // 300 always came from the gallery option; 301 came from the camera option or
                    // from the NORDARIO route, told apart by isNordaRio.
                    if (requestCode == 300) takeFromGallery(awaitedImageType)
                    else {
                        if(isNordaRio) showNordaRio() else takeFromCamera(awaitedImageType) }
                }
            }
        }
    }

    /**
     * Resolves a media URI to a file path: content URIs are queried for the media store DATA
     * column, and any other scheme returns the URI's own path part.
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        var path: String? = null
        if (contentUri == null) return path
        if (contentUri.scheme == ContentResolver.SCHEME_CONTENT) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)

            val cursor = requireContext().contentResolver.query(
                contentUri, proj, null, null,
                null
            )
            val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            // With a null cursor the path stays null, which makes the !! in imageDataReceived
            // throw and end in its error dialog.
            if (cursor != null) {
                path = cursor.getString(columnIndex!!)
            }
        } else {
            path = contentUri.path
        }
        return path
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, the second decodes with a
     * sample size that calculateInSampleSize derives from those bounds and the requested width and
     * height.
     */
    private fun loadBitmap(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        // Calculate inSampleSize
        options.inSampleSize = LiveAccountApplicationView.calculateInSampleSize(options, width, height)
        // The bounds-only flag has to be cleared, otherwise the second pass would also return no
        // pixels.
        options.inJustDecodeBounds = false

        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Saves a bitmap as a JPEG under the app's internal files directory and returns the full path,
     * with a name from createFileName that includes the .jpg extension.
     */
    @Throws(IOException::class)
    private fun cloneBitmapToLocalFile(b: Bitmap,type: ImageType): String {
        val filePath = Localizer.formatInvariant(
            "%s/%s",
            requireContext().filesDir.toString(),
            createFileName(type,true)
        )

        val out = ByteArrayOutputStream()

        // The image is compressed at quality 50 into memory and then written in one call.
        b.compress(Bitmap.CompressFormat.JPEG, 50, out)
        val bytes: ByteArray = out.toByteArray()

        // A failure to open or write the file is thrown to the caller, where imageDataReceived's
        // catch shows it.
        val fos = FileOutputStream(filePath)
        fos.write(bytes)
        fos.flush()
        fos.close()

        return filePath
    }

    /**
     * Starts the camera for the given slot, writing into a new file under the app's external
     * pictures directory; with a null type, no camera app, or a failed file creation nothing
     * happens.
     */
    private fun takeFromCamera(type: ImageType?) {

        Log.d("nvjcjkd","Take "+type)

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (type != null && takePictureIntent.resolveActivity(requireContext().packageManager) != null) {

            // Create a File to store the captured image
            val photoFile: File? = try {
                // A file that cannot be created turns into null, so the also block is skipped and
                // no capture starts.
                createImageFile(type)
            } catch (ex: IOException) {
                null
            }
            photoFile?.also {
                // The camera app receives a content URI from FileProvider instead of a file path;
                // getUriForFile throws if the authority and file location are not covered by a
                // provider the app declares.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.pridevia.tradeinterceptor.filesx",
                    it
                )

                // The path is stored before launching, because the TakePicture callback only
                // reports success and handleImageCapture reads the image back from this path.
                currentPhotoPath = it.absolutePath
                takePictureLauncher.launch(photoURI)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("nvjcjkd","Resume Upload ")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("nvjcjkd","On Activity Result Fragment Upload ")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {  // Photo ID
                    handleImageCapture(ImageType.ID)
                }
                200 -> {  // Address
                    handleImageCapture(ImageType.ADDRESS)
                }
            }
        }
    }

    private fun handleImageCapture(type: ImageType) {
       val imgFile = File(currentPhotoPath!!)
        if (imgFile.exists()) {
            val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
        }
    }

    /**
     * Builds "andr_" + type name + a timestamp (day_month_year_hour_minute_second_millis, 12-hour
     * hour field) + "_s" for the back side, e.g. an ID back side gives andr_ID<timestamp>_s.jpg
     * when withExtension is true.
     */
    private fun createFileName(type: ImageType,withExtension:Boolean): String {
        val timeStamp = SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_SSS", Locale.US).format(Date())
        return if(!withExtension) "andr_" + type.name + timeStamp + (if(isSecond) "_s" else "") else  {
            "andr_" + type.name + timeStamp + (if(isSecond) "_s" else "") + ".jpg"
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory; createTempFile puts a
     * generated part between the prefix and ".jpg", so repeated captures get distinct names.
     */
    @Throws(IOException::class)
    private fun createImageFile(type: ImageType): File {
        // Create an image file name
        val imageFileName: String = createFileName(type,false)
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            // Save the file's path for later use
            currentPhotoPath = absolutePath
            Log.d("nvjcjkd","path "+currentPhotoPath+" "+this)
        }
    }

    /**
     * Opens the system image picker; its result comes back through pickImageLauncher into
     * imageDataReceived.
     */
    private fun takeFromGallery(type: ImageType?) {
        Log.d("lkjkjj","Takeeee")

        // Set again here because the permission callback calls this directly with the type it had
        // remembered.
        awaitedImageType = type
        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        pickImageLauncher.launch(pickPhoto)
    }

    /**
     * Wires the three slot buttons, the upload-later button and the submit button; isSecond is set
     * before the source dialog so that the picked image lands in the right slot.
     */
    private fun addListeners() {

        // Front ID slot: the first image of the ID type.
        uploadDocBinding.photoidfrontselect.setOnClickListener {
            isSecond = false
            showSourceChooser(ImageType.ID)
        }

        // Back ID slot: isSecond marks the second image and adds the "_s" name suffix.
        uploadDocBinding.photoidbackselect.setOnClickListener {
            isSecond = true
            showSourceChooser(ImageType.ID)
        }

        // Address slot: isSecond is cleared, so an address file never gets the "_s" suffix.
        uploadDocBinding.photoaddressselect.setOnClickListener {
            isSecond = false
            showSourceChooser(ImageType.ADDRESS)
        }

        // Shows the quotes view and closes the whole activity without uploading anything.
        uploadDocBinding.uploadlater.setOnClickListener {
            ApplicationDataStorage.getQuotesViewInstance().show(true)
            activity?.finish()
        }

        // The branch order matters. Japanese step 1 moves on to step 2 when the chosen first
        // document has possible second documents. Otherwise uploads run until allDocumentsUploaded
        // is set, and after that only the confirmations that are still pending are retried, unless
        // a new image was picked, which rebuilds the queues.
        uploadDocBinding.submitdocs.setOnClickListener {

            // Nothing is sent unless validation passes; the failed check has already shown its
            // dialog.
            if (validateDocumentUpload()) {

                // The wait panel stays up through the whole upload and confirmation chain and is
                // hidden by the observers on failure or at the end.
                showWaitPanel()

                // firstDocument!! is non-null here, since validation on Japanese step 1 fails
                // whenever firstDocument is null.
                if (selectedCountry != null && selectedCountry!!.isJapan() && jpDocIsFirst && getSecondDocuments(
                        firstDocument!!.type
                    ).isNotEmpty()
                ) {
                    prepareJPDocStep2()
                    // Moving to step 2 sends no request, so the panel is hidden straight away.
                    hideWaitPanel()
                } else if (!allDocumentsUploaded || initialStateDocUpload) {
                    // A fresh pick (initialStateDocUpload) or an unfinished upload queue restarts
                    // or resumes the uploads.
                    initiateDocUploadProcess()
                } else if (!allDocumentsConfirmed) {
                    // Uploads are done but a confirmation failed: only the pending confirmations
                    // are resent.
                    initiateDocConfirmationProcess()
                }
            }
        }
    }

    /**
     * Shows the loading overlay; it is also the only busy indicator used by the request paths.
     */
    private fun showWaitPanel() {
        uploadDocBinding.loading.visibility = View.VISIBLE
    }

    fun hideWaitPanel() {
        uploadDocBinding.loading.visibility = View.GONE
    }

    /**
     * True when either the selected country's code2 or the application's countryIso is one of CN,
     * BN, ID, MY, PH or TW, ignoring case; e.g. a code2 of "my" matches.
     */
    private fun shouldOverrideRequiredDocs(): Boolean {
        return (
                selectedCountry != null && selectedCountry!!.code2.equals("CN", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("CN", ignoreCase = true)
                        || selectedCountry != null && selectedCountry!!.code2.equals("BN", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("BN", ignoreCase = true)
                        || selectedCountry != null && selectedCountry!!.code2.equals("ID", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("ID", ignoreCase = true)
                        || selectedCountry != null && selectedCountry!!.code2.equals("MY", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("MY", ignoreCase = true)
                        || selectedCountry != null && selectedCountry!!.code2.equals("PH", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("PH", ignoreCase = true)
                        || selectedCountry != null && selectedCountry!!.code2.equals("TW", ignoreCase = true)
                        || applicationInfo != null && applicationInfo!!.countryIso.equals("TW", ignoreCase = true)
                )
    }

    /**
     * Keeps fileTypes free of duplicates, e.g. adding "ID" twice leaves a single "ID".
     */
    private fun addIfAbsent(fileTypes: MutableList<String>, fileTypeId: String) {
        if (!fileTypes.contains(fileTypeId)) fileTypes.add(fileTypeId)
    }

    /**
     * True until the first upload of a batch is sent and set back to true by every new image, so
     * the next submit rebuilds the queues.
     */
    var initialStateDocUpload = true
    /**
     * Set once the upload queue empties after a success and cleared by any failed upload; the
     * submit handler uses it to decide between resuming uploads and resending confirmations.
     */
    var allDocumentsUploaded: kotlin.Boolean = false
    /**
     * Set after the last confirmation succeeds and cleared by any failed confirmation.
     */
    var allDocumentsConfirmed: kotlin.Boolean = false

    /**
     * Builds the upload queue when a new batch starts, then sends its first item; later items go
     * out from the upload observer. An empty or missing queue sends nothing.
     */
    private fun initiateDocUploadProcess() {
        // A resumed batch skips this block and keeps the queues as they are, so a failed item put
        // back at the front is sent next.
        if (initialStateDocUpload) {
            filesToUpload = LinkedList<FileAndTypePair>()
            filesToConfirm = LinkedList<FileData>()

            // One fileTypes list is built per batch and passed to each pair built below.
            val fileTypes: MutableList<String> = ArrayList()
            // Override countries start with both ID and ADDRESS labels.
            if (shouldOverrideRequiredDocs()) {
                fileTypes.add(FILE_TYPE_ID)
                fileTypes.add(FILE_TYPE_ADDRESS)
            }



            // Japan uploads the stored per-step paths; the first document's files carry its
            // confirmId as their type.
            if (selectedCountry != null && selectedCountry!!.isJapan()) {
                if ((firstDocument != null)) {
                    addIfAbsent(fileTypes, FILE_TYPE_ID)
                    // A first document with no possible second document counts as both ID and
                    // address proof.
                    if (getSecondDocuments(firstDocument!!.type).isEmpty()) {
                        addIfAbsent(
                            fileTypes, FILE_TYPE_ADDRESS
                        )
                    }
                    firstDocFileNameFront?.let { filesToUpload?.add(FileAndTypePair(it, firstDocument!!.confirmId, fileTypes)) }
                    firstDocFileNameBack?.let { filesToUpload?.add(FileAndTypePair(it, firstDocument!!.confirmId, fileTypes)) }
                }
                // The second document always adds the ADDRESS label, and its files carry its own
                // confirmId.
                if ((secondDocument != null)) {
                    addIfAbsent(
                        fileTypes,
                        FILE_TYPE_ADDRESS
                    )
                    secondDocFileNameFront?.let { filesToUpload?.add(FileAndTypePair(it, secondDocument!!.confirmId, fileTypes)) }
                    secondDocFileNameBack?.let { filesToUpload?.add(FileAndTypePair(it, secondDocument!!.confirmId, fileTypes)) }
                }
            } else {
                // Other countries take the paths from the ImageView tags, so only slots that have
                // a picked image are queued.
                if (uploadDocBinding.photoidimg.tag != null) {
                    addIfAbsent(fileTypes, FILE_TYPE_ID)
                   // Both ID sides are sent with type 3, and the address image below with type 4;
                   // these numbers become docType in the confirmations.
                   filesToUpload?.add(FileAndTypePair(uploadDocBinding.photoidimg.tag as String, 3, fileTypes))
                }
                if (uploadDocBinding.photoidimg2.tag != null) {
                    addIfAbsent(fileTypes, FILE_TYPE_ID)
                   filesToUpload?.add(FileAndTypePair(uploadDocBinding.photoidimg2.tag as String, 3, fileTypes))
                }
                if (uploadDocBinding.photoaddressimg.tag != null) {
                    addIfAbsent(
                        fileTypes, FILE_TYPE_ADDRESS
                    )
                    filesToUpload?.add(FileAndTypePair(uploadDocBinding.photoaddressimg.tag as String, 4, fileTypes))
                }
            }
        }

        // A null queue can only mean no batch was ever built, and then nothing is sent.
        if (filesToUpload == null) return

        val size = filesToUpload!!.size
        if (size == 0) {
            return
        }

        // The first pair is removed here; the rest are sent one at a time as each upload succeeds.
        val p = filesToUpload!!.removeFirst()

        uploadFile(p)
    }

    /**
     * Sends one file and remembers it in pair; clearing initialStateDocUpload makes later submits
     * resume this batch instead of rebuilding it.
     */
    private fun uploadFile(p: FileAndTypePair) {
        initialStateDocUpload = false;

        pair = p
        viewModel.uploadFile(p)
    }

    /**
     * Sets the fixed texts; the photo ID labels are set only for a known non-Japanese country,
     * since the Japanese flow writes its own labels in handleJapanDocuments.
     */
    private fun applyLocalization() {
        uploadDocBinding.uploadDocumentsStepTitle.setText(
            Localizer.getValue(
                "Upload Documents",
                "Upload Documents"
            )
        )

        // The back side is labelled optional here, matching validation, which checks the back ID
        // only for override countries.
        if (selectedCountry != null && !selectedCountry!!.isJapan()) {
            uploadDocBinding.photoidfrontlabel1.text = Localizer.getValue("PHOTO_ID", "Photo ID")
            uploadDocBinding.photoidfrontlabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")
            )
            uploadDocBinding.photoidbacklabel1.text = Localizer.getValue("PHOTO_ID", "Photo ID")
            uploadDocBinding.photoidbacklabel2.text = Localizer.format(
                "- %s",
                Localizer.getValue("LF_UPLOAD_DOC_BACK_SIDE", "back side (optional)")
            )
            uploadDocBinding.photoidfronthintlabel.text = Localizer.getValue(
                "LF_UPLOAD_DOCS",
                "ID card, passport, driver\u2019s license"
            )
        }

        uploadDocBinding.submitdocs.setText(
            Localizer.getValue(
                "LF_BUTTON_UPLOAD_TITLE",
                "Upload"
            )
        )
        uploadDocBinding.photoaddressimglabel.setText(
            Localizer.getValue(
                "LF_PROOF_OF_RESIDENCE",
                "Proof of residence"
            )
        )
        uploadDocBinding.photoidbackbtnlabel.setText(
            Localizer.getValue(
                "UPLOAD_FILE",
                "Upload file"
            )
        )
        uploadDocBinding.photoidfrontbtnlabel.setText(
            Localizer.getValue(
                "UPLOAD_FILE",
                "Upload file"
            )
        )
        uploadDocBinding.photoaddressimgbtnlabel.setText(
            Localizer.getValue(
                "UPLOAD_FILE",
                "Upload file"
            )
        )
        uploadDocBinding.uploadlater.setText(
            Localizer.getValue(
                "UPLOAD_LATER",
                "Upload later"
            )
        )
        uploadDocBinding.label.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."))
    }


    /**
     * Applies the template colors and backgrounds to the form.
     */
    private fun applyTemplate() {
        val primaryTextColor = AppTemplate.textColor
        val primarySubTextColor = AppTemplate.subTextColor

        uploadDocBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        uploadDocBinding.uploadDocumentsStepTitle.setTextColor(primaryTextColor)
        uploadDocBinding.uploadDocumentsStepTitle.setBackgroundColor(AppTemplate.liveAppSectorBackgroundColor)
        uploadDocBinding.documentTypeDown.setColorFilter(primarySubTextColor)
        uploadDocBinding.photoaddressimglabel.setTextColor(primaryTextColor)
        uploadDocBinding.photoidbackbtnlabel.setTextColor(primaryTextColor)
        uploadDocBinding.photoidfrontbtnlabel.setTextColor(primaryTextColor)
        uploadDocBinding.photoaddressimgbtnlabel.setTextColor(primaryTextColor)
        uploadDocBinding.uploadlater.setBackgroundResource(AppTemplate.emptyButtonResource)
        uploadDocBinding.uploadlater.setTextColor(primaryTextColor)
        uploadDocBinding.submitdocs.setBackgroundResource(TemplateResources.getOverrideButtonBackground())
        uploadDocBinding.photoidfrontlabel1.setTextColor(primaryTextColor)
        uploadDocBinding.photoidfrontlabel2.setTextColor(primaryTextColor)
        uploadDocBinding.photoidbacklabel1.setTextColor(primaryTextColor)
        uploadDocBinding.photoidbacklabel2.setTextColor(primaryTextColor)
        uploadDocBinding.photoidfronthintlabel.setTextColor(primarySubTextColor)

        // Only empty slots get the placeholder tint; a slot that already holds an image keeps its
        // colors.
        if (uploadDocBinding.photoidimg.tag == null) uploadDocBinding.photoidimg.setColorFilter(AppTemplate.tintColor)

        if (uploadDocBinding.photoidimg2.tag == null) uploadDocBinding.photoidimg2.setColorFilter(AppTemplate.tintColor)

        if (uploadDocBinding.photoaddressimg.tag == null) uploadDocBinding.photoaddressimg.setColorFilter(AppTemplate.tintColor)
    }

    /**
     * Starts Japanese step 1: the second choice is dropped and the picker is filled with first
     * documents.
     */
    private fun prepareJPDocStep1() {
        jpDocIsFirst = true
        secondDocument = null

        uploadDocBinding.uploadDocumentsStepTitle.setText(
            Localizer.getValue("Upload Documents", "Upload Documents")
        )

        handleJapanDocuments()

    }

    /**
     * Returns the documents that match the predicate in their original order; missing document
     * data gives an empty list.
     */
    private fun filterDocuments(predicate: LiveAccountApplicationView.DocumentPredicate): List<DocumentsData.Document> {
        val filtered: MutableList<DocumentsData.Document> = ArrayList()

        if (documentData?.documents != null) {
            for (d in documentData!!.documents) {
                if (predicate.test(d)) filtered.add(d)
            }
        }
        return filtered
    }

    /**
     * Recomputed from documentData on each read, so it needs documentData to be set.
     */
    private val level1Mapping: List<Int>
        get() = documentData!!.getLevel1Mapping()

    /**
     * First documents are those whose type appears in the level 1 mapping.
     */
    fun getFirstDocuments(): List<DocumentsData.Document> {
        return filterDocuments(LiveAccountApplicationView.DocumentPredicate { d: DocumentsData.Document ->
            checkByIdListOR(
                d,
                level1Mapping
            )
        })
    }

    private fun getLevel2Mapping():Map<Int, List<Int>> {
         return documentData!!.getLevel2Mapping()
    }

    /**
     * Lists the documents allowed after the given first type, leaving out the chosen first
     * document itself.
     */
    fun getSecondDocuments(type: Int): List<DocumentsData.Document> {
        // The level 2 mapping must contain the given type; a missing key makes !! throw.
        val mapping: List<Int> = getLevel2Mapping()[type]!!

        return filterDocuments(LiveAccountApplicationView.DocumentPredicate { d: DocumentsData.Document ->
            if (checkByIdListOR(
                    d,
                    mapping
                )
            ) d != firstDocument else false
        })
    }

    /**
     * True when the document's type equals any id in the list, e.g. type 5 with [1, 5] gives true;
     * a null or empty list gives false.
     */
    private fun checkByIdListOR(d: DocumentsData.Document, idList: List<Int>?): Boolean {
        if (!idList.isNullOrEmpty()) {
            for (id in idList) {
                if (d.type == id) return true
            }
        }
        return false
    }

    /**
     * Starts Japanese step 2 after a first document with possible second documents; the picker is
     * refilled from getSecondDocuments.
     */
    private fun prepareJPDocStep2() {
        jpDocIsFirst = false

        uploadDocBinding.uploadDocumentsStepTitle.setText(
            Localizer.getValue(
                "Upload Second Documents",
                "Upload Second Documents"
            )
        )

        handleJapanDocuments()
    }

    /**
     * Switches the form into the Japanese document picker for the current step and restores that
     * step's choice and images if a document is already chosen there.
     */
    private fun handleJapanDocuments() {
        uploadDocBinding.documentType.clearFocus()

        // The submit button gets a 32dp start margin because the upload-later button is hidden in
        // this mode.
        val params = uploadDocBinding.submitdocs.getLayoutParams()
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMarginStart(MainHost.getDIPSize(32f).toInt())

            uploadDocBinding.submitdocs.setLayoutParams(params)
        }

        uploadDocBinding.documentTypeDown.visibility = View.VISIBLE

        uploadDocBinding.docdesc.visibility = View.VISIBLE
        uploadDocBinding.tilDocumentType.visibility = View.VISIBLE
        uploadDocBinding.documentTypepicker.visibility = View.GONE

        uploadDocBinding.docuploadToucher.visibility = View.GONE

        // The Japanese form uses only the two ID slots (front and back) for whichever document is
        // chosen; the address panel is hidden.
        uploadDocBinding.photoaddresspanel.visibility = View.GONE
        uploadDocBinding.photoidfrontlabel1.visibility = View.VISIBLE
        uploadDocBinding.photoidbacklabel1.visibility = View.GONE
        uploadDocBinding.photoidfrontlabel2.visibility = View.GONE
        uploadDocBinding.photoidbacklabel2.visibility = View.GONE
        uploadDocBinding.photoidfronthintlabel.visibility = View.VISIBLE
        uploadDocBinding.photoidbackhintlabel.visibility = View.VISIBLE
        uploadDocBinding.photoidfronthintlabel.text =
            Localizer.getValue("FRONT_SIDE", "Front Side")
        uploadDocBinding.photoidbackhintlabel.text =
            Localizer.getValue("BACK_SIDE", "Back Side")

        uploadDocBinding.uploadlater.visibility = View.GONE
        uploadDocBinding.submitdocs.text = Localizer.getValue("NEXT", "Next")

        // Step 2 needs firstDocument set, which the submit handler ensures before calling
        // prepareJPDocStep2.
        val documents: List<DocumentsData.Document> =
            if (jpDocIsFirst) getFirstDocuments() else getSecondDocuments(firstDocument!!.type)


        // Index 0 is a blank entry meaning no choice, so picker value n selects documents[n - 1];
        // e.g. three documents give maxValue 3, and value 2 selects documents[1].
        val displays = ArrayList<StringPair>()
        val item1: StringPair = StringPair.createPair(" ")
        displays.add(item1)
        for (d in documents) {
            val item2 = StringPair.createLocalizedPair(d.name)
            displays.add(item2)
        }

        // The previous formatter indexes the previous list, so it is cleared before the value and
        // range change and replaced afterwards.
        uploadDocBinding.documentTypepicker.setFormatter(null)
        uploadDocBinding.documentTypepicker.value = 0
        uploadDocBinding.documentTypepicker.minValue = 0
        uploadDocBinding.documentTypepicker.maxValue = displays.size - 1
        uploadDocBinding.documentTypepicker.setFormatter { index -> displays[index].display }


        // Returning to a step with a chosen document puts back its name, description and stored
        // images, and uses the stored paths as tags so validation sees them as picked.
        if (jpDocIsFirst && firstDocument != null) {
            showJPDocumentControls()

            uploadDocBinding.documentType.setText(
                Localizer.getValue(firstDocument?.name, firstDocument?.name)
            )
            uploadDocBinding.docdesc.text =
                Localizer.getValue(firstDocument?.name, firstDocument?.name)
            uploadDocBinding.photoidfrontlabel1.text =
                Localizer.getValue(firstDocument?.name, firstDocument?.name)
            uploadDocBinding.photoidimg.setImageBitmap(firstDocFront)
            uploadDocBinding.photoidimg.setTag(firstDocFileNameFront)
            uploadDocBinding.photoidimg.clearColorFilter()

            uploadDocBinding.photoidimg2.setImageBitmap(firstDocBack)
            uploadDocBinding.photoidimg2.setTag(firstDocFileNameBack)
            uploadDocBinding.photoidimg2.clearColorFilter()
        } else if (!jpDocIsFirst && secondDocument != null) {
            showJPDocumentControls()
            uploadDocBinding.documentType.setText(
                Localizer.getValue(secondDocument?.name, secondDocument?.name)
            )
            uploadDocBinding.docdesc.text =
                Localizer.getValue(secondDocument?.name, secondDocument?.name)
            uploadDocBinding.photoidfrontlabel1.text =
                Localizer.getValue(secondDocument?.name, secondDocument?.name)
            uploadDocBinding.photoidimg.setImageBitmap(secondDocFront)
            uploadDocBinding.photoidimg.setTag(secondDocFileNameFront)
            uploadDocBinding.photoidimg.clearColorFilter()

            uploadDocBinding.photoidimg2.setImageBitmap(secondDocBack)
            uploadDocBinding.photoidimg2.setTag(secondDocFileNameBack)
            uploadDocBinding.photoidimg2.clearColorFilter()
        } else {
            // With no choice for the step the texts are blanked and the image panels are hidden
            // until a document is picked.
            uploadDocBinding.documentType.setText("")
            uploadDocBinding.docdesc.text = ""
            uploadDocBinding.photoidfrontlabel1.text = ""
            this.hideJPDocumentControls()
        }



        // Picking an entry sets the step's document, picking the blank entry clears it; either way
        // the images for that step are discarded afterwards.
        uploadDocBinding.documentTypepicker.setOnValueChangedListener{picker, oldVal, newVal ->
            if (newVal != 0) {
                // The offset of one skips the blank entry at index 0.
                val selectedDoc = documents[newVal - 1]

                if (jpDocIsFirst) {
                    firstDocument = selectedDoc
                } else {
                    secondDocument = selectedDoc
                }
                uploadDocBinding.photoidfrontlabel1.text =
                    Localizer.getValue(selectedDoc.name, selectedDoc.name)
                uploadDocBinding.documentType.setText(
                    Localizer.getValue(selectedDoc.name, selectedDoc.name)
                )
                uploadDocBinding.docdesc.text =
                    Localizer.getValue(selectedDoc.desc, selectedDoc.desc)

                showJPDocumentControls()
            } else {
                if (jpDocIsFirst) {
                    firstDocument = null
                } else {
                    secondDocument = null
                }

                uploadDocBinding.documentType.setText("")
                uploadDocBinding.docdesc.text = ""

                hideJPDocumentControls()
            }
            // The button reads Upload when the submit will upload (step 1 without possible second
            // documents, or step 2) and Next when step 2 follows.
            if (jpDocIsFirst && firstDocument != null && getSecondDocuments(
                    firstDocument?.type!!
                ).isEmpty()
            ) {
                uploadDocBinding.submitdocs.setText(
                    Localizer.getValue(
                        "LF_BUTTON_UPLOAD_TITLE",
                        "Upload"
                    )
                )
            } else if (jpDocIsFirst) {
                uploadDocBinding.submitdocs.setText(Localizer.getValue("NEXT", "Next"))
            } else {
                uploadDocBinding.submitdocs.setText(
                    Localizer.getValue(
                        "LF_BUTTON_UPLOAD_TITLE",
                        "Upload"
                    )
                )
            }

            // Changing the document drops images picked for the previous one, so an image never
            // stays with the wrong document type.
            clearJPDocControlsState()
        }

        // The touch overlay closes the picker and removes focus from the field.
        uploadDocBinding.docuploadToucher.setOnClickListener {
            uploadDocBinding.docuploadToucher.visibility = View.GONE
            uploadDocBinding.documentTypepicker.visibility = View.GONE
            uploadDocBinding.documentType.clearFocus()
        }



        // documentType
        uploadDocBinding.documentType.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            uploadDocBinding.documentTypepicker.visibility = if (hasFocus) View.VISIBLE else View.GONE
            uploadDocBinding.docuploadToucher.visibility = if (hasFocus) View.VISIBLE else View.GONE

            UIHelper.updateDropDownIcon(uploadDocBinding.documentTypeDown, hasFocus)

            // On focus the picker jumps to the step's current document; with no document it stays
            // on the blank entry at 0.
            if (hasFocus) {
                val p: StringPair?
                if (jpDocIsFirst) {
                    p = if (firstDocument != null) StringPair.createLocalizedPair(
                        firstDocument?.name
                    ) else null
                } else {
                    p = if (secondDocument != null) StringPair.createLocalizedPair(
                        secondDocument?.name
                    ) else null
                }
                var idx = 0
                if (p != null) idx = displays.indexOf(p)
                uploadDocBinding.documentTypepicker.value = idx
            }


            // The document field only opens the picker, so the soft keyboard is hidden on every
            // focus change.
            this@UploadDocFragment.hideKeyboard()

        }
    }

    /**
     * Hides both Japanese image panels and the divider until a document is chosen.
     */
    private fun hideJPDocumentControls() {
        uploadDocBinding.photoidfrontpanel.visibility = View.GONE
        uploadDocBinding.photoidbackpanel.visibility = View.GONE
        uploadDocBinding.div1.visibility = View.GONE
    }

    private fun showJPDocumentControls() {
        uploadDocBinding.photoidfrontpanel.visibility = View.VISIBLE
        uploadDocBinding.photoidbackpanel.visibility = View.VISIBLE
        uploadDocBinding.div1.visibility = View.VISIBLE
    }

    /**
     * Resets both ImageViews to the camera placeholder with no tag and the template tint, and
     * clears the stored images and paths for the current step only.
     */
    private fun clearJPDocControlsState() {
        uploadDocBinding.photoidimg.setImageResource(R.drawable.camera)
        uploadDocBinding.photoidimg.setTag(null)
        uploadDocBinding.photoidimg.setColorFilter(AppTemplate.tintColor)

        uploadDocBinding.photoidimg2.setImageResource(R.drawable.camera)
        uploadDocBinding.photoidimg2.setTag(null)
        uploadDocBinding.photoidimg2.setColorFilter(AppTemplate.tintColor)

        if (jpDocIsFirst) {
            firstDocFront = null
            firstDocBack = null
            firstDocFileNameFront = null
            firstDocFileNameBack = null
        } else {
            secondDocFront = null
            secondDocBack = null
            secondDocFileNameFront = null
            secondDocFileNameBack = null
        }
    }

    /**
     * Checks the form in order and reports only the first missing item in a dialog; returns false
     * if anything is missing.
     */
    private fun validateDocumentUpload(): Boolean {
        var valid = true
        var errorMsgRaw: String? = null
        val errorMsgFields = Localizer.getValue("REQUIRED_FIELD", "is required field.")

        if (selectedCountry != null && selectedCountry!!.isJapan()) {
            // For Japan the current step needs a document, a front image and, for a document that
            // has both sides, a back image.
            if (jpDocIsFirst && firstDocument == null || !jpDocIsFirst && secondDocument == null) {
                errorMsgRaw = Localizer.format(
                    "'%s' %s",
                    Localizer.getValue("DOCUMENT_TYPE", "Document Type"), errorMsgFields
                )
                valid = false
            } else if (uploadDocBinding.photoidimg.tag == null) {
                errorMsgRaw = Localizer.format(
                    "'%s' %s",
                    Localizer.getValue("FRONT_SIDE", "Front Side"), errorMsgFields
                )
                valid = false
            } else if (uploadDocBinding.photoidimg2.tag == null && (jpDocIsFirst && firstDocument?.isBothSides()!! || !jpDocIsFirst && secondDocument?.isBothSides()!!)) {
                errorMsgRaw = Localizer.format(
                    "'%s' %s",
                    Localizer.getValue("BACK_SIDE", "Back Side"), errorMsgFields
                )
                valid = false
            }
        } else {
            // Outside Japan a required front ID is checked first; e.g. an override country with
            // only the front picked fails next with "'National ID - back side' is required
            // field.".
            if (idPhotoRequired && uploadDocBinding.photoidimg.tag == null) {
                val nameId = if (shouldOverrideRequiredDocs())
                    String.format(
                        "%s - %s",
                        Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                        Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")
                    )
                else
                    Localizer.getValue("PHOTO_ID", "Photo ID")
                errorMsgRaw = Localizer.format("'%s' %s", nameId, errorMsgFields)
                valid = false
            } else if (shouldOverrideRequiredDocs() && idPhotoRequired && uploadDocBinding.photoidimg2.tag == null) {
                val nameId = String.format(
                    "%s - %s",
                    Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                    Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side")
                )
                errorMsgRaw = Localizer.format("'%s' %s", nameId, errorMsgFields)
                valid = false
            } else if (addressPhotoRequired && uploadDocBinding.photoaddressimg.tag == null) {
                errorMsgRaw = Localizer.format(
                    "'%s' %s",
                    Localizer.getValue("PHOTO_OF_ADDRESS", "Photo of address"), errorMsgFields
                )
                valid = false
            }
        }

        // The message joins the quoted field name and the localized required-field text.
        if (!valid) {
            showInfoDialog(
                errorMsgRaw, Localizer.getValue("ERROR", "Error"), null,
                activity?.supportFragmentManager!!
            )
        }

        return valid
    }

    /**
     * Requests NordaRio session data for this application; the getNordaRioResponse observer starts
     * the SDK or falls back to the Japanese manual form.
     */
    private fun showNordaRio() {
        // The flag is set before the SDK flow starts.
        DataRepository.killAppDisabled = true
        Log.d("sjksd","Show trust")
        // parseInt throws NumberFormatException when applicationId is not a decimal number.
        val appId = Integer.parseInt(applicationId)
        val sessionId = tfboAuth!!.sessionId
        val token = tfboAuth!!.token
        viewModel.getNordaRio(appId, sessionId, token)
    }

    /**
     * Opens identity verification in a full-screen web view with the session, token and
     * application id as query parameters.
     */
    private fun showSumSub() {

        Log.d("nfhfgh","Show sumsub")

        val sumSubLink = String.format(
            "%s/sumsub?session=%s&token=%s&applicationID=%s", "https://portal.example",
            tfboAuth?.sessionId, tfboAuth?.token, applicationId
        )
        val title = Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification")
        val fragment = CustomWebViewFragment.newInstance(title, sumSubLink)
        // When the web screen finishes, isBack is set before going back, so this fragment's next
        // onActivityCreated shows the manual form without registering the observers again.
        fragment.setAction(Runnable {
            isBack = true
            (activity as LiveAccountActivity?)!!.onBackPressed()
        })
        (activity as LiveAccountActivity?)!!.showFullScreenMode()
        (activity as LiveAccountActivity).replaceFragment(fragment)
    }

    /**
     * Same web view flow as showSumSub, with the greenid path and the same return handling through
     * isBack.
     */
    private fun showGreenId() {

        Log.d("nfhfgh","Show green")

        val greenIdLink =
            String.format(
                "%s/greenid?session=%s&token=%s&applicationID=%s", "https://portal.example",
                tfboAuth?.sessionId, tfboAuth?.token, applicationId
            )

        val title = Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification")

        val fragment = CustomWebViewFragment.newInstance(title, greenIdLink)



        fragment.setAction(Runnable {
            Log.d("cvxsdfwe","Status before "+isBack)
            isBack = true
            (activity as LiveAccountActivity?)!!.onBackPressed()
        })

        (activity as LiveAccountActivity?)!!.showFullScreenMode()
        (activity as LiveAccountActivity).replaceFragment(fragment)
    }

    /**
     * Requests the document list for the Japanese manual form; the getDocumentsResponse observer
     * parses it and opens step 1, keeping the wait panel up until then.
     */
    private fun showManualJPForm(tfboAuth:TfboAuth) {
        Log.d("sjksd","Manual JP")
        val appId = Integer.parseInt(applicationId)
        val sessionId = tfboAuth.sessionId
        val token = tfboAuth.token
        viewModel.getDocuments(appId, sessionId, token)
    }

    /**
     * Registers one observer per view model result; each one hides the wait panel where its chain
     * ends and shows a localized error dialog on failure.
     */
    private fun setupObservers() {

        // Each successful upload is queued for confirmation, then either the next file is sent or,
        // when the queue is empty, confirmations start.
        viewModel.uploadFileResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                // The success data is read as the server's FileData for the uploaded file.
                val resp = response.data as FileData?

                if(pair != null)
                    // docType is overwritten with the pair's type: 3 or 4 outside Japan, the
                    // document's confirmId in Japan.
                    resp!!.docType = pair!!.type

                filesToConfirm!!.add(resp!!)

                if (filesToUpload!!.size != 0) {
                    uploadFile(filesToUpload!!.removeFirst())
                } else {
                    allDocumentsUploaded = true
                    initiateDocConfirmationProcess()
                }
            } else if (response is ApiResponse.Failure) {
                // The failed pair goes back to the front, and with allDocumentsUploaded false the
                // next submit resends it first.
                allDocumentsUploaded = false
                filesToUpload!!.addFirst(pair!!)
                hideWaitPanel()
                val fmt = "%s\n\n%s: \n%s\n\n%s"
                val err = Localizer.format(
                    fmt,
                    Localizer.getValue("UNABLE_TO_UPLOAD_DOCUMENTS", "Unable to upload documents!"),
                    Localizer.getValue("ERROR_MESSAGE", "Error Message"),
                    response.errorMessage,
                    Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")
                )
                showInfoDialog(
                    err, Localizer.getValue("ERROR", "Error"), null,
                    activity?.supportFragmentManager!!
                )
            }
        }

        // Result of the status check that the GREENID route asks for; it either opens the web
        // verification or falls back to the manual form.
        viewModel.checkAppStatusResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                hideWaitPanel()
                val model: AppStatusModel? =
                    (response.data as Response<*>).body() as AppStatusModel?

                Log.d("nfhfgh","App Status "+model)

                // A non-OK status falls back to the manual form.
                if (model!!.payload[0].status.isOK()) {
                    val result = model.payload[0].result

                    // Green ID is offered unless the client is boarded or the check was aborted or locked out
                    if (!result.client_boarded_green_id
                        && !result.green_id_status.equals("ABORTED", ignoreCase = true)
                        && !result.green_id_status.equals("LOCKED_OUT", ignoreCase = true)
                    ) {
                        showGreenId()
                    } else {
                        showManualDocUploadForm()
                    }
                } else {
                    showManualDocUploadForm()
                }
            } else if (response is ApiResponse.Failure) {
                hideWaitPanel()
                showInfoDialog(
                    response.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
            }
        }

        // Decides the verification path. With an OK status, the result names the provider
        // (NORDARIO, GREENID, SUMSUB) and anything else gets the manual form. With a non-OK
        // status, NORDARIO falls back to the Japanese document picker and everything else to the
        // manual form.
        viewModel.kycProviderResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                val model: AnyResultModel =
                    (response.data as Response<*>).body() as AnyResultModel

                // The provider name is read as a String even when the status is not OK, because
                // the fallback also depends on it.
                val result = model.payload[0].result as String
                Log.d("sjksd","KYC -- "+applicationId+" -- "+result)

                if (model.payload[0].status.isOK()) {
                    if (result.equals("NORDARIO", ignoreCase = true)) {
                        // With permission already granted, NORDARIO starts right away, and the
                        // wait panel stays up until its response arrives.
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // When camera permission is missing, NordaRio waits for the
                            // permission result. isNordaRio tells the shared 301 callback to open
                            // NordaRio instead of the camera.
                            requestPermissions(arrayOf(Manifest.permission.CAMERA),301)
                            Log.d("sjksd","Trust 1")
                            isNordaRio = true
                            hideWaitPanel()
                            return@observe
                        } else {
                            Log.d("sjksd","Trust 2")
                            showNordaRio()
                        }
                    } else if (result.equals("GREENID", ignoreCase = true)) {
                        Log.d("sjksd","Trust 3")
                        // GREENID first checks the application status, and checkAppStatusResponse
                        // makes the final choice.
                        val appId = Integer.parseInt(applicationId)
                        val sessionId = tfboAuth!!.sessionId
                        val token = tfboAuth!!.token
                        viewModel.checkApplicationStatus(appId, sessionId, token)
                    } else if (result.equals("SUMSUB", ignoreCase = true)) {
                        hideWaitPanel()
                        Log.d("sjksd","Trust 4")
                        showSumSub()
                    } else {
                        hideWaitPanel()
                        Log.d("sjksd","Trust 5")
                        showManualDocUploadForm()
                    }
                } else {
                    // A non-OK status hides the panel here, so the NORDARIO fallback runs its
                    // documents request without the wait panel.
                    hideWaitPanel()
                    if (result.equals("NORDARIO", ignoreCase = true)) {
                        Log.d("sjksd","Trust 6")
                        showManualJPForm(tfboAuth!!)
                    } else {
                        Log.d("sjksd","Trust 7")
                        showManualDocUploadForm()
                    }
                }
            } else if (response is ApiResponse.Failure) {
                hideWaitPanel()
                showInfoDialog(
                    response.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
            }
        }



        // NordaRio plans are built from plan ids alone. A listener registration failure is only
        // logged, and the SDK still starts. A non-OK status opens the Japanese manual step 1,
        // which reads documentData.
        viewModel.getNordaRioResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                // On an OK status the SDK starts; otherwise the Japanese manual form is requested.
                val model: NordaRioModel? =
                    (response.data as Response<*>).body() as NordaRioModel?

                Log.d("sjksd","Trust Dock "+model)

                if (model!!.payload[0].status.isOK()) {
                    val nordarioPlanList: MutableList<NordarioPlan> = ArrayList()

                    Log.d("nfhfgh","Trust Dock Plans "+model.payload[0].result.planIds)


                    // Missing plan ids give an empty plan list; the SDK is still started.
                    if (model.payload[0].result.planIds != null) {
                        for (item in model.payload[0].result.planIds!!) {
                            nordarioPlanList.add(NordarioPlan(item, null, null))
                        }
                    }

                    // The listener is registered before start, so it is in place when the
                    // verification begins.
                    val listener = UploadDocListener(this)

                    try {
                        NordarioVerificationSDK.registerListener(listener)
                    } catch (e: Throwable) {
                        Logger.write(e)
                    }

                    // Params are built from the result's public id, SDK token and the plan list.
                    val params = NordarioVerificationParams(
                        model.payload[0].result.publicId,
                        model.payload[0].result.sdkToken, nordarioPlanList
                    )

                    NordarioVerificationSDK.start(
                        requireContext(), params
                    )
                } else {
                    // The Japanese manual form is requested with tfboAuth!!, so this path needs
                    // the session credentials.
                    showManualJPForm(tfboAuth!!)
                }
            } else if (response is ApiResponse.Failure) {
                showInfoDialog(
                    response.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )


                // The wait panel is hidden after the error dialog is shown.
                hideWaitPanel()
            }
        }

        // Parses the document list and opens Japanese step 1; the wait panel is hidden first on
        // every response.
        viewModel.getDocumentsResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                hideWaitPanel()

                val model = (response.data as Response<*>).body() as DocumentsModel?

                Log.d("sjksd","Documents "+model)

                if (model!!.payload[0].status.isOK()) {
                    // documentData has to be set before prepareJPDocStep1, because the picker
                    // reads its mappings.
                    documentData = parseDocs(model.payload[0].result)
                    prepareJPDocStep1()
                } else {
                    // A non-OK status shows the server's message and leaves the form unchanged.
                    showInfoDialog(
                        model.payload[0].result.message, Localizer.getValue("ERROR", "Error"),
                        null, activity?.supportFragmentManager!!
                    )
                }
            } else if (response is ApiResponse.Failure) {
                hideWaitPanel()
                showInfoDialog(
                    response.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
            }
        }



        // A successful confirmation sends the next queued file; after the last one the activity
        // moves to the step after DOCUMENTS_UPLOAD.
        viewModel.fileUploadConfirmationResponse.observe(context as LifecycleOwner) { response: ApiResponse<*> ->
            if (response is ApiResponse.Success<*>) {
                val model: FileUploadConfirmationModel? =
                    (response.data as Response<*>).body() as FileUploadConfirmationModel?

                Log.d("nfhfgh","File Upload")

                if (model!!.payload[0].status.isOK()) {
                    if (model.payload[0].result.success) {

                        // Confirmations are sequential: the next file is sent only after the
                        // previous one has succeeded.
                        if (filesToConfirm!!.size != 0)
                            confirmFile(filesToConfirm!!.removeFirst())
                        else {
                            hideWaitPanel()
                            // All files are confirmed, so the wait panel is hidden and the step
                            // advances without another request.
                            allDocumentsConfirmed = true
                            (activity as LiveAccountActivity).showStep(
                                (activity as LiveAccountActivity).nextStep("DOCUMENTS_UPLOAD"),
                                false
                            )
                        }
                    } else {
                        // A rejected file goes back to the front; with allDocumentsUploaded still
                        // true, the next submit resends only the pending confirmations.
                        allDocumentsConfirmed = false
                        filesToConfirm!!.addFirst(fd!!)

                        hideWaitPanel()

                        // The message names the rejected file and its docType, which fills the %d
                        // slot.
                        val fmt = "%s\n\n%s:%s\n%s: %d\n\n%s"

                        val err = Localizer.format(
                            fmt,
                            Localizer.getValue(
                                "UPLOAD_FILE_CONFIRMATION_FAIL",
                                "Confirmation for uploaded documents failed."
                            ),
                            Localizer.getValue("FILE", "File"),
                            fd!!.name,
                            Localizer.getValue("TYPE", "Type"),
                            fd!!.docType,
                            Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")
                        )




                        showInfoDialog(
                            err, Localizer.getValue("ERROR", "Error"), null,
                            activity?.supportFragmentManager!!
                        )
                    }
                } else {
                    // A non-OK status also requeues the current file and shows the server's
                    // message.
                    allDocumentsConfirmed = false
                    filesToConfirm!!.addFirst(fd!!)
                    hideWaitPanel()
                    val fmt = "%s\n\n%s: \n%s\n\n%s"
                    val err = Localizer.format(
                        fmt,
                        Localizer.getValue(
                            "UPLOAD_GENERAL_CONFIRMATION_FAIL",
                            "Unable to confirm uploaded documents!"
                        ),
                        Localizer.getValue("ERROR_MESSAGE", "Error Message"),
                        model.payload[0].result.message,
                        Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")
                    )
                    showInfoDialog(
                        err, Localizer.getValue("ERROR", "Error"), null,
                        activity?.supportFragmentManager!!
                    )
                }
            } else if (response is ApiResponse.Failure) {
                // A transport failure is handled like a non-OK status, but shows the response's
                // error message instead.
                allDocumentsConfirmed = false
                filesToConfirm!!.addFirst(fd!!)
                hideWaitPanel()
                val fmt = "%s\n\n%s: \n%s\n\n%s"
                val err = Localizer.format(
                    fmt,
                    Localizer.getValue(
                        "UPLOAD_GENERAL_CONFIRMATION_FAIL",
                        "Unable to confirm uploaded documents!"
                    ),
                    Localizer.getValue("ERROR_MESSAGE", "Error Message"),
                    response.errorMessage,
                    Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")
                )
                showInfoDialog(
                    err, Localizer.getValue("ERROR", "Error"), null,
                    activity?.supportFragmentManager!!
                )
            }
        }
    }

}
