/*
 * Pairs a name with an argument value and allows destructuring into both.
 */
package unnamed

class NamedArgument(val name: String, val argument: ArgumentValue) {

    operator fun component1(): String {
        return name
    }

    operator fun component2(): ArgumentValue {
        return argument
    }
}
