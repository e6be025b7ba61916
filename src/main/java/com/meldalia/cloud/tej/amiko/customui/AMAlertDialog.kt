/*
 * Builds a styled dialog from one inflated layout. The Builder stores the title, icon, message,
 * custom views, list items, button texts with their listeners and a layout variant code, and
 * nothing touches a view until create(). create() sets up the window, inflates the layout and then
 * runs the title, button, content and background steps in that order, so a later step can undo an
 * earlier one: a plain item list hides the button panel that the button step just set up. Every
 * listener receives the created AMAlertDialog as its DialogInterface, and each setter returns the
 * builder for chaining.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.DimenIds
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.StyleResources

/**
 * A Dialog whose two constructors assert the context with !!, so passing a null context throws
 * NullPointerException before any dialog exists.
 */
class AMAlertDialog : Dialog {
    constructor(context: Context?, theme: Int) : super(context!!, theme)

    constructor(context: Context?) : super(context!!)

    /**
     * Holds settings until create(). Each create() inflates a fresh layout, but it adds the same
     * stored content and custom title views again, and Android refuses to add a view that already
     * has a parent.
     */
    class Builder(private val mContext: Context) {
        // Zero equals Color.TRANSPARENT, so by default setUpBackgroundColor leaves the layout's
        // own background in place.
        private var mBackgroundColor = 0
        private var mContentView: View? = null
        private var mCustomTitleView: View? = null
        private var mDialogFor = 0
        private var mIcon: Drawable? = null
        // -1 means no resource icon was chosen. setUpTitle treats values above zero as a resource,
        // exactly zero as a request to hide the icon, and negative values as neither.
        private var mIconId = -1
        private var mIconView: ImageView? = null
        private var mItems: Array<CharSequence>? = null
        private var mMessage: String? = null
        private var mNegativeButtonText: String? = null
        private var mNeutralButtonText: String? = null
        private var mOnClickListener: DialogInterface.OnClickListener? = null
        private var mOnSingleChoiceItemClickListener: DialogInterface.OnClickListener? = null
        private var mPositiveButtonText: String? = null
        private var mSingleChoiceItems: Array<String>? = null
        private var mTitle: String? = null
        private var mTitleView: TextView? = null
        // Assigned by setUpButton only when a negative text and a negative listener are both set,
        // so it stays null before create() and whenever either one is missing.
        var negativeButton: Button? = null
            private set
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        private var neutralButtonClickListener: DialogInterface.OnClickListener? = null
        // Index of the row checked in the single-choice list when create() builds it.
        private var pos = 0
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        // Color.TRANSPARENT and Color.WHITE both mean "keep the layout background", so opaque
        // white can never be applied here, and neither can fully transparent.
        private fun setUpBackgroundColor(view: View) {
            if (mBackgroundColor != Color.TRANSPARENT && mBackgroundColor != Color.WHITE) {
                view.setBackgroundColor(mBackgroundColor)
            }
        }

        // A button counts toward buttonsCount only when its text and its listener are both set. A
        // text with no listener still gets its label, but its visibility is untouched and it is
        // not counted. A count of two repositions the buttons, a count of one reshapes the single
        // button, and any other count keeps the inflated layout params.
        private fun setUpButton(view: View, dialog: AMAlertDialog) {
            var buttonsCount: Short = 0
            if (mPositiveButtonText != null || mNegativeButtonText != null || mNeutralButtonText != null) {
                if (mPositiveButtonText != null) {
                    val button =
                        if (view.findViewById<View>(ResourceIds.positiveButton) is Button) view.findViewById<View>(ResourceIds.positiveButton) as Button else null
                    button?.setText(mPositiveButtonText)
                    if (positiveButtonClickListener != null) {
                        view.findViewById<View>(ResourceIds.positiveButton)
                            .setOnClickListener { positiveButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                        view.findViewById<View>(ResourceIds.positiveButton).visibility = View.VISIBLE
                        buttonsCount++
                    }
                }
                if (mNegativeButtonText != null) {
                    val button =
                        if (view.findViewById<View>(ResourceIds.negativeButton) is Button) view.findViewById<View>(ResourceIds.negativeButton) as Button else null
                    button?.setText(mNegativeButtonText)
                    if (negativeButtonClickListener != null) {
                        view.findViewById<View>(ResourceIds.negativeButton)
                            .setOnClickListener { negativeButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
                        negativeButton = if (view.findViewById<View>(ResourceIds.negativeButton) is Button) view.findViewById<View>(ResourceIds.negativeButton) as Button else null
                        negativeButton?.visibility = View.VISIBLE
                        buttonsCount++
                    }
                }
                // The neutral button has no view of its own: its text, listener and visibility go
                // onto the positive button view, replacing a positive label and listener set just
                // above.
                if (mNeutralButtonText != null) {
                    val button =
                        if (view.findViewById<View>(ResourceIds.positiveButton) is Button) view.findViewById<View>(ResourceIds.positiveButton) as Button else null
                    button?.setText(mNeutralButtonText)
                    if (neutralButtonClickListener != null) {
                        view.findViewById<View>(ResourceIds.positiveButton)
                            .setOnClickListener { neutralButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL) }
                        view.findViewById<View>(ResourceIds.positiveButton).visibility = View.VISIBLE
                        buttonsCount++
                    }
                }
            } else {
                // The whole panel is hidden only when no button text was given at all. Texts given
                // without listeners keep the panel visible.
                view.findViewById<View>(ResourceIds.buttonPanel).visibility = View.GONE
            }
            // Example: positive and negative both set with listeners give a count of 2. The
            // positive button is aligned to the right, and the negative button gets plain
            // wrap-content params, which place it at the top left of the RelativeLayout.
            if (buttonsCount.toInt() == 2) {
                val positiveButtonLayoutParams: RelativeLayout.LayoutParams
                if (mPositiveButtonText != null) {
                    positiveButtonLayoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    view.findViewById<View>(ResourceIds.positiveButton).layoutParams = positiveButtonLayoutParams
                    // The rule is added after the params are assigned; it still applies because
                    // the view holds this same params object.
                    positiveButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    view.findViewById<View>(ResourceIds.positiveButton).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(ResourceIds.positiveButton).visibility = View.GONE
                }
                if (mNegativeButtonText != null) {
                    val negativeButtonLayoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Fresh params drop any rules or margins the inflated layout gave the negative
                    // button.
                    view.findViewById<View>(ResourceIds.negativeButton).layoutParams = negativeButtonLayoutParams
                } else {
                    view.findViewById<View>(ResourceIds.negativeButton).visibility = View.GONE
                }
                if (mNeutralButtonText != null) {
                    val positiveButtonLayoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // This replaces the params the positive branch just set on the same view, so
                    // the neutral rule decides where that shared view sits.
                    view.findViewById<View>(ResourceIds.positiveButton).layoutParams = positiveButtonLayoutParams
                    // Dialog type 804 centres the neutral button
                    if (804 == mDialogFor) {
                        positiveButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    } else {
                        positiveButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                } else if (TextUtils.isEmpty(mPositiveButtonText)) {
                    view.findViewById<View>(ResourceIds.positiveButton).visibility = View.GONE
                }
            } else if (buttonsCount.toInt() == 1) {
                // With one counted button, positive and negative simply get fresh wrap-content
                // params, which clear any layout rules and margins.
                if (mPositiveButtonText != null) {
                    val positiveButtonLayoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    view.findViewById<View>(ResourceIds.positiveButton).layoutParams = positiveButtonLayoutParams
                }
                if (mNegativeButtonText != null) {
                    val negativeButtonLayoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    view.findViewById<View>(ResourceIds.negativeButton).layoutParams = negativeButtonLayoutParams
                }
                if (mNeutralButtonText != null) {
                    // Dialog types 804 and 808 show a full-width, centred neutral button
                    val positiveButtonLayoutParams: RelativeLayout.LayoutParams
                    // Example: setDialogFor(808) with only a neutral button gives a full-width
                    // button centred horizontally. Any other code gives a wrap-content button
                    // aligned to the right.
                    positiveButtonLayoutParams = if (804 == mDialogFor || 808 == mDialogFor) {
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    when (mDialogFor) {
                        804 -> positiveButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        808 -> positiveButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        else -> positiveButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                    val layoutParams = view.findViewById<View>(ResourceIds.positiveButton).layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        val existingLayoutParams = layoutParams
                        positiveButtonLayoutParams.setMargins(
                                existingLayoutParams.leftMargin, existingLayoutParams.topMargin, existingLayoutParams.rightMargin,
                                mContext.resources.getDimensionPixelSize(DimenIds.baseMargin)
                        )
                    }
                    view.findViewById<View>(ResourceIds.positiveButton).layoutParams = positiveButtonLayoutParams
                    // The negative view is hidden, which leaves the neutral button shown on the
                    // positive view.
                    view.findViewById<View>(ResourceIds.negativeButton).visibility = View.GONE
                }
            }
        }

        // A message takes precedence over a custom content view, which is used only when no
        // message is set. Both item lists are handled independently of either.
        private fun setUpContent(view: View, dialog: AMAlertDialog) {
            if (mMessage != null) {
                val messageView = if (view.findViewById<View>(ResourceIds.message) is TextView) view.findViewById<View>(ResourceIds.message) as TextView else null
                messageView?.text = mMessage
            } else if (mContentView != null) {
                val linearLayout: LinearLayout? = if (view.findViewById<View>(ResourceIds.content) is LinearLayout) view.findViewById<View>(ResourceIds.content) as LinearLayout else null
                linearLayout?.removeAllViews()
                view.findViewById<View>(ResourceIds.content).visibility = View.GONE
                // The custom content replaces the standard content area: that area is emptied and
                // hidden, and the custom panel is shown in its place.
                view.findViewById<View>(ResourceIds.customPanel).visibility = View.VISIBLE
                val custom: FrameLayout? = if (view.findViewById<View>(ResourceIds.custom) is FrameLayout) view.findViewById<View>(ResourceIds.custom) as FrameLayout else null
                if (custom != null) {
                    custom.addView(mContentView)
                }
            }
            // A null or empty array skips the list entirely.
            if (mItems != null && mItems!!.isNotEmpty()) {
                // Listview setup for content
                val listView = ListView(mContext)
                listView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val listViewAdapter = ArrayAdapter(
                        mContext,
                        LayoutIds3.am_select_dialog_item,
                        ResourceIds.text1,
                        mItems!!
                )
                listView.adapter = listViewAdapter
                // A tap passes the row position as the "which" argument and then always dismisses
                // the dialog. With no listener, taps do nothing and the dialog stays open.
                if (mOnClickListener != null) {
                    listView.setOnItemClickListener { _, _, position, _ ->
                        mOnClickListener?.onClick(dialog, position)
                        dialog.dismiss()
                    }
                }
                val linearLayout = if (view.findViewById<View>(ResourceIds.content) is LinearLayout) view.findViewById<View>(ResourceIds.content) as LinearLayout else null
                linearLayout?.removeAllViews()
                view.findViewById<View>(ResourceIds.content).visibility = View.GONE
                // This hides the buttons even though setUpButton may have just shown them, because
                // create() runs the content step after the button step.
                view.findViewById<View>(ResourceIds.buttonPanel).visibility = View.GONE
                view.findViewById<View>(ResourceIds.customPanel).visibility = View.VISIBLE
                // This is the same frame a custom content view is added to above, so if both are
                // set, both end up inside it.
                val custom = if (view.findViewById<View>(ResourceIds.custom) is FrameLayout) view.findViewById<View>(ResourceIds.custom) as FrameLayout else null
                // The list fills the custom frame in both directions.
                custom?.addView(listView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // Single-choice items use their own panel and frame and leave the button panel as it
            // is, so buttons stay available next to the choice.
            if (mSingleChoiceItems != null && mSingleChoiceItems!!.isNotEmpty()) {
                // Listview setup for content
                val listView = ListView(mContext)
                listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
                listView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val listViewAdapter = ArrayAdapter(
                        mContext,
                        LayoutIds3.am_single_choice_list_item,
                        android.R.id.text1,
                        mSingleChoiceItems!!
                )
                listView.adapter = listViewAdapter
                // The stored index is checked before any tap. Taps report the position but, unlike
                // the plain list, do not dismiss.
                listView.setItemChecked(pos, true)
                if (mOnSingleChoiceItemClickListener != null) {
                    listView.setOnItemClickListener { _, _, position, _ -> mOnSingleChoiceItemClickListener?.onClick(dialog, position) }
                }
                val linearLayout: LinearLayout? = if (view.findViewById<View>(ResourceIds.content) is LinearLayout) view.findViewById<View>(ResourceIds.content) as LinearLayout else null
                linearLayout?.removeAllViews()
                view.findViewById<View>(ResourceIds.content).visibility = View.GONE
                view.findViewById<View>(ResourceIds.customPanelSingleChoice).visibility = View.VISIBLE
                val custom: FrameLayout? = if (view.findViewById<View>(ResourceIds.customSingleChoice) is FrameLayout) view.findViewById<View>(ResourceIds.customSingleChoice) as FrameLayout else null
                custom?.addView(listView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }

        // Caches the icon and title views in fields. create() always passes a non-null view here.
        private fun setUpTitle(view: View?) {
            mIconView = if (view?.findViewById<View>(ResourceIds.icon) is ImageView) view.findViewById<View>(ResourceIds.icon) as ImageView else null
            mTitleView = if (view?.findViewById<View>(ResourceIds.title) is TextView) view.findViewById<View>(ResourceIds.title) as TextView else null
            // A custom title takes precedence: it is appended to the top panel and the standard
            // title template is hidden, so the stored title text and icon are not used.
            if (mCustomTitleView != null) {
                val topPanel: LinearLayout? = if (view?.findViewById<View>(ResourceIds.topPanel) is LinearLayout) view.findViewById<View>(ResourceIds.topPanel) as LinearLayout else null
                val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                topPanel?.addView(mCustomTitleView, lp)
                view?.findViewById<View>(ResourceIds.title_template)?.visibility = View.GONE
            } else if (!TextUtils.isEmpty(mTitle)) {
                mTitleView?.text = mTitle
                // A resource id above zero beats a drawable. Example: setIcon(0) with no drawable
                // hides the icon, while never calling setIcon leaves mIconId at -1, so the icon
                // keeps the visibility set by the layout.
                if (mIconId > 0) {
                    mIconView?.setImageResource(mIconId)
                    mIconView?.visibility = View.VISIBLE
                } else if (mIcon != null) {
                    mIconView?.setImageDrawable(mIcon)
                    mIconView?.visibility = View.VISIBLE
                } else if (mIconId == 0) {
                    mIconView?.visibility = View.GONE
                }
            } else {
                // Without a title, both the title template and the icon are hidden, even if an
                // icon was set.
                view?.findViewById<View>(ResourceIds.title_template)?.visibility = View.GONE
                mIconView?.visibility = View.GONE
            }
        }

        // Every call inflates a new layout and builds a new dialog, applying the current builder
        // state to it.
        fun create(): AMAlertDialog {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            val dialog = AMAlertDialog(
                    mContext,
                    StyleResources.Dialog
            )
            // Android requires window features to be requested before content is set, so this must
            // come before setContentView below.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.window?.setDimAmount(0.6f)
            // A transparent window background means only the inflated layout's own background
            // shows around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // If the inflater is unavailable, contentView is null, every setup step is skipped,
            // and the dialog is returned with no content.
            val contentView = inflater?.inflate(LayoutIds3.am_amiko_alert_dialog, null)
            // The order matters: the content step runs after the button step so item lists can
            // hide the buttons, and the background step runs on the finished view.
            contentView?.let { setUpTitle(it) }
            contentView?.let { setUpButton(it, dialog) }
            contentView?.let { setUpContent(it, dialog) }
            contentView?.let { setUpBackgroundColor(it) }
            contentView?.let { dialog.setContentView(it) }
            return dialog
        }

        fun setIcon(iconId: Int): Builder {
            mIconId = iconId
            return this
        }

        fun setIcon(icon: Drawable?): Builder {
            mIcon = icon
            return this
        }

        fun setMessage(message: String?): Builder {
            mMessage = message
            return this
        }

        fun setMessage(message: Int): Builder {
            // getText returns a CharSequence. A resource with styling comes back as a non-String
            // CharSequence, and the safe cast then stores null, so no message is shown.
            mMessage = mContext.getText(message) as? String
            return this
        }

        fun setNegativeButton(negativeButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = negativeButtonText
            negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            // The same safe cast as setMessage(Int) applies, so styled text leaves the negative
            // text null and the button unset.
            mNegativeButtonText = mContext.getText(negativeButtonText) as? String
            negativeButtonClickListener = listener
            return this
        }

        fun setNeutralButton(neutralButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            mNeutralButtonText = neutralButtonText
            neutralButtonClickListener = listener
            return this
        }

        fun setNeutralButton(neutralButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            // A null text from the cast means setUpButton ignores the neutral button entirely.
            mNeutralButtonText = mContext.getText(neutralButtonText) as? String
            neutralButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = positiveButtonText
            positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = mContext.getText(positiveButtonText) as? String
            positiveButtonClickListener = listener
            return this
        }

        fun setTitle(title: String?): Builder {
            mTitle = title
            return this
        }

        fun setTitle(title: Int): Builder {
            // A null or empty title from this cast makes setUpTitle hide the title template.
            mTitle = mContext.getText(title) as? String
            return this
        }

        // Opaque white and fully transparent are both ignored when applied; see
        // setUpBackgroundColor.
        fun setBackgroundColor(color: Int): Builder {
            mBackgroundColor = color
            return this
        }

        // Shown only when no message is set, because setUpContent checks the message first.
        fun setContentView(v: View?): Builder {
            mContentView = v
            return this
        }

        fun setCustomTitle(customTitleView: View?): Builder {
            mCustomTitleView = customTitleView
            return this
        }

        // Only 804 and 808 change the button layout in setUpButton. Any other value, including the
        // default 0, aligns the neutral button to the right.
        fun setDialogFor(dialogFor: Int): Builder {
            mDialogFor = dialogFor
            return this
        }

        // The items appear as a tap-to-dismiss list that also hides the button panel.
        fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): Builder {
            mItems = items
            mOnClickListener = listener
            return this
        }

        // pos is passed straight to setItemChecked when the list is built. The listener receives
        // taps but does not dismiss the dialog.
        fun setSingleChoiceItems(items: Array<String>?, pos: Int, listener: DialogInterface.OnClickListener?): Builder {
            mSingleChoiceItems = items
            mOnSingleChoiceItemClickListener = listener
            this.pos = pos
            return this
        }
    }
}
