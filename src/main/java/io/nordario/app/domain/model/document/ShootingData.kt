/*
 * Serializable base that records which verification process type the shooting data belongs to.
 */
package io.nordario.app.domain.model.document

import io.nordario.app.domain.model.VerificationSubmission
import java.io.Serializable

abstract class ShootingData(val processType: VerificationSubmission.Process.ProcessType) : Serializable
