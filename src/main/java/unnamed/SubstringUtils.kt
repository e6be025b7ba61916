/*
 * Returns the text after a string's last dash, or the whole string when it has none.
 */
package unnamed

fun String.substringAfterLastDash(): String = try {
    var substrValue:String=""
    if(this.isNotEmpty()){
        substrValue=
            if (this.contains("-")) {

                // For example, "a-b-c" yields "c".
                this.substringAfterLast("-")

            } else {
               this
            }
    }
    substrValue

} catch (e: Exception) {
    ""
}
