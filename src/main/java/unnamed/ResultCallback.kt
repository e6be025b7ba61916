package unnamed

/**
 * A failure carries no detail. A success carries one string.
 */
interface ResultCallback {
     fun onFailure()
     fun onSuccess(s:String)
}
