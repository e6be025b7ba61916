/*
 * Shared empty confirm callback that does nothing when invoked.
 */
package com.meldalia.cloud.tej.compose.custom

val ConfirmNoOp: () -> Unit = {
}
