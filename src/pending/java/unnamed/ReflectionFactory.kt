/*
 * Open factory whose as-methods return the reference they get, typed as the matching interface.
 * The other methods wrap a Java Class in ClassReference or ClassReference2, build an
 * InvocationImpl, or render a name from a function's first generic interface. A subclass may
 * override any method.
 */
package unnamed

import kotlin.jvm.internal.ClassReference

internal open class ReflectionFactory {
    open fun asKType(reference: CombinedSourceReference): CombinedSource {
        return reference
    }

    open fun getKClass(jClass: Class<*>): TypeInfo {
        return ClassReference(jClass)
    }

    open fun createKotlinProperty(jClass: Class<*>, name: String): NamedClassReference {
        return ClassReference2(jClass, name)
    }

    open fun asKProperty(reference: MutableValueReference): MutableValue {
        return reference
    }

    open fun asKMutableProperty(reference: WritablePropertyReference): WritableProperty {
        return reference
    }

    open fun asKFunction(reference: ValueReaderReference): ValueReader {
        return reference
    }

    open fun asKMutableFunction(reference: PropertyAccessorReference): PropertyAccessor {
        return reference
    }

    @SinceKotlin("1.3")
    open fun renderFunctionTypeName(function: FunctionArity): String {
        // The runtime class must implement at least one interface, or indexing the empty array
        // throws.
        val interfaceName = function::class.java.genericInterfaces[0].toString()
        return if (interfaceName.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            interfaceName.substring(21)
        } else {
            interfaceName
        }
    }

    @SinceKotlin("1.1")
    open fun renderLambdaName(lambda: AbstractLambda): String {
        // A lambda's name uses the same rule as any function.
        return renderFunctionTypeName(lambda)
    }

    @SinceKotlin("1.4")
    open fun createFunctionType(classifier: TypeClassifier, arguments: MutableList<TypeArgument>, isNullable: Boolean): Invocation {
        return InvocationImpl(classifier, arguments, isNullable)
    }
}
