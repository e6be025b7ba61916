/*
 * Shared empty cancel callback that does nothing when invoked.
 */
package com.meldalia.cloud.tej.compose.custom

val CancelNoOp: () -> Unit = {
}
