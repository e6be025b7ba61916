/*
 * Meta-annotation that applies the Compose @Preview to any function it marks.
 */
package com.galsavik.ds.compose.common

import androidx.compose.ui.tooling.preview.Preview

@Preview
annotation class JdsPreviews
