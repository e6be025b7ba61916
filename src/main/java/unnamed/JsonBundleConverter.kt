package unnamed

import android.os.Bundle

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class can be used for simple JSON to Bundle conversion.
 * <p>
 * Primitive Boolean, Integer, Long, Double, String objects
 * can be stored in the JSON object. Arrays may only contain
 * String objects.
 */
object JsonBundleConverter {

    /**
     * Keys are exact runtime classes because toBundle looks up value.javaClass. A subclass of a
     * registered type finds no setter.
     */
    @JvmField
    val handlers: MutableMap<Class<*>, ValueSetter> = HashMap()

    /**
     * A value setter that sets a value, whose type is known, on a given bundle.
     */
    interface ValueSetter {
        @Throws(JSONException::class)
        fun set(bundle: Bundle, key: String, value: Any)
    }

    init {
        // Boxed class objects are used because JSON values arrive boxed. A primitive Class key
        // would never match.
        handlers[Boolean::class.javaObjectType] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                bundle.putBoolean(key, value as Boolean)
            }
        }

        handlers[Int::class.javaObjectType] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                bundle.putInt(key, value as Int)
            }
        }

        handlers[Long::class.javaObjectType] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                bundle.putLong(key, value as Long)
            }
        }

        handlers[Double::class.javaObjectType] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                bundle.putDouble(key, value as Double)
            }
        }

        handlers[String::class.java] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                bundle.putString(key, value as String)
            }
        }

        handlers[Array<String>::class.java] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                throw IllegalArgumentException("Unexpected type from JSON")
            }
        }

        /**
         * Supports conversion of JSON Array to Bundle value. JSON Array only contains String value. Value is converted into
         * a Bundle array list.
         */
        handlers[JSONArray::class.java] = object : ValueSetter {
            @Throws(JSONException::class)
            override fun set(bundle: Bundle, key: String, value: Any) {
                val jsonArray = value as JSONArray
                val arrayList = ArrayList<String>()

                if (jsonArray.length() == 0) {
                    // An empty JSON array is stored as an empty string list.
                    bundle.putStringArrayList(key, arrayList)
                    return
                }

                val length = jsonArray.length()

                if (length > 0) {
                    var i = 0
                    // The length check above makes the first pass valid. Any non-String element,
                    // including JSONObject.NULL or a number, aborts the whole conversion.
                    do {
                        val item = jsonArray.get(i)

                        if (item is String) {
                            arrayList.add(item)
                        } else {
                            throw IllegalArgumentException("Unexpected type in an array: " + item.javaClass)
                        }
                    } while (++i < length)
                }

                bundle.putStringArrayList(key, arrayList)
            }
        }
    }

    /**
     * Converts a JSONObject to Bundle instance
     *
     * @param jsonObject JSONObject instance for conversion,
     * please note this jsonObject object should not be null.
     * @return a corresponding Bundle instance of the the given JSONObject value.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toBundle(jsonObject: JSONObject): Bundle {
        // This throws on the first unsupported value, even inside a nested object, so the caller
        // never receives a partly filled bundle.
        val resultBundle = Bundle()
        val keys = jsonObject.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.get(key)
            // This is an identity check against the JSONObject.NULL sentinel. Such keys are left
            // out of the result rather than stored as null.
            if (value === JSONObject.NULL) {
                // Just skip the key if there's a null value
                continue
            }
            // Nested objects become nested bundles, and recursion depth follows the JSON nesting.
            if (value is JSONObject) {
                // Recursively handle the inner JSON objects
                resultBundle.putBundle(key, toBundle(value))
            } else {
                // Set the real value of JSON.
                val setter = handlers[value.javaClass]
                // Any value class without a registered setter, such as an unregistered number
                // type, throws here.
                if (setter == null) {
                    throw IllegalArgumentException("Unsupported type: " + value.javaClass)
                } else {
                    setter.set(resultBundle, key, value)
                }
            }
        }
        return resultBundle
    }
}
