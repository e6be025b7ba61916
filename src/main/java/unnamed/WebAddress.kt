/*
 * Parses an address with one regular expression into scheme, user info, host, port and path, then
 * fills in defaults. The constructor throws when the pattern rejects the string or the port digits
 * overflow an Int. toString rebuilds the address without user info.
 */
package unnamed

import java.util.Locale
import java.util.regex.Pattern

class WebAddress @Throws(Exception::class) constructor(address: String) {

    var scheme: String = ""
    var host: String = ""
    var port: Int = -1
    var path: String = "/"
    var userInfo: String = ""

    init {
        val matcher = URL_PATTERN.matcher(address)
        if (!matcher.matches()) {
            throw Exception("Bad address")
        }
        matcher.group(1)?.let {
            scheme = it.lowercase(Locale.ROOT)
        }
        matcher.group(2)?.let {
            userInfo = it
        }
        matcher.group(3)?.let {
            host = it
        }
        matcher.group(4)?.let {
            if(it.isNotEmpty()) {
                try {
                    // Digits alone can still overflow, as with 99999999999, which lands in the
                    // catch.
                    port = it.toInt()
                } catch (e: NumberFormatException) {
                    throw Exception("Bad address")
                }
            }
        }
        matcher.group(5)?.let {
            if(it.isNotEmpty()) {
                // A path without a leading slash gets one, so a/b becomes /a/b.
                if (it[0]=='/') {
                    path = it
                }else{
                    path = "/$it"
                }
            }
        }
        // For example, example.com has no scheme or port, so port becomes 80, scheme becomes http
        // and path stays /. A bare port 443 instead implies https.
        if (port==443 && scheme=="") {
            scheme = "https"
        } else if (port==-1) {
            port = if ( scheme == "https" ) {
                443
            } else {
                80
            }
        }
        if (scheme=="") {
            scheme = "http";
        }
    }

    override fun toString(): String {
        var portPart = ""
        // The port is printed only when it differs from the scheme's default, so http on 8080
        // gives :8080. A file scheme never prints a port.
        if ((port != 443 && scheme == "https") || (port != 80 && scheme == "http")) {
            portPart = ":$port"
        }
        return "$scheme://$host$portPart$path"
    }

    companion object {
        /**
         * Groups are: 1 scheme, 2 user info before @, 3 host or bracketed literal, 4 port digits,
         * 5 path up to any #. Matching ignores case.
         */
        var URL_PATTERN: Pattern = Pattern.compile("(?:(http|https|file)\\:\\/\\/)?(?:([-A-Za-z0-9$._+!*'(),;?&=]+(?:\\:[-A-Za-z0-9$._+!*'(),;?&=]+)?)@)?([a-zA-Z0-9\u00a0-\ud7ff\uf900-\ufdcf\ufdf0-\uffef%_-][a-zA-Z0-9\u00a0-\ud7ff\uf900-\ufdcf\ufdf0-\uffef%_\\.-]*|\\[[0-9a-fA-F:\\.]+\\])?(?:\\:([0-9]*))?(\\/?[^#]*)?.*",
            Pattern.CASE_INSENSITIVE);
    }

}
