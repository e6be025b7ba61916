/*
 * Identity function object: box and invoke both return the given Int unchanged.
 */
package com.meldalia.cloud.tej.compose.custom

object IntBoxerSecond : (Int) -> Int { fun box(value: Int): Int = value; override fun invoke(value: Int): Int = box(value) }
