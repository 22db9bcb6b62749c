/*
 * Data object of type TFBO_ENDPOINT holding four URL strings: the REST API, document upload,
 * exchange rate and discovery addresses.
 */
package com.pridevia.rfp.connection.clientsdk;

public class TFBOEndpoint extends DataObject {
    private static final long serialVersionUID = 1L;

    private String restApiURL;
    private String uploadDocsURL;
    private String exchangeRateURL;
    private String discoveryURL;

    public TFBOEndpoint() {
        super(DataObjectType.TFBO_ENDPOINT);
    }

    public String getRestApiURL() {
        return restApiURL;
    }

    /**
     * Only the REST API and upload setters call assertConfigurable. The exchange-rate and
     * discovery setters store their values directly.
     */
    public void setRestApiURL(String restApiURL) {
        assertConfigurable();
        this.restApiURL = restApiURL;
    }

    public String getUploadDocsURL() {
        return uploadDocsURL;
    }

    public void setUploadDocsURL(String uploadDocsURL) {
        assertConfigurable();
        this.uploadDocsURL = uploadDocsURL;
    }

    public String getExchangeRateURL() {
        return exchangeRateURL;
    }

    public void setExchangeRateURL(String exchangeRateURL) {
        this.exchangeRateURL = exchangeRateURL;
    }

    public String getDiscoveryURL() {
        return discoveryURL;
    }

    public void setDiscoveryURL(String discoveryURL) {
        this.discoveryURL = discoveryURL;
    }

    /**
     * Exposes the class's serialVersionUID constant, which is 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
