package unnamed

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import kotlin.SinceKotlin
import kotlin.io.path.ExperimentalPathApi

/**
 * Collects the four callbacks of a file-tree walk. Each returned FileVisitResult decides whether
 * the walk continues, skips a subtree or the remaining siblings, or stops. Callers must opt in to
 * ExperimentalPathApi.
 */
@ExperimentalPathApi
@SinceKotlin("1.7")
interface FileVisitorBuilder {
    /**
     * Specifies the [block] of code to call on directory pre-visit.
     */
    public fun onPreVisitDirectory(block: (directory: Path, attributes: BasicFileAttributes) -> FileVisitResult)

    /**
     * Specifies the [block] of code to call when a file visit has failed.
     */
    public fun onVisitFileFailed(block: (file: Path, exception: IOException) -> FileVisitResult)

    /**
     * Specifies the [block] of code to call on file visit.
     */
    public fun onVisitFile(block: (file: Path, attributes: BasicFileAttributes) -> FileVisitResult)

    /**
     * Specifies the [block] of code to call on directory post-visit.
     */
    public fun onPostVisitDirectory(block: (directory: Path, exception: IOException?) -> FileVisitResult)
}
