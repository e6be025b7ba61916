/*
 * Lists item action kinds, each with a string type plus mutable status and extra-info fields;
 * because enum constants are singletons, those fields are shared by every user of a constant.
 */
package unnamed

import java.util.HashMap

enum class ItemActionType(val type: String, var status: Boolean = false, var additionalInfo: HashMap<String, String>? = null) {
    add("add"),
    delete("delete"),
    modify("modify"),
    none("none"),
    move("move"),
    moveToPrivateFolder("moveToPrivateFolder"),
    moveOutFromPrivateFolder("moveOutFromPrivateFolder"),
    favourite("favourite"),
    offline("offline"),
    insertSection("insertSection")

}
