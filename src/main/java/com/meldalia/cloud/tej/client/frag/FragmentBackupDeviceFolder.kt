package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import jio.cloud.drive.R
import unnamed.BackupFolderCallback
import unnamed.BackupFolderSelectionListener
import unnamed.BackupFolderType
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * The device folders of one backup type (INTENT_BACKUP_DEVICE_FOLDER) from the list the backup
 * screen hands over (INTENT_BACKUP_FOLDER_LIST), one switch per folder and one for all. A change
 * is saved through the sdk, then the backup screen hears it through its listener.
 */
class FragmentBackupDeviceFolder : BaseFragment() {
    @JvmField var mHeaderText: AMTextView? = null
    @JvmField var mSelectAllFolderLayout: LinearLayout? = null
    @JvmField var mFolderListLayout: LinearLayout? = null
    @JvmField var mSelectAllFolder: SwitchCompat? = null
    @JvmField var mEmptyFolderListLayout: LinearLayout? = null
    @JvmField var mFolderListScrollView: ScrollView? = null

    private var unbinder: Unbinder? = null
    private var listener: BackupFolderSelectionListener? = null
    private var folderConfigs: ArrayList<BackupFolderConfig> = ArrayList()
    private var mediaType: String? = null
    private val stringProvider: StringProvider =
        ServiceLocator.inject(StringRepository::class.java).value.createStringProvider(SdkModule.MISC_MODULE)

    fun setListener(listener: BackupFolderSelectionListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_backup_device_folder, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaType = when (arguments?.getString("INTENT_BACKUP_DEVICE_FOLDER")) {
            "PHOTO_BACKUP_FOLDERS" -> BackupFolderType.Images.name
            "VIDEO_BACKUP__FOLDERS" -> BackupFolderType.Video.name
            "AUDIO_BACKUP_FOLDERS" -> BackupFolderType.Audio.name
            else -> BackupFolderType.Document.name
        }
        arguments?.getParcelableArrayList<BackupFolderConfig>("INTENT_BACKUP_FOLDER_LIST")?.let { folderConfigs = it }
        setToolbarTitle()
        showFolders()
    }

    override fun setToolbarTitle() {
        mHeaderText?.text = stringProvider.getString("select_other_folders")
    }

    private fun foldersOfType(): List<BackupFolderConfig> =
        folderConfigs.filter { it.mediaType.equals(mediaType, ignoreCase = true) }

    private fun showFolders() {
        val folders = foldersOfType()
        mFolderListLayout?.removeAllViews()
        if (folders.isEmpty()) {
            mEmptyFolderListLayout?.visibility = View.VISIBLE
            mFolderListScrollView?.visibility = View.GONE
            mSelectAllFolderLayout?.visibility = View.GONE
            return
        }
        mEmptyFolderListLayout?.visibility = View.GONE
        mFolderListScrollView?.visibility = View.VISIBLE
        mSelectAllFolderLayout?.visibility = View.VISIBLE
        for (config in folders) {
            val row = SwitchCompat(requireContext())
            row.text = config.folderName
            row.isChecked = config.backupAllowed == 1
            row.setOnClickListener { onFolderClick(config, row.isChecked) }
            mFolderListLayout?.addView(row)
        }
        mSelectAllFolder?.isChecked = folders.all { it.backupAllowed == 1 }
    }

    private fun onFolderClick(config: BackupFolderConfig, checked: Boolean) {
        save(listOf(config), checked) {
            mSelectAllFolder?.isChecked = foldersOfType().all { it.backupAllowed == 1 }
            listener?.folderSelected(checked, folderConfigs)
        }
    }

    fun onClickSelectAllFolders(view: View?) {
        val selectAll = !(mSelectAllFolder?.isChecked ?: false)
        save(foldersOfType(), selectAll) {
            showFolders()
            listener?.selectedAll(selectAll, folderConfigs)
        }
    }

    /** Sets each folder's backup on or off and saves it; [done] runs once all are saved. */
    private fun save(configs: List<BackupFolderConfig>, on: Boolean, done: () -> Unit) {
        var left = configs.size
        if (left == 0) {
            done()
            return
        }
        for (config in configs) {
            config.backupStatus = if (on) 1 else 0
            JioDriveAPI.updateBackupFolderConfig(context, config, object : BackupFolderCallback {
                override fun backupFolderList(list: MutableList<BackupFolderConfig>?) {
                }

                override fun folderBackupUpdate(success: Boolean) {
                    left--
                    if (left == 0 && isAdded) done()
                }

                override fun showError(error: String?) {
                    left--
                    if (left == 0 && isAdded) done()
                }
            })
        }
    }

    fun onClickBackArrow(view: View?) {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentBackupDeviceFolder = FragmentBackupDeviceFolder()
    }
}
