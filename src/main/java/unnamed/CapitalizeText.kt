package unnamed

/** CSS text-transform "capitalize": the first letter of every space-separated word upper-cased. */
fun capitalizeText(text: String): String =
    text.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
