/*
 * Keeps a per-instance visibility flag, read by isVisible and written by setVisible, plus a level.
 */
package unnamed

class VisibilityStateHolder : VisibilityState {
    companion object {
        /**
         * The companion object owns this value, so calling setLevel on any instance replaces the
         * one level that all instances share.
         */
        private val levelState: StateHolder<LevelValue> =
            androidx.compose.runtime.n.j(LevelValue(defaultLevel()), null,
                2, null)
    }
    private val visibleState: StateHolder<Boolean> = androidx.compose.runtime.n.j(false, null,
        2, null)

    fun setLevel(level: Int) {
        levelState.value = LevelValue(level)
    }

    fun setVisible(value: Boolean) {
        visibleState.value = value
    }

    override fun isVisible(): Boolean {
        return visibleState.value
    }

}
