/*
 * Checked exception without fields or message, declared by MessageCracker.crack.
 */
package com.pridevia.rfp.message;

public class UnsupportedMessageType extends Exception {
}
