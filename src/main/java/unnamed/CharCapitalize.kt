package unnamed

// Title-cases a character; a multi-char upper-case form keeps only its first char upper-case.
public fun Char.capitalize(): String {
    val result = this.toString().uppercase()
    return if (result.length > 1) (if (this == '\u0149')  result else result[0] + result.substring(1).lowercase()) else this.titlecaseChar()
        .toString()
}
