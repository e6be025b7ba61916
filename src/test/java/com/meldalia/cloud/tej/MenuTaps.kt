package com.meldalia.cloud.tej

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import org.robolectric.util.ReflectionHelpers

/** The root views of the app's windows (its screens, their dialogs, their menus), the latest last. */
fun windowRoots(): List<View> {
    val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
    return ArrayList(ReflectionHelpers.getField<List<View>>(global, "mViews"))
}

/** The text view showing [text] in [view]'s tree, once it is shown and laid out. */
private fun shownText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text && view.isShown && view.width > 0 -> view
    view is ViewGroup -> view.children.firstNotNullOfOrNull { shownText(it, text) }
    else -> null
}

/** Runs [open] (a tap that opens a menu), then taps, as a finger does, the row titled [title] in the window it opened. */
fun tapMenuRow(title: CharSequence, open: () -> Unit) {
    val before = windowRoots()
    open()
    var row: View? = null
    until { row = (windowRoots() - before.toSet()).asReversed().firstNotNullOfOrNull { shownText(it, title.toString()) }; row != null }
    tap(row!!)
}

/** Taps [toolbar]'s overflow button, then, in the menu it opens, the row of the item [itemId]. */
fun tapOverflowItem(toolbar: Toolbar, itemId: Int) {
    val title = toolbar.menu.findItem(itemId).title!!
    tapMenuRow(title) { tap(toolbar.children.filterIsInstance<ActionMenuView>().single().children.last()) }
}
