package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.onboarding.StringPair;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    public static Map<String, Object> registrationData;

    private final Map<String, Integer> answersMap;

    private List<LookupAddress> addresses,postAddresses, prevAddresses;
    boolean handlePostalAddress;
    boolean handlePrevAddress;
    private boolean isFX, isEQ, isCfd, isSB;
    private LookupAddress lookupAddress, postLookupAddress, prevLookupAddress;
    private Country selectedCountry;
    private OrganizationSettings settings;

    private final Map<String, Object> parameters;
    private Map<String, Object> storedParameters;
    private Map<String, AdditionalTaxId> lastIds;
    private final boolean isFromRegistrationFlow;
    private boolean hasOverriddenOrg;
    
    private LinkedList<String> addressState;
    private final Map<String, List<AddressLookup.Entry>> addressCache;
    private String lastAddressInput, lastPrevAddressInput, lastPostAddressInput;
    
    private FileAndTypePair pair;
    private final ListView lvCountryOfResidence;
    private final TextView extAddresslookupNoRes;
    private final TextView tvAddressLookupLoading;

    /**
     * A JSONObject that also carries its values as fields. setJsonData copies the fields into the
     * JSON content, so the object renders as {"country_id": ..., "tax_number": ...}.
     */
    private static class AdditionalTaxId extends JSONObject implements Serializable {
        final int country_id;
        final String tax_number;

        AdditionalTaxId(final int country_id, final String tax_number) {
            this.country_id = country_id;
            this.tax_number = tax_number;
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

        // JSON content is not serialized, so it is rebuilt from the fields
        private void readObject(ObjectInputStream in)
                throws ClassNotFoundException, IOException {
            in.defaultReadObject();
            setJsonData();
        }
    }

    private void updateCountry() {
        // The list adapter is updated before the country-dependent fields are refreshed.
        final SelectorAdapter countryAdapter = ((SelectorAdapter) lvCountryOfResidence.getAdapter());
        countryAdapter.setSelectedItem(selectedCountry);
        countryAdapter.notifyDataSetChanged();
        onCountryChanged(selectedCountry);
        fillPhoneCode(selectedCountry);
    }

    private LookupAddress toOldLookupAddress(final AddressLookupComponents result) {
        return new LookupAddress.LookupAddressBuilder()
                .setAccountHolderStreet(result.getStreet())
                .setAccountHolderStreetAddress(result.getAddress1())
                .setAccountHolderStreetAddress2(result.getAddress2())
                .setAccountHolderCity(result.getCity())
                .setAccountHolderSubCity(result.getSubCity())
                .setAccountHolderStateProvince(result.getStateProvince())
                .setAccountHolderBuilding(result.getBuilding())
                .setAccountHolderSubBuilding(result.getSubBuilding())
                .setAccountHolderPostalCode(result.getZipCode())
                .setCountry(result.getCountry())
                .setAccountHolderPremise(result.getPremise())
                .setAccountHolderPoBox(String.valueOf(result.getPoBox()))
                .build();
    }

    // returns true if a new lookup request was sent, false if cached results were used
    private boolean requestAddressLookup(final String query) {
        // Results are cached by the exact query text. A cache hit still records the query as the
        // last input of the address being edited, then shows the cached entries without a request.
        if (addressCache.containsKey(query)) {
            if (handlePostalAddress) lastPostAddressInput = query;
            else if (handlePrevAddress) lastPrevAddressInput = query;
            else lastAddressInput = query;

            updateAddressLookupSelector(addressCache.get(query));
            return false;
        }

        // The loading indicator stays visible until the response arrives. Any earlier "no results"
        // message is hidden meanwhile.
        tvAddressLookupLoading.setVisibility(VISIBLE);
        extAddresslookupNoRes.setVisibility(GONE);

        // The lookup is scoped to the selected country and the organization, so both must be set
        // before a query.
        host.requestAddressLookup(query, String.valueOf(selectedCountry.getId()), settings.getOrganizationId());

        return true;
    }

 private String getAddressPrefix() {
    // The postal address takes precedence over the previous address. The main address uses no
    // prefix.
    if (handlePostalAddress) {
        return "ce_";
    } else if (handlePrevAddress) {
        return "prev";
    } else {
        return "";
    }
}

private List<LookupAddress> getAddressesList() {
    if (handlePostalAddress) {
        return postAddresses;
    } else if (handlePrevAddress) {
        return prevAddresses;
    } else {
        return addresses;
    }
}

private LookupAddress getLookupAddress() {
    if (handlePostalAddress) {
        return postLookupAddress;
    } else if (handlePrevAddress) {
        return prevLookupAddress;
    } else {
        return lookupAddress;
    }
}

      private <T> void updateStringPairAdapterValue(ListView listView, int position) {
        final SelectorAdapter adapter = (SelectorAdapter) listView.getAdapter();
        adapter.setSelectedItem(adapter.getItem(position));
        adapter.notifyDataSetChanged();
    }

    private void applyHardcodedParameters() {
        int value = Localizer.getTFBOIdByCurrentLanguageCode();
	 parameters.put("preferredLanguage", value);
        parameters.put("accountHolderEmail", ApplicationHost.LoginInfo.getEmail());
        parameters.put("accountHolderPassword", ApplicationHost.LoginInfo.getPassword());
        parameters.put("accountType", "individual");

        parameters.put("brand", "VeldeVio");
        parameters.put("broker", "VeldeVio");

        parameters.put("source", "thinktrader");

        // FX takes precedence over spread betting. With neither flag set, the type is
        // "ThinkTrader".
        if (isFX) {
            parameters.put("platformAccountType", "JapanSpread");
        } else {
            parameters.put("platformAccountType", isSB ? "spreadBetting" : "ThinkTrader");
        }

        Log.d("eewerwe", "FX " + isFX);
         Log.d("bdfdfd", "params " + parameters.keySet());
	parameters.put("selectedPlatform", "ThinkTrader");

        parameters.put("visitorId", generateUniqueVisitorId()); // generate unique visitorID

        // The leverage is sent as a string: "25" for Japan, "400" otherwise.
        parameters.put("leverage", String.valueOf(getDefaultLeverage()));

        // Without an override, any existing preferredOrganization_id entry is left untouched.
        if (hasOverriddenOrg) {
            parameters.put("preferredOrganization_id", 11);
        }

        parameters.put("os", "Android");
        parameters.put("osVersion", Build.VERSION.RELEASE);

        parameters.put("version", "7.0.1.31");
    }

    private int getDefaultLeverage() {
        return isJapan() ? 25 : 400;
    }

   private void applyRegistrationParameters() {
        Log.d("fafaff", "Apply Regis " + registrationData + " " + isFromRegistrationFlow);
        // Outside the registration flow, parameters are left exactly as they are.
        if (!isFromRegistrationFlow) {
            return; // keep current params
        }

        if (registrationData.containsKey("interestedin")) {
            final String interestedIn = registrationData.get("interestedin").toString();
            final List<Integer> tradingTypes = new ArrayList<>();
            // Each choice only sets its flag to true; nothing here resets flags set earlier. "eq"
            // outside Australia and South Africa sends an empty trading-type list and empty
            // currencies. An unrecognised value sends an empty trading-type list and changes no
            // flag.
            switch (interestedIn) {
                case "fx":
                    tradingTypes.add(1);
                    isFX = true;
                    break;
                case "eq":
                    final List<String> currencies = new ArrayList<>();
                    if (isAustralia()) {
                        tradingTypes.add(2);
                        currencies.add("AUD");
                    }
                    else if (isSouthAfrica()) {
                        tradingTypes.add(3);
                        currencies.add("ZAR");
                    }

                    Log.d("ewqwqeq", "Currencies 3 "+ currencies);
                    parameters.put("accountCurrencies", currencies);
                    isEQ = true;
                    break;
                case "cfd":
                    tradingTypes.add(1);
                    isCfd = true;
                    break;
                case "sb":
                    tradingTypes.add(1);
                    isSB = true;
                    break;

            }

            // This is the same rule as in applyHardcodedParameters. Whichever of the two runs
            // later decides the value from the flags at that moment.
            if (isFX) {
                 parameters.put("platformAccountType", "JapanSpread");
            } else {
                parameters.put("platformAccountType", isSB ? "spreadBetting" : "ThinkTrader");
            }
            parameters.put("accountTradingTypes", tradingTypes);
        }

        // A salutation entry implies firstName and lastName entries. toString on a missing key
        // would throw.
        if (registrationData.containsKey("salutation")) {
            final StringPair salutationPair = (StringPair) registrationData.get("salutation");
            parameters.put("accountHolderTitle", salutationPair.getValue());
            parameters.put("accountHolderGender", genderFromTitle(salutationPair.getValue()));
            final String fname = registrationData.get("firstName").toString();
            parameters.put("accountHolderFirstName", fname);

            final String lname = registrationData.get("lastName").toString();
            parameters.put("accountHolderLastName", lname);
        }

        // This runs after the salutation block, so Kanji names replace the first and last names
        // set there.
        if (registrationData.containsKey("lastNameKanji")) {
            final String fname = registrationData.get("firstNameKanji").toString();
            parameters.put("accountHolderFirstName", fname);

            final String lname = registrationData.get("lastNameKanji").toString();
            parameters.put("accountHolderLastName", lname);

            final String fnameKata = registrationData.get("firstNameKatakana").toString();
            parameters.put("firstNameOptional", fnameKata);

            final String lnameKata = registrationData.get("lastNameKatakana").toString();
            parameters.put("secondNameOptional", lnameKata);
        }

        // A phone entry implies a phoneCode entry.
        if (registrationData.containsKey("phone")) {
            parameters.put("accountHolderMobilePhoneCode", registrationData.get("phoneCode").toString());

            final String mobilePhone = registrationData.get("phone").toString();
            parameters.put("accountHolderMobilePhone", mobilePhone);
        }

        if (registrationData.containsKey("clientJourneySteps")) {

            // tradingTiers is copied whenever clientJourneySteps exists, even if its own value is
            // null.
            parameters.put("clientJourneySteps", registrationData.get("clientJourneySteps"));
            parameters.put("tradingTiers", registrationData.get("tradingTiers"));
        }

        Log.d("fafaff", "Params" + parameters.keySet());
    }

    /**
     * The id is created once and then reused from preferences, so every application from this
     * install sends the same visitorId. apply() writes asynchronously, but the id is returned
     * straight away.
     */
    private String generateUniqueVisitorId() {
        SharedPreferences prefs = getContext().getSharedPreferences("TM_VISITOR_PREF", Context.MODE_PRIVATE);
        if (prefs.getString("UNIQUE_VISITOR_ID", null) != null)
            return prefs.getString("UNIQUE_VISITOR_ID", null);
        else {
            SharedPreferences.Editor editor = prefs.edit();
            String id =  UUID.randomUUID().toString();
            editor.putString("UNIQUE_VISITOR_ID", id);
            editor.apply();
            return id;
        }
    }
    
    private void storeSteps() {
        ObjectOutputStream oos = null;
        FileOutputStream fout = null;
        try {
            fout = host.openFileOutput("liveappdata.dat", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fout);

            Map<String, Object> params = new HashMap<>();
            // Stored values go in first and current ones second, so a key present in both is
            // written with the current value. storedParameters must not be null here.
            params.putAll(storedParameters);
            params.putAll(parameters);
            oos.writeObject(params);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }

            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    private String getOverrideOrgKeyName() {
        // Keyed by login email, so each user keeps a separate override flag.
        return String.format("OVERRIDE_ORG_KEY_%s", ApplicationHost.LoginInfo.getEmail());
    }

    private void restoreSteps() {
        try {
            // A missing entry, a wrong type or a null value all count as no override.
            hasOverriddenOrg = (Boolean) UserDataStorage.readObject(getOverrideOrgKeyName());
        } catch (Exception e) {
            hasOverriddenOrg = false;
        }

        if (registrationData.containsKey("organization")) {
            // The override flag only ever turns on here: a true "organization" value sets it, and
            // a false one keeps whatever was stored before. The value must be a Boolean. The
            // result is saved back under the per-user key.
            hasOverriddenOrg = (boolean) registrationData.get("organization") || hasOverriddenOrg;
            try {
                UserDataStorage.storeObject(getOverrideOrgKeyName(), hasOverriddenOrg);
            } catch (IOException e) {
                Logger.write(e);
            }
        }

        ObjectInputStream ois = null;
        FileInputStream fin = null;

        try {
            fin = host.openFileInput("liveappdata.dat");
            ois = new ObjectInputStream(fin);
            storedParameters = (Map<String, Object>) ois.readObject();

            // Saved tax ids are matched to the keys below by position. The first goes to
            // SECOND_TAX_RESIDENCE, the second to SECOND_TAX_RESIDENCE3, and so on, so the saved
            // list holds at most three entries.
            List<AdditionalTaxId> ids = (List<AdditionalTaxId>) storedParameters.get("additionalTaxIds");
            int i = 0;
            String[] strings = {"SECOND_TAX_RESIDENCE", "SECOND_TAX_RESIDENCE3", "SECOND_TAX_RESIDENCE4"};

            if (ids != null) {
                for (AdditionalTaxId id : ids) {
                    lastIds.put(strings[i++], id);
                }
            }

        } catch (Exception e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }

            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }
    
    /**
     * Only the override flag is removed; liveappdata.dat stays on disk.
     */
    private void clearSoredSteps() {
        UserDataStorage.removeByKey(getOverrideOrgKeyName());
    }

    private <T> T readValue(String key, T defaultValue) {
        return readValue(key, defaultValue, true);
    }

    private <T> T readValue(String key, T defaultValue, boolean trySearchInStoredParams) {
        T value = null;

        if (parameters != null) {
            // Current parameters win over stored ones, and a key mapped to null counts as absent.
            // For example, with no "leverage" in either map, readValue("leverage", "400") returns
            // "400". The cast is unchecked, so a wrong type only fails where the caller uses the
            // result.
            value = (T) parameters.get(key);
            if (value != null) {
                return value;
            }
        }

        if (trySearchInStoredParams && storedParameters != null) {
            value = (T) storedParameters.get(key);
            if (value != null) {
                return value;
            }
        }

        return defaultValue;
    }

    private void removeParameter(String parameter) {
        Object removed = parameters.remove(parameter);
        if (removed != null) {
            // The removed value moves to storedParameters, so readValue still finds it and
            // storeSteps still writes it.
            storedParameters.put(parameter, removed);
        }
    }

    private String genderFromTitle(String title) {
        // The match is exact and case-sensitive. "Dr", "Mrs" and "Miss" give "F"; every other
        // title gives "M".
        if (title.equals("Dr")
                || title.equals("Mrs")
                || title.equals("Miss")) {
            return "F";
        } else {
            return "M";
        }
    }

    private String titleFromGender(String gender) {
        // The match is case-insensitive, and any value other than M gives "Mrs". Through
        // genderFromTitle, "Miss" therefore comes back as "Mrs".
        if (gender.equalsIgnoreCase("M")) {
            return "Mr";
        } else {
            return "Mrs";
        }
    }

    private int getAnswerMappingByValue(String answerValue) {
        Integer value = answersMap.get(answerValue);
        // Unknown answers map to 0.
        if (value == null) {
            return 0;
        }

        return value;
    }

    private void revertAddressState() {
        // The stack must not be empty, because removeLast throws on an empty list. After popping,
        // the address mode is left once the new top no longer matches it. The previous-address
        // check runs first and returns.
        addressState.removeLast();

        // If the pop empties the stack, both flags stay as they were.
        if (addressState.size() > 0) {
            if (handlePrevAddress) {
                if (!addressState.peekLast().equals("prev")) {
                    handlePrevAddress = false;
                    return; // stop
                }
            }

            if (handlePostalAddress) {
                if (!addressState.peekLast().equals("post")) {
                    handlePostalAddress = false;
                    return; // stop
                }
            }
        }
    }

    /**
     * Pushes the current address mode, with postal checked before previous, so revertAddressState
     * can restore it later.
     */
    private void updateAddressState() {
        if (handlePostalAddress) {
            addressState.add("post");
        } else if (handlePrevAddress) {
            addressState.add("prev");
        } else {
            addressState.add("str");
        }
    }
   
   private void buildDocLinks(List<StringPair> docsList, LinearLayout parent) {
        for (StringPair item : docsList) {
            View itemView = host.getLayoutInflater().inflate(R.layout.live_app_doc_item, parent, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            ImageView nextArrow = (ImageView) itemView.findViewById(R.id.next);
            View dividerView = itemView.findViewById(R.id.divider);
            tvName.setText(item.getDisplay());
            tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());

            // In right-to-left layouts the arrow points left, so it still points toward reading
            // direction's end.
            if (getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
                nextArrow.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            } else {
                nextArrow.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            }

            nextArrow.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            dividerView.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue()));
                // The suffix check is case-sensitive, so only links ending exactly in ".pdf" take
                // this path.
                if (item.getValue().endsWith(".pdf")) {
                    intent.setDataAndType(Uri.parse(item.getValue()), "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Checks for a PDF viewer first; if none is found, a dialog is shown instead
                    // of starting the activity.
                    List<ResolveInfo> list = host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    if (!list.isEmpty()) {
                        host.startActivity(intent);
                    } else {
                        host.showInfoDialog(Localizer.getValue("NO_APP_FOUND", "No application found to view PDF"),
                                Localizer.getValue("ERROR", "Error"),
                                null);
                    }

                } else {
                    // Non-PDF links are opened without checking for a handler.
                    host.startActivity(intent);
                }
            });

            parent.addView(itemView);
        }

    }
}
