/*
 * Wraps a nullable Long alarm id whose equality and hash follow that id. This lets AlarmDeletedObj
 * and AlarmIdsObj hold ids as values.
 */
package com.pridevia.server.alarms.msg;

public class AlarmId
{
    private Long alarmId;

    public Long getAlarmId()
    {
        return alarmId;
    }

    public void setAlarmId( Long alarmId )
    {
        this.alarmId = alarmId;
    }

    @Override
    public int hashCode()
    {
        return alarmId.hashCode();
    }

    @Override
    public boolean equals( Object o )
    {
        if( o == null )
        {
            return false;
        }

        if( !( o instanceof AlarmId ) )
        {
            return false;
        }

        Long otherId = ( (AlarmId) o ).alarmId;
        // Two wrappers whose ids are both null count as equal.
        return alarmId == null ? otherId == null : alarmId.equals( otherId );
    }
}
