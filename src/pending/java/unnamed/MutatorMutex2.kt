/*
 * Declares a mutate call that runs block with a TransformGestureListener receiver at a priority.
 */
package unnamed

interface MutatorMutex2 {
  suspend fun mutate(
    transformPriority: MutatePriority,
    block: suspend TransformGestureListener.() -> Unit,
  )
}
