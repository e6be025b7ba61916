// LinkFollowing is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.io.path.CopyActionContext
import kotlin.io.path.CopyActionResult
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.LinkFollowing
import kotlin.io.path.copyTo
import kotlin.io.path.isDirectory

/**
 * Copy action that merges into directories which already exist instead of failing on them.
 */
@ExperimentalPathApi
object PathCopier : CopyActionContext {
    override fun Path.copyToIgnoringExistingDirectory(
        target: Path,
        followLinks: Boolean
    ): CopyActionResult {
        // Turns the flag into the LinkOption array used for both the source check and the copy.
        val options = LinkFollowing.toLinkOptions(followLinks)
        // Skips the copy only when both source and target are directories. Files that already
        // exist still make copyTo throw.
        if (!this.isDirectory(*options) || !target.isDirectory(LinkOption.NOFOLLOW_LINKS)) {
            this.copyTo(target, *options)
        }
        // CONTINUE lets the walk go on into this directory's children.
        return CopyActionResult.CONTINUE
    }
}
