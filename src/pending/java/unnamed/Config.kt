/*
 * Top-level option accessors that each forward their arguments unchanged to q2a or r2a and return
 * that call's result. The Int and Long lookups take name, resId, minVal and minRequiredVer, while
 * the WithDefault variants take defVal, minVal, maxVal, i and obj.
 */
package unnamed

fun getDefaultInt() = q2a.a()

fun getIntOption(name: String, resId: Int, minVal: Int, minRequiredVer: Int) = r2a.a(name, resId, minVal, minRequiredVer)

fun getLongOption(name: String, resId: Long, minVal: Long, minRequiredVer: Long) = r2a.b(name, resId, minVal, minRequiredVer)

fun getStringOption(name: String) = q2a.b(name)

fun getStringWithFallback(name: String, defValue: String) = r2a.c(name, defValue)

fun getBooleanOption(name: String, resId: Boolean) = r2a.d(name, resId)

fun getIntOptionWithDefault(name: String, defVal: Int, minVal: Int, maxVal: Int, i: Int, obj: Any?) = r2a.e(name, defVal, minVal, maxVal, i, obj)

fun getLongOptionWithDefault(name: String, defVal: Long, minVal: Long, maxVal: Long, i: Int, obj: Any?) = r2a.f(name, defVal, minVal, maxVal, i, obj)
