package unnamed

import java.io.PrintStream
import org.koin.core.logger.Logger
import org.koin.core.logger.Level

/**
 * Simple [Logger] implementation logging messages to [System.out] and [System.err].
 */
class ConsoleKoinLogger(level: Level = Level.INFO) : Logger(level) {

    /**
     * Chosen once from the constructor level: at WARNING or above, every message goes to stderr.
     */
    private val stream: PrintStream =
        if (level >= Level.WARNING) {
            System.err
        } else {
            System.out
        }

    override fun display(level: Level, msg: String) {
        stream.println("[$level] [Koin] $msg")
    }

}
