/*
 * Shows a placeholder screen by inflating a fixed layout into itself and filling its heading and
 * subheadings with default strings, fetched by key from three module string providers. After that,
 * the owner hides parts or replaces their text. Each setter makes the view it writes to visible,
 * and each hide method sets one view to GONE, so the later call wins.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class EmptyScreenView : LinearLayout {

    private var heading: TextView? = null
    private var subheading: TextView? = null
    private var placeholderImage: ImageView? = null
    private var subheading2: TextView? = null
    private var subheading3: TextView? = null
    private var subheading4: TextView? = null
    private var sub1: TextView? = null
    private var sub2: TextView? = null
    private var sub3: TextView? = null
    private var linear1: LinearLayout? = null
    private var linear2: LinearLayout? = null
    private var linear3: LinearLayout? = null
    /**
     * Kotlin runs these property initializers before any secondary constructor body, so the three
     * providers already exist when inflateViews reads from them.
     */
    private val stringProviderLazy = ServiceLocator.inject(StringRepository::class.java)
    private val contactStrings = stringProviderLazy.value.createStringProvider(SdkModule.CONTACT_MODULE)
    private val settingsStrings = stringProviderLazy.value.createStringProvider(SdkModule.SETTINGS_MODULE)
    private val fileStrings = stringProviderLazy.value.createStringProvider(SdkModule.FILE_MODULE)


    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the size attributes of the layout's root, so after
        // addView the child takes this LinearLayout's default layout params.
        val layout = inflater.inflate(LayoutIds3.blank_layout, null)
        addView(layout)

        // These casts throw if blank_layout lacks a view with that id, while the three container
        // lookups below are cast as nullable and just leave their field null.
        heading = layout.findViewById(ResourceIds.text_heading) as TextView
        subheading = layout.findViewById(ResourceIds.text_subheading) as TextView
        placeholderImage = layout.findViewById(ResourceIds.placeholder_image) as ImageView
        subheading2 = layout.findViewById(ResourceIds.text_subheading2) as TextView
        subheading3 = layout.findViewById(ResourceIds.text_subheading3) as TextView
        subheading4 = layout.findViewById(ResourceIds.text_subheading4) as TextView

        sub1 = layout.findViewById(ResourceIds.text_sub1) as TextView
        sub2 = layout.findViewById(ResourceIds.text_sub2) as TextView
        sub3 = layout.findViewById(ResourceIds.text_sub3) as TextView

        // These are the containers that setSubHead1 to setSubHead3 make visible, rather than the
        // sub text views themselves.
        linear1 = layout.findViewById(ResourceIds.linear1) as LinearLayout?
        linear2 = layout.findViewById(ResourceIds.linear2) as LinearLayout?
        linear3 = layout.findViewById(ResourceIds.linear3) as LinearLayout?

        subheading?.setText(contactStrings.getString("secure_and_access"))
        // sub3 gets no default text here; it only receives text through setSubHead3.
        sub1?.setText(settingsStrings.getString("auto_backup_off_1"))
        subheading2?.setText(contactStrings.getString("file_you_upload"))
        subheading3?.setText(fileStrings.getString("upload_files"))
        subheading4?.setText(fileStrings.getString("go_to_settings_text"))
        sub2?.setText(settingsStrings.getString("auto_backup_off_2"))

        heading?.text = settingsStrings.getString("enable_auto_backup")
    }

    fun hideHeading() {
        heading?.visibility = View.GONE
    }

    /**
     * Hides subheading2; the first subheading is hidden by hideSubheadingOne.
     */
    fun hideSubheading() {
        subheading2?.visibility = View.GONE
    }

    fun hideSubheading3() {
        subheading3?.visibility = View.GONE
    }

    fun hideSubheading4() {
        subheading4?.visibility = View.GONE
    }

    fun hideSubheadingOne() {
        subheading?.visibility = View.GONE
    }

    /**
     * A null text leaves the heading empty, but it is still made visible, undoing an earlier
     * hideHeading.
     */
    fun setHeadingText(text: String?) {
        this.heading?.setText(text);
        this.heading?.visibility = View.VISIBLE

    }

    fun setPlaceholderImage(resId: Int) {
        this.placeholderImage?.setImageResource(resId);

    }

    /**
     * Only the enclosing container is made visible; sub1 keeps whatever visibility the layout
     * gives it.
     */
    fun setSubHead1(text: String?) {
        this.sub1?.setText(text);
        linear1?.visibility = View.VISIBLE

    }

    fun setSubHead2(text: String?) {
        this.sub2?.setText(text);
        linear2?.visibility = View.VISIBLE

    }

    fun setSubHead3(text: String?) {
        this.sub3?.setText(text);
        linear3?.visibility = View.VISIBLE

    }

    fun setSubHeadingText(text: String?) {
        this.subheading?.setText(text);
        this.subheading?.visibility = View.VISIBLE

    }

    fun setSubHeadingText2(text: String?) {
        this.subheading2?.setText(text);
        this.subheading2?.visibility = View.VISIBLE

    }

    /**
     * Unlike setSubHeadingText4, this sets no movement method on subheading3.
     */
    fun setSubHeadingText3(string: SpannableString?) {
        this.subheading3?.setText(string)
        this.subheading3?.visibility = View.VISIBLE
    }

    fun setSubHeadingText4(string: SpannableString?) {
        this.subheading4?.setText(string)
        this.subheading4?.visibility = View.VISIBLE
        // Make links in the text clickable without a highlight on tap
        this.subheading4?.movementMethod = LinkMovementMethod.getInstance()
        this.subheading4?.highlightColor = Color.TRANSPARENT
    }


    /**
     * Returns the live view, so callers can change subheading3 without the visibility change
     * setSubHeadingText3 makes.
     */
    fun getTextSubheading3(): TextView? {
        return subheading3
    }
}
