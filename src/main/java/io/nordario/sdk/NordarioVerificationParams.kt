package io.nordario.sdk

/**
 * @property publicId Local ID
 * @property nativeAppSdkToken Access token
 * @property plans Plans
 */
public data class NordarioVerificationParams(
    val publicId: String,
    val nativeAppSdkToken: String,
    val plans: List<NordarioPlan>,
)
