/*
 * Holds process-wide session state in static fields: the chosen data feed, trading mode, user
 * country, asset class, login details and the current Activity. setPreferredFeed stores the feed
 * and at once derives the command prefix, which getCommandPrefix and the feed checks then read, as
 * getCapSuffix reads the feed. The feed is saved to and loaded from a file named by the user's
 * email and the trading mode, so LoginInfo's email, the trading mode and currentHost must be set
 * before storeAppData, restoreAppData or hasAppData runs.
 */
package com.pridevia.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pridevia.androidlog.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ApplicationHost {

	private static final String APP_DATA_DEMO = "AppData.dat";
	private static final String APP_DATA_LIVE = "AppDataLive.dat";

	public static volatile String currentServer = "";

	public static final String FC_FEED = "FCFeed";
	public static final String VT_FEED = "VTFeed";
	public static final String TI_FEED = "TIFeed";
	public static final String SA_FEED = "SAFeed";
	public static final String ASSET_CLASS_FX = "fx";
	public static final String ASSET_CLASS_CFD = "cfd";
	public static final String ASSET_CLASS_EQ = "eq";
	public static final String ASSET_CLASS_SB = "sb";

	/**
	 * Must be changed through setPreferredFeed so that commandPrefix stays derived from it.
	 */
	private static volatile String preferredFeed;
	/**
	 * Chooses between the demo and live data file names in getAppDataFile.
	 */
	private static volatile TradingMode tradingMode = TradingMode.DEMO;
	private static boolean eqPremium;
	private static String assetClass;
	private static String userIso;
	private static String baseCcy;

	public static volatile String userId = "";
    public static volatile String appVersion;
    public static volatile String appVersionCode;
    public static volatile String appID;
    public static volatile DataSubscriber dataSubscriber;
    public static volatile String userAgent;

	/**
	 * Recomputed only by determinateCommandPrefix; it stays null until a feed has been set.
	 */
	private static volatile String commandPrefix;
	private static volatile boolean needsSubscription = false;

    public static Activity currentHost;
    public static boolean demoSignal;
    private static boolean isFundedTraderAcc = false;
    public static boolean invalidCredentials = false;
	public static final boolean IS_CAPTCHA_ENABLED = true;
	public static boolean SEND_CAPTCHA = false;

    public static String getAssetClass() {
        return assetClass;
    }

    public static boolean isTablet() {
        // False when no host is set or the host is not a DataSubscriber.
        return currentHost instanceof DataSubscriber && ((DataSubscriber) currentHost).isTablet();
    }

    public static boolean getFundedTraderAcc() {
        return isFundedTraderAcc;
    }

    public static void setIsFundedTraderAcc(boolean isFunded) {
        Log.d("pwowed", "Set Funded " + isFunded);
        isFundedTraderAcc = isFunded;
    }

    public static void setAssetClass(String assetClass) {
        ApplicationHost.assetClass = assetClass;
    }

    public static boolean isEqPremium() {
        return eqPremium;
    }

    public static void setEqPremium(boolean premium) {
        eqPremium = premium;
    }

    public static String getUserIso() {
        return userIso;
    }

    public static void setUserIso(String userIso) {
        ApplicationHost.userIso = userIso;
    }



    public static String getBaseCcy() {
        return baseCcy;
    }

    public static void setBaseCcy(String baseCcy) {
        Log.d("nsdowo", "Set base " + baseCcy);
        ApplicationHost.baseCcy = baseCcy;
    }

    public static TradingMode getTradingMode() {
        return tradingMode;
    }

    public static void setTradingMode(TradingMode tradingMode) {
        ApplicationHost.tradingMode = tradingMode;
    }

    /**
     * preferredFeed must not be null, since equals is called on it. Matching is case-sensitive,
     * and any other value, TI_FEED included, gives "ti_"; for example "SAFeed" gives "sa_", while
     * "safeed" gives "ti_".
     */
    private static void determinateCommandPrefix() {
        if (preferredFeed.equals(VT_FEED)) {
            commandPrefix = "vt_";
        } else if (preferredFeed.equals(FC_FEED)) {
            commandPrefix = "fc_";
        } else if (preferredFeed.equals(SA_FEED)) {
            commandPrefix = "sa_";
        } else {
            commandPrefix = "ti_";
        }
    }

    /**
     * Maps the same feeds as the prefix, but TI_FEED and unknown feeds give an empty suffix; for
     * example "FCFeed" gives ".fc". A feed must have been set first.
     */
    public static String getCapSuffix() {
        if (preferredFeed.equals(VT_FEED)) {
            return ".tt";
        } else if (preferredFeed.equals(FC_FEED)) {
            return ".fc";
        } else if (preferredFeed.equals(SA_FEED)) {
            return ".sa";
        }

        return "";
    }

    public static void setNeedsSubscription(boolean newNeeds) {
        Log.d("aaa", "Set needs " + newNeeds);
        needsSubscription = newNeeds;
    }

    public static boolean needsSubscription() {
        return needsSubscription;
    }

    /**
     * Stores the feed before deriving the prefix, so a null value is stored and then makes the
     * derivation throw.
     */
    public static void setPreferredFeed(String value) {
        preferredFeed = value;
        determinateCommandPrefix();
    }

    public static String getPreferredFeed() {
        return preferredFeed;
    }

    public static String getCommandPrefix() {
        return commandPrefix;
    }

    public enum ReleaseType {
        GOOGLEPLAY, CHINA
    }

    /**
     * Keys the file by email and mode; for email "x" in DEMO mode the name is "x_AppData.dat". An
     * unset email gives a name starting with "null".
     */
    private static String getAppDataFile() {
        return String.format("%s_%s", LoginInfo.getEmail(), tradingMode == TradingMode.DEMO ? APP_DATA_DEMO : APP_DATA_LIVE);
    }

    /**
     * Writes a one-entry map holding preferredFeed into app-private storage, replacing any earlier
     * file. Open or write failures are logged and not rethrown.
     */
    public static void storeAppData() {
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        String tempFilename = getAppDataFile();
        try {
            try {
                fos = currentHost.openFileOutput(tempFilename, Context.MODE_PRIVATE);
                out = new ObjectOutputStream(fos);
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("preferredFeed", preferredFeed);
                out.writeObject(dataMap);
            } catch (IOException e) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", tempFilename);
            }
        } finally {
            // Closes the object stream before the file stream, each in its own try so that one
            // failed close does not skip the other.
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Logger.write(e);
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static void restoreAppData() {
        ObjectInputStream in = null;
        FileInputStream fis = null;
        String tempFilename = getAppDataFile();
        String preferredFeed = VT_FEED;
        try {
            fis = currentHost.openFileInput(tempFilename);
            in = new ObjectInputStream(fis);
            Map<String, Object> dataMap = (Map<String, Object>) in.readObject();
            // VT_FEED is passed as the default for a missing key.
            preferredFeed = MapHelper.readSettingsValue("preferredFeed", dataMap, VT_FEED);

        } catch (Exception e) {
            // missing or unreadable data keeps the default feed
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                Logger.write(e);
            }
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }

        setPreferredFeed(preferredFeed);
    }

    /**
     * Checks only that the file for the current email and mode exists, without reading it.
     */
    public static boolean hasAppData() {
        String tempFilename = getAppDataFile();
        return currentHost.getFileStreamPath(tempFilename).exists();
    }


    public static boolean isEQAsset() {
        return ASSET_CLASS_EQ.equals(assetClass);
    }

    public static boolean isEqFeed() {
        return isEqFeed(preferredFeed);
    }

    /**
     * FC and SA feeds count as equity feeds, compared without case; a null feed gives false.
     */
    public static boolean isEqFeed(String feed) {
        return FC_FEED.equalsIgnoreCase(feed) || SA_FEED.equalsIgnoreCase(feed);
    }

    public static boolean isFCFeed() {
        return FC_FEED.equalsIgnoreCase(preferredFeed);
    }

    public static boolean isSAFeed() {
        return SA_FEED.equalsIgnoreCase(preferredFeed);
    }

    /**
     * Each country check compares userIso to a two-letter code without case, so a null userIso
     * gives false.
     */
    public static boolean isAuUser() {
        return "AU".equalsIgnoreCase(userIso);
    }

    public static boolean isNzUser() {
        return "NZ".equalsIgnoreCase(userIso);
    }

    public static boolean isSouthAfricaUser() {
        return "ZA".equalsIgnoreCase(userIso);
    }

    public static boolean isJapanUser() {
        return "JP".equalsIgnoreCase(userIso);
    }

    public static boolean isJapanEnabled() {
        return true;
    }

    /**
     * Login details kept in static fields for the process; the email also names the app data file.
     */
    public static class LoginInfo {
        private static String userId;
        private static String email;
        private static String password;
        private static boolean rememberMe;
        private static String captchaToken;

        public static String getUserId() {
            return userId;
        }

        /**
         * Trims surrounding spaces, so the value must not be null.
         */
        public static void setUserId(String userId) {
            LoginInfo.userId = userId.trim();
        }

        public static String getEmail() {
            return email;
        }

        public static void setEmail(String email) {
            LoginInfo.email = email.trim();
        }

        public static String getPassword() {
            return password;
        }

        /**
         * Stored as given, with no trimming, unlike the user id and email.
         */
        public static void setPassword(String password) {
            LoginInfo.password = password;
        }

        public static boolean isRememberMe() {
            return rememberMe;
        }

        public static void setRememberMe(boolean rememberMe) {
            LoginInfo.rememberMe = rememberMe;
        }

        public static String getCaptchaToken() {
            return captchaToken;
        }

        public static void setCaptchaToken(String token) {
            LoginInfo.captchaToken = token;
        }
    }
}
