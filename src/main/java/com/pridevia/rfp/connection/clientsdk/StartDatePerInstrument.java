/*
 * Data object of type START_DATE_INSTRUMENT that holds a start date for one instrument code on one
 * feed at one timescale.
 */
package com.pridevia.rfp.connection.clientsdk;

public class StartDatePerInstrument extends DataObject {

    private String feedId;
    private String code;
    /**
     * Boxed Integer and Long let timescale and date be null when absent. Unboxing either one
     * without a null check throws NullPointerException.
     */
    private Integer timescale;
    private Long date;

    public StartDatePerInstrument() {
        super(DataObjectType.START_DATE_INSTRUMENT);
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getTimescale() {
        return timescale;
    }

    public void setTimescale(Integer timescale) {
        this.timescale = timescale;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
