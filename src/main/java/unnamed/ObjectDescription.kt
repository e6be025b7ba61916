package unnamed

/** Builds "name@hash" from the given name, or from the object's class name when none is given. */
public fun describe(obj: Any, name: String?): String {
    // Anonymous classes have an empty simpleName, so the full binary name is used.
    val className: String = name ?: if (obj.javaClass.isAnonymousClass) {
        obj.javaClass.name
    } else {
        obj.javaClass.simpleName
    }
    return "$className@${String.format("%07x", System.identityHashCode(obj))}"
}
