/*
 * Banner cell model with text and an optional kind, tagged TYPE_BANNER for its cell base class,
 * with equality and hashing based only on text and kind.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemKind

class BannerModel(
    val text: String,
    val kind: ItemKind?
) : CellModel("TYPE_BANNER") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerModel) return false
        if (text != other.text) return false
        if (kind != other.kind) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // A null kind hashes as 0, in line with equals, which treats two null kinds as equal.
        result = 31 * result + (kind?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BannerModel(text=$text, kind=$kind)"
    }
}
