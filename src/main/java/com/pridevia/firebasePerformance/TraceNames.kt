/*
 * A fixed set of trace name constants, spelled exactly as declared.
 */
package com.pridevia.firebasePerformance

enum class TraceNames{
    LoginProcess,
    GetAvailableServers,
    TestAvailableServers,
    CaptchaProcess,
    Signals,
    enter_gym_chart,
    enter_gym_more
}
