package com.pridevia.more.gym

private const val NEW_REQUEST_THRESHOLD = 50
