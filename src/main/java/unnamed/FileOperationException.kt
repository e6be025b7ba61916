/*
 * A FileSystemException subtype built from the affected file alone.
 */
package unnamed

import java.io.File

import kotlin.io.FileSystemException

public class FileOperationException(file : File)
    : FileSystemException(file = file)
