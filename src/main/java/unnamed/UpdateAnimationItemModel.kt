/*
 * Action saying whether the item with the given id should start its animation.
 */
package unnamed

import org.meldevan.Action

data class UpdateAnimationItemModel(
    val id: String,
    val startAnimation: Boolean
) : Action
