/*
 * Bundles an alarm condition with a server alarm. The constructor stores both references as given,
 * null included, and only getters expose them.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;

public class AlarmConditionWrap {

    private AlarmCondition condition;
    private IServerAlarm alarm;

    public AlarmConditionWrap(AlarmCondition condition, IServerAlarm alarm) {
        this.condition = condition;
        this.alarm = alarm;
    }

    public AlarmCondition getCondition() {
        return condition;
    }

    public IServerAlarm getAlarm() {
        return alarm;
    }
}
