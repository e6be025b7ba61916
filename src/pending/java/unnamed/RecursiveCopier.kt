/*
 * Declares a Path extension that takes a target and a link-following flag and returns a
 * CopyResult.
 */
package unnamed

import java.nio.file.Path
import kotlin.SinceKotlin
import kotlin.io.path.ExperimentalPathApi

@SinceKotlin("1.8")
@ExperimentalPathApi
interface RecursiveCopier {
    fun Path.copyRecursively(target: Path, followLinks: Boolean): CopyResult
}
