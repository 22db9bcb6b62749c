package io.nordario.app.verification.tutorial.jpki.tis;

/**
 * Declares no members and, being abstract, cannot be instantiated.
 */
public abstract class TutorialTisJpkiDirections {}
