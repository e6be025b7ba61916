/*
 * Wraps one nullable post ID string in an immutable holder.
 */
package unnamed

class PostIdHolder(val postId : String?)
