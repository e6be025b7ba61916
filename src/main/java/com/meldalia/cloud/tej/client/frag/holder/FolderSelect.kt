/*
 * Provides a checkable row for one backup folder: it shows the BackupFolderConfig's name and a
 * readable storage path and mirrors a checked flag into its checkbox. A tap goes through onClick
 * to toggle, which flips the flag and notifies checkedChangeListener. setChecked instead writes
 * the status into the config without notifying. A backup status above zero counts as checked.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import kotlin.jvm.JvmField
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.FolderSelectBinding

class FolderSelect(context: Context?,
                   attrs: AttributeSet?,
                   defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * This flag holds the state, and the checkbox only displays it.
     */
    private var checked = false
    lateinit var binding: FolderSelectBinding
    @JvmField
    var folderConfig: BackupFolderConfig? = null
    @JvmField
    var checkedChangeListener: OnCheckedChangeListener? = null
    /**
     * Supplies the "internal_storage" label used for paths on primary storage.
     */
    private val moduleProvider = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = moduleProvider.value.createStringProvider(SdkModule.MISC_MODULE)

    constructor(context: Context?) : this(context, null,0)

    val hasItems: Boolean
        get() = folderConfig != null && folderConfig!!.getBackupStatus() > 0

    /**
     * Unlike setChecked, toggle leaves folderConfig's backup status unchanged.
     */
    fun toggle() {
        checked = !checked
        binding.checkBox.setChecked(checked)
        checkedChangeListener?.onCheckedChanged(this, checked)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        toggle()
    }

    /**
     * Stores 1 or 0 in the config and does not call the listener.
     */
    fun setChecked(isChecked: Boolean) {
        checked = isChecked
        if (folderConfig != null) folderConfig!!.setBackupStatus(if (isChecked) 1 else 0)
        binding.checkBox.setChecked(isChecked)
    }

    fun setFolderConfig(folderConfig: BackupFolderConfig) {
        val externalStorage = Environment.getExternalStorageDirectory().toString()
        this.folderConfig = folderConfig
        checked = folderConfig.getBackupStatus() > 0
        binding.checkBox.setChecked(checked)
        binding.folderName.text = folderConfig.getFolderName()
        val storageString = folderConfig.getFolderPath()
        // A null or empty path leaves the folderPath text from any earlier config.
        if (!TextUtils.isEmpty(storageString)) {
            val pos = storageString?.indexOf(externalStorage)
            if (externalStorage.equals(storageString, ignoreCase = true)) {
                binding.folderPath.text = stringProvider.getString("internal_storage")
            } else {
                // Paths on primary storage show the parent folder; others are resolved against the SD card paths
                if (pos != -1) {
                    // With root "/storage/emulated/0" and path "/storage/emulated/0/DCIM/Camera",
                    // cutting at the last "/" gives "/storage/emulated/0/DCIM", and the replace
                    // gives the internal storage label followed by "/DCIM".
                    val localPath = storageString?.substring(0, storageString.lastIndexOf("/"))?.
                    replace(externalStorage, stringProvider.getString("internal_storage"))
                    binding.folderPath.text = localPath.toString()
                } else {
                    // This cast expects the view context's application context to be App.
                    val sdCardPathList = (context.getApplicationContext() as App).sdCardPath
                    val path = Util.getSdCardPath(context, sdCardPathList, storageString)
                    binding.folderPath.text = path
                }
            }
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(folderSelect: FolderSelect?, isChecked: Boolean)
    }

    /**
     * The binding is inflated and attached to this view here, so the setters can use it right
     * after construction.
     */
    init {
        val inflater = LayoutInflater.from(context)

        binding = FolderSelectBinding.inflate(inflater, this, true)
        binding.root
        setOnClickListener(this)
    }
}
