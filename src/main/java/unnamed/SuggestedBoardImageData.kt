/*
 * Holds a suggested board image's URL, object key and transcode URL, serializable through
 * java.io.Serializable.
 */
package unnamed

import java.io.Serializable

data class SuggestedBoardImageData(
    val url: String,
    val objectKey: String,
    val imageTranscodeUrl:String,
) : Serializable
