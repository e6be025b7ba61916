package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * An error arrives either as an HTTP status with message or as an exception, and both may be null.
 */
public interface JioErrorCallback {
	/**
	 * To pass status code and message
	 */
	public fun onStatusReceived(
		httpStatusCode: Int,
		errorMessage: String?,
	)

	/**
	 * To pass the related exception for any error
	 */
	public fun onException(exception: JioTejException?)
}
