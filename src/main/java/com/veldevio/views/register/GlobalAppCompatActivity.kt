package com.veldevio.views.register

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the activities that run beside MainHost: login, registration and the live-account
 * wizard.
 */
open class GlobalAppCompatActivity : AppCompatActivity()
