/*
 * The three back actions TutorialActivity.onBackPressed chooses between.
 */
package io.nordario.app.verification.tutorial

enum class BackType {
    PopBackStack,
    SuperOnBackPressed,
    BackToTutorial,
}
