/*
 * Wraps an Int as a typed scaffold slot; only Top (0) and Bottom (1) are predefined.
 */
package com.meldalia.cloud.tej.compose.custom.scaffold

import kotlin.jvm.JvmInline

@JvmInline
value class ScaffoldSlot(private val value: Int)
{
	companion object
	{
		val Top: ScaffoldSlot = ScaffoldSlot(value = 0)
		val Bottom: ScaffoldSlot = ScaffoldSlot(value = 1)
	}
}
