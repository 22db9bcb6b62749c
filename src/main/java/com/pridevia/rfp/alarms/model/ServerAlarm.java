package com.pridevia.rfp.alarms.model;

/**
 * A server alarm as the alarm factory hands it out.
 */
public interface ServerAlarm extends IServerAlarm {
}
