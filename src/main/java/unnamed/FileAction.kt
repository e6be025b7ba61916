/*
 * Maps file actions to integer codes, and the value field can be changed at runtime.
 */
package unnamed

enum class FileAction(@JvmField var value: Int) {
    DEFAULT(0),
    DELETE(1),
    RENAME(2),
    MOVE(3);
}
