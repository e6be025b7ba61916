/*
 * Adapts a Kotlin one-argument function to the oa7 and xt3 interfaces: onChanged passes each value
 * to the function, and equality and hash code follow that wrapped function.
 */
package com.meldalia.cloud.tej.client.frag

import kotlin.jvm.functions.Function1

import unnamed.TypeMarker
import unnamed.oa7
import unnamed.xt3

class FilesFunctionObserver(private val function: Function1<Any?, Any?>)
    : oa7<Any?>, xt3 {

    override fun a(): TypeMarker<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is oa7<*> || other !is xt3) {
            return false
        }
        return a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }

    override fun onChanged(p0: Any?) {
        function(p0)
    }
}
