/*
 * Creates or starts coroutines from suspend lambdas, reporting their outcome to a completion
 * continuation. Each builder creates an unintercepted coroutine and then calls intercepted(), so
 * resumption goes through the context's interceptor. The result is either returned wrapped for a
 * later start or resumed at once with Unit.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * The returned continuation does not run the body until someone resumes it with Unit.
 */
@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> =
        SafeContinuation(createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)

@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    // Resuming with success(Unit) begins the body, which runs until its first suspension; its
    // final result goes to completion.
    createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeWith(Result.success(Unit))
}

/**
 * Starts a coroutine without a receiver, reporting its result to [completion].
 */
@SinceKotlin("1.3")
public fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    createCoroutineUnintercepted(completion)
            .intercepted()
            .resumeWith(Result.success(Unit))
}
