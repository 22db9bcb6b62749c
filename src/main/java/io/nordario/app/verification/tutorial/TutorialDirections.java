/*
 * Abstract class with no members, so it holds no state or behaviour.
 */
package io.nordario.app.verification.tutorial;

public abstract class TutorialDirections {
}
