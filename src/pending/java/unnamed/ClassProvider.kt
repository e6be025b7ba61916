/*
 * A DeclarationContainer that also exposes a Java Class through jClass.
 */
package unnamed

interface ClassProvider : DeclarationContainer {
    val jClass: Class<*>
}
