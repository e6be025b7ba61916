/*
 * Koin logger set to level NONE whose display discards every message, so nothing is printed.
 */
package unnamed

import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.logger.MESSAGE

class NoOpLogger : Logger(level = Level.NONE) {
    override fun display(level: Level, msg: MESSAGE) {
        // No-op
    }
}
