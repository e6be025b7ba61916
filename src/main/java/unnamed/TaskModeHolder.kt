/*
 * Reports a fixed task mode as its progress; reset does nothing.
 */
package unnamed

class TaskModeHolder(private val taskMode: Int) : ProgressTracker {
    override fun getProgress(): Int {
        return taskMode
    }

    override fun reset() {}
}
