/*
 * Common read-only view of error replies that carry a request id, an ErrorEnum code and a text
 * message.
 */
package com.pridevia.server.alarms.msg;

public interface AlarmRequestIdErrorObject
{
    public Long getRequestId();

    public String getErrorMessage();

    public ErrorEnum getErrorCode();
}
