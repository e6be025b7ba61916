/*
 * Shared empty dismiss callback that does nothing when invoked.
 */
package com.meldalia.cloud.tej.compose.custom

val DismissNoOp: () -> Unit = {
}
