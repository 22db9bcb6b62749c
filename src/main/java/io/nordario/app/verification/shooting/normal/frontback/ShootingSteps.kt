package io.nordario.app.verification.shooting.normal.frontback

/**
 * The steps of a front/back shooting and what each leads to. Outcomes are also steps, so a
 * nextStep call can return one. Stateless steps and outcomes are single shared objects.
 */
sealed class ShootingStep

/** Steps that define a successor. Each maps straight to one outcome. */
sealed class ShootingStepWithNext : ShootingStep() {
    abstract fun nextStep(): ShootingStep
}

object ShootingStepFront : ShootingStepWithNext() {
    override fun nextStep(): ShootingStep = ShootingOutcomeFront
}

object ShootingStepBack : ShootingStepWithNext() {
    override fun nextStep(): ShootingStep = ShootingOutcomeBack
}

object ShootingStepSide : ShootingStepWithNext() {
    override fun nextStep(): ShootingStep = ShootingOutcomeSide
}

sealed class ShootingResult : ShootingStep()

object ShootingOutcomeFront : ShootingResult()

object ShootingOutcomeBack : ShootingResult()

object ShootingOutcomeSide : ShootingResult()

/** Unlike its siblings it is not shared: match it by type, not identity. */
class ShootingOutcomeNone : ShootingResult()

/** Actions the screen takes after a shot; told apart by type. */
abstract class ShootingAction

object ShootingActionRetry : ShootingAction()

/** Events the confirm screen reacts to; told apart by type. */
abstract class ShootingEvent

object ShootingEventConfirm : ShootingEvent()
