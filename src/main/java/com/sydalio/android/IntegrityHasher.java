package com.sydalio.android;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the X-Integration header: a SHA-256 digest of the integration's description (platform,
 * plug-in and app version).
 */
public class IntegrityHasher {

    public String buildPayload(ALDeviceUtil deviceUtil) {
        return "android|" + ALDeviceUtil.SDK_VERSION + "|" + (deviceUtil != null ? deviceUtil.getAppVersion() : "");
    }

    public String hash(String payload) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return ALDeviceUtil.toHex(digest.digest(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
