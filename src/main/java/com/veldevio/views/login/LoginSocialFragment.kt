/*
 * Defines two file-private keys for fragment argument bundles.
 */
package com.veldevio.views.login

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
