/*
 * Declares an empty class in the alarms package, with no state or behavior.
 */
package com.pridevia.server.alarms;

public class AlarmsPluginOld {
}
