package unnamed

/**
 * Represents a function that accepts four arguments and produces a result.
 *
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <P3> the type of the third argument to the function
 * @param <P4> the type of the fourth argument to the function
 * @param <R> the type of the result of the function
 */
fun interface QuadFunction<in P1, in P2, in P3, in P4, out R> : TypeMarker<R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param arg1 the first function parameter
     * @param arg2 the second function parameter
     * @param arg3 the third function parameter
     * @param arg4 the fourth function parameter
     * @return the function result
     */
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
