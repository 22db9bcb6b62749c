package com.pridevia.tradeinterceptormobile.utils;

/**
 * A tutorial video: its name and where it is played from.
 */
public class VideoInfo {
    private final String name;
    private final String url;

    public VideoInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
