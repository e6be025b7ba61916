/*
 * Builds a colon-separated key from a class id and two qualifiers.
 */
package unnamed

object InstanceKeyFactory {

  fun buildKey(
    clazz: TypeInfo<*>,
    typeQualifier: ValueProvider?,
    scopeQualifier: ValueProvider
  ): String {
    // A null typeQualifier leaves the middle segment empty.
    val typeHashKey = typeQualifier?.value ?: ""

    return "${clazz.classId()}:$typeHashKey:$scopeQualifier"

  }

}
