package unnamed

/**
 * Written from its caller (SortOptionHeaderCell): the folder names the files screens treat as
 * fixed. fixedLayoutFolder is the shared-files folder, whose list offers no layout switch, like
 * the other fixed categories (the name is a guess from the fixed folder keys).
 */
class FileConstants private constructor() {

    fun fixedLayoutFolder(): String = "sharing"

    companion object {
        val instance = FileConstants()
    }
}
