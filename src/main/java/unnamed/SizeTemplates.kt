/*
 * Maps keys to template strings; c_0 and c_2 share one template.
 */
package unnamed

val sizeTemplates: HashMap<String, Any> = hashMapOf(
    "c_0" to "{size.max}",
    "c_1" to "{small}",
    "c_2" to "{size.max}"
)
