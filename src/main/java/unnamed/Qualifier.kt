/*
 * Declares a single accessor that returns a string value.
 */
package unnamed

interface Qualifier{ 
    fun getValue() : String
}
