package com.pridevia.veldevio.model.payments;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The answer to a payment request: the payment's status and the action the app takes next (its
 * type, the URL to open and the form fields to post there).
 */
public class PaymentResult {

    private final String status;
    private final String type;
    private final String url;
    private final Map<String, String> fields;

    public PaymentResult(String status, String type, String url, Map<String, String> fields) {
        this.status = status;
        this.type = type;
        this.url = url;
        this.fields = fields;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The action's fields as a form body (name=value&amp;...), URL-encoded in Shift_JIS.
     */
    public byte[] getPostDataShiftJis() throws UnsupportedEncodingException {
        return postData("Shift_JIS");
    }

    /**
     * The action's fields as a form body (name=value&amp;...), URL-encoded in UTF-8.
     */
    public byte[] getPostDataUTF8() throws UnsupportedEncodingException {
        return postData("UTF-8");
    }

    private byte[] postData(String charset) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(field.getValue(), charset));
        }
        return body.toString().getBytes(charset);
    }
}
