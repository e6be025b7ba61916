package unnamed

/**
 * For example, a"b becomes "a\"b", with surrounding quotes added.
 */
public fun String.toJsonString(): String {
    return escapeJson(this)
}

/**
 * Wraps [str] in double quotes, escaping quotes, backslashes and the \b, \n, \r and \t characters.
 */
internal fun escapeJson(str:String):String{
    // The quotes are added outside the loop, so empty input still yields "" (two characters).
    val result = StringBuilder().append('"')
    for (i in 0 until str.length){
        when(val c = str[i]){
            '"'->result.append("\\\"")
            '\\'->result.append("\\\\")
            '\b'->result.append("\\b")
            '\n'->result.append("\\n")
            '\r'->result.append("\\r")
            '\t'->result.append("\\t")
            else->result.append(c)
        }
    }
    return result.append('"').toString()
}
