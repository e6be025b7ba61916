package unnamed

/** The type of the dialog the contact backup screen last asked for (1: nothing selected). */
object DialogTypeHolder {
    @JvmStatic
    var dialogType: Int = 0
        private set

    @JvmStatic
    fun setDialogType(type: Int) {
        dialogType = type
    }
}
