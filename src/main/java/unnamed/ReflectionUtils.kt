/*
 * Wraps class lookup, method lookup and method invocation so that failures come back as null
 * instead of throwing. Each function first asks CrashShield whether ReflectionUtils is marked
 * crashed and returns null at once if it is. Expected misses return null quietly. Any other
 * Throwable is reported to CrashShield under ReflectionUtils and then also gives null, so callers
 * cannot tell these cases apart.
 */
package unnamed

import android.content.Context
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null // Class not found
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * Resolves through the context's class loader, whereas findClass uses Class.forName and so the
     * caller's loader.
     */
    @JvmStatic
    fun findClassWithLoader(context: Context, className: String): Class<*>? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            val classLoader = context.classLoader
            classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * Finds methods declared on clazz itself, of any visibility, but none that are inherited.
     */
    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            clazz.getDeclaredMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null // Method not found
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * Finds public methods only, inherited ones included.
     */
    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null // Method not found
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, ReflectionUtils::class.java)
            null
        }
    }


    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any): Any? {
        if (CrashShield.isCrashed(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            // If obj is not a clazz instance, cast throws ClassCastException, which is then
            // reported. A null obj becomes a null receiver, as a static method needs.
            val receiver = obj?.let { clazz.cast(it) }
            method.invoke(receiver, *args)
        } catch (e: IllegalAccessException) {
            null // Access to the method was denied
        } catch (e: InvocationTargetException) {
            // An exception thrown by the invoked method is swallowed without being reported and
            // looks the same as a null result.
            null
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, ReflectionUtils::class.java)
            null
        }
    }
}
