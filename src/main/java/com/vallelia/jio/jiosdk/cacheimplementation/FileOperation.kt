/*
 * Enumerates file change kinds; each constant is a shared singleton, so its mutable status and
 * additionalInfo act as global state.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

enum class FileOperation constructor(val type: String, var status: Boolean = false, hashMap: HashMap<String, String>? = null) {

    add("add"),
    delete("delete"),
    modify("modify"),
    none("none"),
    move("move"),
    favourite("favourite"),
    offline("offline"),
    insertSection("insertSection");

    var additionalInfo = hashMap

}
