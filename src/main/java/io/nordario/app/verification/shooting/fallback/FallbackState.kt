package io.nordario.app.verification.shooting.fallback

/**
 * What the fallback screens do next, posted once by ShootingFallbackViewModel (the camera and the
 * confirm fragments share it through the activity).
 */
sealed class FallbackState

/** The shooting is submitted: the process flow goes on to its next step. */
object DefaultFallbackState : FallbackState()
