/*
 * Shows a Menu as a grid of icon-and-label cells in a bottom sheet, with an optional title and an
 * empty-state message. prepareMenuItems flattens the menu into the items list of SheetItem, and
 * the inner Adapter binds that list to a RecyclerView. Each cell's click is passed to the
 * MenuItemClickListener. The constructor builds the views and an empty menu; the adapter is only
 * created on attach. onMeasure resets the grid's column count from the measured width on each
 * pass. Because menuType is fixed to GRID, the separator and header entries guarded by LIST are
 * not added.
 */
package com.meldalia.cloud.tej.client.ui.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * A custom view that shows a list or grid menu inside a bottom sheet.
 */
@SuppressLint("ViewConstructor")
class MenuSheetView(context: Context, title: CharSequence?, shareUrl: CharSequence?, listener: MenuItemClickListener?) : FrameLayout(context) {
    /**
     * A type of menu to display.
     */
    enum class MenuType {
        /** Vertical list  */
        LIST,

        /** Grid column  */
        GRID
    }

    /**
     * Sets a listener to be invoked when menu item is clicked.
     *
     * @param mListener The listener invoked when menu item is clicked.
     */
    fun setMenuItemClickListener(mListener: MenuItemClickListener?) {
        this.mListener = mListener
    }

    /**
     * Declared as a val set to GRID, so the LIST checks in prepareMenuItems are false.
     */
    val menuType: MenuType = MenuType.GRID
    var menu: Menu? = null
    private var absListView: RecyclerView? = null
    private var adapter: Adapter? = null
    private var titleView: TextView? = null
    private var mEmptyAppTV: TextView? = null
    /**
     * Padding captured once at setup; setTitle always starts from it, so toggling the title does
     * not keep adding the extra 8dp.
     */
    var originalListPaddingTop = 0
    private val items = ArrayList<SheetItem>()
    private var mListener: MenuItemClickListener? = null

    /**
     * Target cell width in dp, read by onMeasure to work out how many columns fit.
     */
    var columnWidthDp = 100

    companion object {
        /**
         * Shared by all instances and resolved when the class is first initialised.
         */
        private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
        private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    }

    /**
     * Hidden items are skipped, and a sub-menu with no visible items is dropped entirely. In GRID
     * mode a sub-menu's own entry is not added, only its visible children, so nested menus show up
     * as flat cells. In LIST mode, separators come before groups and after a sub-menu unless it is
     * last. lastGroup starts at Menu.NONE, so in LIST mode the first item in any other group gets
     * a leading separator.
     */
    private fun prepareMenuItems() {
        items.clear()
        menu?.apply {
            var lastGroup = Menu.NONE
            for (index in 0 until this.size()) {
                val item = menu!!.getItem(index)
                if (item.isVisible.not()) {
                    continue
                }
                if (item.hasSubMenu()) {
                    val subMenu = item.subMenu
                    // don't add header if there are no visible items
                    if (subMenu == null || subMenu.hasVisibleItems().not()) {
                        continue
                    }
                    if (menuType == MenuType.LIST) {
                        items.add(SheetItem.empty())
                        //display group title
                        val title = item.title
                        if (TextUtils.isEmpty(title).not()) {
                            items.add(SheetItem.ofItem(item))
                        }
                    }
                    for (subIndex in 0 until subMenu.size()) {
                        val subItem = subMenu.getItem(subIndex)
                        if (subItem.isVisible) {
                            items.add(SheetItem.ofItem(subItem))
                        }
                    }
                    if (menuType == MenuType.LIST && index != this.size() - 1) {
                        items.add(SheetItem.empty())
                    }
                } else {
                    val group = item.groupId
                    if (group != lastGroup && menuType == MenuType.LIST) {
                        items.add(SheetItem.empty())
                    }
                    items.add(SheetItem.ofItem(item))
                    lastGroup = group
                }
            }
        }
        // Before the view is attached the adapter is null; the adapter made in onAttachedToWindow
        // reads items directly, so nothing is lost.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Resolves the title resource and passes no share text.
     */
    constructor(context: Context, @StringRes titleRes: Int, listener: MenuItemClickListener?) : this(context, context.getString(titleRes), null, listener)

    private fun setupView(context: Context, title: CharSequence?, listener: MenuItemClickListener?) {
        // A throwaway PopupMenu with no anchor supplies an empty Menu, so inflateMenu has a target
        // before setMenu1 is ever called.
        menu = PopupMenu(context, null).menu
        View.inflate(context, LayoutIds3.grid_sheet_view, this)
        absListView = findViewById<View>(ResourceIds.grid) as RecyclerView
        // One column at first; onMeasure replaces the span count once a width is known.
        mManager = GridLayoutManager(context, 1)
        if (absListView != null) {
            absListView!!.layoutManager = mManager
        }
        titleView = findViewById<View>(ResourceIds.title) as TextView
        mEmptyAppTV = findViewById<View>(ResourceIds.app_not_found) as TextView
        mEmptyAppTV!!.setText(stringProvider.getString("open_document_play_store"))
        originalListPaddingTop = if (absListView != null) absListView!!.paddingTop else 0
        setTitle(title)
        mListener = listener
        // 16dp elevation, converted to pixels by Util.convertDpToPixel.
        ViewCompat.setElevation(this, Util.convertDpToPixel(context, 16).toFloat())
    }

    private fun showEmptyApps(visibility: Int) {
        if (mEmptyAppTV != null) mEmptyAppTV!!.visibility = visibility
    }

    private var mManager: GridLayoutManager? = null

    /**
     * Must stay below the property declarations: Kotlin runs initializers in textual order, so a
     * later initializer such as mManager = null would overwrite what setupView assigned.
     */
    init {
        setupView(context, title, listener)
    }

    /**
     * @return title used in this view or null if none.
     */
    val title: CharSequence?
        get() = if (titleView != null) titleView!!.text else null

    /**
     * Inflates this view with menu items.
     *
     * @param xmlRes XML with menu items.
     */
    fun inflateMenu(@MenuRes xmlRes: Int) {
        // Passing -1 skips inflation but still rebuilds items from the current menu.
        if (xmlRes != -1) {
            MenuInflater(context).inflate(xmlRes, menu)
        }
        prepareMenuItems()
    }

    /**
     * A new adapter is made on every attach, so a detached and re-attached sheet rebinds all
     * items.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adapter = Adapter()
        absListView?.adapter = adapter
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (menuType == MenuType.GRID) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val density = this.resources.displayMetrics.density
            // Worked example: width 1080px, density 3, 100dp columns gives 1080 / 300 = 3.6,
            // truncated to 3. A width narrower than one column gives 1.
            val column = (width / (columnWidthDp * density)).toInt().coerceAtLeast(1)
            // The span count is set before super.onMeasure so the layout of this same pass uses
            // the new column count.
            val lm = absListView?.layoutManager as GridLayoutManager?
            lm?.setSpanCount(column)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The outline is rebuilt at the new size so the elevation shadow matches the view's
        // bounds.
        outlineProvider = Util.ShadowOutline(w, h)
    }

    /**
     * Sets a menu that will be used in this view.
     *
     * @param menu The menu to use.
     */
    fun setMenu1(menu: Menu) {
        // Only this setter toggles the empty-state message; inflateMenu and updateMenu rebuild
        // items without changing it.
        this.menu = menu
        prepareMenuItems()
        if (items.size == 0) {
            showEmptyApps(View.VISIBLE)
        } else {
            showEmptyApps(View.GONE)
        }
    }

    /**
     * Changes title used in this view.
     *
     * @param titleRes string resource to use.
     */
    fun setTitle(@StringRes titleRes: Int) {
        setTitle(resources.getText(titleRes))
    }

    fun updateMenu() {
        prepareMenuItems()
    }

    /**
     * Changes title used in this view. If null is passed, a title will be hidden.
     *
     * @param title text to use for the title.
     */
    fun setTitle(title: CharSequence?) {
        // A non-empty title is shown and the list keeps its original top padding. A null or empty
        // title hides the title view and adds 8dp above the original padding instead.
        if (TextUtils.isEmpty(title).not()) {
            if (titleView != null) {
                titleView!!.text = title
                titleView!!.visibility = View.VISIBLE
            }
            absListView?.let { it.setPadding(it.paddingLeft, originalListPaddingTop, it.paddingRight, it.paddingBottom) }
        } else {
            if (titleView != null) {
                titleView!!.visibility = View.GONE
            }
            if (absListView != null) {
                val list = absListView
                if (list != null) {
                    val paddingLeft = list.paddingLeft
                    list.setPadding(paddingLeft, originalListPaddingTop + Util.convertDpToPixel(context, 8), list.paddingRight, list.paddingBottom)
                }
            }
        }
    }

    /**
     * A listener that can be invoke when menu item is clicked.
     */
    interface MenuItemClickListener {
        /**
         * Invoked when menu item is clicked.
         *
         * @param item clicked menu item.
         */
        fun onMenuItemClick(item: MenuItem): Boolean
    }

    /**
     * Used to display groups or menu items
     */
    class SheetItem private constructor(val menuItem: MenuItem?) {
        /**
         * EMPTY is one shared instance with no menu item, so every separator is the same object;
         * it binds with no icon or label and ignores clicks.
         */
        companion object {
            private val EMPTY = SheetItem(null)
            /**
             * Get an empty item
             */
            fun empty(): SheetItem {
                return EMPTY
            }

            /**
             * Create an item from menu item
             */
            fun ofItem(groupItem: MenuItem?): SheetItem {
                return SheetItem(groupItem)
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    //  ADAPTERS & VIEW HOLDERS
    //--------------------------------------------------------------------------------------------
    inner class Adapter : RecyclerView.Adapter<Adapter.NormalViewHolder>() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
            val item = items[position]
            holder.bindView(item)
        }

        /**
         * The holder itself is the click listener for the whole cell view.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
            val view = inflater.inflate(LayoutIds3.sheet_grid_item, parent, false)
            val holder = NormalViewHolder(view)
            view.setOnClickListener(holder)
            return holder
        }

        inner class NormalViewHolder(root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {
            val icon: ImageView = root.findViewById<View>(ResourceIds.icon) as ImageView
            val label: TextView = root.findViewById<View>(ResourceIds.label) as TextView
            private var mItem: SheetItem? = null
            fun bindView(item: SheetItem) {
                // Kept so onClick knows which item this recycled holder currently shows.
                mItem = item
                icon.setImageDrawable(item.menuItem?.icon)
                label.text = item.menuItem?.title
            }

            override fun onClick(v: View) {
                // Separators have no menu item and are skipped; the listener's Boolean result is
                // ignored.
                val item = mItem?.menuItem
                if (item != null) {
                    mListener?.onMenuItemClick(item)
                }
            }

        }

    }

}
