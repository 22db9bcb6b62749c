package com.veldevio.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener;
import com.pridevia.tradeinterceptormobile.listeners.AppVerificationStatusListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.ImageType;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.adapters.TextAdapter;
import io.nordario.sdk.NordarioVerificationSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

  private MainHost.PermissionGrantedListener galleryPermissionListener;
  boolean initialStateDocUpload;
  private boolean waitForResponse;
  private boolean hasNewInput;

  private final ImageView ivPhotoIdFront, ivPhotoIdBack, ivPhotoAddress;
  private final ListView extAddressSelectList;
  private final TextView extAddresslookupNoRes;

  private LinkedList<FileData> filesToConfirm;
  private LinkedList<FileAndTypePair> filesToUpload;

  private String applicationId;
  private LiveAccountViewModel liveAccountViewModel;

  private ScrollView tcScroller;
  ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
  private ImageType awaitedImageType;
  private static int auAttempts, auPsAttempts;
  private String currentStep;

  String currentPhotoPath;
  private static boolean trackNamesReg, trackPhoneReg;
  private Country selectedCountry;
  private boolean jpDocIsFirst;
  private boolean isSecond;
  private Bitmap secondDocFront;
  private Bitmap secondDocBack;
  private String secondDocFileNameFront;
  private String secondDocFileNameBack;
  private Bitmap firstDocFront;
  private Bitmap firstDocBack;
  private String firstDocFileNameFront;
  private String firstDocFileNameBack;
  private DocumentsData.Document firstDocument;
  private DocumentsData.Document secondDocument;

  public static Map<String, Object> registrationData;

  private final MainHost.ImageDataListener imageDataListener;
  AddressLookupListener addressLookupListener;
  AppVerificationStatusListener appVerificationStatusListener;

  private void showSourceChooser(final ImageType type) {
    CharSequence[] items = {Localizer.getValue("CAMERA", "Camera"), Localizer.getValue("GALLERY", "Gallery")};

    AlertDialog.Builder alert = new AlertDialog.Builder(host);
    alert.setTitle(Localizer.getValue("SELECT_SOURCE", "Select source"));
    // Remembered for the later result, because the request code only separates ID (100) from
    // everything else (200).
    this.awaitedImageType = type;
    alert.setItems(items, (dialogInterface, i) -> {
      switch (i) {
        case 0:
          // The camera needs a runtime grant under request code 301. Granting it does not start
          // the capture here.
          if (host.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
          else
            takeFromCamera(type);
          break;
        case 1:
          // Storage read permission is requested only on API 27 and below. Newer versions open the
          // picker directly.
          if (Build.VERSION.SDK_INT <= 27) {
            if (host.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
              host.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            else
              takeFromGallery(type);
          }else{
            takeFromGallery(type);
          }
          break;
      }
    });
    // Even with an empty listener, this still gives a Cancel button that dismisses the dialog.
    alert.setNegativeButton(Localizer.getValue("CANCEL", "Cancel"), (dialogInterface, i) -> {

    });
    AlertDialog ad = alert.create();
    // The title and buttons exist only once the dialog is shown, so they are coloured here. If the
    // lookup of the title by name fails, it is ignored and the default colour stays.
    ad.setOnShowListener(dialogInterface -> {
      int color = ContextCompat.getColor(host, com.pridevia.more.R.color.component);
      try {
        @SuppressLint("DiscouragedApi") TextView title = ad.findViewById(host.getResources().getIdentifier("android:id/alertTitle", null, null));
        if (title != null) {
          title.setTextColor(color);
        }
      } catch (Throwable ignored) {
      }
      Button bt = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
      bt.setTextColor(color);
    });
    ad.show();
  }

  private String createFileName(ImageType type, boolean isFile) {
    String timeStamp = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_SSS", Locale.US).format(new Date());
    if (isFile) {
      // The second (back) capture gets a "_s" suffix. No separator goes between the type name and
      // the timestamp, so the name reads "andr_ID" followed directly by the digits.
      return "andr_" + type.name() + timeStamp + (isSecond ? "_s.jpg" : ".jpg");
    } else {
      return "andr_" + type.name() + timeStamp + (isSecond ? "_s" : "");
    }
  }

  private File createImageFile(ImageType type) throws IOException {
    File storageDir = host.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // createTempFile puts random digits between the prefix and ".jpg", so two captures in the same
    // millisecond still get distinct files.
    File image = File.createTempFile(createFileName(type, false), ".jpg", storageDir);
    // imageDataReceived reads this path when it gets a null selection, which is the camera case.
    this.currentPhotoPath = image.getAbsolutePath();
    return image;
  }

  private void takeFromCamera(ImageType type) {
    if (type == null)
      return;

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Without an app that handles image capture, nothing happens.
    if (takePictureIntent.resolveActivity(host.getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFile(type);
      } catch (IOException ignored) {

      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // The authority must match a declared FileProvider, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(host,
                "com.pridevia.tradeinterceptor.filesx",
                photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        host.startActivityForResult(takePictureIntent, type == ImageType.ID ? 100 : 200);
      }
    }
  }

  private void takeFromGallery(ImageType type) {
    if (type == null)
      return;

    Intent i = new Intent(Intent.ACTION_PICK);
    i.setType("image/*");
    host.startActivityForResult(i, type == ImageType.ID ? 100 : 200);
  }

  public String getRealPathFromURI(Uri uri) {
    if (uri == null)
      return null;

    // Content URIs are resolved through the DATA column. Any other scheme falls back to the URI
    // path.
    if (uri.getScheme().equals("content")) {
      String[] projection = {MediaStore.Images.Media.DATA};
      Cursor cursor = host.getContentResolver().query(uri, projection, null, null, null);
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      return cursor.getString(column_index);
    }
    return uri.getPath();
  }

  private Bitmap loadBitmap(String file, int requiredWidth, int requiredHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions, so the sample size is chosen before pixels are
    // allocated.
    options.inJustDecodeBounds = true;

    BitmapFactory.decodeFile(file, options);

    options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(file, options);
  }

  private Bitmap loadBitmap(Uri file, int requiredWidth, int requiredHeight) {
    InputStream input;
    try {
      input = host.getContentResolver().openInputStream(file);
    } catch (FileNotFoundException ignored) {
      return null;
    }

    // First decode with inJustDecodeBounds=true to check dimensions
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(input, null, options);

    try {
      input.close();
    } catch (IOException ignored) {
      return null;
    }

    options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

    options.inJustDecodeBounds = false;

    try {
      // The bounds pass consumed the first stream, so a fresh one is opened for the real decode.
      // Any failure to open or close a stream returns null.
      input = host.getContentResolver().openInputStream(file);
    } catch (FileNotFoundException ignored) {
      return null;
    }

    return BitmapFactory.decodeStream(input, null, options);
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    // Images within the requested size decode at full size, with a factor of 1.
    if (height > reqHeight || width > reqWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;


      // Doubles the power-of-two factor while both halved sides stay above the request, so the
      // decoded image is never smaller than asked. Example: a 4000x3000 image with 100x100
      // requested gives 16, which decodes to 250x187.
      while ((halfHeight / inSampleSize) > reqHeight
              && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  private void imageDataReceived(Uri selection, ImageType type) {
    try {
      initialStateDocUpload = true;
      ImageView ivPhoto;

      if (type == ImageType.ID) {
        ivPhoto = isSecond ? ivPhotoIdBack : ivPhotoIdFront;
      } else {
        ivPhoto = ivPhotoAddress;
      }
      String filePath;
      Bitmap bitmap;
      if (selection != null) {
        // Before Android P the picked image is read from its file path. From P on it is decoded
        // through ImageDecoder and rewritten as JPEG into app storage, so the upload reads a file
        // this app wrote.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
          filePath = getRealPathFromURI(selection);
          bitmap = loadBitmap(filePath, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50));
        } else {
          ImageDecoder.Source source = ImageDecoder.createSource(this.host.getContentResolver(), selection);
          Bitmap b1 = ImageDecoder.decodeBitmap(source);
          filePath = cloneBitmapToLocalFile(b1, type);
          // The thumbnail is stretched to a 50dp square without keeping the aspect ratio.
          bitmap = Bitmap.createScaledBitmap(b1, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50), false);
          b1.recycle();
        }
      } else {
        Bitmap b1 = loadBitmap(currentPhotoPath, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50));
        filePath = cloneBitmapToLocalFile(b1, type);
        bitmap = Bitmap.createScaledBitmap(b1, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50), false);
      }

      ivPhoto.setImageBitmap(bitmap);
      // The tag carries the file path that initiateDocUploadProcess reads for non-Japan uploads.
      ivPhoto.setTag(filePath);
      ivPhoto.clearColorFilter();
      // For Japan, jpDocIsFirst picks which document the image belongs to, and isSecond picks the
      // back side over the front.
      if (isJapan()) {
        if (jpDocIsFirst) {
          if (isSecond) {
            this.firstDocBack = bitmap;
            this.firstDocFileNameBack = filePath;
          } else {
            this.firstDocFront = bitmap;
            this.firstDocFileNameFront = filePath;
          }
        } else {
          if (isSecond) {
            this.secondDocBack = bitmap;
            this.secondDocFileNameBack = filePath;
          } else {
            this.secondDocFront = bitmap;
            this.secondDocFileNameFront = filePath;
          }
        }
      }
    } catch (Throwable e) {
      host.showInfoDialog(e.getMessage(), null);
    }
  }

  private String cloneBitmapToLocalFile(Bitmap bitmap, ImageType type) throws IOException {
    String filePath = Localizer.formatInvariant("%s/%s", getContext().getFilesDir().toString(), createFileName(type, true));
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // The file is JPEG at quality 50, written to internal storage under a name unique to the
    // millisecond.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
    byte[] bitmapdata = bos.toByteArray();
    FileOutputStream fos = new FileOutputStream(filePath);
    fos.write(bitmapdata);
    fos.flush();
    fos.close();
    return filePath;
  }

  private void initiateDocUploadProcess() {
    // The queue is rebuilt only after a new image arrived: imageDataReceived sets the flag and
    // uploadFile clears it. Later calls just send the next queued file, one upload at a time.
    if (initialStateDocUpload) {
      this.filesToUpload = new LinkedList<>();
      this.filesToConfirm = new LinkedList<>();
      List<String> types = new ArrayList<>();

      // Both types are listed up front when the required docs are overridden. addIfAbsent keeps
      // the list free of duplicates afterwards.
      if (shouldOverrideRequiredDocs()) {
        types.add("ID");
        types.add("ADDRESS");
      }

      // Japan uploads use the stored per-document paths and confirm ids, not the image view tags.
      // Both sides of each document are queued.
      if (isJapan()) {
        if (firstDocument != null) {
          addIfAbsent(types, "ID");
          // When the first document type offers no second documents, it also has to stand for the
          // address proof.
          if (getSecondDocuments(firstDocument.getType()).isEmpty()) {
            addIfAbsent(types, "ADDRESS");
          }
          filesToUpload.add(new FileAndTypePair(firstDocFileNameFront, firstDocument.getConfirmId(), types));
          filesToUpload.add(new FileAndTypePair(firstDocFileNameBack, firstDocument.getConfirmId(), types));
        }

        if (secondDocument != null) {
          addIfAbsent(types, "ADDRESS");
          filesToUpload.add(new FileAndTypePair(secondDocFileNameFront, secondDocument.getConfirmId(), types));
          filesToUpload.add(new FileAndTypePair(secondDocFileNameBack, secondDocument.getConfirmId(), types));
        }
      } else {
        // ID front and back share document type 3, and the address proof uses 4. A tag is set only
        // after an image was received, so only picked images are queued.
        if (ivPhotoIdFront.getTag() != null) {
          addIfAbsent(types, "ID");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoIdFront.getTag(), 3, types));
        }

        if (ivPhotoIdBack.getTag() != null) {
          addIfAbsent(types, "ID");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoIdBack.getTag(), 3, types));
        }

        if (ivPhotoAddress.getTag() != null) {
          addIfAbsent(types, "ADDRESS");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoAddress.getTag(), 4, types));
        }
      }
    }

    if (filesToUpload != null && filesToUpload.size() != 0)
      uploadFile(filesToUpload.removeFirst());
  }

  private void addIfAbsent(List<String> types, String type) {
    if (!types.contains(type)) {
      types.add(type);
    }
  }

  private void initiateDocConfirmationProcess() {
    // Confirmations are sent one at a time, oldest queued file first.
    if (filesToConfirm != null && filesToConfirm.size() != 0)
      confirmFile(filesToConfirm.removeFirst());
  }

  void updateAddressLookupSelector(List<AddressLookup.Entry> addressSelect) {
    // An empty result shows the no-results text. The list adapter is replaced either way.
    if (addressSelect.size() == 0) {
      extAddresslookupNoRes.setVisibility(View.VISIBLE);
    } else {
      extAddresslookupNoRes.setVisibility(View.GONE);
    }
    TextAdapter<AddressLookup.Entry> adapter = new TextAdapter<>(this.host, addressSelect);
    extAddressSelectList.setAdapter(adapter);
  }

  void clearAddressLookupSelector() {
    // Clearing both flags drops any pending lookup state along with the list.
    waitForResponse = false;
    hasNewInput = false;

    extAddresslookupNoRes.setVisibility(View.GONE);
    SelectorAdapter<AddressLookup.Entry> adapter = new SelectorAdapter<>(this.host, Collections.emptyList());
    extAddressSelectList.setAdapter(adapter);
  }

  @Override
  public void activate() {
    restoreSteps();
    final MainHost host = MainHost.getInstance();
    // Every listener added here must be removed in deactivate, or this view keeps receiving
    // callbacks after it leaves the screen.
    host.addPermissionGrantedListener(this.galleryPermissionListener);
    host.addImageDataListener(this.imageDataListener);
    DataRepository.Instance.addAppVerificationStatusListener(appVerificationStatusListener);
    DataRepository.Instance.addAddressLookupListener(addressLookupListener);
    this.host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public void deactivate() {
    resetObservers();
    removeTFBOAuthListener();

    final MainHost host = MainHost.getInstance();
    host.removePermissionGrantedListener(this.galleryPermissionListener);
    host.removeImageDataListener(this.imageDataListener);
    DataRepository.Instance.clearEVerifyBackActionHandler();
    DataRepository.Instance.removeAppVerificationStatusListener(appVerificationStatusListener);
    DataRepository.Instance.removeAddressLookupListener(addressLookupListener);
    tcScroller.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
    // Any failure here is logged so the rest of the teardown still runs.
    try {
      NordarioVerificationSDK.Companion.unregisterListener();
    } catch (Throwable t){
      Logger.write(t);
    }

    trackScreenAction("MainHost");
    DataRepository.killAppDisabled = false;
    // The static attempt counters and the current step reset only when the view is deactivated.
    auAttempts = 0;
    auPsAttempts = 0;
    currentStep = null;
    this.selectedCountry = null;
  }

  private void resetObservers() {
    Log.d("nbdfdf", "REsSET");
    // getContext() must be a LifecycleOwner, or each cast throws ClassCastException.
    liveAccountViewModel.getAddressResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCountriesResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getValidationRulesResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGeoIpResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getEmailVerifiedResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGetDocumentsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getIncrementalSubmitResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getKycProviderResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getOrganizationSettingsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getPhoneVerifiedResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getUploadFileResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getFileUploadConfirmationResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGetNordaRioResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSendEmailVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitSimLevOneResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSendPhoneVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitSimLevTwoResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCheckEmailVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCheckAppStatusResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getPhoneVerificationCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAppInfoResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitAppResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAddAccountResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getUserResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAccountStatsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.reset();
  }

  private FileAndTypePair pair;

  private void uploadFile(FileAndTypePair pair) {
    // Clearing the flag makes the next initiateDocUploadProcess call take the next queued file
    // instead of rebuilding the queue.
    LiveAccountApplicationView.this.initialStateDocUpload = false;
    // Holds the file currently in flight.
    this.pair = pair;
    liveAccountViewModel.uploadFile(pair);
  }

  private FileData fd;

  private void confirmFile(FileData fileData) {
    // Holds the file whose confirmation is in flight.
    fd = fileData;
    Map<String, Object> paramObj = new HashMap<>();
    // Each file gets its own confirmation, sent as a single-entry "files" list.
    paramObj.put("app_id", applicationId);
    paramObj.put("document_description", "Document for individual live application");
    paramObj.put("document_type", fileData.getDocType());
    paramObj.put("fileTypes", fileData.getFileTypes());

    Map<String, Object> file = new HashMap<>();
    file.put("name", fileData.getName());
    file.put("length", fileData.getLength());
    file.put("mime_type", fileData.getMimeType());

    List<Map<String, Object>> files = new ArrayList<>();
    files.add(file);

    paramObj.put("files", files);
    liveAccountViewModel.fileUploadConfirmation(paramObj);
  }

  @Override
  public LayoutAction getLayoutAction() {
    // On tablets the view opens on the right.
    if (this.host.isTablet())
      return LayoutAction.Right;
    return super.getLayoutAction();
  }

  public static void setRegistrationData(Map<String, Object> data) {
    // A null map throws at once. The name and phone tracking flags come from which keys are
    // present.
    LiveAccountApplicationView.registrationData = Objects.requireNonNull(data);
    LiveAccountApplicationView.trackNamesReg = registrationData.containsKey("salutation") || registrationData.containsKey("lastNameKanji");
    LiveAccountApplicationView.trackPhoneReg = registrationData.containsKey("phone");
  }

  public static boolean hasRegistrationData() {
    // Throws NullPointerException if setRegistrationData was never called, because the static map
    // starts null.
    return registrationData.size() != 0;
  }

  public static void clearRegistrationData() {
    registrationData.clear();
  }

  private boolean isAustralia() {
    // selectedCountry must be set. deactivate nulls it, so these checks throw until a country is
    // chosen again.
    return selectedCountry.getCode2().equals("AU");
  }

  private boolean isNZ() {
    return selectedCountry.getCode2().equals("NZ");
  }

  private boolean isSpain() {
    return selectedCountry.getCode2().equals("ES");
  }

  private boolean isFrance() {
    return selectedCountry.getCode2().equals("FR");
  }
}
