/*
 * Declares an empty, deprecated class with no state or behaviour.
 */
package com.pridevia.tradeinterceptormobile.tutorial;

@Deprecated
public class TutorialManager {

}
