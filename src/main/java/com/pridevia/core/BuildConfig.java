package com.pridevia.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.pridevia.core";
    public static final String BUILD_TYPE = "release";
    public static final String MERCHANT_ID = "MERCHANT_ID_PLACEHOLDER";
    public static final String PORTAL_URL = "https://portal.broker.example";
    public static final String JAPAN_TRADING_GUIDE_URL = "https://www.broker.example/tfxmain/media/img/pdf/Jp-Trading-Guide.pdf";
    public static final String CLIENT_PORTAL_URL = "https://portalapp.broker.example/cportal/nsdata";
    public static final String FILE_DESTINATION_URL = "https://portalapp.broker.example/cportal/upload";
    public static final String GEO_IP_URL = "https://platform.example:443/geoip/countryreq";
    public static final String REGISTRATION_URL = "https://platform.example:443/reg2/mreg";
    public static final String REGISTRATION_CAPTCHA_URL = "https://platform.example:443/reg2/mcap";
    public static final String RESET_PASSWORD_URL = "https://platform.example:443/pwd-change/reset";
    public static final String EXCHANGE_RATE_URL = "https://secure-service-discovery.broker.example/exchange-rate/currency-pair";
    public static final String DISCOVERY_URL = "https://secure-service-discovery.broker.example";
    public static final String SIGNAL_URL = "https://secure-service-discovery.broker.example/v1/acuity-trading";
    public static final String HOST_SERVER_PATHS = "/hostslookup/hosts.xml,/hostslookup/hosts.xml,/hostslookup/hosts.xml";
    public static final String HOST_SERVER_BASE_URLS = "https://static.platform.example:443,http://static.platform.example:443,http://platform.example:443";
}
