/*
 * Inline extensions that give any non-null value a class-and-hash string or a ClassTag.
 */
package unnamed

public inline fun <T : Any> T.classNameWithHash(): String {
  return classIdOf(this::class) + "@" + this.hashCode()
}

public inline fun <T : Any> T.classTag(): ClassTag {
  return ClassTag(this::class)
}
