/*
 * Data object holding an alarm id, a request id, an int error code and a text message. Every field
 * except the message is primitive and reads 0 until set. The nested AlarmError enum lists the
 * general error kinds, each with a fixed text. fromOrdinal turns a position number back into its
 * constant.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmGeneralErrorObj extends DataObject
{

    private static final long serialVersionUID = 1L;

    private long alarmId;

    private long requestId;

    /**
     * An int rather than an ErrorEnum, so the enum offers no range check here. It reads 0 until
     * setErrorCode is called.
     */
    private int errorCode;

    private String errorMessage;

    public AlarmGeneralErrorObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

    public long getAlarmId()
    {
        return alarmId;
    }

    public void setAlarmId( long alarmId )
    {
        assertConfigurable();
        this.alarmId = alarmId;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode( int errorCode )
    {
        assertConfigurable();
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage( String errorMessage )
    {
        assertConfigurable();
        this.errorMessage = errorMessage;
    }

    public long getRequestId()
    {
        return requestId;
    }

    public void setRequestId( long requestId )
    {
        assertConfigurable();
        this.requestId = requestId;
    }

    /**
     * General alarm errors.
     */
    public enum AlarmError
    {
        /* 0 */ALARM_NOT_FOUND( "Alarm not found" ),
        /* 1 */TOO_MANY_ALARMS( "Too many alarms" ),
        /* 2 */ERROR_REPLACING_ALARM( "Error replacing alarm" ),
        /* 3 */ERROR_FIRING_ALARM( "Error firing alarm" ),
        /* 4 */UNSUPPORTED_REQUEST( "Unsupported request/feed" ),
        /* 5 */ALARM_EXPIRED( "Alarm has expired" ),
        /* 6 */ERROR_REGISTERING_ALARM( "Error registering alarm." ),
        /* 7 */ALARM_TRIAL_EXPIRED( "Alarm trial period expired. Please, register a live account to continue using serverside alarms." ),
        /* 8 */ERROR_CALCULATION( "Error in calculations. Alarm disabled." );

        /**
         * Package-private, so only code in this package reads the text.
         */
        String message;

        private AlarmError( String message )
        {
            this.message = message;
        }

        /**
         * Indexes values() by i, so the result follows declaration order: fromOrdinal(1) gives
         * TOO_MANY_ALARMS and fromOrdinal(8) gives ERROR_CALCULATION. A value below 0 or above 8
         * throws ArrayIndexOutOfBoundsException, and reordering the constants changes every
         * mapping.
         */
        public static AlarmError fromOrdinal( int i )
        {
            return AlarmError.values()[i];
        }

    }
}
