package com.pridevia.tradeinterceptormobile.base

/**
 * Keys for storing whether each navigation host is visible.
 */
const val LEFT_NAV_HOST_VISIBLE_KEY = "leftNavHostVisible"
const val RIGHT_NAV_HOST_VISIBLE_KEY = "rightNavHostVisible"
const val MOBILE_NAV_HOST_VISIBLE_KEY = "mobileNavHostVisible"
const val CARD_NAV_HOST_VISIBLE_KEY = "cardNavHostVisible"
