package unnamed

import java.lang.reflect.Proxy
import org.meldevan.Action

/**
 * A stand-in for the interface [T] that adds every call made on it to [calls] as "method(args)"
 * (a suspend call's continuation left out) and answers with [answer] of the method's name.
 */
inline fun <reified T> recording(calls: MutableList<String>, crossinline answer: (String) -> Any? = { null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        val real = args.orEmpty().filter { it !is kotlin.coroutines.Continuation<*> }
        calls.add("${method.name}(${real.joinToString()})")
        answer(method.name)
    } as T

/** An ActionDispatcher that adds every action it is sent to [into]. */
fun recordingActions(into: MutableList<Action>): ActionDispatcher = object : ActionDispatcher {
    override fun dispatch(action: Action) {
        into.add(action)
    }
}
