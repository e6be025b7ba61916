package unnamed

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out R> {

    data class Success<T>(var data: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * Failure prints with the label "Error", so search logs for that word.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
