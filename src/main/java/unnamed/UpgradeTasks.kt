package unnamed

/**
 * The app-upgrade steps UpgradeReceiver runs after its own (alarms, work, language, strings). No
 * file holds any further step, so runAll does nothing.
 */
object UpgradeTasks {
    fun runAll() {}
}
