/*
 * Empty marker interface, and Process.options accepts any implementation of it or null.
 */
package io.nordario.app.domain.model

 interface VerificationSubmissionOptions
