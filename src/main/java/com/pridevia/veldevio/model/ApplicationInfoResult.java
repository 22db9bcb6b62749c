/*
 * Collects per-application summaries. fromAppsModel builds them by flattening the result list of
 * every payload in an AppsModel into one list of ApplicationInfo records. Each record stores ids,
 * status strings, the organization name and country and account-type fields. It derives the
 * trading-account category from accountTypeId combined with platformAccountType. The outer list
 * grows only through addApplicationInfo and is exposed as a read-only view.
 */
package com.pridevia.veldevio.model;

import com.pridevia.data.domain.model.AppsModel;
import com.pridevia.data.domain.model.AppsPayload;
import com.pridevia.data.domain.model.AppsResult;
import com.pridevia.server.trading.AccountImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationInfoResult {

    /**
     * Mutable backing list. Writes go only through addApplicationInfo, and getApplications wraps
     * the list, so outside code can read it but not change it.
     */
    private final List<ApplicationInfo> applications = new ArrayList<>();

    public boolean hasApplications(){
        return !applications.isEmpty();
    }

    public void addApplicationInfo(ApplicationInfo info){
        applications.add(info);
    }

    public List<ApplicationInfo> getApplications() {
        // The view wraps the live list instead of copying it, so an info added after this call
        // also appears in a view returned earlier.
        return Collections.unmodifiableList(applications);
    }

    /**
     * Returns an empty result when model or its payload is null, and skips null entries inside a
     * result list. Each payload's result list must be present. Each non-null entry needs its
     * organization, country and accountTradingType, because their getters are chained without
     * checks. Order follows payloads, then results within each payload; two payloads with two
     * results each give four entries.
     */
    public static ApplicationInfoResult fromAppsModel(AppsModel model) {
        ApplicationInfoResult result = new ApplicationInfoResult();
        if (model != null && model.getPayload() != null) {
            for (AppsPayload appsPayload : model.getPayload()) {
                for (AppsResult appsResult : appsPayload.getResult()) {
                    if (appsResult != null) {
                        // Copies only the organization's name, the country's id and code2, and the
                        // trading type's id; the rest of those nested objects is dropped.
                        ApplicationInfoResult.ApplicationInfo appsInfo =
                                new ApplicationInfoResult.ApplicationInfo(
                                        appsResult.getId(),
                                        appsResult.getApplicationStatus(),
                                        appsResult.getStatus(),
                                        appsResult.getOrganization().getName(),
                                        appsResult.getCountry().getId(),
                                        appsResult.getCountry().getCode2(),
                                        appsResult.getAppropriatenessLevel(),
                                        appsResult.getAccountTradingType().getId(),
                                        appsResult.getThirdPartyStatus(),
                                        appsResult.getAccountNumber(),
                                        appsResult.isSimplifiedOnboarding(),
                                        appsResult.getPlatformAccountType()
                                );
                        result.addApplicationInfo(appsInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * One application's flattened fields. The account category is not stored; it is computed on
     * each call from accountTypeId and platformAccountType.
     */
    public static class ApplicationInfo{

        public static final String STATUS = "status";
        public static final String ORGANIZATION = "organization";
        public static final String COUNTRY = "country";
        public static final String APPROPRIATENESS_LEVEL = "appropriatenessLevel";
        public static final String STATUS_CODE = "applicationStatus";
        public static final String APPLICATION_ID = "id";
        public static final String ACCOUNT_TRADING_TYPE = "accountTradingType";
        public static final String ACCOUNT_TRADING_TYPE_ID = "id";
        /**
         * Reference values for thirdPartyStatus. This class stores that status as given and does
         * not compare it against these.
         */
        public static final String THIRD_PARTY_PENDING = "Pending";
        public static final String THIRD_PARTY_FAILED = "Failed";
        /**
         * Platform names that isCFDType and isSBType compare, ignoring case, against
         * platformAccountType. TRADE_JAPAN_SPREAD is not used by those checks.
         */
        public static final String THINK_TRADER = "ThinkTrader";
        public static final String TRADE_SPREAD_BETTING = "spreadBetting";
        public static final String TRADE_INTERCEPTOR = "trade_interceptor";
        public static final String TRADE_JAPAN_SPREAD = "JapanSpread";
        public static final String IS_SIMPLIFIED_ONBOARDING = "isSimplifiedOnboarding";
        public static final String PLATFORM_ACCOUNT_TYPE = "platformAccountType";
        public static final String ACCOUNT_NUMBER = "accountNumber";
        public static final String THIRD_PARTY_STATUS = "thirdPartyStatus";

        private final String applicationId;
        private final String applicationStatus;
        private final String statusText;
        private final String organization;
        private final int countryId;
        private final String countryIso;
        private final String appropriatenessLevel;
        private final int accountTypeId;
        private final String thirdPartyStatus;
        private final String accountNumber;
        private final boolean isSimplifiedOnboarding;
        private final String platformAccountType;


        public ApplicationInfo(String applicationId,
                               String applicationStatus,
                               String statusText,
                               String organization,
                               int countryId,
                               String countryIso,
                               String appropriatenessLevel,
                               int accountTypeId,
                               String thirdPartyStatus,
                               String accountNumber,
                               boolean isSimplifiedOnboarding,
                               String platformAccountType) {
            this.applicationId = applicationId;
            this.applicationStatus = applicationStatus;
            this.statusText = statusText;
            this.organization = organization;
            this.countryId = countryId;
            this.countryIso = countryIso;
            this.appropriatenessLevel = appropriatenessLevel;
            this.accountTypeId = accountTypeId;
            this.thirdPartyStatus = thirdPartyStatus;
            this.accountNumber = accountNumber;
            this.isSimplifiedOnboarding = isSimplifiedOnboarding;
            this.platformAccountType = platformAccountType;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationStatus() {
            return applicationStatus;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getOrganization() {
            return organization;
        }

        public String getAppropriatenessLevel() {
            return appropriatenessLevel;
        }

        /**
         * Checks run in the order EQ, SB, then CFD as the default. Id 2 or 3 gives EQ whatever the
         * platform, and id 1 with "spreadBetting" in any case gives SB. Everything else gives CFD,
         * including id 1 with ThinkTrader and ids that isCFDType rejects.
         */
        public String getAccountType(){
            if (isCEType()) {
                return AccountImpl.TradingAccountType.EQ.name();
            }else if (isSBType()){
                return AccountImpl.TradingAccountType.SB.name();
            }else {
                return AccountImpl.TradingAccountType.CFD.name();
            }
        }

        /**
         * Mirrors getAccountType branch for branch, so the display text always matches the name
         * returned there.
         */
        public String getAccountTypeDisplay(){
            if (isCEType()) {
                return AccountImpl.TradingAccountType.EQ.getDisplayText();
            }else if (isSBType()){
                return AccountImpl.TradingAccountType.SB.getDisplayText();
            }else {
                return AccountImpl.TradingAccountType.CFD.getDisplayText();
            }
        }

        public int getAccountTypeId() {
            return accountTypeId;
        }

        public String getThirdPartyStatus() {
            return thirdPartyStatus;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getCountryIso() {
            return countryIso;
        }

        /**
         * True only for id 1 with platform ThinkTrader or trade_interceptor, ignoring case. When
         * the id is 1, platformAccountType must be non-null because equalsIgnoreCase is called on
         * it. For any other id, && stops before the platform is read.
         */
        public boolean isCFDType() {
            return getAccountTypeId() == 1 &&
                    (platformAccountType.equalsIgnoreCase(THINK_TRADER) || platformAccountType.equalsIgnoreCase(TRADE_INTERCEPTOR));
        }

        /**
         * Uses the same id-1 gate as isCFDType but with the spreadBetting platform; for id 1 the
         * platform string must be non-null.
         */
        public boolean isSBType() {
            return getAccountTypeId() == 1 && (platformAccountType.equalsIgnoreCase(TRADE_SPREAD_BETTING));
        }

        /**
         * Depends on the id alone, which is why getAccountType treats id 2 or 3 as EQ before it
         * looks at the platform.
         */
        public boolean isCEType() {
            return (getAccountTypeId() == 2 || getAccountTypeId() == 3);
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public boolean isSimplifiedOnboarding() {
            return isSimplifiedOnboarding;
        }
    }
}
