package unnamed

/** The choice made on a recipient's access sheet (NativeShareUtil.showManageShareOptionsDialog). */
interface ShareOptionsListener {
    fun onCanEdit()
    fun onCanRead()
    fun onRemoveAccess()
}
