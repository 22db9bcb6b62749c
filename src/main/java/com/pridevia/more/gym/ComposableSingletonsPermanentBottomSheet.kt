package com.pridevia.more.gym

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Composable content that draws nothing.
internal val `lambda-1`: @Composable (PaddingValues) -> Unit = { _ -> }
