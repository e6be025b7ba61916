/*
 * Runs a request only when its taskType is NETWORK. It resolves the request's module, looks up a
 * task by identifier and data, and returns what the task's execute call gives.
 */
package unnamed

import jio.cloud.drive.log.JioLog

object NetworkRequestRunner {
    suspend fun <T> executeRequest(callRequest: CallRequest): T? {
        when (callRequest.taskType) {
            DataSourceType.NETWORK -> {
                var t = ModuleProvider.resolveModule(callRequest.module)?.let { resolver ->
                    val task = resolver.lookup<T>(
                        callRequest.identifier,
                        callRequest.data
                    )
                    JioLog.d("APIGETDATA", "callRequest in getTask  : $callRequest")
                    task?.execute()
                }
                // This is null when the module or the task is not found.
                return t
            }
            else -> {}
        }
        // Every task type other than NETWORK ends here with null.
        return null
    }
}
