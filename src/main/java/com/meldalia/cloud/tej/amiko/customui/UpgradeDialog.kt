/*
 * Builds a custom dialog through a chained Builder. The setters only record the title, message,
 * icon, button texts and listeners, colour and custom title view; no view is touched until
 * create(). create() sets up the window and inflates the upgrade layout. It then applies the
 * title, button, message and background settings to that view and installs it as the dialog's
 * content. Button clicks are forwarded to the stored DialogInterface listeners, passing the dialog
 * itself and BUTTON_POSITIVE or BUTTON_NEGATIVE.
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
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import unnamed.LayoutIds3
import unnamed.ResourceIds
import jio.cloud.drive.R

class UpgradeDialog : Dialog {
    /**
     * Both constructors force-unwrap the context, so a null context throws a NullPointerException
     * before the superclass constructor runs.
     */
    constructor(context: Context?, theme: Int) : super(context!!, theme)

    constructor(context: Context?) : super(context!!)

    /**
     * Every setter stores a value and returns this, so calls chain; each create() call inflates a
     * fresh view from the field values current at that moment.
     */
    class Builder(private val mContext: Context) {
        private var mTitle: String? = null
        // Assigned by setUpButton only when both the negative text and its listener are set;
        // otherwise it stays null, and it is not cleared between create() calls.
        var negativeButton: Button? = null
            private set

        private var pos = 0
        private var mMessage: String? = null
        private var mPositiveButtonText: String? = null
        private var mNegativeButtonText: String? = null
        private var mContentView: View? = null
        private var mIcon: Drawable? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        private var mBackgroundColor = 0
        private var mCustomTitleView: View? = null
        private var mDialogFor = 0
        private var mIconView: ImageView? = null
        // -1 means no resource id was given. setUpTitle treats values above 0 as a drawable
        // resource and 0 as a request to hide the icon, and leaves the icon as the layout defines
        // it for anything else.
        private var mIconId = -1
        private var mTitleView: TextView? = null

        /**
         * Set the Dialog message from String
         */
        fun setMessage(message: String?): Builder {
            this.mMessage = message
            return this
        }

        /**
         * Set the Dialog message from resource
         */
        fun setMessage(message: Int): Builder {
            // Context.getText returns a CharSequence; when it is not a String (for example styled
            // text), the safe cast yields null and the message is cleared instead of set.
            this.mMessage = mContext.getText(message) as? String
            return this
        }

        /**
         * Set the Dialog title from resource
         */
        fun setTitle(title: Int): Builder {
            // Same safe cast as setMessage(Int): non-String text leaves the title null, and
            // setUpTitle then keeps the layout's own title text.
            this.mTitle = mContext.getText(title) as? String
            return this
        }

        /**
         * Set the Dialog title from String
         */
        fun setTitle(title: String?): Builder {
            this.mTitle = title
            return this
        }


        fun setIcon(icon: Drawable?): Builder {
            this.mIcon = icon
            return this
        }

        // Wins over setIcon(Drawable) when above 0; passing 0 hides the icon view unless a
        // drawable was also set.
        fun setIcon(iconId: Int): Builder {
            this.mIconId = iconId
            return this
        }

        fun setDialogFor(dialogFor: Int): Builder {
            mDialogFor = dialogFor
            return this
        }

        // A non-null view replaces the standard title area, so any values from setTitle and
        // setIcon are ignored.
        fun setCustomTitle(customTitleView: View?): Builder {
            mCustomTitleView = customTitleView
            return this
        }

        fun setBackgroundColor(color: Int): Builder {
            mBackgroundColor = color
            return this
        }


        private fun setUpBackgroundColor(layout: View) {
            // Color.TRANSPARENT is the unset default; it and Color.WHITE both leave the layout's
            // own background untouched.
            if (mBackgroundColor != Color.TRANSPARENT && mBackgroundColor != Color.WHITE) {
                layout.setBackgroundColor(mBackgroundColor)
            }
        }

        fun setContentView(v: View?): Builder {
            mContentView = v
            return this
        }


        /**
         * Set the positive button text and its listener
         */
        fun setPositiveButton(positiveButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            mPositiveButtonText = positiveButtonText
            positiveButtonClickListener = listener
            return this
        }

        fun setNeutralButton(neutralButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            return this
        }

        /**
         * Set the negative button text and its listener
         */
        fun setNegativeButton(negativeButtonText: String?, listener: DialogInterface.OnClickListener?): Builder {
            mNegativeButtonText = negativeButtonText
            negativeButtonClickListener = listener
            return this

        }


        // A button is counted, given a click handler and made visible only when both its text and
        // its listener are set; with text alone, the label is written but visibility is left to
        // the layout.
        private fun setUpButton(layout: View, dialog: UpgradeDialog) {
            var numberOfButton = 0
            if (mPositiveButtonText != null || mNegativeButtonText != null) {

                if (mPositiveButtonText != null) {
                    (layout.findViewById<View>(ResourceIds.positiveButton) as Button).text = mPositiveButtonText
                    if (positiveButtonClickListener != null) {
                        layout.findViewById<View>(ResourceIds.positiveButton).setOnClickListener {
                            // The listener receives the dialog as its DialogInterface; this
                            // handler does not dismiss the dialog, so closing it is up to the
                            // listener.
                            positiveButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        }
                        layout.findViewById<View>(ResourceIds.positiveButton).visibility = View.VISIBLE
                        numberOfButton++
                    }
                }
                if (mNegativeButtonText != null) {
                    var btn: Button = layout.findViewById<View>(ResourceIds.negativeButton) as Button
                    btn.text = mNegativeButtonText
                    if (negativeButtonClickListener != null) {
                        layout.findViewById<View>(ResourceIds.negativeButton).setOnClickListener {
                            negativeButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        }
                        btn = layout.findViewById<View>(ResourceIds.negativeButton) as Button
                        negativeButton = btn
                        if (this.negativeButton != null) {
                            this.negativeButton!!.visibility = View.VISIBLE
                        }
                        numberOfButton++
                    }
                }
                if (numberOfButton == 2) {
                    if (mPositiveButtonText == null)
                        layout.findViewById<View>(ResourceIds.positiveButton).visibility = View.GONE
                    if (mNegativeButtonText == null)
                        layout.findViewById<View>(ResourceIds.negativeButton).visibility = View.GONE
                } else if (numberOfButton == 1) {
                    // With exactly one wired button, the negative slot becomes INVISIBLE rather
                    // than GONE unless it is the wired one, so it keeps its space. Example:
                    // positive text and listener set, negative unset gives a count of 1, and the
                    // negative button is hidden. With a count of 0, visibility is left unchanged.
                    if (mNegativeButtonText == null || negativeButtonClickListener == null)
                        layout.findViewById<View>(ResourceIds.negativeButton).visibility = View.INVISIBLE
                }
            }

        }

        private fun setUpContent(layout: View, dialog: UpgradeDialog) {
            if (mMessage != null) {
                (layout.findViewById<View>(ResourceIds.message) as TextView).text = mMessage
            }
        }

        private fun setUpTitle(layout: View) {
            // Looked up on every call, so these fields always refer to the most recently inflated
            // layout.
            mIconView = layout.findViewById<View>(ResourceIds.icon) as ImageView
            mTitleView = layout.findViewById<View>(ResourceIds.title) as TextView
            if (mCustomTitleView != null) {
                val topPanel = layout
                // The custom title is appended to topPanel at full width and content height, and
                // title_template is hidden so the default title does not show beside it.
                val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                (topPanel.findViewById<View>(ResourceIds.topPanel) as LinearLayout).addView(
                        mCustomTitleView, params)
                topPanel.findViewById<View>(ResourceIds.title_template).visibility = View.GONE
            } else {

                // A null or empty title keeps whatever text the layout defines.
                if (!TextUtils.isEmpty(mTitle)) {
                    mTitleView?.text = mTitle
                }
                if (mIconId > 0) {
                    if (mIconView != null) {
                        mIconView!!.setImageResource(mIconId)
                    }
                    if (mIconView != null) {
                        mIconView!!.visibility = View.VISIBLE
                    }
                } else if (mIcon != null) {
                    if (mIconView != null) {
                        mIconView!!.setImageDrawable(mIcon)
                    }
                    if (mIconView != null) {
                        mIconView!!.visibility = View.VISIBLE
                    }
                } else if (mIconId == 0) {
                    if (mIconView != null) {
                        mIconView!!.visibility = View.GONE
                    }
                }
            }
        }


        // Still returns a dialog when no view could be inflated; that dialog has only the themed,
        // dimmed, transparent window and no content.
        fun create(): UpgradeDialog {
            // Clears local notification 7910 on every create() call, before any view work.
            LocalNotificationManager.getInstance().removeLocalNotification(7910)
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            val dialog = UpgradeDialog(mContext, R.style.DialogTheme)
            // Window features must be requested before content is set, which is why this runs
            // ahead of setContentView at the end.
            dialog.window?.requestFeature(Window.FEATURE_ACTION_BAR)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.window?.setDimAmount(0.6f) // dim the layout under this dialog
            // A transparent window background lets the inflated layout's own background define
            // what is visible around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var view: View? = null
            if (inflater != null) {
                // Inflated with no parent, so the root element's layout_ attributes are not
                // applied against a container.
                view = inflater.inflate(LayoutIds3.upgrade_dialog_layout, null)
            }
            if (view != null) {
                setUpTitle(view)
            }
            if (view != null) {
                setUpButton(view, dialog)
            }
            if (view != null) {
                setUpContent(view, dialog)
            }
            if (view != null) {
                setUpBackgroundColor(view)
            }
            if (null != view) {
                // Installed last, after title, buttons, message and background have all been
                // applied to the view.
                dialog.setContentView(view)
            }
            return dialog

        }
    }
}
