/*
 * Turns an OkHttp URL into its string form; format options play no part.
 */
package unnamed

import okhttp3.HttpUrl

class HttpUrlMapper : DataMapper<HttpUrl, String> {

    override fun map(data: HttpUrl, options: FormatOptions): String {
        return data.toString()
    }
}
