/*
 * Declares an empty class in the visualizer package, with no state or behavior.
 */
package com.pridevia.server.alarms.visualizer;

public class AlarmsFrame {
}
