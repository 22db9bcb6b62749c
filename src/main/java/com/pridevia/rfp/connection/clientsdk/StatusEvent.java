/*
 * Status message of type STATUS_EVENT, made of a severity, a message kind, a display duration and
 * a text. Each setter calls assertConfigurable before storing its value.
 */
package com.pridevia.rfp.connection.clientsdk;

public class StatusEvent extends DataObject {
    private static final long serialVersionUID = 1L;

    /**
     * Codes for the status field. A new object starts at 0, which is STATUS_INFO.
     */
    public static final int STATUS_INFO = 0;
    public static final int STATUS_ERROR = 1;

    /**
     * Kinds for msgType, where the default 0 is MSG_TYPE_ALERT. The setters accept any int, not
     * only these constants.
     */
    public static final int MSG_TYPE_ALERT = 0;
    public static final int MSG_TYPE_NOTIFICATION = 1;

    private int status;
    private int msgType;
    private long showDuration;
    private String message;

    public StatusEvent() {
        super(DataObjectType.STATUS_EVENT);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        assertConfigurable();
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        assertConfigurable();
        this.msgType = msgType;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(long showDuration) {
        assertConfigurable();
        this.showDuration = showDuration;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        assertConfigurable();
        this.message = message;
    }
}
