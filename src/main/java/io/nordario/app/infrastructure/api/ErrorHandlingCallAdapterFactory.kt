package io.nordario.app.infrastructure.api

class ErrorHandlingCallAdapterFactory {
    /**
     * value is a mutable var starting at 0 for every entry, so it is shared by all users of that
     * entry.
     */
    enum class MockPort(var value: Int = 0) {
        IdentityApi, VerificationApi, NativeAppApi
    }
}
