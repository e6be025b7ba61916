/*
 * Keeps attributes by name in three maps: float providers, string label lists and int values.
 * getValue reads a NamedElement's name, checking providers first and ints second, and otherwise
 * falls through to 0. A SizedElement supplies its own float. A name set with setFixed is locked:
 * setRange and setFormatted then ignore it.
 */
package unnamed

class ElementAttributes {
    private val valueHolders = HashMap<String, FloatValueProvider>()
    private val listValues = HashMap<String, ArrayList<String>>()
    private val intValues = HashMap<String, Int>()

    /**
     * When a name is in both maps, the provider wins. An element of any other type, or an unknown
     * name, yields 0F.
     */
    fun getValue(elementName: Any): Float {
        if (elementName is NamedElement) {
            elementName.name().let { tag ->
                if (tag in valueHolders) {
                    return valueHolders[tag]!!.value()
                } else if (tag in intValues) {
                    return intValues[tag]!!.toFloat()
                }
            }
        } else if (elementName is SizedElement) {
            return elementName.floatValue()
        }

        return 0F
    }
    fun getList(elementName: String): ArrayList<String>? {
        if(listValues.containsKey(elementName)){
            return listValues[elementName]
        }
        return null
    }

    fun setRange(elementName: String, low: Float, high: Float) {
        // A FixedValue is never replaced by a range. Any other provider under the name is
        // overwritten.
        if (elementName in valueHolders && valueHolders[elementName] is FixedValue) {
            return
        } else {
            valueHolders[elementName] = IncrementingValue(low, high)
        }
    }

    fun setFormatted(
        elementName: String,
        low: Float,
        high: Float,
        step: Float,
        prefix: String,
        postfix: String
    ) {
        if (elementName in valueHolders && valueHolders[elementName] is FixedValue) {
            return
        } else {
            // The generator and the labels it builds are stored under the same name. setRange
            // leaves listValues alone, so earlier labels remain after it.
            SteppedValueGenerator(low, high, step, prefix, postfix).also {
                valueHolders[elementName] = it
                listValues[elementName] = it.buildLabels()
            }
        }
    }

    fun setInt(elementName: String, value: Int) {
        intValues[elementName] = value
    }

    fun setList(elementName:String, elements:ArrayList<String>){
        listValues[elementName] = elements
    }

    /**
     * Overwrites any provider, even a formatted one, but leaves its label list in place.
     */
    fun setFixed(elementName: String, value: Float) {
        valueHolders[elementName] = FixedValue(value)
    }
}
