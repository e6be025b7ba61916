/*
 * Identifies a theme-loading action by one id; toString, equals and hashCode all depend only on
 * that id, so instances with equal ids compare equal.
 */
package unnamed

import org.meldevan.Action

class LoadingThemeModel (val id:String) : Action {
    override fun toString(): String {
        return "LoadingThemeModel(id=$id)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingThemeModel) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        return result
    }
}
