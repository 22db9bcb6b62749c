package com.veldevio.views;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.Features;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.UIHelper;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private static class ViewHolder {
        private String title;
        private View view;
        private PickerType pickerType;
        /**
         * Defaults are no-ops and a validation that always passes, so a step sets only the hooks
         * it needs.
         */
        private Action enterAction = b -> {
        };
        private Action exitAction = b -> {
        };
        private Validation validation = () -> true;

        public ViewHolder(String title, View view, PickerType pickerType) {
            this.title = title;
            this.view = view;
            this.pickerType = pickerType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public PickerType getPickerType() {
            return pickerType;
        }

        public void setPickerType(PickerType pickerType) {
            this.pickerType = pickerType;
        }

        public Action getEnterAction() {
            return enterAction;
        }

        public void setEnterAction(Action enterAction) {
            this.enterAction = enterAction;
        }

        public Action getExitAction() {
            return exitAction;
        }

        public void setExitAction(Action exitAction) {
            this.exitAction = exitAction;
        }

        public Validation getValidation() {
            return validation;
        }

        public void setValidation(Validation validation) {
            this.validation = validation;
        }
    }

    private interface OnNewStepChanged {
        void newStepChanged(String title);
    }

    private interface Action {
        void run(boolean isEnteringForward);
    }

    private interface Validation {
        boolean validate();
    }

    public enum PickerType {
        NONE,
        DATE,
        TEXT,
        MANUAL
    }

    private final Map<String, Object> parameters;
    private final Map<String, QandA> q_mapping;
    private Bitmap firstDocFront;
    private Bitmap firstDocBack;
    private Bitmap secondDocFront;
    private Bitmap secondDocBack;
    private String firstDocFileNameFront;
    private String firstDocFileNameBack;
    private String secondDocFileNameFront;
    private String secondDocFileNameBack;
    private DocumentsData.Document firstDocument;
    private DocumentsData.Document secondDocument;
    private boolean jpDocIsFirst;
    private boolean fromDemo;
    private Country selectedCountry;
    private FileAndTypePair pair;
    private DocumentsData documentData;
    private ApplicationInfoResult.ApplicationInfo applicationInfo;
    private LiveAccountViewModel liveAccountViewModel;
    private String sid;
    private TfboAuth tfboAuth;
    private OrganizationSettings settings;
    private final ImageButton btnBack;
    private final LinearLayout uploadDocumentsStep;
    private final TextView uploadDocumentsStepTitle;
    private final LinearLayout llPhotoIdFrontPanel;
    private final TextView tvPhotoIdFront1;
    private final TextView tvPhotoIdFront2;
    private final TextView tvPhotoIdFrontHint;
    private final TextView tvPhotoIdBackHint;
    private final ImageView ivPhotoIdFront;
    private final View div1;
    private final TextInputLayout tilDocumentType;
    private final EditText etDocumentType;
    private final ImageView documentTypeDown;
    private final TextView tvDocDesc;
    private final View docToucher;
    private final NumberPicker documentTypePicker;
    private final LinearLayout llPhotoIdBackPanel;
    private final TextView tvPhotoIdBack1;
    private final TextView tvPhotoIdBack2;
    private final ImageView ivPhotoIdBack;
    private final LinearLayout llPhotoAddressPanel;
    private final Button btnUploadLater;
    private final Button btnSubmitDocuments;

    /**
     * These country checks require selectedCountry to be set. isUnitedKingdom compares
     * case-sensitively, so "gb" does not match, unlike the others.
     */
    private boolean isSouthAfrica() {
        return selectedCountry.getCode2().equalsIgnoreCase("ZA");
    }

    private boolean isPoland() {
        return selectedCountry.getCode2().equalsIgnoreCase("PL");
    }

    private boolean isUnitedKingdom() {
        return selectedCountry.getCode2().equals("GB");
    }

    /**
     * Only features whose platforms include the checked platform count. The display-name match
     * ignores case. With no settings the result is false.
     */
    private boolean hasSpreadBetting() {
        if (settings != null) {
            for (Features f : settings.getFeatures()) {
                if (f.getPlatforms().contains("ThinkTrader")) {
                    for (Features.AccountType at : f.getAccountTypes()) {
                        if (at.getDisplayName().equalsIgnoreCase("SpreadBetting")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean hasFX() {
        if (settings != null) {
            for (Features f : settings.getFeatures()) {
                Log.d("wewer", "HAS FX " + f.getPlatforms());
                if (f.getPlatforms().contains("ThinkTrader")) {
                    for (Features.AccountType at : f.getAccountTypes()) {
                        Log.d("wewer", "ACC TYPE " + at.getDisplayName());
                        if (at.getDisplayName().equalsIgnoreCase("FXSpread")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setApplicationInfo(ApplicationInfoResult.ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setFromDemo(boolean fromDemo) {
        this.fromDemo = fromDemo;
    }

    private boolean shouldOverrideRequiredDocs() {
        // True when either the selected country or the application's country is one of these
        // codes. Each side is checked only when it is non-null.
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("CN")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("CN")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("BN")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("BN")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("ID")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("ID")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("MY")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("MY")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("PH")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("PH")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("TW")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("TW")))
            return true;

        return false;
    }

    private boolean isJapan() {
        return (selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("JP")) ||
                (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("JP"));
    }

    private List<DocumentsData.Document> filterDocuments(DocumentPredicate predicate) {
        List<DocumentsData.Document> filteredDocuments = new ArrayList<>();

        for (DocumentsData.Document document : documentData.getDocuments()) {
            if (predicate.test(document)) {
                filteredDocuments.add(document);
            }
        }

        return filteredDocuments;
    }

    private boolean checkByIdListOR(DocumentsData.Document document, List<Integer> idList) {
        // A null or empty id list matches nothing.
        if (idList == null || idList.isEmpty()) return false;
        for (Integer n : idList) {
            if (document.getType() == n) return true;
        }
        return false;
    }

    private List<Integer> getLevel1Mapping() {
        return documentData.getLevel1Mapping();
    }

    private Map<Integer, List<Integer>> getLevel2Mapping() {
        return documentData.getLevel2Mapping();
    }

    public List<DocumentsData.Document> getFirstDocuments() {
        return filterDocuments(doc -> checkByIdListOR(doc, getLevel1Mapping()));
    }

    public List<DocumentsData.Document> getSecondDocuments(int firstDocType) {
        List<Integer> level2List = getLevel2Mapping().get(firstDocType);
        // Level 2 options depend on the first document's type; an unmapped type yields null, so no
        // document matches. The != check compares references and excludes only the exact object
        // chosen as first document.
        return filterDocuments(doc -> checkByIdListOR(doc, level2List) && doc != firstDocument);
    }

    private void handleJapanDocuments() {
        etDocumentType.clearFocus();

        // Adjust button start margin

        {
            ViewGroup.LayoutParams btnSubmitDocuments_layoutParams = btnSubmitDocuments.getLayoutParams();
            if (btnSubmitDocuments_layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams btnSubmitDocuments_MarginLayoutParams = (ViewGroup.MarginLayoutParams) btnSubmitDocuments_layoutParams;
                // Applied only when the layout params support margins; the value is converted from
                // 32 dp to pixels.
                btnSubmitDocuments_MarginLayoutParams.setMarginStart((int) MainHost.getDIPSize(32f));
                btnSubmitDocuments.setLayoutParams(btnSubmitDocuments_layoutParams);
            }
        }

        // Adjust visibility

        documentTypeDown.setVisibility(VISIBLE);
        tvDocDesc.setVisibility(VISIBLE);

        tilDocumentType.setVisibility(VISIBLE);
        documentTypePicker.setVisibility(GONE);
        docToucher.setVisibility(GONE);

        llPhotoAddressPanel.setVisibility(GONE);

        tvPhotoIdFront1.setVisibility(VISIBLE);
        tvPhotoIdBack1.setVisibility(GONE);
        tvPhotoIdFront2.setVisibility(GONE);
        tvPhotoIdBack2.setVisibility(GONE);

        tvPhotoIdFrontHint.setVisibility(VISIBLE);
        tvPhotoIdBackHint.setVisibility(VISIBLE);

        tvPhotoIdFrontHint.setText(Localizer.getValue("FRONT_SIDE", "Front Side"));
        tvPhotoIdBackHint.setText(Localizer.getValue("BACK_SIDE", "Back Side"));

        // The Japan flow hides Upload Later and advances with Next.
        btnUploadLater.setVisibility(GONE);
        btnSubmitDocuments.setText(Localizer.getValue("NEXT", "Next"));


        // Populate list
        final List<DocumentsData.Document> documentList = this.jpDocIsFirst ? getFirstDocuments() : getSecondDocuments(firstDocument.getType());
        final List<StringPair> officialDocsPairsList;
        {
            List<StringPair> officialDocsList_ = new ArrayList<>();
            // Index 0 is the "no selection" entry. The value listener treats 0 as clearing the
            // current document.
            officialDocsList_.add(StringPair.createPair(" "));

            for (DocumentsData.Document document : documentList)
                officialDocsList_.add(StringPair.createLocalizedPair(document.getName()));

            officialDocsPairsList = officialDocsList_;
        }
        // Configure NumberPicker values
        documentTypePicker.setFormatter(null);
        // Reset to 0 before changing min and max, so the current value is always inside the new
        // range, even when the list shrinks.
        documentTypePicker.setValue(0);
        documentTypePicker.setMinValue(0);
        // One slot per document plus the placeholder. With no documents the range is 0..0 and only
        // the blank entry exists.
        documentTypePicker.setMaxValue(officialDocsPairsList.size() - 1);
        documentTypePicker.setFormatter(value -> officialDocsPairsList.get(value).getDisplay());

        // On re-entry into a step, restore the stored document, its title and both photos.
        // Otherwise start with the photo panels hidden.
        if (this.jpDocIsFirst && firstDocument != null) {

            showJPDocumentControls();
            // The document name serves as both the localization key and the fallback text.
            String name = Localizer.getValue(firstDocument.getName(), firstDocument.getName());
            etDocumentType.setText(name);
            tvDocDesc.setText(name);
            tvPhotoIdFront1.setText(name);

            // Restore photos
            ivPhotoIdFront.setImageBitmap(firstDocFront);
            // The tag carries the photo's file name; a null tag means no photo was taken.
            // clearColorFilter removes the tint that is applied only to the camera placeholder.
            ivPhotoIdFront.setTag(firstDocFileNameFront);
            ivPhotoIdFront.clearColorFilter();

            ivPhotoIdBack.setImageBitmap(firstDocBack);
            ivPhotoIdBack.setTag(firstDocFileNameBack);
            ivPhotoIdBack.clearColorFilter();

        } else if (!this.jpDocIsFirst && secondDocument != null) {

            showJPDocumentControls();
            String name = Localizer.getValue(secondDocument.getName(), secondDocument.getName());
            etDocumentType.setText(name);
            tvDocDesc.setText(name);
            tvPhotoIdFront1.setText(name);

            // Restore 2nd doc photos
            ivPhotoIdFront.setImageBitmap(secondDocFront);
            ivPhotoIdFront.setTag(secondDocFileNameFront);
            ivPhotoIdFront.clearColorFilter();

            ivPhotoIdBack.setImageBitmap(secondDocBack);
            ivPhotoIdBack.setTag(secondDocFileNameBack);
            ivPhotoIdBack.clearColorFilter();

        } else {

            etDocumentType.setText("");
            tvDocDesc.setText("");
            tvPhotoIdFront1.setText("");
            hideJPDocumentControls();

        }


        // Picker value changed
        documentTypePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

            if (newVal != 0) {

                // Picker value n maps to documentList entry n - 1, because slot 0 of the picker is
                // the blank placeholder. For example, value 2 selects documentList.get(1).
                final DocumentsData.Document selectedDoc = documentList.get(newVal - 1);
                if (this.jpDocIsFirst)
                    this.firstDocument = selectedDoc;
                else
                    this.secondDocument = selectedDoc;

                final String selectedDocTitle = Localizer.getValue(selectedDoc.getName(), selectedDoc.getName());

                tvPhotoIdFront1.setText(selectedDocTitle);
                etDocumentType.setText(selectedDocTitle);
                tvDocDesc.setText(Localizer.getValue(selectedDoc.getDesc(), selectedDoc.getDesc()));

                showJPDocumentControls();

            } else {

                if (this.jpDocIsFirst)
                    this.firstDocument = null;
                else
                    this.secondDocument = null;

                etDocumentType.setText("");
                tvDocDesc.setText("");
                hideJPDocumentControls();

            }

            // The first else belongs to the inner if and the last else to the outer if. Step 1
            // shows Upload only when the chosen first document has no second-document options.
            // With no choice it shows Next. Step 2 always shows Upload.
            if (this.jpDocIsFirst)
                if (this.firstDocument != null && getSecondDocuments(this.firstDocument.getType()).isEmpty())
                    btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));
                else
                    btnSubmitDocuments.setText(Localizer.getValue("NEXT", "Next"));
            else btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));


            // Clear photo selections if any
            clearJPDocControlsState();
        });

        // Listen for click on touchable toucher, hide docToucher and documentTypePicker when clicked
        docToucher.setOnClickListener(v -> {
            docToucher.setVisibility(GONE);
            documentTypePicker.setVisibility(GONE);
            etDocumentType.clearFocus();
        });

        etDocumentType.setOnFocusChangeListener((v, hasFocus) -> {
            documentTypePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            docToucher.setVisibility(hasFocus ? VISIBLE : GONE);
            UIHelper.updateDropDownIcon(documentTypeDown, hasFocus);

            if (hasFocus) {
                StringPair selectedDocument = null;

                if (this.jpDocIsFirst) {
                    if (firstDocument != null)
                        selectedDocument = StringPair.createLocalizedPair(firstDocument.getName());
                } else if (secondDocument != null)
                    selectedDocument = StringPair.createLocalizedPair(secondDocument.getName());

                // The index in officialDocsPairsList equals the picker value, because both include
                // the placeholder at 0. The lookup depends on StringPair equality matching a pair
                // rebuilt from the same document name; indexOf gives -1 when nothing matches.
                final int selectedPickerVal = selectedDocument != null ? officialDocsPairsList.indexOf(selectedDocument) : 0;
                documentTypePicker.setValue(selectedPickerVal);
            }

            // Runs on both focus gain and focus loss, so the keyboard never covers the picker.
            host.hideKeyboard();
        });

    }

    private void clearJPDocControlsState() {
        ivPhotoIdFront.setImageResource(R.drawable.camera);
        ivPhotoIdFront.setTag(null);
        ivPhotoIdFront.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        ivPhotoIdBack.setImageResource(R.drawable.camera);
        ivPhotoIdBack.setTag(null);
        ivPhotoIdBack.setColorFilter(StyleRepository.AppTemplate.getTintColor());
    }

    private void showJPDocumentControls() {
        llPhotoIdFrontPanel.setVisibility(VISIBLE);
        llPhotoIdBackPanel.setVisibility(VISIBLE);
        div1.setVisibility(VISIBLE);
    }

    private void hideJPDocumentControls() {
        llPhotoIdFrontPanel.setVisibility(GONE);
        llPhotoIdBackPanel.setVisibility(GONE);
        div1.setVisibility(GONE);
    }

    private void prepareJPDocStep1() {
        hideLoadingPanel();

        uploadDocumentsStep.setVisibility(VISIBLE);
        // A new first choice can change which second documents are allowed, so any earlier second
        // choice is dropped. Back is hidden on step 1 and shown on step 2.
        jpDocIsFirst = true;
        secondDocument = null;
        btnBack.setVisibility(GONE);

        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Documents", "Upload Documents"));

        handleJapanDocuments();
    }

    private void prepareJPDocStep2() {
        jpDocIsFirst = false;
        btnBack.setVisibility(VISIBLE);

        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Second Documents", "Upload Second Documents"));

        handleJapanDocuments();
    }

    private void verifyEmailPin(String pin, boolean showLoading) {
        showLoadingPanel();
        liveAccountViewModel.checkEmailVerificationCode(pin, ApplicationHost.LoginInfo.getEmail());
    }

    private void verifyPhonePin(String pin, boolean showLoading) {
        // Without a sid, nothing is sent and no loading panel is shown.
        if (sid != null) {
            showLoadingPanel();
            liveAccountViewModel.checkPhoneVerificationCode(tfboAuth.getSessionId(), tfboAuth.getToken(), pin, sid);
        }
    }

    /**
     * One entry per stored answer, in the map's iteration order. With no answers the key is left
     * untouched rather than set to an empty list.
     */
    private void addQMappingToParameters() {
        if (q_mapping != null && q_mapping.size() > 0) {
            List<Map<String, Object>> iterable = new ArrayList<>();
            for (QandA qna : q_mapping.values()) {
                // A LinkedHashMap keeps question, answer and others in this order in the output.
                final Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("question", qna.question);
                entry.put("answer", qna.answer);
                // "others" is sent only when it holds text.
                if (!TextUtils.isEmpty(qna.others)) entry.put("others", qna.others);
                iterable.add(entry);
            }
            parameters.put("accountApplicationQuestionDetails", iterable);
        }
    }

    private enum AddressNavigationMode {
        STREET,
        PREV,
        POST
    }

    public static class QandA {
        public int question;
        public int answer;
        public String others;

        public QandA(int _question, int _answer) {
            question = _question;
            answer = _answer;
        }

        public QandA(int _question, int _answer, String _others) {
            question = _question;
            answer = _answer;
            others = _others;
        }
    }

    private static class ItemPair<T, V> {
        private T display;
        private V value;

        public ItemPair(T display, V value) {
            this.display = display;
            this.value = value;
        }

        public T getDisplay() {
            return display;
        }

        public void setDisplay(T display) {
            this.display = display;
        }

        public V getValue() {
            return value;
        }

        public void setValue(V value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Adapters and pickers show the display part of the pair.
            return this.display.toString();
        }

        /**
         * Equality and hash use only value, and display is ignored. value must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemPair<?, ?> itemPair = (ItemPair<?, ?>) o;
            return value.equals(itemPair.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    public interface DocumentPredicate {
        boolean test(DocumentsData.Document document);
    }

    /**
     * JSONObject is not Serializable, so its entries are not written by serialization. Only the
     * two final fields survive.
     */
    private static class AdditionalTaxId extends JSONObject implements Serializable {
        final int country_id;
        final String tax_number;

        AdditionalTaxId(int cid, String tnumber) {
            country_id = cid;
            tax_number = tnumber;

            setJsonData();
        }

        private void setJsonData() {
            try {
                put("country_id", country_id);
                put("tax_number", tax_number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void readObject(
                ObjectInputStream aInputStream
        ) throws ClassNotFoundException, IOException {
            //always perform the default de-serialization first
            aInputStream.defaultReadObject();
            // After default deserialization the JSON entries are empty, so rebuild them from the
            // restored fields.
            setJsonData();
        }
    }

    interface CustomItemPickerValueChanged {
        void onValue(int value);
    }

}
