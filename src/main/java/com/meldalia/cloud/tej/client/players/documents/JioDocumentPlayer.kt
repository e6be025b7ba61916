/*
 * Shows a single document file inside the media viewer: an icon chosen by MIME type, the title, an
 * optional owner name, and a button that opens the file. setData only stores the item;
 * onViewCreated then sets the icon's transition name, fills the views and wires up the open button
 * from it. When the storage permission status is 0, a click opens PDFs through the SDK file
 * helper's PDF action and other types through its open-with action. Any other status goes to
 * initiatePermissionCheck, which shows a rationale dialog or requests the permission. The playback
 * callbacks do nothing for documents.
 */
package com.meldalia.cloud.tej.client.players.documents

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import unnamed.BaseMediaFragment
import unnamed.BaseMediaFragment.FileOperation
import unnamed.FieldValidationHandler
import unnamed.FileType
import unnamed.PlayerDocumentBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import jio.cloud.drive.R
import unnamed.DrawableIds2
import unnamed.LayoutIds3

/**
 * Player for document files: shows the file's icon and title and opens the file on click.
 */
internal class JioDocumentPlayer : BaseMediaFragment() {

    /**
     * View binding for document player
     */

    var binding: PlayerDocumentBinding? = null

    companion object {
        /**
         * Initialised once per class load. Creating stringProvider reads stringRepository.value,
         * so the repository is resolved as soon as the companion is first touched, not at the
         * first string lookup.
         */
        private val stringRepository: Lazy<StringRepository> =
            ServiceLocator.inject(StringRepository::class.java)
        private val stringProvider: StringProvider =
            stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding lives from here until onDestroyView, so every later use goes through a safe
        // call and does nothing once the view is gone.
        binding = PlayerDocumentBinding.inflate(inflater, container, false)

        setTextOnUi()

        return binding?.root
    }

    private fun setTextOnUi() {
        binding?.hintText?.text =
            stringProvider.getString("open_anywhere_pdf_file_text")
    }


    override fun onDestroy() {
        super.onDestroy()
        // The item outlives the view and is released only when the fragment itself is destroyed.
        mItem = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sets the file shown by this player.
     *
     * @param file
     * @param onRenameItem
     */
    override fun setData(file: IFile?, onRenameItem: FieldValidationHandler?) {
        // Only stores the item. The views are populated from it in onViewCreated.
        mItem = file
    }

    /**
     * Initialize Document View
     */
    private fun initDocumentPlayer() {
        // Does nothing when no item has been set.
        mItem?.let { file ->
            setIcon(file)
            binding?.titleText?.text = file.title
            binding?.openButton?.setOnClickListener {
                // Status 0 is treated as the case where the file can be opened immediately. Any
                // other status goes through initiatePermissionCheck.
                if (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE)
                        == 0
                ) {
                    if (file.fileMimeType == FileType.PDF) {
                        // Reads mItem at click time rather than the file captured when the
                        // listener was attached.
                        SdkWrapper.getInstance()?.fileHelper?.takeActionForPdf(context, mItem)
                    } else {
                        // The open-with path needs a non-null activity, so a click while detached
                        // does nothing.
                        activity?.let {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(
                                it,
                                mItem,
                                ResourceIds.action_open_with
                            )
                        }
                    }
                } else {
                    initiatePermissionCheck()
                }
            }
        }
    }

    /**
     * Set Icon for Document file considering mime type
     *
     * @param file
     */
    private fun setIcon(file: IFile) {
        when (file.fileMimeType) {
            // A missing MIME type gets the generic icon and re-applies the transition name. The
            // other branches rely on the name already set in onViewCreated.
            null -> {
                binding?.icon?.setImageResource(DrawableIds2.ic_file_icon_svg_other)
                binding?.icon?.let { ViewCompat.setTransitionName(it, mItem?.id) }
            }

            FileType.DOCX -> binding?.icon?.setImageResource(R.drawable.icon_doc)

            FileType.PDF -> binding?.icon?.setImageResource(R.drawable.icon_pdf)

            FileType.XLSX -> binding?.icon?.setImageResource(R.drawable.icon_xls)

            FileType.TEXT -> binding?.icon?.setImageResource(R.drawable.icon_txt)

            FileType.PPT -> binding?.icon?.setImageResource(R.drawable.icon_ppt)
            else -> binding?.icon?.setImageResource(R.drawable.icon_other)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mItem?.let { file ->
            (binding?.icon)?.let {
                ViewCompat.setTransitionName(it, file.id)
            }
            initDocumentPlayer()
            // The owner row is shown only for board files the current user does not own whose
            // owner name is present and non-empty. Otherwise it keeps the visibility from the
            // layout.
            if (file.getIsBoard() && !file.getIsCurrUserOwner()) {
                if (mItem?.ownerFullName != null && file.ownerFullName?.isEmpty() != true) {
                    binding?.ownerName?.text = file.ownerFullName
                    binding?.ownerLayout?.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun setCurrent(current: Boolean) {}

    override fun play() {}

    override fun pause() {}

    override fun stop() {}


    override fun setLooping(loop: Boolean) {}

    override fun onNextSwiped(nextItem: IFile?) {}

    override fun onPreviousSwiped(previousItem: IFile?) {}

    override fun scrub(position: Int) {}

    /**
     * Documents have no playback position, so this is always 0.
     */
    override val position: Int
        get() = 0

    /**
     * The icon serves as the shared element for transitions. It is null once the view is
     * destroyed.
     */
    override fun getSharedView(): ImageView? {
        return binding?.icon
    }

    override fun onCollapseAnimationStart() {}

    /**
     * Handles file edit events; a rename of the shown file updates its title.
     *
     * @param eventType - Files Edit event type
     * @param item      - represents the object of operation
     */
    override fun onEvent(eventType: FileOperation?, item: IFile?) {
        val itemName = item?.title
        Log.v("JioDocumentPlayer", "onEvent eventType $eventType file title $itemName")
        // Only renames of the item currently shown are applied, and only while the title view
        // exists. Both the model title and the text view are updated.
        if (eventType == FileOperation.RENAME && item != null && binding?.titleText != null && mItem?.id == item.id) {
            mItem?.title = item.title
            binding?.titleText?.text = item.title
        }
    }


    override fun autoPlaySponsored(file: IFile?) {}

    /**
     * Method to ask for permission and handle the response.
     */
    fun initiatePermissionCheck() {

        // The array is sized for every category, but only STORAGE is ever added. It is later
        // trimmed to its first count entries.
        val permissionList =
            arrayOfNulls<PermissionCategory>(PermissionCategory.values().size)
        val rationale: Boolean
        val denied: Boolean
        var count = 0
        // For example, status 2 sets denied to true and rationale to false and makes count 1, so
        // requestPermission later gets one STORAGE entry with request code 1. Status 1 sets both
        // to true, and rationale wins. Any other status sets both to false and opens the file.
        if ((PermissionManager.getPermissionStatus(
                activity,
                PermissionCategory.STORAGE
            ) == 2 || PermissionManager.getPermissionStatus(
                activity,
                PermissionCategory.STORAGE
            ) == 1)
        ) {
            permissionList[count++] = PermissionCategory.STORAGE
            rationale =
                PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == 1
            denied = true
        } else {
            denied = false
            rationale = false
        }


        // The non-null assertion holds because only the first count slots were written.
        val finalPermissionList = Array(count) {
            permissionList[it]!!
        }
        if (rationale) {
            showRationale()
        } else if (denied) {
            activity?.let {
                PermissionManager.requestPermission(
                    it,
                    finalPermissionList,
                    1
                )
            }
        } else {
            // With neither rationale nor denial, the file is opened the same way as in the click
            // handler.
            if (mItem?.fileMimeType == FileType.PDF) {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForPdf(context, mItem)
            } else {
                activity?.let {
                    SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(
                        it,
                        mItem,
                        ResourceIds.action_open_with
                    )
                }
            }
        }
    }

    /**
     * Builds a dialog from a custom layout that a touch outside does not close. OK dismisses it
     * and requests storage with code 11. Cancel dismisses it and shows the permission snackbar.
     */
    private fun showRationale() {
        val msg = stringProvider.getString("rationale_message_open_with")
        val view: View =
            LayoutInflater.from(activity).inflate(
                LayoutIds3.dialog_fragment,
                null
            )
        val alert = AlertDialog.Builder(activity).create()
        alert.setView(view, 0, 0, 0, 0)
        alert.setCanceledOnTouchOutside(false)
        val tv = view.findViewById<TextView>(ResourceIds.dialog_details)
        tv.visibility = View.VISIBLE
        val cancelBtn = view.findViewById<Button>(ResourceIds.cancel_btn)
        val okBtn = view.findViewById<Button>(ResourceIds.ok_btn)
        okBtn.text = stringProvider.getString("dialog_ok")
        // The message is parsed as HTML, so markup in the string is rendered.
        tv.text = Html.fromHtml(msg)
        okBtn.setOnClickListener {
            alert.dismiss()
            // requireActivity throws if the fragment is detached by the time OK is tapped.
            PermissionManager.requestPermission(
                requireActivity(), arrayOf(
                    PermissionCategory.STORAGE
                ), 11
            )

        }
        cancelBtn.setOnClickListener {
            alert.dismiss()
            Util.showPermissionSnackbar(activity, 2025)
        }
        alert.show()
    }
}
