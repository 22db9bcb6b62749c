package com.pridevia.veldevio;
import android.util.Log;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.org.apache.commons.httpclient.HttpClient;
import com.pridevia.org.apache.commons.httpclient.methods.PostMethod;
import com.pridevia.org.apache.commons.httpclient.methods.multipart.FilePart;
import com.pridevia.org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import com.pridevia.org.apache.commons.httpclient.methods.multipart.Part;
import com.pridevia.org.apache.commons.httpclient.methods.multipart.StringPart;
import com.pridevia.org.apache.commons.httpclient.params.HttpMethodParams;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.EmailValidationResult;
import com.pridevia.veldevio.model.Field;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.LookupAddressResult;
import com.pridevia.veldevio.model.SubmitResult;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.model.payments.UserAccount;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the application, authentication and account endpoints. Each public *Async method runs
 * its blocking call on the executor and fills a RequestStatus. It then hands that status to the
 * callback on the executor thread, never on the caller's thread. A null callback is allowed and
 * the result is then dropped. Only RequestException is turned into a failed status. Other runtime
 * exceptions end the task without reaching the callback.
 */
public class TMManager {
    private static final String TAG;

    public static final HashMap<String, String> MIME_TYPES;
    private HttpClient httpClient;
    private EndPoint endPoint;
    private ExecutorService executor;

    public void getValidationRulesAsync(final String countryId, final RequestCallback<ValidationRules> callback) {
        executor.execute(() -> {
            RequestStatus<ValidationRules> status = new RequestStatus<ValidationRules>();
            status.setModule("application");
            status.setAction("get_validation_rules");
            try {
                ValidationRules validationRules = getValidationRules(countryId);
                status.setResult(validationRules);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private ValidationRules getValidationRules(String countryId) throws RequestException {
        String requestPayload = createPayload("application", "get_validation_rules", Collections.singletonMap("country_id", countryId));
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            ValidationRules.ValidationRulesBuilder validationRulesBuilder = new ValidationRules.ValidationRulesBuilder();
            String format = resultPayload.optString("addressFormat", "");
            boolean lookupSupported = resultPayload.optBoolean("lookupSupported", false);
            boolean externalLookupSupported = resultPayload.optBoolean("externalLookupSupported", false);
            validationRulesBuilder
                    .setAddressFormat(format)
                    .setLookupSupported(lookupSupported)
                    .setExternalLookupSupported(externalLookupSupported);

            // A missing "fields" array fails the whole call as a RequestException. An empty array
            // leaves fields unset on the builder.
            JSONArray fields = resultPayload.getJSONArray("fields");
            if (fields.length() != 0) {
                List<Field> fieldList = new ArrayList<>(fields.length());
                for (int i = 0; i < fields.length(); ++i) {
                    Field.FieldBuilder fieldBuilder = new Field.FieldBuilder();

                    JSONObject fieldPayload = fields.getJSONObject(i);
                    fieldBuilder.setName(fieldPayload.optString("fieldName", ""));
                    fieldBuilder.setOptional(fieldPayload.optBoolean("optional", false));
                    // A field without orderNo gets Integer.MIN_VALUE, which places it ahead of
                    // every numbered field after sorting.
                    fieldBuilder.setOrderNumber(fieldPayload.optInt("orderNo", Integer.MIN_VALUE));
                    fieldBuilder.setValues(JSONUtils.toList(fieldPayload.optJSONArray("values")));

                    fieldList.add(fieldBuilder.build());
                }
                // Integer.compare is used rather than subtraction because missing orderNo values
                // are Integer.MIN_VALUE, and subtracting from that would overflow. Such fields
                // sort first. Collections.sort is stable, so equal order numbers keep the server's
                // order.
                Collections.sort(fieldList, (field, otherField) -> Integer.compare(field.getOrderNumber(), otherField.getOrderNumber()));
                validationRulesBuilder.setFields(fieldList);
            }
            return validationRulesBuilder.build();
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "get_validation_rules"), e);
        }
    }

    public void getAllValidationRulesAsync(final List<Country> countryList, final RequestCallback<String> callback) {
        executor.execute(() -> {
            RequestStatus<String> status = new RequestStatus<String>();
            status.setModule("application");
            status.setAction("get_validation_rules");
            Set<String> fieldNameSet = new HashSet<>();
            try {
                // One request per country, run one after another. The first failure aborts the
                // loop, and the callback gets no partial result.
                for (Country country : countryList) {
                    String countryId = String.valueOf(country.getId());
                    ValidationRules rules = getValidationRules(countryId);
                    List<Field> fields = rules.getFields();
                    for (Field field : fields) {
                        fieldNameSet.add(field.getName());
                    }
                }

                // Names are de-duplicated across countries and come out in HashSet order, which is
                // unspecified. Each name is followed by "\n", and an empty country list gives "".
                StringBuilder res = new StringBuilder();
                for (String fn : fieldNameSet) {
                    res.append(fn).append("\n");
                }
                status.setResult(res.toString());
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    public void validateEmailAsync(final String email, final RequestCallback<EmailValidationResult> callback) {
        executor.execute(() -> {
            RequestStatus<EmailValidationResult> status = new RequestStatus<EmailValidationResult>();
            status.setModule("application");
            status.setAction("validate_email");
            try {
                EmailValidationResult emailValidationResult = validateEmail(email);
                status.setResult(emailValidationResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private EmailValidationResult validateEmail(String accountHolderEmail) throws RequestException {
        String requestPayload = createPayload("application", "validate_email", Collections.singletonMap("accountHolderEmail", accountHolderEmail));
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            // A missing isValid flag counts as invalid.
            boolean isValid = resultPayload.optBoolean("isValid", false);
            return new EmailValidationResult(isValid);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "validate_email"), e);
        }
    }

    public void addressLookupAsync(final Map<String, String> paramenters, final RequestCallback<LookupAddressResult> callback) {
        executor.execute(() -> {
            RequestStatus<LookupAddressResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("addressLookup");
            try {
                LookupAddressResult emailValidationResult = addressLookup(paramenters);
                status.setResult(emailValidationResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private LookupAddressResult addressLookup(Map<String, String> parameters) throws RequestException {
        String requestPayload = createPayload("application", "addressLookup", parameters);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            // "result" must be an array, otherwise the call fails. An empty array gives an empty
            // LookupAddressResult, and any missing address key becomes "".
            JSONArray resultArray = responsePayload.getJSONArray("result");
            List<LookupAddress> lookupAddressList = new ArrayList<>();
            if (resultArray.length() != 0) {
                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject resultObject = resultArray.getJSONObject(i);
                    LookupAddress.LookupAddressBuilder builder = new LookupAddress.LookupAddressBuilder();
                    String country = resultObject.optString("country", "");
                    String accountHolderStateProvince = resultObject.optString("accountHolderStateProvince", "");
                    String accountHolderCity = resultObject.optString("accountHolderCity", "");
                    String accountHolderSubCity = resultObject.optString("accountHolderSubCity", "");
                    String accountHolderRegion = resultObject.optString("accountHolderRegion", "");
                    String accountHolderPostalCode = resultObject.optString("accountHolderPostalCode", "");
                    String accountHolderStreet = resultObject.optString("accountHolderStreet", "");
                    // This key is "subStreet", not the accountHolder-prefixed form the
                    // neighbouring fields use.
                    String accountHolderSubStreet = resultObject.optString("subStreet", "");
                    String accountHolderBuilding = resultObject.optString("accountHolderBuilding", "");
                    String accountHolderSubBuilding = resultObject.optString("accountHolderSubBuilding", "");
                    String accountHolderPoBox = resultObject.optString("accountHolderPoBox", "");
                    String accountHolderPremise = resultObject.optString("accountHolderPremise", "");
                    String principality = resultObject.optString("principality", "");
                    String dpsZipPlus = resultObject.optString("dpsZipPlus", "");
                    String cedexMailsort = resultObject.optString("cedexMailsort", "");
                    String department = resultObject.optString("department", "");
                    String company = resultObject.optString("company", "");

                    builder.setCountry(country)
                            .setAccountHolderStateProvince(accountHolderStateProvince)
                            .setAccountHolderCity(accountHolderCity)
                            .setAccountHolderSubCity(accountHolderSubCity)
                            .setAccountHolderRegion(accountHolderRegion)
                            .setAccountHolderPostalCode(accountHolderPostalCode)
                            .setAccountHolderStreet(accountHolderStreet)
                            .setSubStreet(accountHolderSubStreet)
                            .setAccountHolderBuilding(accountHolderBuilding)
                            .setAccountHolderSubBuilding(accountHolderSubBuilding)
                            .setAccountHolderPoBox(accountHolderPoBox)
                            .setAccountHolderPremise(accountHolderPremise)
                            .setPrincipality(principality)
                            .setDpsZipPlus(dpsZipPlus)
                            .setCedexMailsort(cedexMailsort)
                            .setDepartment(department)
                            .setCompany(company);
                    lookupAddressList.add(builder.build());
                }
            }
            return new LookupAddressResult(lookupAddressList);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "addressLookup"), e);
        }
    }

    public void submitAsync(final Map<String, ?> parameters, final String orgId, final RequestCallback<SubmitResult> callback) {
        executor.execute(() -> {
            RequestStatus<SubmitResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("submit");
            try {
                SubmitResult submitResult = submit(parameters, orgId);
                status.setResult(submitResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private SubmitResult submit(Map<String, ?> parameters, String orgId) throws RequestException {
        String requestPayload = createPayload("application", "submit", parameters);
        Log.d(TAG, requestPayload);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        // The top-level status is read before the result, so it is reported even when the result
        // object is absent.
        String status = responsePayload.optString("status", "");
        String message = "";

        String applicationId = "";
        String applicationStatus = "";
        String applicationSubStatus = "";
        SubmitResult.Account account = null;
        String gbgResult = "";
        String password = "";
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            gbgResult = resultPayload.optString("gbg_result", "");
            password = resultPayload.optString("password", "");
            applicationId = resultPayload.optString("applicationId", "");
            applicationStatus = resultPayload.optString("applicationStatus", "");
            applicationSubStatus = resultPayload.optString("applicationSubStatus", "");
            message = resultPayload.optString("message", "");
            JSONObject accountObject = resultPayload.optJSONObject("account");
            if (accountObject != null)
            {
                // optString without a fallback yields "" for each missing account key.
                String id = accountObject.optString("id");
                String accountNumber = accountObject.optString("accountNumber");
                String type = accountObject.optString("type");
                account = new SubmitResult.Account(id, accountNumber, type);
            }
        } catch (JSONException e) {
            // without a result object all result fields stay empty
        }
        // The cast requires any appropriatenessLevel value to be a String. An absent key passes
        // null to the result.
        String appropriatenessLevel = (String) parameters.get("appropriatenessLevel");
        return new SubmitResult(status, gbgResult, applicationId, applicationStatus, applicationSubStatus, message, password, account, appropriatenessLevel, orgId);
    }

    /**
     * Fire-and-forget, with no callback. Failures are only written to the log.
     */
    public void incrementalSubmitAsync_FF(final Map<String, ?> parameters) {
        executor.execute(() -> {
            try {
                incrementalSubmit_FF(parameters);
            } catch (RequestException ex) {
                Logger.write(ex);
            }
        });
    }

    /**
     * The response is ignored. Only transport or payload-extraction failures raise.
     */
    private void incrementalSubmit_FF(Map<String, ?> parameters) throws RequestException {
        String requestPayload_FF = createPayload("application", "incremental_submit", parameters);
        executePost(requestPayload_FF);
    }

    public void uploadFileAsync(final FileAndTypePair fileAndTypes, final RequestCallback<FileData> callback) {
        executor.execute(() -> {
            // Unlike the other async calls, this status gets no module or action.
            RequestStatus<FileData> status = new RequestStatus<FileData>();
            try {
                FileData fileData = uploadFile(fileAndTypes);
                status.setResult(fileData);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private FileData uploadFile(FileAndTypePair file) throws RequestException {
        String fileName;
        long fileSize;
        File nativeFile = null;
        fileName = file.getName();
        // The pair's name is treated as a path and only its last segment is sent. File.length()
        // returns 0 for a path that does not exist, so the size fields would read 0.
        nativeFile = new File(fileName);
        fileName = nativeFile.getName();
        fileSize = nativeFile.length();
        // The chunk size is set 1000 bytes above the file size so the whole file fits in chunk
        // number 1. For a 5000-byte file this sends resumableChunkSize 6000, with current and
        // total size both 5000.
        long totalSize = fileSize + 1000;

        // The identifier joins the size with the bare name, all dots removed. A 5000-byte
        // "scan.pdf" gives "5000-scanpdf", so two files with the same size and name share an
        // identifier.
        String fileId = Localizer.formatInvariant("%d-%s", fileSize, fileName.replace(".", ""));
        String uniqueId = UUID.randomUUID().toString().substring(0, 4);
        // The first four characters of a random UUID keep repeated uploads of one file apart. The
        // result looks like "1a2b-5000-scan.pdf". This name is what the returned FileData carries.
        String resumableFileName = Localizer.formatInvariant("%s-%d-%s", uniqueId, fileSize, fileName);
        FileData fileData = new FileData();
        fileData.setName(resumableFileName);
        fileData.setLength(fileSize);
        fileData.setFileTypes(file.getFileTypes());

        int lastIndexOf = fileName.lastIndexOf(".");
        // The check is lastIndexOf > 0, so a name with no dot has no extension. A name whose only
        // dot is its first character, such as ".pdf", also has no extension.
        String fileExtension = lastIndexOf > 0 ? fileName.substring(lastIndexOf + 1) : "";
        // Lookup is by lower-cased extension. An extension missing from the map is sent as
        // "unknown" rather than failing the upload.
        String mimeType = MIME_TYPES.get(fileExtension.toLowerCase());
        if (mimeType == null) {
            mimeType = "unknown";
        }
        fileData.setMimeType(mimeType);
        try {
            PostMethod postMethod = new PostMethod(endPoint.getFileDestination());
            postMethod.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
            List<Part> fileParts = new ArrayList<Part>();
            fileParts.add(new StringPart("resumableChunkNumber", "1"));
            fileParts.add(new StringPart("resumableChunkSize", String.valueOf(totalSize)));
            fileParts.add(new StringPart("resumableCurrentChunkSize", String.valueOf(fileSize)));
            fileParts.add(new StringPart("resumableTotalSize", String.valueOf(fileSize)));
            fileParts.add(new StringPart("resumableIdentifier", String.valueOf(fileId)));
            fileParts.add(new StringPart("resumableFilename", resumableFileName));
            fileParts.add(new StringPart("resumableRelativePath", fileName));
            fileParts.add(new FilePart("file", "blob", nativeFile, "application/octet-stream", null));

            // Falls back to default parameters when the method has none, because the multipart
            // entity needs a parameter object.
            postMethod.setRequestEntity(new MultipartRequestEntity(fileParts.toArray(new Part[0]), postMethod.getParams() == null ? new HttpMethodParams() : postMethod.getParams()));
            try {
                int statusCode = httpClient.executeMethod(postMethod);
                if (statusCode != 200) {
                    throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
                }
            } catch (Exception ex) {
                throw new RequestException("Unable to execute request", ex);
            } finally {
                // Release failures are only logged, so they never replace the exception that is
                // already propagating.
                try {
                    postMethod.releaseConnection();
                } catch (Throwable tr) {
                    Logger.write(tr);
                }
            }
        } catch (Exception ex) {
            Logger.write(ex);
            throw new RequestException("Unable to open file", ex);
        }
        return fileData;
    }

    public void sendFileUploadConfirmationAsync(final Map<String, ?> parameters, final RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<Boolean>();
            status.setModule("application");
            status.setAction("claim");
            try {
                boolean result = sendFileUploadConfirmation(parameters);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private boolean sendFileUploadConfirmation(Map<String, ?> parameters) throws RequestException {
        String requestPayload = createPayload("application", "claim", parameters);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        String status = responsePayload.optString("status", "");
        boolean success;
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            success = resultPayload.optBoolean("success", false);
        } catch (JSONException e) {
            throw new RequestException("Unable to parse claim  payload", e);
        }
        // Success needs both a top-level status of exactly "OK" and result.success true. A missing
        // result object throws instead of returning false.
        return "OK".equals(status) && success;
    }

    public void resetPasswordAsync(String password, String token, final RequestCallback<Void> callback) {
        executor.execute(() -> {
            RequestStatus<Void> status = new RequestStatus<Void>();
            status.setModule("authentication");
            status.setAction("forgot_password");
            try {
                resetPassword(password, token);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Reports success whenever the post and payload extraction do not throw. The returned status
     * value plays no part in the outcome.
     */
    private void resetPassword(String password, String token) throws RequestException {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("password_reset_token", token);
        parameters.put("password", password);
        parameters.put("source", "RFP");
        String requestPayload = createPayload("authentication", "forgot_password", parameters);
        // Any transport or extraction failure here becomes the failed status passed to the
        // callback.
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        responsePayload.optString("status", "");
    }

    public void getUserAccountsAsync(final String sessionId, final String token, final RequestCallback<List<UserAccount>> callback) {
        executor.execute(() -> {
            RequestStatus<List<UserAccount>> status = new RequestStatus<List<UserAccount>>();
            status.setModule("account");
            status.setAction("getUserAccounts");
            try {
                List<UserAccount> result = getUserAccounts(sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    private List<UserAccount> getUserAccounts(String sessionId, String token) throws RequestException {
        // This overload sends the session id and token with no parameter map.
        String requestPayload = createPayload("account", "getUserAccounts", sessionId, token, null);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            // A "result" that is present but not an array yields an empty list. A missing "result"
            // makes getJSONArray throw, which surfaces as a RequestException.
            if (responsePayload.has("result") && !(responsePayload.get("result") instanceof JSONArray))
                return Collections.emptyList();

            JSONArray resultPayload = responsePayload.getJSONArray("result");
            if (resultPayload.length() == 0) {
                return Collections.emptyList();
            }
            List<UserAccount> userAccounts = new ArrayList<>(resultPayload.length());
            for (int i = 0; i < resultPayload.length(); i++) {
                JSONObject item = resultPayload.getJSONObject(i);
                UserAccount userAccount = parseUserAccount(item);
                userAccounts.add(userAccount);
            }
            return userAccounts;
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getUserAccounts"), e);
        }
    }

}
