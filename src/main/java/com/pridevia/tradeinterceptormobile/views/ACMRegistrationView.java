/*
 * Builds a form view that requests a demo trading account from a remote registration service over
 * HTTP. Calling show(UserAccountInfoObj) prefills the fields and starts a background GET that
 * returns a captcha image and a JSESSIONID cookie. The register button stays disabled until that
 * GET succeeds. On register, the form is checked locally, the buttons are disabled, and a
 * background thread POSTs the fields to targetURL plus the session id. The RegResult is then
 * reported on the UI thread. ACMCountry supplies both the picker items and the numeric ids that
 * key phonePrefix, and one HttpClient serves both requests so the session cookie it stores stays
 * with the client.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.androidlog.Logger.Condition;
import com.pridevia.server.trading.msg.UserAccountInfoObj;
import com.pridevia.server.trading.visualizer.ACMAccountSize;
import com.pridevia.server.trading.visualizer.ACMUserAccountData;
import com.pridevia.server.trading.visualizer.RegResult;
import com.pridevia.server.trading.visualizer.UserAccountData;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.CountryHelper;
import com.pridevia.util.StringUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/*
 * Class responsible to initiate the Demo Account creation to ACM
 */
public class ACMRegistrationView extends LinearLayout implements Hostable {
	
	// target of the registration form. The active session id is appended to it (for more check the 'submitForm' method)
	private static final String targetURL = "https://203.0.113.1/reg/UiDemoAccount.do;jsessionid="; 
	/**
	 * The GET to this address has to run before any submit, because only its response sets
	 * jSessionId.
	 */
	private static final String captchaURL = "https://203.0.113.1/reg/securitycode";
	
	/**
	 * Value is in milliseconds. It is applied through setSoTimeout to the submit POST only; the
	 * captcha GET and the redirect GET run without it.
	 */
	private static final int regTimeout = 30000; // 30 seconds timeout while executing broker calls 
	/**
	 * Set by sendInitialRequest from the JSESSIONID cookie and reset to null at the start of each
	 * of its calls. submitForm appends it to targetURL, so a successful captcha request is a
	 * precondition for a meaningful submit.
	 */
	private String jSessionId;
	
	/**
	 * Points at whichever request submitForm is executing and is null between requests. Each
	 * assignment is cleared in a finally block, and volatile makes the current value visible to a
	 * thread other than the submitting one.
	 */
	private volatile HttpMethodBase httpMethod;
	/**
	 * Replaced by a new thread on every show(UserAccountInfoObj) call, so it refers only to the
	 * most recent captcha request.
	 */
	private Thread captchaThred;
	/**
	 * Written by the public submitForm on the submit thread and read back through
	 * getLastRegResult.
	 */
	private RegResult lastRegResult;
	/**
	 * Assigned in the constructor. Because inflate is given this view as root, it returns that
	 * root, so this holds the newest constructed view.
	 */
	private static ACMRegistrationView _instance;
	private MainHost host;
	
	private Button btnCancel;
	private Button btnRegister;
	private EditText etFirstName;
	private EditText etLastName;
	private EditText etEmail;
	private TextView tvCountry;
	private Button btnSelectCountry;
	private EditText etPhone;
	private TextView tvAccountSize;
	private Button btnSelectAccountSize;
	private EditText etUsername;
	private EditText etPassword;
	private EditText etRePassword;
	private ImageView imgCode;
	private EditText etCode;
	
	/*
	 * Manual filling for each possible option from the list.
	 * Everything between the tags is where the mapping in ACMCountry must be changed.
	 *  ------------
	 *  ACM COUNTRY STARTS 
	 *  ----------
	 */
	enum ACMCountry {
		/**
		 * The digits after "$" in each constant name are the numeric id the service expects, and
		 * getValue parses them. Declaration order is the order shown in the country picker, which
		 * is why $1239 and $1240 sit among the alphabetical neighbours of their labels.
		 */
		$1000("Afghanistan"),	$1001("Albania"), 			$1002("Algeria"),				$1003("American Samoa"),
		$1004("Andorra"), 		$1005("Angola"),			$1006("Anguilla"), 				$1007("Antarctica"),
		$1008("Antigua and Barbuda"), $1009("Argentina"), 	$1010("Armenia"),				$1011("Aruba"),			
		$1012("Australia"), 	$1013("Austria"), 			$1014("Azerbaijan"), 			$1015("Bahamas"),
		$1016("Bahrain"),		$1017("Bangladesh"), 		$1018("Barbados"), 				$1019("Belarus"),
		$1020("Belgium"), 		$1021("Belize"), 			$1022("Benin"), 				$1023("Bermuda"),
		$1024("Bhutan"), 		$1025("Bolivia"),			$1026("Bosnia and Herzegowina"),$1027("Botswana"),
		$1028("Bouvet Island"),	$1029("Brazil"),			$1030("British Indian Ocean Territory"),$1031("Brunei Darussalam"),
		$1032("Bulgaria"),		$1033("Burkina Faso"),		$1034("Burundi"),				$1035("Cambodia"),
		$1036("Cameroon"),		$1037("Canada"),			$1038("Cape Verde"),			$1039("Cayman Islands"),
		$1040("Central African Republic"), $1041("Chad"),	$1042("Chile"),					$1043("China"),
		$1044("Christmas Island"), $1045("Cocos (Keeling) Islands"), $1046("Colombia"),		$1047("Comoros"),
		$1048("Congo"),		$1049("Congo, the Democratic Republic of the"), $1050("Cook Islands"), $1051("Costa Rica"),
		$1052("Cote d'Ivoire"), $1053("Croatia (Hrvatska)"), $1054("Cuba"), 				$1055("Cyprus"),
		$1056("Czech Republic"), $1057("Denmark"),			$1058("Djibouti"),				$1059("Dominica"),
		$1060("Dominican Republic"), $1061("East Timor"), 	$1062("Ecuador"),				$1063("Egypt"),
		$1064("El Salvador"), 	$1065("Equatorial Guinea"),	$1066("Eritrea"),				$1067("Estonia"),
		$1068("Ethiopia"), 		$1069("Falkland Islands (Malvinas)"),$1070("Faroe Islands"),$1071("Fiji"),
		$1072("Finland"), 		$1073("France"),			$1074("France, Metropolitan"),	$1075("French Guiana"),
		$1076("French Polynesia"), $1077("French Southern Territories"), $1078("Gabon"),	$1079("Gambia"),
		$1080("Georgia"),		$1081("Germany"),			$1082("Ghana"),					$1083("Gibraltar"),
		$1084("Greece"),		$1085("Greenland"),			$1086("Grenada"),				$1087("Guadeloupe"),
		$1088("Guam"),			$1089("Guatemala"),			$1090("Guinea"),				$1091("Guinea-Bissau"),
		$1092("Guyana"),		$1093("Haiti"),				$1094("Heard and Mc Donald Islands"),$1095("Holy See (Vatican City State)"),
		$1096("Honduras"),		$1097("Hong Kong"), 		$1098("Hungary"), 				$1099("Iceland"),
		$1100("India"),			$1101("Indonesia"),			$1102("Iran"), 					$1103("Iraq"),
		$1104("Ireland"),		$1105("Israel"), 			$1106("Italy"),					$1107("Jamaica"),
		$1108("Japan"),			$1109("Jordan"),			$1110("Kazakhstan"), 			$1111("Kenya"),
		$1112("Kiribati"), 		$1113("Korea, Democratic People's Republic of"),			$1114("Korea, Republic of"),
		$1115("Kuwait"), 		$1116("Kyrgyzstan"), 		$1117("Lao People's Democratic Republic"),$1118("Latvia"),
		$1119("Lebanon"), 		$1120("Lesotho"),			$1121("Liberia"),				$1122("Libyan Arab Jamahiriya"),
		$1123("Liechtenstein"), $1124("Lithuania"),			$1125("Luxembourg"),			$1126("Macau"),
		$1127("Macedonia, The Former Yugoslav Republic of"),$1128("Madagascar"), 			$1129("Malawi"),
		$1130("Malaysia"), 		$1131("Maldives"),			$1132("Mali"),					$1133("Malta"),
		$1134("Marshall Islands"), $1135("Martinique"), 	$1136("Mauritania"),			$1137("Mauritius"),
		$1138("Mayotte"), 		$1139("Mexico"),			$1140("Micronesia, Federated States of"), $1141("Moldova, Republic of"),
		$1142("Monaco"),		$1143("Mongolia"), 			$1240("Montenegro"),			$1144("Montserrat"),
		$1145("Morocco"),		$1146("Mozambique"),		$1147("Myanmar"),				$1148("Namibia"),
		$1149("Nauru"),			$1150("Nepal"),				$1151("Netherlands"),			$1152("Netherlands Antilles"),
		$1153("New Caledonia"), $1154("New Zealand"),		$1155("Nicaragua"),				$1156("Niger"),
		$1157("Nigeria"), 		$1158("Niue"),				$1159("Norfolk Island"),		$1160("Northern Mariana Islands"),
		$1161("Norway"), 		$1162("Oman"),				$1163("Pakistan"), 				$1164("Palau"),
		$1239("Palestine"), 		$1165("Panama"),			$1166("Papua New Guinea"), 		$1167("Paraguay"),
		$1168("Peru"), 			$1169("Philippines"),		$1170("Pitcairn"), 				$1171("Poland"),
		$1172("Portugal"), 		$1173("Puerto Rico"),		$1174("Qatar"), 				$1175("Reunion"),
		$1176("Romania"),		$1177("Russian Federation"), $1178("Rwanda"), 				$1179("Saint Kitts and Nevis"),
		$1180("Saint LUCIA"), 	$1181("Saint Vincent and the Grenadines"), $1182("Samoa"),	$1183("San Marino"),
		$1184("Sao Tome and Principe"), $1185("Saudi Arabia"), $1186("Senegal"), 			$1236("Serbia"),
		$1187("Seychelles"), 	$1188("Sierra Leone"), 		$1189("Singapore"), 			$1190("Slovakia (Slovak Republic)"),
		$1191("Slovenia"), 		$1192("Solomon Islands"), 	$1193("Somalia"), 				$1194("South Africa"),
		$1195("South Georgia and the South Sandwich Islands"), $1196("Spain"),				$1197("Sri Lanka"),
		$1198("St. Helena"), 	$1199("St. Pierre and Miquelon"), $1200("Sudan"),			$1201("Suriname"),
		$1202("Svalbard and Jan Mayen Islands"), $1203("Swaziland"), $1204("Sweden"),		$1205("Switzerland"),
		$1206("Syrian Arab Republic"), $1207("Taiwan, Province of China"), $1208("Tajikistan"),	$1209("Tanzania, United Republic of"),
		$1210("Thailand"), 		$1211("Togo"), 				$1212("Tokelau"), 				$1213("Tonga"),
		$1214("Trinidad and Tobago"), $1215("Tunisia"), 	$1216("Turkey"), 				$1217("Turkmenistan"),
		$1218("Turks and Caicos Islands"), $1219("Tuvalu"), $1220("Uganda"), 				$1221("Ukraine"),
		$1222("United Arab Emirates"), $1223("United Kingdom"), $1224("United States"), 	$1225("United States Minor Outlying Islands"),
		$1226("Uruguay"), 		$1227("Uzbekistan"), 		$1228("Vanuatu"), 				$1229("Venezuela"),
		$1230("Viet Nam"), 		$1231("Virgin Islands (British)"), $1232("Virgin Islands (U.S.)"), $1233("Wallis and Futuna Islands"),
		$1234("Western Sahara"),$1235("Yemen"), 			$1237("Zambia"), 				$1238("Zimbabwe");
		
		/**
		 * Shown to the user and also the exact string acmCountryForLabel compares against
		 * CountryHelper display names.
		 */
		private final String label;
		
		private ACMCountry(String label) {
			this.label = label;
		}
		
		@Override
		public String toString() {
			return label;
		}
		
		/**
		 * Drops the leading "$" and parses the remainder, e.g. $1032 gives "1032" and then 1032.
		 * This number is what registerACMAccount sends and what phonePrefix is keyed by.
		 */
		public int getValue() {
			String name = this.name();
			name = name.substring(1);
			int val = Integer.parseInt(name);
			return val;
		}
	}
	
	/*
	 * -------------
	 * ACM COUNTRY ENDS 
	 * -------------
	 */
	
	/*
	 * List of all available prefix codes for each country ACM supports
	 */
	static Map<Integer, String> phonePrefix = new HashMap<Integer, String>();
	static {
		// The keys are ACMCountry ids from getValue, and submitForm looks up the phoneArea
		// parameter here. Several ids share a prefix (e.g. 1224 and 1037 both map to "+1"), and
		// HashMap.get returns null for an id with no entry.
		phonePrefix.put(1014, "+994");phonePrefix.put(1161, "+47");phonePrefix.put(1049, "+243");phonePrefix.put(1176, "+40");
		phonePrefix.put(1112, "+686");phonePrefix.put(1162, "+968");phonePrefix.put(1048, "+242");phonePrefix.put(1175, "+262");
		phonePrefix.put(1060, "+1-809");phonePrefix.put(1050, "+682");phonePrefix.put(1227, "+998");phonePrefix.put(1111, "+254");
		phonePrefix.put(1106, "+39");phonePrefix.put(1217, "+993");phonePrefix.put(1057, "+45");phonePrefix.put(1047, "+269");
		phonePrefix.put(1163, "+92");phonePrefix.put(1173, "+1-787");phonePrefix.put(1229, "+58");phonePrefix.put(1045, "+61");
		phonePrefix.put(1101, "+62");phonePrefix.put(1108, "+81");phonePrefix.put(1052, "+225");phonePrefix.put(1220, "+256");
		phonePrefix.put(1015, "+1-242");phonePrefix.put(1058, "+253");phonePrefix.put(1107, "+1-876");phonePrefix.put(1192, "+677");
		phonePrefix.put(1064, "+503");phonePrefix.put(1012, "+61");phonePrefix.put(1238, "+263");phonePrefix.put(1174, "+974");
		phonePrefix.put(1051, "+506");phonePrefix.put(1013, "+43");phonePrefix.put(1046, "+57");phonePrefix.put(1164, "+680");
		phonePrefix.put(1041, "+235");phonePrefix.put(1105, "+972");phonePrefix.put(1110, "+7");phonePrefix.put(1184, "+239");
		phonePrefix.put(1120, "+266");phonePrefix.put(1097, "+852");phonePrefix.put(1225, "+1");phonePrefix.put(1098, "+36");
		phonePrefix.put(1061, "+670");phonePrefix.put(1011, "+297");phonePrefix.put(1226, "+598");phonePrefix.put(1219, "+688");
		phonePrefix.put(1155, "+505");phonePrefix.put(1121, "+231");phonePrefix.put(1123, "+423");phonePrefix.put(1119, "+961");
		phonePrefix.put(1040, "+236");phonePrefix.put(1109, "+962");phonePrefix.put(1183, "+378");phonePrefix.put(1232, "+1-340");
		phonePrefix.put(1059, "+1-767");phonePrefix.put(1132, "+223");phonePrefix.put(1222, "+971");phonePrefix.put(1062, "+593");
		phonePrefix.put(1221, "+380");phonePrefix.put(1218, "+1-649");phonePrefix.put(1038, "+238");phonePrefix.put(1230, "+84");
		phonePrefix.put(1156, "+227");phonePrefix.put(1181, "+1-784");phonePrefix.put(1117, "+856");phonePrefix.put(1124, "+370");
		phonePrefix.put(1039, "+1-345");phonePrefix.put(1182, "+684");phonePrefix.put(1118, "+371");phonePrefix.put(1072, "+358");
		phonePrefix.put(1100, "+91");phonePrefix.put(1228, "+678");phonePrefix.put(1069, "+500");phonePrefix.put(1009, "+54");
		phonePrefix.put(1019, "+375");phonePrefix.put(1130, "+60");phonePrefix.put(1177, "+7");phonePrefix.put(1224, "+1");
		phonePrefix.put(1125, "+352");phonePrefix.put(1185, "+966");phonePrefix.put(1131, "+960");phonePrefix.put(1178, "+250");
		phonePrefix.put(1067, "+372");phonePrefix.put(1165, "+507");phonePrefix.put(1010, "+374");phonePrefix.put(1180, "+1-758");
		phonePrefix.put(1186, "+221");phonePrefix.put(1188, "+232");phonePrefix.put(1070, "+298");phonePrefix.put(1122, "+218");
		phonePrefix.put(1103, "+964");phonePrefix.put(1231, "+1-284");phonePrefix.put(1191, "+386");phonePrefix.put(1063, "+20");
		phonePrefix.put(1179, "+1-869");phonePrefix.put(1189, "+65");phonePrefix.put(1208, "+992");phonePrefix.put(1203, "+268");
		phonePrefix.put(1066, "+291");phonePrefix.put(1022, "+229");phonePrefix.put(1207, "+886");phonePrefix.put(1016, "+973");
		phonePrefix.put(1017, "+880");phonePrefix.put(1042, "+56");phonePrefix.put(1104, "+353");phonePrefix.put(1068, "+251");
		phonePrefix.put(1168, "+51");phonePrefix.put(1204, "+46");phonePrefix.put(1065, "+240");phonePrefix.put(1148, "+264");
		phonePrefix.put(1126, "+853");phonePrefix.put(1023, "+1-441");phonePrefix.put(1025, "+591");phonePrefix.put(1018, "+1-246");
		phonePrefix.put(1145, "+212");phonePrefix.put(1166, "+675");phonePrefix.put(1044, "+61-8");phonePrefix.put(1102, "+98");
		phonePrefix.put(1043, "+86");phonePrefix.put(1146, "+258");phonePrefix.put(1026, "+387");phonePrefix.put(1167, "+595");
		phonePrefix.put(1128, "+261");phonePrefix.put(1021, "+501");phonePrefix.put(1020, "+32");phonePrefix.put(1147, "+95");
		phonePrefix.put(1127, "+389");phonePrefix.put(1190, "+421");phonePrefix.put(1088, "+1-671");phonePrefix.put(1004, "+376");
		phonePrefix.put(1152, "+599");phonePrefix.put(1216, "+90");phonePrefix.put(1141, "+373");phonePrefix.put(1085, "+299");
		phonePrefix.put(1213, "+676");phonePrefix.put(1086, "+1-473");phonePrefix.put(1214, "+1-868");phonePrefix.put(1195, " ");
		phonePrefix.put(1215, "+216");phonePrefix.put(1151, "+31");phonePrefix.put(1087, "+590");phonePrefix.put(1142, "+377");
		phonePrefix.put(1024, "+975");phonePrefix.put(1084, "+30");phonePrefix.put(1202, "+47");phonePrefix.put(1138, "+269");
		phonePrefix.put(1201, "+597");phonePrefix.put(1137, "+230");phonePrefix.put(1083, "+350");phonePrefix.put(1080, "+995");
		phonePrefix.put(1149, "+674");phonePrefix.put(1144, "+1-664");phonePrefix.put(1007, "+672");phonePrefix.put(1187, "+248");
		phonePrefix.put(1002, "+213");phonePrefix.put(1150, "+977");phonePrefix.put(1143, "+976");phonePrefix.put(1079, "+220");
		phonePrefix.put(1027, "+267");phonePrefix.put(1091, "+245");phonePrefix.put(1206, "+963");phonePrefix.put(1001, "+355");
		phonePrefix.put(1205, "+41");phonePrefix.put(1129, "+265");phonePrefix.put(1008, "+1-268");phonePrefix.put(1003, "+684");
		phonePrefix.put(1081, "+49");phonePrefix.put(1029, "+55");phonePrefix.put(1209, "+255");phonePrefix.put(1090, "+224");
		phonePrefix.put(1071, "+679");phonePrefix.put(1082, "+233");phonePrefix.put(1028, " ");phonePrefix.put(1006, "+1-264");
		phonePrefix.put(1210, "+66");phonePrefix.put(1223, "+44");phonePrefix.put(1005, "+244");phonePrefix.put(1197, "+94");
		phonePrefix.put(1033, "+226");phonePrefix.put(1034, "+257");phonePrefix.put(1035, "+855");phonePrefix.put(1099, "+354");
		phonePrefix.put(1160, "+1-670");phonePrefix.put(1234, "+685");phonePrefix.put(1096, "+504");phonePrefix.put(1089, "+502");
		phonePrefix.put(1032, "+359");phonePrefix.put(1158, "+683");phonePrefix.put(1037, "+1");phonePrefix.put(1236, "+381");
		phonePrefix.put(1212, "+690");phonePrefix.put(1030, " ");phonePrefix.put(1094, "+61");phonePrefix.put(1140, "+691");
		phonePrefix.put(1235, "+967");phonePrefix.put(1134, "+692");phonePrefix.put(1198, "+290");phonePrefix.put(1000, "+93");
		phonePrefix.put(1092, "+592");phonePrefix.put(1135, "+596");phonePrefix.put(1159, "+672");phonePrefix.put(1074, "+33");
		phonePrefix.put(1169, "+63");phonePrefix.put(1136, "+222");phonePrefix.put(1233, "+681");phonePrefix.put(1211, "+228");
		phonePrefix.put(1073, "+33");phonePrefix.put(1031, "+673");phonePrefix.put(1036, "+237");phonePrefix.put(1056, "+420");
		phonePrefix.put(1133, "+356");phonePrefix.put(1077, "+596");phonePrefix.put(1113, "+850");phonePrefix.put(1194, "+27");
		phonePrefix.put(1139, "+52");phonePrefix.put(1170, "+0");phonePrefix.put(1114, "+82");phonePrefix.put(1153, "+687");
		phonePrefix.put(1055, "+357");phonePrefix.put(1196, "+34");phonePrefix.put(1078, "+241");phonePrefix.put(1237, "+260");
		phonePrefix.put(1093, "+509");phonePrefix.put(1172, "+351");phonePrefix.put(1116, "+996");phonePrefix.put(1193, "+252");
		phonePrefix.put(1157, "+234");phonePrefix.put(1053, "+385");phonePrefix.put(1076, "+689");phonePrefix.put(1171, "+48");
		phonePrefix.put(1154, "+64");phonePrefix.put(1054, "+53");phonePrefix.put(1075, "+594");phonePrefix.put(1199, "+508");
		phonePrefix.put(1115, "+965");phonePrefix.put(1095, "+379");phonePrefix.put(1200, "+249");phonePrefix.put(1239, "+970");
		phonePrefix.put(1240, "+382");
	}
	
	/**
	 * A single client for the captcha GET, the submit POST and the redirect GET. Its HttpState
	 * keeps the cookies, which is where sendInitialRequest finds JSESSIONID.
	 */
	private HttpClient httpclient;
	
	
	// inflates the registration layout into this view and binds the form widgets
	public ACMRegistrationView(Context c, AttributeSet attrs) {
		// The cast requires the Context to be a MainHost; any other Context throws
		// ClassCastException here.
		super(c, attrs);
		this.host = (MainHost)c;
		
		// Inflating into this view attaches the layout's children to it, which is why the
		// findViewById calls below find the widgets on this.
		_instance = (ACMRegistrationView) host.getLayoutInflater().inflate(R.layout.acmregistrationlayout, this);
		btnCancel = (Button) findViewById(R.id.header_button_left);
		btnRegister = (Button) findViewById(R.id.register);
		etFirstName = (EditText) findViewById(R.id.firstname);
		etLastName = (EditText) findViewById(R.id.lastname);
		etEmail = (EditText) findViewById(R.id.email);
		tvCountry = (TextView) findViewById(R.id.country);
		btnSelectCountry = (Button) findViewById(R.id.btnselectcountry);
		etPhone = (EditText) findViewById(R.id.phone);
		tvAccountSize = (TextView) findViewById(R.id.accountsize);
		btnSelectAccountSize = (Button) findViewById(R.id.btnselectsize);
		etUsername = (EditText) findViewById(R.id.username);
		etPassword = (EditText) findViewById(R.id.password);
		etRePassword = (EditText) findViewById(R.id.reenter);
		imgCode = (ImageView) findViewById(R.id.imagecode);
		etCode = (EditText) findViewById(R.id.code);
		
		httpclient = new HttpClient();
		
		// Must follow the findViewById calls, since addListeners dereferences the button fields.
		addListeners();
	}
	
	// Returns the last created instance of this view
	public static ACMRegistrationView getInstance() throws ViewNotCreatedException {
		// Throws ViewNotCreatedException until a constructor has run; the picker callbacks and the
		// static lookup depend on this.
		if (_instance == null) 
			throw new ViewNotCreatedException();
		return _instance;
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}
	
	/**
	 * Redisplays the form without touching field contents, the captcha or the button state. The
	 * picker callbacks use it to return after a selection.
	 */
	public void show() {
		host.setCurrentView(this);
		if (Animations.canUseAnimation()) startAnimation(Animations.getSlideFromRightAnimation());
	}
	
	/**
	 * Full reset for a new registration. It copies the user's details, picks the country and the
	 * default size, clears credentials and the code, and fetches a new captcha and session.
	 */
	public void show(UserAccountInfoObj uaio) {
		host.setCurrentView(this);
		// Enables all four controls first, then btnRegister is turned off again further down until
		// the captcha arrives.
		changeButtonCondition(true);
		
		etFirstName.setText(uaio.getFirstName());
		etLastName.setText(uaio.getLastName());
		etEmail.setText(uaio.getEmail());
		etPhone.setText(uaio.getPhone());

		//We assume that if the country is returned is ok
		CountryHelper.Country usersCountry = (CountryHelper.Country) CountryHelper.getAllCountries().get(uaio.getCountry());
		// When CountryHelper has no entry for the user's country, tvCountry keeps whatever text
		// and tag it had. A null tag is later caught by validateForm.
		if (usersCountry != null) {
			try {
				// The lookup matches the CountryHelper display name exactly against ACMCountry
				// labels. Any difference in spelling throws and triggers the fallback below.
				ACMCountry acmCountry = acmCountryForLabel(usersCountry.getDisplayName());
				tvCountry.setText(acmCountry.toString());
				tvCountry.setTag(acmCountry);
			} catch (IllegalArgumentException e) {
				// the current country is not supported by ACM.
				tvCountry.setText(ACMCountry.$1032.toString()); //Bulgaria
				tvCountry.setTag(ACMCountry.$1032);
			}
		}
			
		// default account size
		tvAccountSize.setText(ACMAccountSize.$5000.toString()); //$5000 account size
		// The tag, not the text, is what registerACMAccount reads to get the account size value.
		tvAccountSize.setTag(ACMAccountSize.$5000);
		
		// Credentials and the captcha code are cleared on every full reset, so nothing typed for
		// an earlier session is carried over.
		etUsername.setText("");
		etPassword.setText("");
		etRePassword.setText("");
		etCode.setText("");
		
		if (Animations.canUseAnimation()) startAnimation(Animations.getSlideFromRightAnimation());
		
		// at the beginning we assume ACM service is down/slow and we disable the register button until we get captcha 
		btnRegister.setEnabled(false);
		doCaptchaRequest();
	}
	
	/**
	 * Linear scan over all constants by label. It throws IllegalArgumentException with the label
	 * when nothing matches, which show(UserAccountInfoObj) uses as its signal to fall back.
	 */
	private static ACMCountry acmCountryForLabel(String label) {
		for (ACMCountry c : ACMCountry.values()) {
			if (c.toString().equals(label)) return c;
		}
		throw new IllegalArgumentException(label);
	}
	
	/**
	 * Runs the network request on a new thread, since Android does not allow network calls on the
	 * UI thread. Only UI changes are posted back from inside sendInitialRequest.
	 */
	private void doCaptchaRequest() {
		captchaThred = new Thread(new Runnable() {
			@Override
			public void run() {
				sendInitialRequest();
			}
		});
		captchaThred.start();
	}
	
	private void registerACMAccount() {
		// All widget values are read here on the UI thread before the worker starts, so the
		// background code never touches the views. The casts rely on the tags holding an
		// ACMAccountSize and an ACMCountry.
		final UserAccountData dataObj = new ACMUserAccountData(((ACMAccountSize)tvAccountSize.getTag()).getValue(),
								   							   etUsername.getText().toString(), etPassword.getText().toString(),
								   							   etRePassword.getText().toString(), etCode.getText().toString());
		dataObj.firstName = etFirstName.getText().toString();
		dataObj.lastName = etLastName.getText().toString();
		dataObj.email = etEmail.getText().toString();
		dataObj.phone = etPhone.getText().toString();
		// The country is passed as its decimal id string, and the private submitForm parses it
		// back to an int to look up the phone prefix.
		dataObj.country = String.valueOf(((ACMCountry)tvCountry.getTag()).getValue());
		
		
		Thread submitThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final RegResult rez = submitForm(dataObj);
				// The result is handled on the UI thread. Both branches re-enable the controls
				// that the register click disabled before starting this thread.
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (rez.ok) {
							host.showInfoDialog(rez.okMessage, "Done!", null);
							changeButtonCondition(true);
							BrokerRegistrationView.getInstance().show(false);
						} else {
							// Supplies default text when the result carries no error page.
							if (rez.errorPage == null) // no error message was created. Do it now from dialog
								rez.errorPage = "Error requesting new Demo account from broker";
							host.showErrorDialog(rez.errorPage);
							changeButtonCondition(true);
						}
					}
				});
			}
		});
		submitThread.start();
	}
	
	/**
	 * The result of the last {@link #submitForm(UserAccountData)} call.
	 */
	RegResult getLastRegResult() {
		return lastRegResult;
	}
	
	/**
	 * Turns the thread's interrupt flag into an InterruptedIOException. Because that is an
	 * IOException, an interrupted submit ends in submitForm's IOException handler with "Aborted"
	 * as the broker error.
	 */
	private void checkAborted() throws InterruptedIOException {
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedIOException("Aborted");
		}
	}

	/**
	 * Submits the UI acc creation form with the data in the provided object for
	 * the active jsessionid.
	 */
	public RegResult submitForm(UserAccountData dataObj) {
		// The session id is appended directly after ";jsessionid=" in targetURL. For example, a
		// session id "ABC" gives the URL ending ";jsessionid=ABC".
		final String spreadSheetUrl = targetURL + jSessionId;
		// The cast requires callers to pass an ACMUserAccountData; another UserAccountData subtype
		// throws ClassCastException here.
		lastRegResult = submitForm(spreadSheetUrl, (ACMUserAccountData) dataObj);
		return lastRegResult;
	}
	
	private RegResult submitForm(String targetURL, ACMUserAccountData dataObj) {
		// Starts as a failure, so only an HTTP 200 below turns it into a success.
		RegResult res = new RegResult(dataObj.brokerName, false);
		PostMethod post = new PostMethod(targetURL);
		try {
			post.setRequestHeader("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10)" +
									" Gecko/20100914 Firefox/3.6.10");
			// Allows up to 2 retries, and the true flag lets a retry happen even after the request
			// body was fully sent.
			post.getParams().setParameter("http.method.retry-handler",
					new DefaultHttpMethodRetryHandler(2,
					true)); // Retry if the request has been sent
			post.getParams().setContentCharset("UTF-8");
			post.setParameter("fld", "YOUR_PARTNER_ID");
			post.setParameter("sid", "YOUR_SID");
			post.setParameter("lang", "en");
			
			post.setParameter("firstName", dataObj.firstName);
			post.setParameter("lastName", dataObj.lastName);
			post.setParameter("email", dataObj.email);
			// The id travels as a string in the data object, so it is parsed to an int to act as
			// the phonePrefix key and then rendered back for countryId.
			int countryId = Integer.parseInt(dataObj.country);
			post.setParameter("countryId", String.valueOf(countryId));
			post.setParameter("phoneArea", phonePrefix.get(countryId));
			post.setParameter("phoneNumber", dataObj.phone);
			post.setParameter("accountAmountId", String.valueOf(dataObj.accountSize));
			post.setParameter("login", dataObj.username);
			post.setParameter("password", dataObj.password);
			post.setParameter("password2", dataObj.passwordRe);
			post.setParameter("heardAboutId", "6");
			post.setParameter("code", dataObj.captchaCode);
			post.getParams().setSoTimeout(regTimeout);
			
			// Execute the method
			int statusCode;
			// Publishes the running request for the duration of executeMethod. The finally block
			// clears it even when the call throws.
			httpMethod = post;
			try {
				statusCode = httpclient.executeMethod(post);
				checkAborted();
			} finally {
				httpMethod = null;
			}
			if (Logger.isActive()) {
				Logger.write(Condition.ERROR, "ACM SUBMIT", String.format("ACM Demo On-Line Form response status code: %s", statusCode));
			}
			// Three outcomes are possible. A 200 is success, and a 302 is a rejection whose reason
			// is fetched from the redirect target. Any other status leaves ok false and
			// brokerError null, so the user sees only the generic error line.
			if (statusCode == HttpStatus.SC_OK) {
				// the status OK means the form was submitted successfully
				res.ok = true;
				// The body is read but its contents are not used on the success path.
				post.getResponseBodyAsString();
			} else if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				// a redirect means the form was rejected; the error is shown on the redirect target
				res.ok = false;

				// The rejection text lives on the page named by the Location header, so a second
				// request to that address is made with the same client.
				Header redirLoc = post.getResponseHeader("Location");
				String redirLocVal = redirLoc.getValue();
				GetMethod get = new GetMethod(redirLocVal);
				httpMethod = get;
				try {
					httpclient.executeMethod(get);
					checkAborted();
					String resp = get.getResponseBodyAsString();
					// Extracts the first red font block. For example, for "x<font color=red>Login
					// taken</br></font>y", the start is at 1 and the search for the closing tag
					// begins 16 characters later, after the opening tag. The substring then runs
					// to endIndex + 7, keeping both tags. Replacing "</br>" with a newline gives
					// "<font color=red>Login taken\n</font>".
					int startIndex = resp.indexOf("<font color=red>");
					if (startIndex != -1) {
						int endIndex = resp.indexOf("</font>", startIndex + 16);
						if (endIndex != -1) {
							res.brokerError = resp.substring(startIndex, endIndex + 7); // 7 <- </font> chars
							res.brokerError = StringUtils.replace(res.brokerError, "</br>", "\n");
						}
					}
					// When no red block is found, or it has no closing tag, the whole redirect
					// page becomes the error text.
					if (res.brokerError == null) {
						// no error was found. Take the whole page now
						res.brokerError = resp;
					}
				} finally {
					httpMethod = null;
				}
			}
		} catch (IOException e) {
			if (Logger.isActive()) {
				Logger.write(Condition.WARN, "ACM SUBMIT", "Error requesting requesting Demo trading account from ACM", e);
			}
			res.ok = false;
			res.brokerError = e.getMessage();
		} finally {
			// Releases the POST's connection on every path, including after an exception.
			post.releaseConnection();
		}

		// Exactly one message is filled per result: errorPage on failure, unless one is already
		// set, and okMessage on success.
		if (!res.ok) {
			if (res.errorPage == null) res.errorPage = buildStandardErrorMessage(res);
		} else {
			res.okMessage = buildMessageWhenDone(); 
		}

		return res;
	}

	/*
	 * Method will build standard error message to the user in case of error
	 */
	private String buildStandardErrorMessage(RegResult res) {
		// For example, with brokerError "Aborted" the result is the fixed first line, then a
		// newline, then "Error information: Aborted". With a null brokerError only the first line
		// is returned.
		StringBuilder sb = new StringBuilder();
		sb.append("There was an error requesting new Demo account from broker.\n");
		if (res.brokerError != null) {
			sb.append("Error information: ");
			sb.append(res.brokerError);
		}
		return sb.toString();
	}

	/*
	 * Method will build the message to the user in case of success
	 */
	private String buildMessageWhenDone() { // TO-DO make this on Resources
		StringBuilder sb = new StringBuilder();
		sb.append("Congratulations!\n").append("Your ACM Demo account has been created.\nPlease, check your email's Inbox for a message containing your account details.\n")
										.append("Use your Username and Password(found in that message) to complete your account registration with TradeInterceptor.");
		return sb.toString();
	}
		
	// **************
	// INITIAL METHODS 
	// **************
	
	/*
	 * Initiates initial getMethod in order to get the JSESSIONID and the captcha image
	 */
	void sendInitialRequest() {
		// Cleared first, so a failed request leaves no stale session id for a later submit.
		jSessionId = null;
		
		GetMethod get = new GetMethod(captchaURL);
		
		try {
			// Execute the method.
			int statusCode = httpclient.executeMethod(get);
			if (HttpStatus.SC_OK == statusCode) {
				// Searches every cookie held by the shared client's state and keeps the first one
				// named JSESSIONID.
				Cookie[] cookies = httpclient.getState().getCookies();
				for (int i = 0; i < cookies.length; i++) {
					Cookie cookie = cookies[i];
					if ("JSESSIONID".equals(cookie.getName())) {
						jSessionId = cookie.getValue();
						break;
					}
				}
				if (jSessionId != null) {
					Header contType = get.getResponseHeader("Content-Type");
					// Only a response whose Content-Type is image/gif (compared without regard to
					// case) is treated as a captcha. Any other or missing type is reported with
					// the header value.
					if (contType != null
							&& "image/gif".equalsIgnoreCase(
									contType.getValue())) {
						byte[] captcha = get.getResponseBody();
						Bitmap scaledBmp = null;
						try {
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inDither = true;
							opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
							// decodeByteArray returns null for bytes it cannot decode. The
							// getWidth call then throws a NullPointerException, which the
							// RuntimeException handler below reports as an invalid captcha.
							Bitmap bm = BitmapFactory.decodeByteArray(captcha,
									0, captcha.length, opt);
							int bitmapWidth = bm.getWidth();
							int bitmapHeight = bm.getHeight();
							// Doubles each side with filtering, e.g. a 100x30 image becomes
							// 200x60.
							scaledBmp = Bitmap.createScaledBitmap(bm, 
									bitmapWidth * 2, bitmapHeight * 2, true);
							if (scaledBmp == null) {
								host.showErrorDialog("Error executing initial account "
										+ "request. Invalid captcha");
								return;
							}
						} catch (RuntimeException e) {
							host.showErrorDialog("Error executing initial account "
									+ "request. Invalid captcha");
							return;
						}
						final Bitmap scaledBmpFi = scaledBmp;
						// View changes are posted to the UI thread. This is the only path that
						// enables btnRegister after show(UserAccountInfoObj) disabled it.
						host.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imgCode.setBackgroundColor(Color.WHITE);
								imgCode.setImageBitmap(scaledBmpFi);
								// now you can activate the submit button
								btnRegister.setEnabled(true);
							}
						});
					} else {
						if (Logger.isActive()) {
							Logger.write(Condition.WARN,
										 "ACM CAPTCHA",
										 String.format(
												"Error executing initial account "
														+ "request. Invalid header: %s",
														contType));
						}
						// On this and the other failure paths below, btnRegister stays disabled,
						// so the form cannot be submitted until a new full show fetches a valid
						// captcha.
						host.showErrorDialog(String
								.format("Error executing initial account "
										+ "request. Invalid header: %s",
										contType));
					}
				} else {
					if (Logger.isActive()) {
						Logger.write(Condition.WARN,
									 "ACM CAPTCHA",
									 "Error executing initial account request."
									 + " No session in response.");
					}
					host.showErrorDialog("Error executing initial account request."
							+ " No session in response.");
				}
			} else {
				if (Logger.isActive()) {
					Logger.write(Condition.WARN,
								 "ACM CAPTCHA",
								 String.format("Error executing initial account"
										 + " request. Status code: %s",
										 statusCode));
				}
				host.showErrorDialog(String.format("Error executing initial account"
						+ " request. Status code: %s", statusCode));
			}
		} catch (IOException e) {
			// Network errors during the captcha request are reported with the same text as an
			// undecodable image.
			host.showErrorDialog("Error executing initial account request. Invalid captcha");
		} finally {
			get.releaseConnection();
		}
	}
	
	/**
	 * Toggles the four clickable controls together. The text fields are not affected and stay
	 * editable while a submit runs.
	 */
	private void changeButtonCondition(boolean state) {
		btnCancel.setEnabled(state);
		btnRegister.setEnabled(state);
		btnSelectCountry.setEnabled(state);
		btnSelectAccountSize.setEnabled(state);
	}
	
	private void addListeners() {
		// actions when "cancel" button has been invoked
		
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the form by showing BrokerRegistrationView. Threads that are already
				// running keep going.
				BrokerRegistrationView.getInstance().show(false);
				v.refreshDrawableState();
			}
		});
		
		btnSelectCountry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new picker. A selection stores the enum in the tag, where
				// registerACMAccount reads it, and returns through show() so the typed fields and
				// the captcha are kept.
				ItemSelectorView<ACMCountry> selectCountry = new ItemSelectorView<ACMCountry>(host, null);
				selectCountry.setDeviceAction(MainHost.LayoutAction.Left);
				selectCountry.addItemSelectedListener(new ItemSelectedListener<ACMCountry>() {
					@Override
					public void itemSelected(ACMCountry item) {
						tvCountry.setText(item.toString());
						tvCountry.setTag(item);
						ACMRegistrationView.getInstance().show();
					}
				});
				selectCountry.addBackButtonClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ACMRegistrationView.getInstance().show();
					}
				});
				List<ACMCountry> items = new ArrayList<ACMCountry>();
				// Items appear in ACMCountry declaration order.
				Collections.addAll(items, ACMCountry.values());
				selectCountry.Show("Select Country", items);
				
				v.refreshDrawableState();
			}
		});
		
		btnSelectAccountSize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemSelectorView<ACMAccountSize> selectCountry = new ItemSelectorView<ACMAccountSize>(host, null);
				selectCountry.setDeviceAction(MainHost.LayoutAction.Left);
				selectCountry.addItemSelectedListener(new ItemSelectedListener<ACMAccountSize>() {
					@Override
					public void itemSelected(ACMAccountSize item) {
						tvAccountSize.setText(item.toString());
						tvAccountSize.setTag(item);
						ACMRegistrationView.getInstance().show();
					}
				});
				selectCountry.addBackButtonClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ACMRegistrationView.getInstance().show();
					}
				});
				List<ACMAccountSize> items = new ArrayList<ACMAccountSize>();
				Collections.addAll(items, ACMAccountSize.values());
				// The chosen ACMAccountSize is stored as the tag, and its getValue is what
				// registerACMAccount sends as the account amount.
				selectCountry.Show("Account size", items);
				
				v.refreshDrawableState();
			}
		});
		
		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are disabled only after validation passes. The submit thread's UI
				// callback is what enables them again.
				if (validateForm()) {
					changeButtonCondition(false);
					registerACMAccount();
				}
			}
		});
	}
	
	/*
	 * This validation is only local - on Android device
	 */
	private boolean validateForm() {
		// Checks fields in a fixed order and stops at the first failure, so at most one dialog is
		// shown per click. Text fields are treated as empty when they are blank after trimming.
		boolean isValid = true;
		if (etFirstName.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your first name!");
			isValid = false;
		} else if (etLastName.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your last name!");
			isValid = false;
		} else if (etEmail.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your email");
			isValid = false;
		} else if (tvCountry.getTag() == null) {
			host.showErrorDialog("Please select your country!");
			isValid = false;
		} else if (etPhone.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your phone!");
			isValid = false;
		} else if (etUsername.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your Username!");
			isValid = false;
		} else if (etPassword.getText().toString().trim().length() == 0) {
			host.showErrorDialog("Please enter your password!");
			isValid = false;
		} else if (etRePassword.getText().toString().trim().length() == 0) {
			host.showErrorDialog("You need to re-enter your password!");
			isValid = false;
		} else if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
			host.showErrorDialog("Your passwords do not match!");
			isValid = false;
		}
				
		return isValid;
	}
}
