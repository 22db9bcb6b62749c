/*
 * Gives screen code a typed, non-null field for each named child view of
 * R.layout.tm_registrationlayout, so it never has to call findViewById itself. The inflate
 * overloads build a view tree from that layout and pass its root to bind. bind looks up each
 * required id beneath the root, in the order the fields are declared. It then either hands every
 * view it found to the private constructor or throws NullPointerException naming the first id it
 * could not find. The root must be a RelativeLayout because bind casts it, and a finished instance
 * only holds final references, never reading or changing the views it exposes.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PasswordRulesPanel;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. The class is final, so no subclass can skip the null checks that make every field
 * non-null.
 */
public final class TmRegistrationlayoutBinding implements ViewBinding {
    /**
     * Holds the view bind was called with, after its cast to RelativeLayout. Every public field
     * below was found in the subtree under it, and getRoot is the only way to reach it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and set exactly once by the constructor to the view bind found
     * for the id of the same name, so it never changes for the life of this object. Reading a
     * different view tree needs a new bind call. Id names match field names except
     * headerButtonLeft, imgLogo and logoText, whose ids are written with underscores.
     */
    @NonNull
    public final AppCompatCheckBox cbPrivacyPolicy;

    /**
     * Looked up second, right after cbPrivacyPolicy. If both are absent, the error names only
     * cbPrivacyPolicy, so fixing one missing view can reveal the next one.
     */
    @NonNull
    public final AppCompatCheckBox cbTmcyPrivacyPolicy;

    /**
     * The declared type is a contract with the layout: the element carrying this id must be a
     * LinearLayout or a subclass of it. Otherwise the assignment in bind fails with
     * ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final LinearLayout changeorgpanel;

    /**
     * bind looks up consentGroup, consentList, consentNo, consentText and consentYes each on its
     * own and never checks which contains which. Any one of them can therefore be reported missing
     * while the others are found.
     */
    @NonNull
    public final LinearLayout consentGroup;

    /**
     * Only a ListView reference is kept here. bind sets no adapter, listener or selection, so the
     * list shows nothing until the caller gives it an adapter.
     */
    @NonNull
    public final ListView consentList;

    /**
     * consentNo and consentYes are separate fields, and nothing in this class links their checked
     * states. Any one-of-two behaviour between them has to come from the layout or from the
     * caller.
     */
    @NonNull
    public final AppCompatRadioButton consentNo;

    @NonNull
    public final TextView consentText;

    @NonNull
    public final AppCompatRadioButton consentYes;

    /**
     * consentnext, datanext, namenext, phonenext and regnext pair by name with the containers
     * consentstep, datastep, namestep, phonestep and regstep. This class shows, hides and wires
     * none of them, so moving between those containers is left entirely to the caller.
     */
    @NonNull
    public final Button consentnext;

    @NonNull
    public final LinearLayout consentstep;

    /**
     * Each TextInputEditText field (country, email, firstname, firstnameKanji, firstnameKatakana,
     * lastname, lastnameKanji, lastnameKatakana, password and salutation) has a TextInputLayout
     * field with the same name plus a til prefix. bind finds the two independently, so either one
     * can be the view reported missing.
     */
    @NonNull
    public final TextInputEditText country;

    /**
     * countrydown and salutationdowm are ImageView fields found separately from the inputs their
     * names start with. This class attaches no click handler to either one.
     */
    @NonNull
    public final ImageView countrydown;

    @NonNull
    public final Button datanext;

    /**
     * datapanel, regpanel, changeorgpanel and orgoverridepanel are all typed LinearLayout. bind
     * checks only that each exists with that type, not what it contains, so an empty panel in the
     * layout still binds.
     */
    @NonNull
    public final LinearLayout datapanel;

    @NonNull
    public final LinearLayout datastep;

    @NonNull
    public final TextInputEditText email;

    /**
     * firstname, firstnameKanji and firstnameKatakana are three independent inputs. This class
     * copies no text between them and checks none of them.
     */
    @NonNull
    public final TextInputEditText firstname;

    @NonNull
    public final TextInputEditText firstnameKanji;

    @NonNull
    public final TextInputEditText firstnameKatakana;

    /**
     * header is a RelativeLayout found below the root, so it is never the root itself even when
     * both share a type. findChildViewById searches only the root's descendants, so a root
     * carrying this id would not satisfy the lookup.
     */
    @NonNull
    public final RelativeLayout header;

    /**
     * Bound from R.id.header_button_left. The field name drops the underscores, so a text search
     * for the id will not find this field.
     */
    @NonNull
    public final ImageButton headerButtonLeft;

    /**
     * hint is a standalone TextView bound by R.id.hint. Within this class it has no connection to
     * the hint text of any TextInputLayout field.
     */
    @NonNull
    public final TextView hint;

    /**
     * Bound from R.id.img_logo, with the same underscore-to-camel-case naming as headerButtonLeft.
     */
    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final TextView infoLabel;

    /**
     * bind sets no minimum, maximum or displayed values on this NumberPicker. It shows whatever
     * the layout gives it until caller code configures it.
     */
    @NonNull
    public final NumberPicker itempicker;

    /**
     * journeyBack, orgOverrideBack and tierBack are ImageButton fields. Each shares its prefix
     * with a Header RelativeLayout field and a Content LinearLayout field. The three groups are
     * bound the same way and are not tied to one another.
     */
    @NonNull
    public final ImageButton journeyBack;

    @NonNull
    public final LinearLayout journeyContent;

    @NonNull
    public final RelativeLayout journeyHeader;

    /**
     * journeyLabel1 to journeyLabel5 and journeyValue1 to journeyValue5 are ten separate fields
     * rather than an array, so code that fills them by position must name each one. Adding a sixth
     * pair means a new field, constructor parameter, assignment, lookup and argument.
     */
    @NonNull
    public final TextView journeyLabel1;

    @NonNull
    public final TextView journeyLabel2;

    @NonNull
    public final TextView journeyLabel3;

    @NonNull
    public final TextView journeyLabel4;

    @NonNull
    public final TextView journeyLabel5;

    @NonNull
    public final TextView journeyMainTitle;

    /**
     * journeyNext and tierNext are Buttons, bound exactly like the lowercase next buttons. The
     * capital N matters, because the ids R.id.journeyNext and R.id.tierNext are matched as
     * written.
     */
    @NonNull
    public final Button journeyNext;

    @NonNull
    public final TextView journeyTitle;

    @NonNull
    public final TextView journeyValue1;

    @NonNull
    public final TextView journeyValue2;

    @NonNull
    public final TextView journeyValue3;

    @NonNull
    public final TextView journeyValue4;

    @NonNull
    public final TextView journeyValue5;

    /**
     * journeynextwrap is looked up after every journeyValue field because lookups follow field
     * order. If it is missing, that is reported only once all five journeyValue views were found.
     */
    @NonNull
    public final LinearLayout journeynextwrap;

    /**
     * jpInfoLabel and infoLabel are separate TextView fields with separate ids. bind requires
     * both, so a layout holding only one of them fails.
     */
    @NonNull
    public final TextView jpInfoLabel;

    /**
     * keyBackspace is an ImageButton. This class sets no click handler on it or on any other
     * button it binds.
     */
    @NonNull
    public final ImageButton keyBackspace;

    /**
     * label uses a very generic id. findChildViewById returns the first match in child order, so
     * if the tree held a second view with R.id.label, only the first found would be bound here.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final TextInputEditText lastname;

    @NonNull
    public final TextInputEditText lastnameKanji;

    @NonNull
    public final TextInputEditText lastnameKatakana;

    /**
     * loading is a RelativeLayout reference only. Its visibility stays whatever the layout sets
     * until the caller changes it.
     */
    @NonNull
    public final RelativeLayout loading;

    /**
     * login is typed TextView, so caller code sees only the TextView API on it. A click listener
     * still works, since every View accepts one.
     */
    @NonNull
    public final TextView login;

    /**
     * Bound from R.id.logo_text, the third field whose id is written with an underscore.
     */
    @NonNull
    public final TextView logoText;

    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    public final Button namenext;

    @NonNull
    public final LinearLayout namestep;

    @NonNull
    public final ImageButton orgOverrideBack;

    @NonNull
    public final LinearLayout orgOverrideContent;

    @NonNull
    public final RelativeLayout orgOverrideHeader;

    @NonNull
    public final TextView orgOverrideMainTitle;

    /**
     * orgOverrideNotProceed is a Button while orgOverrideProceed is a TextView. Because Button
     * extends TextView, code that handles both together has to use the TextView type.
     */
    @NonNull
    public final Button orgOverrideNotProceed;

    @NonNull
    public final TextView orgOverrideProceed;

    @NonNull
    public final TextView orgOverrideText1;

    @NonNull
    public final TextView orgOverrideTitle;

    /**
     * orgchangelabel1 to orgchangelabel3 and orgoverridelabel1 to orgoverridelabel2 are numbered
     * TextView fields, each bound separately. As with the journey fields, there is no array to
     * loop over.
     */
    @NonNull
    public final TextView orgchangelabel1;

    @NonNull
    public final TextView orgchangelabel2;

    @NonNull
    public final TextView orgchangelabel3;

    @NonNull
    public final TextView orgoverridelabel1;

    @NonNull
    public final TextView orgoverridelabel2;

    @NonNull
    public final LinearLayout orgoverridepanel;

    /**
     * password is a TextInputEditText like the other named inputs. The binding reads no text from
     * it and enforces no rule on it, and pwdRules is bound as a separate view.
     */
    @NonNull
    public final TextInputEditText password;

    /**
     * phone and phonecode are plain EditText, unlike the TextInputEditText inputs, and have no
     * til-prefixed TextInputLayout field. phoneerror is a separate TextView.
     */
    @NonNull
    public final EditText phone;

    @NonNull
    public final TextView phoneTitle;

    @NonNull
    public final EditText phonecode;

    @NonNull
    public final TextView phoneerror;

    @NonNull
    public final Button phonenext;

    @NonNull
    public final LinearLayout phonestep;

    @NonNull
    public final RelativeLayout pickers;

    @NonNull
    public final LinearLayout privacyPolicyGroup;

    @NonNull
    public final TextView privacypolicy;

    /**
     * PasswordRulesPanel is the only bound type imported from outside the android, androidx and
     * com.google.android.material packages. The layout element with id pwdRules must be that class
     * or a subclass, and the class must load when the layout inflates.
     */
    @NonNull
    public final PasswordRulesPanel pwdRules;

    @NonNull
    public final TextView pwdTitle;

    /**
     * rbCFD, rbDemo, rbEQ and rbLive are four separate AppCompatRadioButton fields. bind neither
     * checks nor groups them, so which one is checked depends on the layout and the caller.
     */
    @NonNull
    public final AppCompatRadioButton rbCFD;

    @NonNull
    public final AppCompatRadioButton rbDemo;

    @NonNull
    public final AppCompatRadioButton rbEQ;

    @NonNull
    public final AppCompatRadioButton rbLive;

    @NonNull
    public final Button regnext;

    @NonNull
    public final LinearLayout regpanel;

    @NonNull
    public final LinearLayout regstep;

    @NonNull
    public final TextInputEditText salutation;

    @NonNull
    public final ImageView salutationdowm;

    /**
     * scroller is kept as a ScrollView reference. bind sets no scroll position on it.
     */
    @NonNull
    public final ScrollView scroller;

    /**
     * textConsent and consentText are two different TextView ids, and bind requires both.
     */
    @NonNull
    public final TextView textConsent;

    @NonNull
    public final ImageButton tierBack;

    @NonNull
    public final LinearLayout tierContent;

    @NonNull
    public final RelativeLayout tierHeader;

    /**
     * tierLabel1 to tierLabel3 and tierValue1 to tierValue3 are three label and value pairs. They
     * follow the same separate-field pattern as the five journey pairs.
     */
    @NonNull
    public final TextView tierLabel1;

    @NonNull
    public final TextView tierLabel2;

    @NonNull
    public final TextView tierLabel3;

    @NonNull
    public final TextView tierMainTitle;

    @NonNull
    public final Button tierNext;

    @NonNull
    public final TextView tierTitle;

    @NonNull
    public final TextView tierValue1;

    @NonNull
    public final TextView tierValue2;

    @NonNull
    public final TextView tierValue3;

    @NonNull
    public final LinearLayout tiernextwrap;

    /**
     * The ten TextInputLayout fields are looked up after all the TextInputEditText inputs. When a
     * layout lacks both an input and its til-prefixed partner, the input is the one named in the
     * error.
     */
    @NonNull
    public final TextInputLayout tilcountry;

    @NonNull
    public final TextInputLayout tilemail;

    @NonNull
    public final TextInputLayout tilfirstname;

    @NonNull
    public final TextInputLayout tilfirstnameKanji;

    @NonNull
    public final TextInputLayout tilfirstnameKatakana;

    @NonNull
    public final TextInputLayout tillastname;

    @NonNull
    public final TextInputLayout tillastnameKanji;

    @NonNull
    public final TextInputLayout tillastnameKatakana;

    @NonNull
    public final TextInputLayout tilpassword;

    @NonNull
    public final TextInputLayout tilsalutation;

    /**
     * tmcyPrivacyPolicyGroup and privacyPolicyGroup are separate LinearLayouts, as are
     * tmcyprivacypolicy and privacypolicy and the two check boxes. The binding keeps the two sets
     * apart and links no check box to any group.
     */
    @NonNull
    public final LinearLayout tmcyPrivacyPolicyGroup;

    @NonNull
    public final TextView tmcyprivacypolicy;

    @NonNull
    public final TextView tradinglabel;

    @NonNull
    public final TextView typelabel;

    /**
     * warning is both the last field and the last lookup. It is reported missing only when every
     * other id was found.
     */
    @NonNull
    public final TextView warning;

    private TmRegistrationlayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox cbPrivacyPolicy,
            @NonNull AppCompatCheckBox cbTmcyPrivacyPolicy,
            @NonNull LinearLayout changeorgpanel, @NonNull LinearLayout consentGroup,
            @NonNull ListView consentList, @NonNull AppCompatRadioButton consentNo,
            @NonNull TextView consentText, @NonNull AppCompatRadioButton consentYes,
            @NonNull Button consentnext, @NonNull LinearLayout consentstep,
            @NonNull TextInputEditText country, @NonNull ImageView countrydown,
            @NonNull Button datanext, @NonNull LinearLayout datapanel,
            @NonNull LinearLayout datastep, @NonNull TextInputEditText email,
            @NonNull TextInputEditText firstname, @NonNull TextInputEditText firstnameKanji,
            @NonNull TextInputEditText firstnameKatakana, @NonNull RelativeLayout header,
            @NonNull ImageButton headerButtonLeft, @NonNull TextView hint,
            @NonNull ImageView imgLogo, @NonNull TextView infoLabel,
            @NonNull NumberPicker itempicker, @NonNull ImageButton journeyBack,
            @NonNull LinearLayout journeyContent, @NonNull RelativeLayout journeyHeader,
            @NonNull TextView journeyLabel1, @NonNull TextView journeyLabel2,
            @NonNull TextView journeyLabel3, @NonNull TextView journeyLabel4,
            @NonNull TextView journeyLabel5, @NonNull TextView journeyMainTitle,
            @NonNull Button journeyNext, @NonNull TextView journeyTitle,
            @NonNull TextView journeyValue1, @NonNull TextView journeyValue2,
            @NonNull TextView journeyValue3, @NonNull TextView journeyValue4,
            @NonNull TextView journeyValue5, @NonNull LinearLayout journeynextwrap,
            @NonNull TextView jpInfoLabel, @NonNull ImageButton keyBackspace,
            @NonNull TextView label, @NonNull TextInputEditText lastname,
            @NonNull TextInputEditText lastnameKanji, @NonNull TextInputEditText lastnameKatakana,
            @NonNull RelativeLayout loading, @NonNull TextView login, @NonNull TextView logoText,
            @NonNull LinearLayout mainContent, @NonNull Button namenext,
            @NonNull LinearLayout namestep, @NonNull ImageButton orgOverrideBack,
            @NonNull LinearLayout orgOverrideContent, @NonNull RelativeLayout orgOverrideHeader,
            @NonNull TextView orgOverrideMainTitle, @NonNull Button orgOverrideNotProceed,
            @NonNull TextView orgOverrideProceed, @NonNull TextView orgOverrideText1,
            @NonNull TextView orgOverrideTitle, @NonNull TextView orgchangelabel1,
            @NonNull TextView orgchangelabel2, @NonNull TextView orgchangelabel3,
            @NonNull TextView orgoverridelabel1, @NonNull TextView orgoverridelabel2,
            @NonNull LinearLayout orgoverridepanel, @NonNull TextInputEditText password,
            @NonNull EditText phone, @NonNull TextView phoneTitle, @NonNull EditText phonecode,
            @NonNull TextView phoneerror, @NonNull Button phonenext,
            @NonNull LinearLayout phonestep, @NonNull RelativeLayout pickers,
            @NonNull LinearLayout privacyPolicyGroup, @NonNull TextView privacypolicy,
            @NonNull PasswordRulesPanel pwdRules, @NonNull TextView pwdTitle,
            @NonNull AppCompatRadioButton rbCFD, @NonNull AppCompatRadioButton rbDemo,
            @NonNull AppCompatRadioButton rbEQ, @NonNull AppCompatRadioButton rbLive,
            @NonNull Button regnext, @NonNull LinearLayout regpanel, @NonNull LinearLayout regstep,
            @NonNull TextInputEditText salutation, @NonNull ImageView salutationdowm,
            @NonNull ScrollView scroller, @NonNull TextView textConsent,
            @NonNull ImageButton tierBack, @NonNull LinearLayout tierContent,
            @NonNull RelativeLayout tierHeader, @NonNull TextView tierLabel1,
            @NonNull TextView tierLabel2, @NonNull TextView tierLabel3,
            @NonNull TextView tierMainTitle, @NonNull Button tierNext,
            @NonNull TextView tierTitle, @NonNull TextView tierValue1,
            @NonNull TextView tierValue2, @NonNull TextView tierValue3,
            @NonNull LinearLayout tiernextwrap, @NonNull TextInputLayout tilcountry,
            @NonNull TextInputLayout tilemail, @NonNull TextInputLayout tilfirstname,
            @NonNull TextInputLayout tilfirstnameKanji,
            @NonNull TextInputLayout tilfirstnameKatakana, @NonNull TextInputLayout tillastname,
            @NonNull TextInputLayout tillastnameKanji, @NonNull TextInputLayout tillastnameKatakana,
            @NonNull TextInputLayout tilpassword, @NonNull TextInputLayout tilsalutation,
            @NonNull LinearLayout tmcyPrivacyPolicyGroup, @NonNull TextView tmcyprivacypolicy,
            @NonNull TextView tradinglabel, @NonNull TextView typelabel, @NonNull TextView warning) {
        // Each statement only stores a reference, and none reads another field. Their order
        // therefore has no effect.
        this.rootView = rootView;
        this.cbPrivacyPolicy = cbPrivacyPolicy;
        this.cbTmcyPrivacyPolicy = cbTmcyPrivacyPolicy;
        this.changeorgpanel = changeorgpanel;
        this.consentGroup = consentGroup;
        this.consentList = consentList;
        this.consentNo = consentNo;
        this.consentText = consentText;
        this.consentYes = consentYes;
        this.consentnext = consentnext;
        this.consentstep = consentstep;
        this.country = country;
        this.countrydown = countrydown;
        this.datanext = datanext;
        this.datapanel = datapanel;
        this.datastep = datastep;
        this.email = email;
        this.firstname = firstname;
        this.firstnameKanji = firstnameKanji;
        this.firstnameKatakana = firstnameKatakana;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.hint = hint;
        this.imgLogo = imgLogo;
        this.infoLabel = infoLabel;
        this.itempicker = itempicker;
        this.journeyBack = journeyBack;
        this.journeyContent = journeyContent;
        this.journeyHeader = journeyHeader;
        this.journeyLabel1 = journeyLabel1;
        this.journeyLabel2 = journeyLabel2;
        this.journeyLabel3 = journeyLabel3;
        this.journeyLabel4 = journeyLabel4;
        this.journeyLabel5 = journeyLabel5;
        this.journeyMainTitle = journeyMainTitle;
        this.journeyNext = journeyNext;
        this.journeyTitle = journeyTitle;
        this.journeyValue1 = journeyValue1;
        this.journeyValue2 = journeyValue2;
        this.journeyValue3 = journeyValue3;
        this.journeyValue4 = journeyValue4;
        this.journeyValue5 = journeyValue5;
        this.journeynextwrap = journeynextwrap;
        this.jpInfoLabel = jpInfoLabel;
        this.keyBackspace = keyBackspace;
        this.label = label;
        this.lastname = lastname;
        this.lastnameKanji = lastnameKanji;
        this.lastnameKatakana = lastnameKatakana;
        this.loading = loading;
        this.login = login;
        this.logoText = logoText;
        this.mainContent = mainContent;
        this.namenext = namenext;
        this.namestep = namestep;
        this.orgOverrideBack = orgOverrideBack;
        this.orgOverrideContent = orgOverrideContent;
        this.orgOverrideHeader = orgOverrideHeader;
        this.orgOverrideMainTitle = orgOverrideMainTitle;
        this.orgOverrideNotProceed = orgOverrideNotProceed;
        this.orgOverrideProceed = orgOverrideProceed;
        this.orgOverrideText1 = orgOverrideText1;
        this.orgOverrideTitle = orgOverrideTitle;
        this.orgchangelabel1 = orgchangelabel1;
        this.orgchangelabel2 = orgchangelabel2;
        this.orgchangelabel3 = orgchangelabel3;
        this.orgoverridelabel1 = orgoverridelabel1;
        this.orgoverridelabel2 = orgoverridelabel2;
        this.orgoverridepanel = orgoverridepanel;
        this.password = password;
        this.phone = phone;
        this.phoneTitle = phoneTitle;
        this.phonecode = phonecode;
        this.phoneerror = phoneerror;
        this.phonenext = phonenext;
        this.phonestep = phonestep;
        this.pickers = pickers;
        this.privacyPolicyGroup = privacyPolicyGroup;
        this.privacypolicy = privacypolicy;
        this.pwdRules = pwdRules;
        this.pwdTitle = pwdTitle;
        this.rbCFD = rbCFD;
        this.rbDemo = rbDemo;
        this.rbEQ = rbEQ;
        this.rbLive = rbLive;
        this.regnext = regnext;
        this.regpanel = regpanel;
        this.regstep = regstep;
        this.salutation = salutation;
        this.salutationdowm = salutationdowm;
        this.scroller = scroller;
        this.textConsent = textConsent;
        this.tierBack = tierBack;
        this.tierContent = tierContent;
        this.tierHeader = tierHeader;
        this.tierLabel1 = tierLabel1;
        this.tierLabel2 = tierLabel2;
        this.tierLabel3 = tierLabel3;
        this.tierMainTitle = tierMainTitle;
        this.tierNext = tierNext;
        this.tierTitle = tierTitle;
        this.tierValue1 = tierValue1;
        this.tierValue2 = tierValue2;
        this.tierValue3 = tierValue3;
        this.tiernextwrap = tiernextwrap;
        this.tilcountry = tilcountry;
        this.tilemail = tilemail;
        this.tilfirstname = tilfirstname;
        this.tilfirstnameKanji = tilfirstnameKanji;
        this.tilfirstnameKatakana = tilfirstnameKatakana;
        this.tillastname = tillastname;
        this.tillastnameKanji = tillastnameKanji;
        this.tillastnameKatakana = tillastnameKatakana;
        this.tilpassword = tilpassword;
        this.tilsalutation = tilsalutation;
        this.tmcyPrivacyPolicyGroup = tmcyPrivacyPolicyGroup;
        this.tmcyprivacypolicy = tmcyprivacypolicy;
        this.tradinglabel = tradinglabel;
        this.typelabel = typelabel;
        this.warning = warning;
    }

    /**
     * Returns the RelativeLayout that bind received, which is the tree inflate created when
     * inflate was used. This class attaches that root to a parent only when the three-argument
     * inflate is asked to.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach. The caller must place getRoot() somewhere
     * itself, and the root's layout_ attributes get no parent to turn them into layout parameters.
     */
    @NonNull
    public static TmRegistrationlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step below calls
     * parent.addView.
     */
    @NonNull
    public static TmRegistrationlayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return parent
        // instead of the new layout root, and bind needs the layout root. parent is still passed
        // so the inflater can give the root layout parameters that fit that parent.
        View root = inflater.inflate(R.layout.tm_registrationlayout, parent, false);
        // The view is attached by hand here, before bind runs. If bind then throws for a missing
        // view, root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind. inflate adds nothing beyond creating the tree and optionally
        // attaching it.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one made by inflate, as long as rootView is a
     * RelativeLayout whose descendants carry every id below with a compatible type. Each call
     * returns a new binding, and nothing is cached between calls.
     */
    @NonNull
    public static TmRegistrationlayoutBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one leaves the block.
        int id;
        // The label missingId names this block and is separate from the String variable missingId
        // declared after it, because Java keeps labels and variables apart. Every break missingId
        // jumps to the first statement after the closing brace, skipping the return.
        missingId: {
            id = R.id.cbPrivacyPolicy;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself, and returns the first match in child order. Its generic result is
            // cast to the declared variable type here, so a view of the wrong class throws
            // ClassCastException at this assignment instead of reaching the null check.
            AppCompatCheckBox cbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.cbTmcyPrivacyPolicy;
            AppCompatCheckBox cbTmcyPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (cbTmcyPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.changeorgpanel;
            LinearLayout changeorgpanel = ViewBindings.findChildViewById(rootView, id);
            if (changeorgpanel == null) {
                break missingId;
            }

            id = R.id.consentGroup;
            LinearLayout consentGroup = ViewBindings.findChildViewById(rootView, id);
            if (consentGroup == null) {
                break missingId;
            }

            // The lookup succeeds for a ListView or any subclass, so a layout using a subclass
            // still binds. Code working through this field sees only the ListView API.
            id = R.id.consentList;
            ListView consentList = ViewBindings.findChildViewById(rootView, id);
            if (consentList == null) {
                break missingId;
            }

            id = R.id.consentNo;
            AppCompatRadioButton consentNo = ViewBindings.findChildViewById(rootView, id);
            if (consentNo == null) {
                break missingId;
            }

            id = R.id.consentText;
            TextView consentText = ViewBindings.findChildViewById(rootView, id);
            if (consentText == null) {
                break missingId;
            }

            id = R.id.consentYes;
            AppCompatRadioButton consentYes = ViewBindings.findChildViewById(rootView, id);
            if (consentYes == null) {
                break missingId;
            }

            id = R.id.consentnext;
            Button consentnext = ViewBindings.findChildViewById(rootView, id);
            if (consentnext == null) {
                break missingId;
            }

            id = R.id.consentstep;
            LinearLayout consentstep = ViewBindings.findChildViewById(rootView, id);
            if (consentstep == null) {
                break missingId;
            }

            id = R.id.country;
            TextInputEditText country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.countrydown;
            ImageView countrydown = ViewBindings.findChildViewById(rootView, id);
            if (countrydown == null) {
                break missingId;
            }

            id = R.id.datanext;
            Button datanext = ViewBindings.findChildViewById(rootView, id);
            if (datanext == null) {
                break missingId;
            }

            id = R.id.datapanel;
            LinearLayout datapanel = ViewBindings.findChildViewById(rootView, id);
            if (datapanel == null) {
                break missingId;
            }

            id = R.id.datastep;
            LinearLayout datastep = ViewBindings.findChildViewById(rootView, id);
            if (datastep == null) {
                break missingId;
            }

            id = R.id.email;
            TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.firstname;
            TextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
            if (firstname == null) {
                break missingId;
            }

            id = R.id.firstnameKanji;
            TextInputEditText firstnameKanji = ViewBindings.findChildViewById(rootView, id);
            if (firstnameKanji == null) {
                break missingId;
            }

            id = R.id.firstnameKatakana;
            TextInputEditText firstnameKatakana = ViewBindings.findChildViewById(rootView, id);
            if (firstnameKatakana == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // If the layout renames this id, R.id.header_button_left no longer exists and this
            // line stops compiling. The field name and this reference must change together.
            id = R.id.header_button_left;
            ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonLeft == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // The underscored id R.id.img_logo is read here and stored in the camel-case local
            // imgLogo, which the constructor call below passes on.
            id = R.id.img_logo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.infoLabel;
            TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
            if (infoLabel == null) {
                break missingId;
            }

            // Only presence and type are checked. The picker keeps the settings it had when this
            // lookup finds it.
            id = R.id.itempicker;
            NumberPicker itempicker = ViewBindings.findChildViewById(rootView, id);
            if (itempicker == null) {
                break missingId;
            }

            id = R.id.journeyBack;
            ImageButton journeyBack = ViewBindings.findChildViewById(rootView, id);
            if (journeyBack == null) {
                break missingId;
            }

            id = R.id.journeyContent;
            LinearLayout journeyContent = ViewBindings.findChildViewById(rootView, id);
            if (journeyContent == null) {
                break missingId;
            }

            id = R.id.journeyHeader;
            RelativeLayout journeyHeader = ViewBindings.findChildViewById(rootView, id);
            if (journeyHeader == null) {
                break missingId;
            }

            id = R.id.journeyLabel1;
            TextView journeyLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (journeyLabel1 == null) {
                break missingId;
            }

            id = R.id.journeyLabel2;
            TextView journeyLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (journeyLabel2 == null) {
                break missingId;
            }

            id = R.id.journeyLabel3;
            TextView journeyLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (journeyLabel3 == null) {
                break missingId;
            }

            id = R.id.journeyLabel4;
            TextView journeyLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (journeyLabel4 == null) {
                break missingId;
            }

            id = R.id.journeyLabel5;
            TextView journeyLabel5 = ViewBindings.findChildViewById(rootView, id);
            if (journeyLabel5 == null) {
                break missingId;
            }

            id = R.id.journeyMainTitle;
            TextView journeyMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (journeyMainTitle == null) {
                break missingId;
            }

            id = R.id.journeyNext;
            Button journeyNext = ViewBindings.findChildViewById(rootView, id);
            if (journeyNext == null) {
                break missingId;
            }

            id = R.id.journeyTitle;
            TextView journeyTitle = ViewBindings.findChildViewById(rootView, id);
            if (journeyTitle == null) {
                break missingId;
            }

            id = R.id.journeyValue1;
            TextView journeyValue1 = ViewBindings.findChildViewById(rootView, id);
            if (journeyValue1 == null) {
                break missingId;
            }

            id = R.id.journeyValue2;
            TextView journeyValue2 = ViewBindings.findChildViewById(rootView, id);
            if (journeyValue2 == null) {
                break missingId;
            }

            id = R.id.journeyValue3;
            TextView journeyValue3 = ViewBindings.findChildViewById(rootView, id);
            if (journeyValue3 == null) {
                break missingId;
            }

            id = R.id.journeyValue4;
            TextView journeyValue4 = ViewBindings.findChildViewById(rootView, id);
            if (journeyValue4 == null) {
                break missingId;
            }

            id = R.id.journeyValue5;
            TextView journeyValue5 = ViewBindings.findChildViewById(rootView, id);
            if (journeyValue5 == null) {
                break missingId;
            }

            id = R.id.journeynextwrap;
            LinearLayout journeynextwrap = ViewBindings.findChildViewById(rootView, id);
            if (journeynextwrap == null) {
                break missingId;
            }

            id = R.id.jpInfoLabel;
            TextView jpInfoLabel = ViewBindings.findChildViewById(rootView, id);
            if (jpInfoLabel == null) {
                break missingId;
            }

            id = R.id.keyBackspace;
            ImageButton keyBackspace = ViewBindings.findChildViewById(rootView, id);
            if (keyBackspace == null) {
                break missingId;
            }

            // Because lookups return the first match, a view with R.id.label inside an earlier
            // child of the root would be found here before one that appears later in the layout.
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.lastname;
            TextInputEditText lastname = ViewBindings.findChildViewById(rootView, id);
            if (lastname == null) {
                break missingId;
            }

            id = R.id.lastnameKanji;
            TextInputEditText lastnameKanji = ViewBindings.findChildViewById(rootView, id);
            if (lastnameKanji == null) {
                break missingId;
            }

            id = R.id.lastnameKatakana;
            TextInputEditText lastnameKatakana = ViewBindings.findChildViewById(rootView, id);
            if (lastnameKatakana == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            // R.id.logo_text is the last underscored id, so headerButtonLeft, imgLogo and logoText
            // are the only fields whose names differ from their ids.
            id = R.id.logo_text;
            TextView logoText = ViewBindings.findChildViewById(rootView, id);
            if (logoText == null) {
                break missingId;
            }

            id = R.id.mainContent;
            LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.namenext;
            Button namenext = ViewBindings.findChildViewById(rootView, id);
            if (namenext == null) {
                break missingId;
            }

            id = R.id.namestep;
            LinearLayout namestep = ViewBindings.findChildViewById(rootView, id);
            if (namestep == null) {
                break missingId;
            }

            id = R.id.orgOverrideBack;
            ImageButton orgOverrideBack = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideBack == null) {
                break missingId;
            }

            id = R.id.orgOverrideContent;
            LinearLayout orgOverrideContent = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideContent == null) {
                break missingId;
            }

            id = R.id.orgOverrideHeader;
            RelativeLayout orgOverrideHeader = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideHeader == null) {
                break missingId;
            }

            id = R.id.orgOverrideMainTitle;
            TextView orgOverrideMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideMainTitle == null) {
                break missingId;
            }

            id = R.id.orgOverrideNotProceed;
            Button orgOverrideNotProceed = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideNotProceed == null) {
                break missingId;
            }

            id = R.id.orgOverrideProceed;
            TextView orgOverrideProceed = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideProceed == null) {
                break missingId;
            }

            id = R.id.orgOverrideText1;
            TextView orgOverrideText1 = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideText1 == null) {
                break missingId;
            }

            id = R.id.orgOverrideTitle;
            TextView orgOverrideTitle = ViewBindings.findChildViewById(rootView, id);
            if (orgOverrideTitle == null) {
                break missingId;
            }

            id = R.id.orgchangelabel1;
            TextView orgchangelabel1 = ViewBindings.findChildViewById(rootView, id);
            if (orgchangelabel1 == null) {
                break missingId;
            }

            id = R.id.orgchangelabel2;
            TextView orgchangelabel2 = ViewBindings.findChildViewById(rootView, id);
            if (orgchangelabel2 == null) {
                break missingId;
            }

            id = R.id.orgchangelabel3;
            TextView orgchangelabel3 = ViewBindings.findChildViewById(rootView, id);
            if (orgchangelabel3 == null) {
                break missingId;
            }

            id = R.id.orgoverridelabel1;
            TextView orgoverridelabel1 = ViewBindings.findChildViewById(rootView, id);
            if (orgoverridelabel1 == null) {
                break missingId;
            }

            id = R.id.orgoverridelabel2;
            TextView orgoverridelabel2 = ViewBindings.findChildViewById(rootView, id);
            if (orgoverridelabel2 == null) {
                break missingId;
            }

            id = R.id.orgoverridepanel;
            LinearLayout orgoverridepanel = ViewBindings.findChildViewById(rootView, id);
            if (orgoverridepanel == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            // Declared as EditText, so any EditText subclass, including TextInputEditText, placed
            // in the layout with this id also satisfies the lookup.
            id = R.id.phone;
            EditText phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.phoneTitle;
            TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoneTitle == null) {
                break missingId;
            }

            id = R.id.phonecode;
            EditText phonecode = ViewBindings.findChildViewById(rootView, id);
            if (phonecode == null) {
                break missingId;
            }

            id = R.id.phoneerror;
            TextView phoneerror = ViewBindings.findChildViewById(rootView, id);
            if (phoneerror == null) {
                break missingId;
            }

            id = R.id.phonenext;
            Button phonenext = ViewBindings.findChildViewById(rootView, id);
            if (phonenext == null) {
                break missingId;
            }

            id = R.id.phonestep;
            LinearLayout phonestep = ViewBindings.findChildViewById(rootView, id);
            if (phonestep == null) {
                break missingId;
            }

            id = R.id.pickers;
            RelativeLayout pickers = ViewBindings.findChildViewById(rootView, id);
            if (pickers == null) {
                break missingId;
            }

            id = R.id.privacyPolicyGroup;
            LinearLayout privacyPolicyGroup = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyGroup == null) {
                break missingId;
            }

            id = R.id.privacypolicy;
            TextView privacypolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacypolicy == null) {
                break missingId;
            }

            // The panel was already constructed when the tree was inflated. bind only finds it and
            // checks its type, running none of its setup.
            id = R.id.pwdRules;
            PasswordRulesPanel pwdRules = ViewBindings.findChildViewById(rootView, id);
            if (pwdRules == null) {
                break missingId;
            }

            id = R.id.pwdTitle;
            TextView pwdTitle = ViewBindings.findChildViewById(rootView, id);
            if (pwdTitle == null) {
                break missingId;
            }

            // The four rb lookups run back to back in field order. If several are missing, the
            // error names rbCFD first, then rbDemo, then rbEQ, then rbLive as each earlier one is
            // fixed.
            id = R.id.rbCFD;
            AppCompatRadioButton rbCFD = ViewBindings.findChildViewById(rootView, id);
            if (rbCFD == null) {
                break missingId;
            }

            id = R.id.rbDemo;
            AppCompatRadioButton rbDemo = ViewBindings.findChildViewById(rootView, id);
            if (rbDemo == null) {
                break missingId;
            }

            id = R.id.rbEQ;
            AppCompatRadioButton rbEQ = ViewBindings.findChildViewById(rootView, id);
            if (rbEQ == null) {
                break missingId;
            }

            id = R.id.rbLive;
            AppCompatRadioButton rbLive = ViewBindings.findChildViewById(rootView, id);
            if (rbLive == null) {
                break missingId;
            }

            id = R.id.regnext;
            Button regnext = ViewBindings.findChildViewById(rootView, id);
            if (regnext == null) {
                break missingId;
            }

            id = R.id.regpanel;
            LinearLayout regpanel = ViewBindings.findChildViewById(rootView, id);
            if (regpanel == null) {
                break missingId;
            }

            id = R.id.regstep;
            LinearLayout regstep = ViewBindings.findChildViewById(rootView, id);
            if (regstep == null) {
                break missingId;
            }

            id = R.id.salutation;
            TextInputEditText salutation = ViewBindings.findChildViewById(rootView, id);
            if (salutation == null) {
                break missingId;
            }

            id = R.id.salutationdowm;
            ImageView salutationdowm = ViewBindings.findChildViewById(rootView, id);
            if (salutationdowm == null) {
                break missingId;
            }

            id = R.id.scroller;
            ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }

            id = R.id.textConsent;
            TextView textConsent = ViewBindings.findChildViewById(rootView, id);
            if (textConsent == null) {
                break missingId;
            }

            id = R.id.tierBack;
            ImageButton tierBack = ViewBindings.findChildViewById(rootView, id);
            if (tierBack == null) {
                break missingId;
            }

            id = R.id.tierContent;
            LinearLayout tierContent = ViewBindings.findChildViewById(rootView, id);
            if (tierContent == null) {
                break missingId;
            }

            id = R.id.tierHeader;
            RelativeLayout tierHeader = ViewBindings.findChildViewById(rootView, id);
            if (tierHeader == null) {
                break missingId;
            }

            id = R.id.tierLabel1;
            TextView tierLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tierLabel1 == null) {
                break missingId;
            }

            id = R.id.tierLabel2;
            TextView tierLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tierLabel2 == null) {
                break missingId;
            }

            id = R.id.tierLabel3;
            TextView tierLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tierLabel3 == null) {
                break missingId;
            }

            id = R.id.tierMainTitle;
            TextView tierMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tierMainTitle == null) {
                break missingId;
            }

            id = R.id.tierNext;
            Button tierNext = ViewBindings.findChildViewById(rootView, id);
            if (tierNext == null) {
                break missingId;
            }

            id = R.id.tierTitle;
            TextView tierTitle = ViewBindings.findChildViewById(rootView, id);
            if (tierTitle == null) {
                break missingId;
            }

            id = R.id.tierValue1;
            TextView tierValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tierValue1 == null) {
                break missingId;
            }

            id = R.id.tierValue2;
            TextView tierValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tierValue2 == null) {
                break missingId;
            }

            id = R.id.tierValue3;
            TextView tierValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tierValue3 == null) {
                break missingId;
            }

            id = R.id.tiernextwrap;
            LinearLayout tiernextwrap = ViewBindings.findChildViewById(rootView, id);
            if (tiernextwrap == null) {
                break missingId;
            }

            // The first TextInputLayout lookup. Reaching it means all ten TextInputEditText
            // inputs, phone and phonecode have already been found.
            id = R.id.tilcountry;
            TextInputLayout tilcountry = ViewBindings.findChildViewById(rootView, id);
            if (tilcountry == null) {
                break missingId;
            }

            id = R.id.tilemail;
            TextInputLayout tilemail = ViewBindings.findChildViewById(rootView, id);
            if (tilemail == null) {
                break missingId;
            }

            id = R.id.tilfirstname;
            TextInputLayout tilfirstname = ViewBindings.findChildViewById(rootView, id);
            if (tilfirstname == null) {
                break missingId;
            }

            id = R.id.tilfirstnameKanji;
            TextInputLayout tilfirstnameKanji = ViewBindings.findChildViewById(rootView, id);
            if (tilfirstnameKanji == null) {
                break missingId;
            }

            id = R.id.tilfirstnameKatakana;
            TextInputLayout tilfirstnameKatakana = ViewBindings.findChildViewById(rootView, id);
            if (tilfirstnameKatakana == null) {
                break missingId;
            }

            id = R.id.tillastname;
            TextInputLayout tillastname = ViewBindings.findChildViewById(rootView, id);
            if (tillastname == null) {
                break missingId;
            }

            id = R.id.tillastnameKanji;
            TextInputLayout tillastnameKanji = ViewBindings.findChildViewById(rootView, id);
            if (tillastnameKanji == null) {
                break missingId;
            }

            id = R.id.tillastnameKatakana;
            TextInputLayout tillastnameKatakana = ViewBindings.findChildViewById(rootView, id);
            if (tillastnameKatakana == null) {
                break missingId;
            }

            id = R.id.tilpassword;
            TextInputLayout tilpassword = ViewBindings.findChildViewById(rootView, id);
            if (tilpassword == null) {
                break missingId;
            }

            id = R.id.tilsalutation;
            TextInputLayout tilsalutation = ViewBindings.findChildViewById(rootView, id);
            if (tilsalutation == null) {
                break missingId;
            }

            id = R.id.tmcyPrivacyPolicyGroup;
            LinearLayout tmcyPrivacyPolicyGroup = ViewBindings.findChildViewById(rootView, id);
            if (tmcyPrivacyPolicyGroup == null) {
                break missingId;
            }

            id = R.id.tmcyprivacypolicy;
            TextView tmcyprivacypolicy = ViewBindings.findChildViewById(rootView, id);
            if (tmcyprivacypolicy == null) {
                break missingId;
            }

            id = R.id.tradinglabel;
            TextView tradinglabel = ViewBindings.findChildViewById(rootView, id);
            if (tradinglabel == null) {
                break missingId;
            }

            id = R.id.typelabel;
            TextView typelabel = ViewBindings.findChildViewById(rootView, id);
            if (typelabel == null) {
                break missingId;
            }

            id = R.id.warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after every lookup has succeeded. A root of
            // another class that holds every id throws ClassCastException here, not the
            // missing-view error, and the arguments must match the constructor's parameter order
            // exactly.
            return new TmRegistrationlayoutBinding((RelativeLayout) rootView, cbPrivacyPolicy,
                    cbTmcyPrivacyPolicy, changeorgpanel, consentGroup, consentList, consentNo,
                    consentText, consentYes, consentnext, consentstep, country, countrydown,
                    datanext, datapanel, datastep, email, firstname, firstnameKanji,
                    firstnameKatakana, header, headerButtonLeft, hint, imgLogo, infoLabel,
                    itempicker, journeyBack, journeyContent, journeyHeader, journeyLabel1,
                    journeyLabel2, journeyLabel3, journeyLabel4, journeyLabel5, journeyMainTitle,
                    journeyNext, journeyTitle, journeyValue1, journeyValue2, journeyValue3,
                    journeyValue4, journeyValue5, journeynextwrap, jpInfoLabel, keyBackspace,
                    label, lastname, lastnameKanji, lastnameKatakana, loading, login, logoText,
                    mainContent, namenext, namestep, orgOverrideBack, orgOverrideContent,
                    orgOverrideHeader, orgOverrideMainTitle, orgOverrideNotProceed,
                    orgOverrideProceed, orgOverrideText1, orgOverrideTitle, orgchangelabel1,
                    orgchangelabel2, orgchangelabel3, orgoverridelabel1, orgoverridelabel2,
                    orgoverridepanel, password, phone, phoneTitle, phonecode, phoneerror,
                    phonenext, phonestep, pickers, privacyPolicyGroup, privacypolicy, pwdRules,
                    pwdTitle, rbCFD, rbDemo, rbEQ, rbLive, regnext, regpanel, regstep, salutation,
                    salutationdowm, scroller, textConsent, tierBack, tierContent, tierHeader,
                    tierLabel1, tierLabel2, tierLabel3, tierMainTitle, tierNext, tierTitle,
                    tierValue1, tierValue2, tierValue3, tiernextwrap, tilcountry, tilemail,
                    tilfirstname, tilfirstnameKanji, tilfirstnameKatakana, tillastname,
                    tillastnameKanji, tillastnameKatakana, tilpassword, tilsalutation,
                    tmcyPrivacyPolicyGroup, tmcyprivacypolicy, tradinglabel, typelabel, warning);
        }
        // On reaching this point, id still holds the value assigned just before the lookup that
        // returned null, so the message names the first missing view in lookup order.
        // getResourceName gives the full form, for example
        // "com.pridevia.tradeinterceptormobile:id/warning" when only the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so inflate and bind declare nothing and callers meet
        // it only at run time. If both email and password are missing, the message ends in
        // ":id/email", because email is looked up before password and the first failure ends the
        // search.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
