package unnamed

import org.koin.core.logger.Logger
import org.koin.core.logger.Level

/**
 * Simple [Logger] implementation logging messages to [System.out] and [System.err].
 */
class ConsoleKoinLogger(level: Level = Level.INFO) : Logger(level) {

    override fun display(level: Level, msg: String) {
        (if (level >= Level.WARNING) System.err else System.out).println("[$level] [Koin] $msg")
    }

}
