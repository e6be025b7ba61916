/*
 * Four file categories with integer codes; ordinal matches rawValue only for LOCATION.
 */
package unnamed

enum class FileCategory2(val rawValue: Int) {
    FOLDER(3),
    FILE(0),
    LOCATION(2),
    CALENDER(1);
}
