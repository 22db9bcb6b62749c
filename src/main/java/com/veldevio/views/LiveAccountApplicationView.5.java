package com.veldevio.views;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.lifecycle.LifecycleOwner;
import com.pridevia.androidlog.Logger;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.model.GeoIP;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.UtilsKt;
import com.pridevia.veldevio.retrofit.model.AddAccountModel;
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel;
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel;
import com.pridevia.veldevio.retrofit.responses.AnyResultModel;
import com.pridevia.veldevio.retrofit.responses.AppStatusModel;
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse;
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.veldevio.retrofit.responses.DocumentsModel;
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel;
import com.pridevia.veldevio.retrofit.responses.ListModel;
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel;
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel;
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel;
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel;
import com.pridevia.veldevio.retrofit.responses.SubmitModel;
import com.pridevia.veldevio.retrofit.responses.SubmitPayload;
import com.pridevia.veldevio.retrofit.responses.NordaRioModel;
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;

import io.nordario.sdk.NordarioPlan;
import io.nordario.sdk.NordarioVerificationException;
import io.nordario.sdk.NordarioVerificationParams;
import io.nordario.sdk.NordarioVerificationSDK;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

/**
 * Live account application form. Server responses reach observers that move the form between named
 * steps and collect answers in parameters.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	private TfboAuth tfboAuth;
	private final boolean isFromRegistrationFlow;
	/**
	 * Static, so it is shared by every instance. Cleared after a successful submit.
	 */
	public static Map<String, Object> registrationData;

	private final RelativeLayout pickersPanel;
	private final LinearLayout panelNext;
	private final ListView addressSelectList;
	private final ListView lvCountryOfResidence;
	private String currentStep;
	/**
	 * Selects the address target for lookups. It is checked before handlePrevAddress.
	 */
	boolean handlePostalAddress;
	boolean handlePrevAddress;
	private String changedCountry;

	private interface OnNewStepChanged {
		public void newStepChanged(String step);
	}

	private OnNewStepChanged onNewStepChangedSendCode;
	private OrganizationSettings settings;
	private ValidationRules validationRules;
	private List<Country> countries;
	private String applicationStatus;
	private String applicationId;
	private List<com.pridevia.veldevio.model.LookupAddress> addresses;
	private List<com.pridevia.veldevio.model.LookupAddress> postAddresses;
	private List<com.pridevia.veldevio.model.LookupAddress> prevAddresses;
	private String ip;
	private String sid;
	private String phone = "";
	private Country selectedCountry;
	private Boolean isEmailVerified = null;
	private Boolean isPhoneVerified = null;
	private boolean isIncrementalState;
	private boolean isNordaRio;
	/**
	 * Non-zero only for a resuming client. See the countries observer.
	 */
	private int countryId;
	private List<Data> accountsData = new ArrayList<>();
	private int simplifiedReq;
	private boolean onlyCFD;
	// Step to run once the pending country related responses have arrived
	private Runnable countryWaiter;
	private UserModel currentUser;
	// Requests the geo IP once the organization settings have arrived
	private boolean callGeo;
 	private final Map<String, Object> parameters;
	private final LinkedList<String> stepsLog;
	/**
	 * While set, submit responses are dropped without any dialog.
	 */
	private boolean discardSubmitResponce;
	private DocumentsData documentData;
	private FileData fd;
	private FileAndTypePair pair;
	private LinkedList<FileData> filesToConfirm;
	private LinkedList<FileAndTypePair> filesToUpload;
	boolean allDocumentsUploaded;
	boolean allDocumentsConfirmed;
	private LiveAccountViewModel liveAccountViewModel;

	private void setupObservers(Context context) {
		resetObservers();

		// The context must be a LifecycleOwner, or this cast throws. Observers live as long as
		// that owner.
		liveAccountViewModel.getUserResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<UserModel> body = ((ApiResponse.Success<Response<UserModel>>) apiResponses).getData();
				UserModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					currentUser = model;
					selectedCountry = ExtensionsKt.toCountry(model.getPayload().get(0).getResult().getCountry());


					// With no registration data the holder fields come from the server profile.
					// Title and gender are set only when a title exists.
					if(registrationData.isEmpty()) {

						parameters.put("accountHolderFirstName", model.getPayload().get(0).getResult().getFirstName());
						parameters.put("accountHolderLastName", model.getPayload().get(0).getResult().getLastName());
						parameters.put("accountHolderMobilePhoneCode", model.getPayload().get(0).getResult().getPhone().getPhoneCountryCode());
						parameters.put("accountHolderMobilePhone", model.getPayload().get(0).getResult().getPhone().getPhone());

						if (model.getPayload().get(0).getResult().getTitle() != null) {
							parameters.put("accountHolderTitle", model.getPayload().get(0).getResult().getTitle());
							parameters.put("accountHolderGender", genderFromTitle(model.getPayload().get(0).getResult().getTitle()));
						}
					} else {
						// Registration data fills the holder fields only outside the registration
						// flow, and only when a salutation is present. The name and phone keys
						// must then be present too, or toString throws.
						if(!isFromRegistrationFlow && registrationData.containsKey("salutation")) {
							StringPair salutation = (StringPair) registrationData.get("salutation");

                            parameters.put("accountHolderTitle", salutation.getValue());
                            parameters.put("accountHolderGender", genderFromTitle(salutation.getValue()));

                            String firstName = registrationData.get("firstName").toString();
                            parameters.put("accountHolderFirstName", firstName);

                            String lastName = registrationData.get("lastName").toString();
                            parameters.put("accountHolderLastName", lastName);

							String phoneCode = registrationData.get("phoneCode").toString();
							parameters.put("accountHolderMobilePhoneCode", phoneCode);

                            String mobilePhone = registrationData.get("phone").toString();
                            parameters.put("accountHolderMobilePhone", mobilePhone);
						}

					}
					// Starts the validation rules, then organization settings chain. Its end runs
					// any pending country step.
					changedCountry = String.valueOf(selectedCountry.getId());
					liveAccountViewModel.getValidationRules(changedCountry);

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});



		liveAccountViewModel.getCountriesResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ListModel> body = ((ApiResponse.Success<Response<ListModel>>) apiResponses).getData();
				ListModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					List listTemp = UtilsKt.objectToList(model.getPayload().get(0).getResult(), "countries");
					countries = ExtensionsKt.toListCountry(listTemp);
					// A non-zero countryId means an existing client is resuming. The country list
					// is not shown, and the pending step is chosen from existing accounts or the
					// application status.
					if (countryId != 0){
						hideLoadingPanel();
						selectedCountry = findCountry(countryId);
						// Clients who already have accounts in these three countries skip the
						// application and go straight to opening another account.
						if (accountsData != null && !accountsData.isEmpty() && (isAustralia() || isSouthAfrica() || isUnitedKingdom())) {
							countryWaiter = () -> {
								// In the United Kingdom without spread betting, an account is
								// added directly in the country's live currency and no step is
								// shown.
								if(isUnitedKingdom() && !hasSpreadBetting()){
									addAccount(tfboAuth,selectedCountry.getLiveCurrency().getCode(),false);
								}else {
									isIncrementalState = true;
									applyHardcodedParameters();

									showStep("STEP_ACC_TYPE", false);
								}
							};
						}else{
							countryWaiter = () -> {

								// applicationStatus must be non-null when this runs. Statuses
								// other than those listed leave the form where it is.
								if (applicationStatus.equalsIgnoreCase("LEVEL1_APPROVED")) {
										showStep("NATIONALITY_AND_ID", false);
								} else if (applicationStatus.equalsIgnoreCase("PENDING_KYC")
										|| applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION")
										|| applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION_RETRY")
										|| applicationStatus.equalsIgnoreCase("PENDING_ID")
										|| applicationStatus.equalsIgnoreCase("PENDING_ADDRESS")
										|| applicationStatus.equalsIgnoreCase("PENDING_ID_ADDRESS")) {
									callGeo = false;
									showStep("DOCUMENTS_UPLOAD", false);
								} else if (applicationStatus.equalsIgnoreCase("MANUAL_DOCS")) {
									panelNext.setVisibility(View.GONE);
									pickersPanel.setVisibility(View.GONE);
									// currentStep is set by hand because the manual upload form is
									// opened without showStep.
									currentStep = "DOCUMENTS_UPLOAD";
									showManualDocUploadForm();
								}
							};
						}
						// The early return skips the country list adapter and the user request,
						// which belong only to the fresh application path.
						onCountryChanged(selectedCountry);
						return;
					}
					// Fresh application: the country picker is filled first, and the user profile
					// is requested only after that.
					fillAlphabetLayout(countries);
					SelectorAdapter<Country> adapter = new SelectorAdapter<>(host, countries);
					lvCountryOfResidence.setAdapter(adapter);
					liveAccountViewModel.getUser((tfboAuth.getSessionId()),tfboAuth.getToken());

				} else {
					// A server error is shown only if the result parses to a JSON object with a
					// message key. Otherwise nothing is shown.
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}
					} catch (JSONException e) {
						// A result that is not valid JSON becomes an unchecked exception on the
						// main thread.
						throw new RuntimeException(e);
					}

					hideLoadingPanel();
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});







		liveAccountViewModel.getGeoIpResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				GeoIP model = ((ApiResponse.Success<GeoIP>) apiResponses).getData();
				ip = model.getIp();
				// A stored origin country overrides the code reported by geo IP, as long as the id
				// is found in the loaded country list.
				int originCountry = (readValue("originCountry", 0));
				String countryCode = model.getCode();
				if(originCountry != 0){
					Country countryBuffer = findCountry(originCountry);
					if(countryBuffer != null)
						countryCode = countryBuffer.getCode2();
				}
				Log.d("nbdfdf", "Country ID "+originCountry+" "+countryCode+" "+selectedCountry);
				// An already selected country is kept
				if(selectedCountry == null) {
					setSelectedCountry(countryCode);
				}
				Log.d("nbdfdf","Geo "+selectedCountry+" "+currentStep+" "+registrationData.containsKey("country"));

				// A country entered during registration overrides both geo IP and any earlier
				// choice. This branch needs countries to be loaded.
				if(registrationData.containsKey("country")){
					selectedCountry = null;
					setSelectedCountry("");
					String enteredCountry = registrationData.get("country").toString();
					// No break here, so if several entries share the code, the last one wins. The
					// failure branch below keeps the first.
					for(Country cntr : countries){
						if(cntr.getCode2().equals(enteredCountry)){
							selectedCountry = cntr;
						}
					}
					// Only the first answer moves to the country step. A later geo answer, with
					// currentStep already set, changes nothing visible.
					if(selectedCountry != null && currentStep == null) {
						hideLoadingPanel();

                        Log.d("getGeoIpResponse", "getGeoIpResponse");

						currentStep = "COUNTRY_OF_RESIDENCE";
						countryWaiter = this::showNextStep;
                        setSelectedCountry(enteredCountry);
					} else {
						Log.d("nbdfdf","Country 1");
					}
				} else {
					if(selectedCountry != null && currentStep == null) {
						hideLoadingPanel();
						Log.d("nbdfdf","selected not null");
						currentStep = "COUNTRY_OF_RESIDENCE";
						countryWaiter = this::showNextStep;
                        setSelectedCountry(selectedCountry.getCode2());
					}
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				// When geo IP fails, the registration country is still used if it matches.
				// Otherwise the user picks a country on the country step.
				hideLoadingPanel();
				if(registrationData.containsKey("country")){
					selectedCountry = null;
					setSelectedCountry("");
					String enteredCountry = registrationData.get("country").toString();
					for(Country cntr : countries){
						if(cntr.getCode2().equals(enteredCountry)){
							selectedCountry = cntr;
							break;
						}
					}
					if(selectedCountry != null) {
						currentStep = "COUNTRY_OF_RESIDENCE";
						hideLoadingPanel();
						countryWaiter = this::showNextStep;
                        setSelectedCountry(enteredCountry);
					} else {
						Log.d("nbdfdf","Country 2");
						showStep("COUNTRY_OF_RESIDENCE", false);
					}
				} else {
					Log.d("nbdfdf","Country 3");
					showStep("COUNTRY_OF_RESIDENCE", false);
				}
			}

		});

		// isPhoneVerified and isEmailVerified stay null until their own OK response arrives. A
		// non-OK or failed response leaves its flag null, so the other observer will not run the
		// pending step for it.
		liveAccountViewModel.getPhoneVerifiedResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					isPhoneVerified = (Boolean) model.getPayload().get(0).getResult();
				} else {
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}
					} catch (JSONException e) {
						throw new RuntimeException(e);
					}
				}
				// The pending step runs once both verification responses have arrived
				if(isEmailVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				// The pending step runs once both verification responses have arrived
				if(isEmailVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}
		});

		liveAccountViewModel.getPhoneVerificationCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<PhoneVerificationCodeModel> body = ((ApiResponse.Success<Response<PhoneVerificationCodeModel>>) apiResponses).getData();
				PhoneVerificationCodeModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					if(model.getPayload().get(0).getResult().getCheckVerificationCodeResult()){
						Log.d("nbdfdf","APPLY");
						applyStep("DOB", false);
					} else {
						host.showErrorDialog(Localizer.getValue("SOP_SUBMIT_PHONE_VERIFICATION_CODE_ERROR", "Invalid code! Please, try again."));
					}
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});


		liveAccountViewModel.getOrganizationSettingsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<OrganizationSettingsModel> body = ((ApiResponse.Success<Response<OrganizationSettingsModel>>) apiResponses).getData();
				OrganizationSettingsModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					settings = ExtensionsKt.toOrganization(model);

					// The flag is cleared before the request, so repeated settings responses ask
					// for geo IP only once.
					if (callGeo){
						callGeo = false;
						liveAccountViewModel.getGeoIp();
					}

					initAccountCurrencyList();

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

				// The pending country step needs both the organization settings and the validation
				// rules. Whichever of the two responses arrives second runs it, once, and then
				// clears it. This also happens after a failure, so the flow can continue on
				// partial data.
				if(validationRules != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(validationRules != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		liveAccountViewModel.getValidationRulesResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ValidationRulesModel> body = ((ApiResponse.Success<Response<ValidationRulesModel>>) apiResponses).getData();
				ValidationRulesModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					validationRules = ExtensionsKt.toValidationRules(model);

					// Validation rules always come before organization settings. The settings are
					// requested only from here, for the changed country if one was set, otherwise
					// for the selected one.
					if(changedCountry != null){
						liveAccountViewModel.getOrganizationSettings(changedCountry);
					} else {
						if (selectedCountry != null)
							liveAccountViewModel.getOrganizationSettings(String.valueOf(selectedCountry.getId()));
					}
					Log.d("asddsda","RES RULES "+validationRules);
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

				// Same two-response gate as the organization settings observer. The rules response
				// arrives first in the normal chain, so it usually finds settings still null and
				// leaves the step to the settings response.
				if(settings != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(settings != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		LifecycleOwner owner = (LifecycleOwner) context;
		liveAccountViewModel.getAppInfoResponse().observe(owner, apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ApplicationInfoResponse> body = ((ApiResponse.Success<Response<ApplicationInfoResponse>>) apiResponses).getData();
				ApplicationInfoResponse model = body.body();
				Log.d("nbdfdf","APP INFO "+model);
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
                    // The server's application info replaces every collected parameter, including
                    // values filled from the profile.
                    Map<String, Object> info_map = ExtensionsKt.toMap(model.getPayload().get(0).getResult());
					Log.d("fdsdf", "APP info map = "+info_map);
					parameters.clear();
					parameters.putAll(info_map);
				} else {
					hideLoadingPanel();
				}

				// manageAccount runs even when the info status is not OK, with the parameters left
				// unchanged.
				manageAccount();

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getSubmitAppResponse().observe(owner, apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ApplicationSubmitResponse> body = ((ApiResponse.Success<Response<ApplicationSubmitResponse>>) apiResponses).getData();
				ApplicationSubmitResponse model = body.body();
				Log.d("sdweqwe","SUBMIT RES "+model);

				if(!ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					hideLoadingPanel();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getSubmitResponse().observe(owner, apiResponses -> {

			// The loading panel is hidden for every outcome, including discarded ones.
			hideLoadingPanel();
			if(apiResponses instanceof ApiResponse.Success){
				// While discardSubmitResponce is set, success and failure are both ignored.
				if(!discardSubmitResponce) {
					Response<SubmitModel> body = ((ApiResponse.Success<Response<SubmitModel>>) apiResponses).getData();
					SubmitModel model = body.body();
					SubmitPayload payload = model.getPayload().get(0);
					Log.d("nbdfdf", " Submitted " + model);

					if (ExtensionsKt.isOK(payload.getStatus())) {
						applicationStatus = payload.getResult().getApplicationStatus();
						applicationId = payload.getResult().getApplicationId();
						// Only statuses accepted by isOK reach this switch. Any other status goes
						// to the error branch below.
						switch (payload.getStatus()) {
							case "OK":
								processApplicationStatus(payload.getResult());
								break;
							case "ALREADY_REGISTERED":
								host.showInfoDialog(payload.getResult().getMessage(), Localizer.getValue("INFO", "Info"), null);
								closeForm();
								break;
							case "SYS_ERR":
								host.showInfoDialog("SubmitResult: " + "SYS_ERR", Localizer.getValue("ERROR", "Error"), null);
								break;
							default:
								host.showInfoDialog(Localizer.format("Unknown Status: %s", applicationStatus), Localizer.getValue("ERROR", "Error"), null);
						}
						// Registration data is read for the preferences before
						// clearRegistrationData runs. Reversing the order would lose FROM_LIVE and
						// SUBT_TYPE.
						clearSoredSteps();
						if (!registrationData.isEmpty()) {
							getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).edit()
									.putBoolean("FROM_LIVE", true).apply();
							if (registrationData.get("interestedin") != null) {
								getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).edit()
										.putString("SUBT_TYPE", registrationData.get("interestedin").toString())
										.apply();
							}

						}
						clearRegistrationData();
					} else {
						if(!discardSubmitResponce) {
							host.showInfoDialog(payload.getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
						}
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				if(!discardSubmitResponce) {
					host.showInfoDialog(((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				}
			}

		});

		liveAccountViewModel.getAddressResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AddressLookUpModel> body = ((ApiResponse.Success<Response<AddressLookUpModel>>) apiResponses).getData();
				AddressLookUpModel model = body.body();
				hideLoadingPanel();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					List listTemp = UtilsKt.objectToList(model.getPayload().get(0).getResult(), "address");
					List<com.pridevia.veldevio.model.LookupAddress> l = ExtensionsKt.toLookUpList(listTemp);

					// Postal takes precedence over previous address. With neither flag set, the
					// lookup fills the main address list.
					if(handlePostalAddress){
						postAddresses = l;
					} else if(handlePrevAddress) {
						prevAddresses = l;
					} else {
						addresses = l;
					}
					// An empty lookup clears that address target's lookup fields, records
					// addressesFound false and returns to the previous step.
					if(l.size() == 0) {
						clearAddressLookupParamaters();
						parameters.put("addressesFound", false);
						showPrevStep();
						host.showInfoDialog(Localizer.format("0 %s", Localizer.getValue("ADDRESSES_FOUND", "addresses found")), Localizer.getValue("INFO", "Info"), null);

					} else {
						parameters.put("addressesFound", true);
					}
					// Submitted whether or not addresses were found, so addressesFound reaches the
					// server either way.
					incrementalSubmit();
					SelectorAdapter<com.pridevia.veldevio.model.LookupAddress> adapter = new SelectorAdapter<>(host, l);
					addressSelectList.setAdapter(adapter);
				} else {
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}

					} catch (JSONException e) {
						throw new RuntimeException(e);
					}

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		// Files are confirmed one at a time. Each successful confirmation sends the next file from
		// the queue, and an empty queue ends at DONE.
		liveAccountViewModel.getFileUploadConfirmationResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<FileUploadConfirmationModel> body = ((ApiResponse.Success<Response<FileUploadConfirmationModel>>) apiResponses).getData();
				FileUploadConfirmationModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {


					if(model.getPayload().get(0).getResult().getSuccess()) {

						// go to the next iteration
						if (filesToConfirm.size() != 0) {
							FileData fData = filesToConfirm.removeFirst();
							confirmFile(fData);
						} else {
                            hideLoadingPanel();
							allDocumentsConfirmed = true;
							showStep("DONE", false);
							AnswersHelper.trackCustomEvent("ttmobile_documents_submitted");
						}
					} else {
						allDocumentsConfirmed = false;
						// fd goes back to the head of the queue, so the next attempt resumes with
						// the file that failed.
						filesToConfirm.addFirst(fd);
						hideLoadingPanel();
						host.showInfoDialog(Localizer.format("%s\n\n%s:%s\n%s: %d\n\n%s", Localizer.getValue("UPLOAD_FILE_CONFIRMATION_FAIL", "Confirmation for uploaded documents failed."),
								Localizer.getValue("FILE", "File"), fd.getName(), Localizer.getValue("TYPE", "Type"),fd.getDocType(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
					}
				} else {
					allDocumentsConfirmed = false;
					filesToConfirm.addFirst(fd);
					hideLoadingPanel();
					host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UPLOAD_GENERAL_CONFIRMATION_FAIL", "Unable to confirm uploaded documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				// Stop confirming and notify
				allDocumentsConfirmed = false;
				filesToConfirm.addFirst(fd);
				hideLoadingPanel();
				host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UPLOAD_GENERAL_CONFIRMATION_FAIL", "Unable to confirm uploaded documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), ((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
			}

		});

		liveAccountViewModel.getSendPhoneVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SendPhoneVerCodeModel> body = ((ApiResponse.Success<Response<SendPhoneVerCodeModel>>) apiResponses).getData();
				SendPhoneVerCodeModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())){
					sid = model.getPayload().get(0).getResult().getSid();
				} else {
					host.showErrorDialog(Localizer.getValue("SOP_INVALID_PHONE_NUMBER", "Something goes wrong. Try to change your phone number"));
				}

				// The PIN step is opened even when sending the code failed, after the error
				// dialog.
				onNewStepChangedSendCode.newStepChanged("PHONE_PIN_VERIFICATION");

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getCheckEmailVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();
				// Result of type Boolean
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					boolean resultStatus = (boolean) model.getPayload().get(0).getResult();
					if(resultStatus){

						// A phone number from registration skips phone entry. Without one, the
						// PHONE step is applied first.
						phone = (String) registrationData.get("phone");
						if (phone != null)
							showPhoneStep();
						else
							applyStep("PHONE", false);

					} else {
                        host.showErrorDialog(Localizer.getValue("SOP_SUBMIT_EMAIL_VERIFICATION_CODE_ERROR","Code you entred is invalid or expired. Click \"Resend the code\" and try again."));
					}
				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getGetNordaRioResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<NordaRioModel> body = ((ApiResponse.Success<Response<NordaRioModel>>) apiResponses).getData();
				NordaRioModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					List<NordarioPlan> nordarioPlanList = new ArrayList<>();
					Log.d("nfhfgh", "Trust Dock Plans "+model.getPayload().get(0).getResult().getPlanIds());
					// Without plan ids the SDK starts with an empty plan list.
					if(model.getPayload().get(0).getResult().getPlanIds() != null) {
						for (String s : model.getPayload().get(0).getResult().getPlanIds()) {
							nordarioPlanList.add(new NordarioPlan(s, null, null));
						}
					}

					NordarioVerificationSDK.Listener listener = new NordarioVerificationSDK.Listener() {
						@Override
						public void onCompleted() {
							closeForm();

							hideLoadingPanel();
							allDocumentsConfirmed = true;
							showStep("DONE", false);
							AnswersHelper.trackCustomEvent("ttmobile_documents_submitted");
						}

						@Override
						public void onCanceled(NordarioVerificationException e) {
							if(!TextUtils.isEmpty(e.getMessage())){
								// With a message, the form closes only after the dialog is
								// dismissed.
								host.showInfoDialog(e.getMessage(), Localizer.getValue("INFO", "Info"), (dialog, which) -> closeForm());
							} else {
								closeForm();
							}
						}

						@Override
						public void onDocumentSubmitted() {

						}
					};

					// Registering the listener may fail; the SDK is started anyway, without
					// completion callbacks.
					try {
						NordarioVerificationSDK.Companion.registerListener(listener);
					} catch (Throwable e) {
						Logger.write(e);
					}

					NordarioVerificationParams params = new NordarioVerificationParams(model.getPayload().get(0).getResult().getPublicId(), model.getPayload().get(0).getResult().getSdkToken(), nordarioPlanList);
					NordarioVerificationSDK.Companion.start(host, params);
				} else {
					// A non-OK NordaRio answer falls back to the Japanese document steps.
					prepareJPDocStep1();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});

		liveAccountViewModel.getGetDocumentsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<DocumentsModel> body = ((ApiResponse.Success<Response<DocumentsModel>>) apiResponses).getData();
			 	DocumentsModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					documentData = UtilsKt.parseDocs(model.getPayload().get(0).getResult());
					prepareJPDocStep1();
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
					closeForm();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getSendEmailVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					boolean resultStatus = (boolean) model.getPayload().get(0).getResult();
					if(resultStatus){
						if(onNewStepChangedSendCode != null) {
							onNewStepChangedSendCode.newStepChanged("EMAIL_PIN_VERIFICATION");
						}
					}

				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getEmailVerifiedResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					isEmailVerified = (Boolean) model.getPayload().get(0).getResult();
					Log.d("ewqwqeq","EMail response "+isEmailVerified);

				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}


				// The pending step runs once both verification responses have arrived
				if(isPhoneVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(isPhoneVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		liveAccountViewModel.getKycProviderResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
			 	AnyResultModel model = body.body();

				// The result is cast to String before the status check, so a non-string result
				// throws even on an error status.
				String kycProvider = (String) model.getPayload().get(0).getResult();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					// GREENID keeps the loading panel up until the status check answers.
					// applicationId must hold a decimal integer, or parseInt throws.
					if("NORDARIO".equalsIgnoreCase(kycProvider)){
						hideLoadingPanel();
						// NordaRio is shown only with the camera permission
						if (host.checkSelfPermission(Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) {
							// Request code 301 ties the camera permission result back to this
							// request.
							host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
							// Records that NordaRio is waiting for the permission result rather
							// than already shown.
							isNordaRio = true;
						} else {
							showNordaRio();
						}

					} else if("GREENID".equalsIgnoreCase(kycProvider)) {
						// Check application status before launching greenID
						liveAccountViewModel.checkApplicationStatus(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());

					} else if("SUMSUB".equalsIgnoreCase(kycProvider)){
						hideLoadingPanel();
						showSumSub();
					} else {
						hideLoadingPanel();
						showManualDocUploadForm();
					}
				} else {
					hideLoadingPanel();
					// If the provider call fails, a NordaRio provider falls back to the manual
					// Japanese form and any other to the generic upload form.
					if ("NORDARIO".equalsIgnoreCase(kycProvider)) {
						showManualJPForm(tfboAuth);
					} else {
						showManualDocUploadForm();
					}
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getSubmitSimLevOneResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SimplifiedLevelOneModel> body = ((ApiResponse.Success<Response<SimplifiedLevelOneModel>>) apiResponses).getData();
			 	SimplifiedLevelOneModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					parameters.put("applicationId", model.getPayload().get(0).getResult().getApplicationId());

					// simplifiedReq picks the step after a simplified level one submit: 1 account
					// created, 2 email check, 3 phone check. Other values store only the id.
					if(simplifiedReq == 1) {
						applicationId = String.valueOf(model.getPayload().get(0).getResult().getApplicationId());
						showStep("ACCOUNT_CREATED", false);
					}else if(simplifiedReq == 2){
						showEmailVerificationStep();
					}else if(simplifiedReq == 3){
						showPhoneVerificationStep();
					}
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		// On failure the last step log entry is removed, so going back does not pass through a
		// step whose submission failed. An empty log makes removeLast throw.
		liveAccountViewModel.getSubmitSimLevTwoResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SimplifiedLevelOneModel> body = ((ApiResponse.Success<Response<SimplifiedLevelOneModel>>) apiResponses).getData();
			 	SimplifiedLevelOneModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					applicationId = String.valueOf(model.getPayload().get(0).getResult().getApplicationId());
					applicationStatus = model.getPayload().get(0).getResult().getApplicationStatus();
					parameters.put("applicationId", applicationId);
					// Only these two statuses lead on to document upload. Any other status leaves
					// the current step shown.
					if(applicationStatus.equalsIgnoreCase("pending kyc") || applicationStatus.equalsIgnoreCase("MANUAL_DOCS")){
						showStep("DOCUMENTS_UPLOAD", false);
					}

				} else {
					//Step removal
					stepsLog.removeLast();
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				//Step removal
				stepsLog.removeLast();

				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getCheckAppStatusResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<AppStatusModel> body = ((ApiResponse.Success<Response<AppStatusModel>>) apiResponses).getData();
                AppStatusModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					// Manual upload is used when the client is already boarded with greenID, or
					// when the greenID status is ABORTED or LOCKED_OUT (any case).
					if (model.getPayload().get(0).getResult().getClient_boarded_green_id() || (model.getPayload().get(0).getResult().getGreen_id_status().equalsIgnoreCase("ABORTED") || model.getPayload().get(0).getResult().getGreen_id_status().equalsIgnoreCase("LOCKED_OUT"))){
						showManualDocUploadForm();
					} else {
						showGreenId();
					}

				} else {
					showManualDocUploadForm();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}

		});

		// Uploads form a chain like confirmations. Each success queues the uploaded file for
		// confirmation and sends the next pair, and the last one starts confirmation.
		liveAccountViewModel.getUploadFileResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				FileData fileData = ((ApiResponse.Success<FileData>) apiResponses).getData();
				// Set fileData type
				if(pair != null) {
					fileData.setDocType(pair.getType());
				}

				filesToConfirm.add(fileData);

				// If still not completed - go to the next iteration
				if(filesToUpload.size() != 0){
					FileAndTypePair f = filesToUpload.removeFirst();
					uploadFile(f);
				} else {
					allDocumentsUploaded = true;
					// Initiate mass confirmation
					initiateDocConfirmationProcess();
				}

			} else if(apiResponses instanceof ApiResponse.Failure) {
				// Stop uploading and notifying
				allDocumentsUploaded = false;
				// The failed pair goes back to the head, so a retry restarts with it and keeps the
				// files already uploaded.
				filesToUpload.addFirst(pair);
				hideLoadingPanel();
				host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UNABLE_TO_UPLOAD_DOCUMENTS", "Unable to upload documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), ((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getAddAccountResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			hideLoadingPanel();
			if(apiResponses instanceof ApiResponse.Success){
				Response<AddAccountModel> body = ((ApiResponse.Success<Response<AddAccountModel>>) apiResponses).getData();
			 	AddAccountModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					host.showInfoDialog(Localizer.getValue("ACCOUNT_CREATED_TITLE_ALERT", "Successfully created an account!"), Localizer.getValue("INFO", "Info"), null);
					// Every server answer closes the form. Only a transport failure leaves it
					// open.
					closeForm();
				} else {
					if (model.getPayload().get(0).getStatus().equalsIgnoreCase("MAXLIVE_ACCOUNTS_REACHED")){
						host.showInfoDialog(Localizer.getValue("MAXLIVE_ACCOUNTS_REACHED", "Maximum number accounts reached"), Localizer.getValue("ERROR", "Error"), null);
						closeForm();
					} else {
						host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
						closeForm();
					}

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getAccountStatsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			hideLoadingPanel();

			if(apiResponses instanceof ApiResponse.Success){
				Response<AccountStatsModel> body = ((ApiResponse.Success<Response<AccountStatsModel>>) apiResponses).getData();
				AccountStatsModel model = body.body();
				Log.d("nbdfdf","stats response "+model);
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					List<Data> dataList = model.getPayload().get(0).getResult().getData();
					accountsData = dataList;
					// No accounts means a new application, which starts from the country list.
					if (dataList.isEmpty()){
						getCountries();
					} else {

						isIncrementalState = false;
						selectedCountry = ExtensionsKt.toCountry(dataList.get(0).getAccount().getAccountCountry());
						fillPhoneCode(selectedCountry);

                        // The first account's country becomes the origin country that the geo IP
                        // observer prefers.
                        parameters.put("originCountry", selectedCountry.getId());

						// Australia and the United Kingdom fetch their country details, whose
						// response leads to the account type step.
						if (isAustralia() || isUnitedKingdom()) {
							onlyCFD = false;
							getCountry(dataList.get(0).getAccount().getAccountCountry().getId());
						} else {
							// Japan leaves onlyCFD unchanged. Other countries are limited to CFD
							// accounts.
							if (isJapan()){
								showStep("STEP_ACC_TYPE", false);
							}else {
								onlyCFD = true;

								showStep("STEP_ACC_TYPE", false);
							}
						}
					}

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});
	}

    /**
     * Uses the same flag precedence as the lookup results, so the fields cleared match the list
     * that came back empty.
     */
    private void clearAddressLookupParamaters() {
        if(handlePostalAddress){
            // Fields are set to empty strings rather than removed, so the keys stay in parameters.
            parameters.put("postAddrLookupBuildingNumber", "");
            parameters.put("postAddrLookupCity", "");
            parameters.put("postAddrLookupPostCode", "");
            parameters.put("postAddrLookupStreet", "");
        } else if(handlePrevAddress) {
            parameters.put("prevAddrLookupBuildingNumber", "");
            parameters.put("prevAddrLookupCity", "");
            parameters.put("prevAddrLookupPostCode", "");
            parameters.put("prevAddrLookupStreet", "");
        } else {
            parameters.put("addrLookupBuildingNumber", "");
            parameters.put("addrLookupCity", "");
            parameters.put("addrLookupPostCode", "");
            parameters.put("addrLookupStreet", "");
        }
    }

}
