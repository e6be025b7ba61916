package com.vallelia.jio.jiosdk.database

/**
 * @class- Result
 * Data class specific for Success and failure state
 */
sealed class Result<out R> {
    data class Success<T>(var data: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * Failure prints as "Error[...]" rather than "Failure"; Loading is one shared object carrying
     * no data.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}
