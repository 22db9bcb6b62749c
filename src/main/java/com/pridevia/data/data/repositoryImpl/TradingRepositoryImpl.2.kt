package com.pridevia.data.data.repositoryImpl

/**
 * Compile-time constant: callers inline the text, so renaming needs recompiling them.
 */
const val WATCH_LIST_NAME = "Popular Markets"
