/*
 * Marker interface that narrows VectorizedAnimationSpec to FloatVector types and adds no members.
 */
package unnamed

interface VectorAnimation<V : FloatVector> : VectorizedAnimationSpec<V>
