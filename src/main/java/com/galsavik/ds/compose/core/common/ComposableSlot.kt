package com.galsavik.ds.compose.core.common

import androidx.compose.runtime.Composable

/** A slot that holds composable content of the caller's own instead of a component's attributes. */
class ComposableSlot(val content: (@Composable () -> Unit)?) : CoreSlot()
