/*
 * Describes where content is loaded from: a raw resource id, a URL, a file name, an asset name or
 * an inline JSON string. Because the interface is sealed, a when over it can cover all five cases
 * exhaustively. Each case wraps one value and gives it a labelled toString.
 */
package unnamed

import androidx.annotation.RawRes

sealed interface SourceSpec {

    @JvmInline
    value class RawResId(
        @param:RawRes val resId: Int,
    ) : SourceSpec {
        override fun toString(): String = "RawRes(resId=$resId)"
    }

    @JvmInline
    value class UrlSource(
        val url: String,
    ) : SourceSpec {
        override fun toString(): String = "Url(url=$url)"
    }

    @JvmInline
    value class FileSource(
        val fileName: String
    ) : SourceSpec {
        override fun toString(): String = "File(fileName=$fileName)"
    }

    @JvmInline
    value class AssetSource(
        val assetName: String,
    ) : SourceSpec {
        override fun toString(): String = "Asset(assetName=$assetName)"
    }

    @JvmInline
    value class JsonStringSource(
        val jsonString: String
    ) : SourceSpec {
        override fun toString(): String = "JsonString(jsonString=$jsonString)"
    }
}
