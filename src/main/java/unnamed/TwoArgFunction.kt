/*
 * Fun interface for two-argument functions; lambdas convert to it, and instances are called like
 * functions.
 */
package unnamed

fun interface TwoArgFunction<P1, P2, R>: Function<R> {
  operator fun invoke(p1: P1, p2: P2): R
}
