package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the geo IP of a user.
 */
public class GeoIP {

    public static final String IP = "ip";
    /**
     * These two keys are snake_case, unlike IP. code and name hold the values as given, unchecked.
     */
    public static final String CODE = "country_code";
    public static final String NAME = "country_name";

    private String ip;

    private String code;

    private String name;

    public GeoIP(String ip, String code, String name) {
        this.ip = ip;
        this.code = code;
        this.name = name;
    }

    //region Public Methods

    public String getIp() {
        return ip;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    //endregion
}
