/*
 * Returns true for any two Links; PersistentOrderedSetBuilder.equals passes it when comparing two
 * builders.
 */
package unnamed
import com.galsavik.coresdk.subsystems.state.model.Link

internal object AlwaysEqualSecond : (Link, Link) -> Boolean {
    override fun invoke(p1: Link, p2: Link): Boolean {
        return true
    }
}
