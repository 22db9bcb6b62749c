/*
 * Holds one news item: source, ids, a timestamp string counted in seconds, related instrument
 * codes, title, media links, named attributes and flags. Items can only be created through
 * NewsBuilder, because the constructor is private. build passes the builder's values straight in,
 * so lists and maps are shared rather than copied. Every value set at build time is final. The
 * consumed flag and the attached market item stay mutable and are set afterwards through their
 * setters, and the timestamp is converted to milliseconds only when requested.
 */
package com.pridevia.veldevio.model;

import com.pridevia.rfp.connection.clientsdk.MarketItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class holds data regarding a piece of news.
 */
public class News {

    private final int id;

    private final String source;

    private final String itemId;

    private final String timestamp;

    private final List<String> instrumentCodeId;

    private final String title;

    private final String externalLinkUrl;

    private final String imageUrl;

    private final String videoUrl;

    private final String videoPosterUrl;

    private final Map<String, Attribute> attributes;

    private final boolean sensitive;

    private final boolean possibleDuplicate;

    /**
     * Not part of the builder; it starts false and changes only through setConsumed.
     */
    private boolean consumed;

    /**
     * Starts null and is attached later through setMarketItem; the builder has no setter for it.
     */
    private MarketItem marketItem;

    private News(int id, String source, String itemId, String timestamp,
                 List<String> instrumentCodeId, String title, String externalLinkUrl,
                 String imageUrl, String videoUrl, String videoPosterUrl,
                 Map<String, Attribute> attributes, boolean sensitive,
                 boolean possibleDuplicate) {
        this.id = id;
        this.source = source;
        this.itemId = itemId;
        this.timestamp = timestamp;
        this.instrumentCodeId = instrumentCodeId;
        this.title = title;
        this.externalLinkUrl = externalLinkUrl;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.videoPosterUrl = videoPosterUrl;
        this.attributes = attributes;
        this.sensitive = sensitive;
        this.possibleDuplicate = possibleDuplicate;
    }

    //region Public Methods

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Retrieves the time stamp in milliseconds.
     */
    public long getTimestampInMillis() {
        // Parses the string as a decimal long and multiplies by 1000, so "1500" gives 1500000. A
        // null, empty or non-numeric timestamp throws NumberFormatException, and a fractional
        // value such as "1.5" is rejected as well.
        return Long.valueOf(timestamp) * 1000;
    }

    /**
     * Returns the stored list itself, not a read-only view.
     */
    public List<String> getInstrumentCodeId() {
        return instrumentCodeId;
    }

    public String getTitle() {
        return title;
    }

    public String getExternalLinkUrl() {
        return externalLinkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPosterUrl() {
        return videoPosterUrl;
    }

    /**
     * Read-only view over the stored map; throws NullPointerException if no attributes map was
     * set.
     */
    public Map<String, Attribute> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Looks up one attribute directly. An absent key gives null, and an unset map makes the call
     * throw NullPointerException.
     */
    public Attribute getAttribute(String key) {
        return attributes.get(key);
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public boolean isPossibleDuplicate() {
        return possibleDuplicate;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public MarketItem getMarketItem() {
        return marketItem;
    }

    public void setMarketItem(MarketItem marketItem) {
        this.marketItem = marketItem;
    }

    //endregion

    public static class NewsBuilder {

        private int id;

        private String source;

        private String itemId;

        private String timestamp;

        private List<String> instrumentCodeId;

        private String title;

        private String externalLinkUrl;

        private String imageUrl;

        private String videoUrl;

        private String videoPosterUrl;

        /**
         * Left null unless setAttributes is called, and the attribute getters do not guard against
         * that.
         */
        private Map<String, Attribute> attributes;

        private boolean sensitive;

        private boolean possibleDuplicate;

        public NewsBuilder() {
        }

        /**
         * Each setter overwrites the previous value and returns the builder so calls can be
         * chained.
         */
        public NewsBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public NewsBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public NewsBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        /**
         * Kept as text, and only getTimestampInMillis parses it, so a malformed value is not
         * caught here.
         */
        public NewsBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public NewsBuilder setInstrumentCodeId(List<String> instrumentCodeId) {
            this.instrumentCodeId = instrumentCodeId;
            return this;
        }

        public NewsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NewsBuilder setExternalLinkUrl(String externalLinkUrl) {
            this.externalLinkUrl = externalLinkUrl;
            return this;
        }

        public NewsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public NewsBuilder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public NewsBuilder setVideoPosterUrl(String videoPosterUrl) {
            this.videoPosterUrl = videoPosterUrl;
            return this;
        }

        public NewsBuilder setAttributes(Map<String, Attribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public NewsBuilder setSensitive(boolean sensitive) {
            this.sensitive = sensitive;
            return this;
        }

        public NewsBuilder setPossibleDuplicate(boolean possibleDuplicate) {
            this.possibleDuplicate = possibleDuplicate;
            return this;
        }

        /**
         * Does no validation or copying; calling it twice yields two News objects that share the
         * same list and map.
         */
        public News build() {
            return new News(id, source, itemId, timestamp, instrumentCodeId, title, externalLinkUrl,
                    imageUrl, videoUrl, videoPosterUrl, attributes, sensitive, possibleDuplicate);
        }
    }
}
