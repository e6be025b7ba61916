/*
 * Empty marker interface that carries only a type parameter T.
 */
package unnamed

interface TypedCallback<T>
