/*
 * Shows a tappable checkbox made of an icon and a label. The checked state is kept in a field and
 * drawn by swapping the icon's glyph, color and content description. Once the view is attached,
 * clicks on the icon or the label call toggle, which changes the state through setChecked and then
 * reports it to the one registered listener through both callbacks.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import unnamed.AccountsBackupCheckBoxBinding
import unnamed.ColorResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2

class AccountsBackupCheckBox @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    lateinit var binding: AccountsBackupCheckBoxBinding
    private var enabled = true

    private var checked = false
    private var listener: OnStateChangeListener? = null

    private val stringProviderFactory =
        ServiceLocator.inject(
            StringRepository::class.java
        )
    private val stringProvider = stringProviderFactory.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Inflates the layout and attaches it to this view, so the binding is ready before any setter
     * below runs.
     */
    init {
        binding = AccountsBackupCheckBoxBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.root

    }

    /**
     * Flips the state, then calls onCheckboxStateChanged and then onToggle, both with the new
     * value; with no listener only the icon changes.
     */
    fun toggle() {
        setChecked(!checked)
        if (listener != null) {
            listener!!.onCheckboxStateChanged(this, checked)
        }
        if (listener != null) {
            listener!!.onToggle(this, checked)
        }
    }

    fun getText(): String? {
        return binding.checkBoxLabel.text.toString()


    }

    /**
     * Handlers go on the icon and the label only, so taps elsewhere in the row do not toggle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.checkBoxIcon.setOnClickListener(this)
        binding.checkBoxLabel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        toggle()
    }

    /**
     * Returns early when the state is unchanged, so the starting unchecked look comes from the
     * layout. Otherwise it branches on the old value: going from false to true takes the second
     * branch and shows the filled check glyph with the select description, while true to false
     * shows the inactive glyph.
     */
    fun setChecked(mChecked: Boolean) {
        if (checked == mChecked) return
        if (checked) {
            binding.checkBoxIcon.setIconText(resources.getString(StringResourceIds2.icon_select_All_inActive))
            binding.checkBoxIcon.setIconColor(resources.getColor(ColorResourceIds.iconSecondary))
            binding.checkBoxIcon.setContentDescription(resources.getString(StringResourceIds2.unselect))

        } else {
            binding.checkBoxIcon.setIconText(resources.getString(StringResourceIds2.icon_checked_filled))
            binding.checkBoxIcon.setIconColorBackground(ColorResourceIds.paletteOther)
            binding.checkBoxIcon.setContentDescription(context.getString(StringResourceIds2.select))
            binding.checkBoxIcon.setIconColor(resources.getColor(ColorResourceIds.paletteCall2Action))

        }
        checked = mChecked
    }

    /**
     * Copies the description onto the icon as well as this view.
     */
    override fun setContentDescription(contentDescription: CharSequence) {
        super.setContentDescription(contentDescription)
        binding.checkBoxIcon.contentDescription = contentDescription
    }

    override fun setEnabled(mEnabled: Boolean) {
        super.setEnabled(mEnabled)
        enabled = mEnabled
    }

    fun setText(title: String?) {
        binding.checkBoxLabel.setText(title)
    }
    /**
     * Replaces any earlier listener; null stops notifications.
     */
    fun setOnCheckedChangeListener(listener: OnStateChangeListener?) {

        this.listener = listener;

    }
    interface OnStateChangeListener {
        fun onCheckboxStateChanged(view: AccountsBackupCheckBox?, isChecked: Boolean)
        fun onToggle(view: AccountsBackupCheckBox?, isChecked: Boolean)
    }
}
