/*
 * Shows the onboarding screen where the user picks which data types (photos, videos, audio,
 * documents, contacts, messages) to back up. Switch states are read from FrsViewModel to preset
 * the UI, and each toggle is sent back through modifyBackupOption. Continue saves the settings,
 * logs the selection and navigates to network selection when at least one type is on. With nothing
 * selected, a dialog is shown instead, and its second button navigates to the permission screen.
 * The settings are also saved whenever the fragment pauses.
 */
package com.meldalia.cloud.tej.frs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.FrsActivity
import com.privilix.StringProvider

import java.util.HashMap

import unnamed.BackupDataType
import unnamed.LayoutIds3
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.findNavController

/**
 * Extends FrsFlowFragment, which provides findNavController() for the two navigations used here.
 */
class FrsDataSelectionScreen : FrsFlowFragment() {

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * The string provider is built when the fragment is constructed, so StringRepository must
     * already be registered with ServiceLocator by then.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Set in onViewCreated, so onPause and the listeners must not run before the view exists.
     * ViewModelProvider(this) scopes it to this fragment rather than to the activity.
     */
    private lateinit var frsViewModel: FrsViewModel
    private lateinit var frs_data_selection_page_header: TextView
    private lateinit var frs_data_selection_page_subheader: TextView
    private lateinit var frs_photos_switch: SwitchCompat
    private lateinit var frs_videos_switch: SwitchCompat
    private lateinit var frs_audio_switch: SwitchCompat
    private lateinit var frs_documents_switch: SwitchCompat
    private lateinit var frs_contacts_switch: SwitchCompat
    private lateinit var frs_messages_switch: SwitchCompat
    private lateinit var frs_data_selection_page_footer: TextView
    private lateinit var frs_ds_continue_btn: Button

    /**
     * Kept as a field so the take-risk callback can dismiss the same dialog instance it belongs
     * to.
     */
    private var dialog: FrsDialog? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds3.fragment_frs_data_selection,
            container, false
        )

    }

    /**
     * Saves on every pause, so leaving the screen by any route keeps the current toggles, not only
     * Continue.
     */
    override fun onPause() {
        super.onPause()
        frsViewModel.saveSettingsData()
    }

    override fun onResume() {
        super.onResume()
        frsViewModel.logAnalyticsWithEvent(DriveConstants.screenViewEvent, hashMapOf(DriveConstants.screenEvent to DriveConstants.fileSelectionInfoEvent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        frs_data_selection_page_header =
            view.findViewById(ResourceIds.frs_data_selection_page_header)
        frs_data_selection_page_subheader =
            view.findViewById(ResourceIds.frs_data_selection_page_subheader)
        frs_photos_switch = view.findViewById(ResourceIds.frs_photos_switch)
        frs_videos_switch = view.findViewById(ResourceIds.frs_videos_switch)
        frs_audio_switch = view.findViewById(ResourceIds.frs_audio_switch)
        frs_documents_switch = view.findViewById(ResourceIds.frs_documents_switch)
        frs_contacts_switch = view.findViewById(ResourceIds.frs_contacts_switch)
        frs_messages_switch = view.findViewById(ResourceIds.frs_messages_switch)
        frsViewModel = ViewModelProvider(this).get(FrsViewModel::class.java)
        frs_data_selection_page_footer =
            view.findViewById(ResourceIds.frs_data_selection_page_footer)
        frs_ds_continue_btn = view.findViewById(ResourceIds.frs_ds_continue_btn)

        setTextOnUi()
        // This screen-view log goes through JioAnalyticUtil directly, separately from the
        // view-model event logged in onResume.
        JioAnalyticUtil.logScreenViewed(App.getContext(), "Backup file type", "")

        // getOrCreate may return null, in which case the marker of the last loaded screen is
        // simply not written.
        PreferencesManager.getOrCreate(App.getContext())
            ?.putString("LAST_FRS_SCREEN_LOADED", "FRS_DATA_SELECTION")

        // Listeners are attached before setData, so every switch that setData turns on also fires
        // its listener. That call reports the stored type back through modifyBackupOption with
        // true.
        setListeners()
        setData()
    }


    fun setTextOnUi() {
        frs_data_selection_page_header.text =
            stringProvider.getString("selectContentToAutoBackUpHeading")
        frs_data_selection_page_subheader.text = stringProvider.getString("changeBackUpSettings")
        frs_photos_switch.text = stringProvider.getString("dataTypePhotos")
        frs_videos_switch.text = stringProvider.getString("dataTypeVideos")
        frs_audio_switch.text = stringProvider.getString("dataTypeAudio")
        frs_documents_switch.text = stringProvider.getString("dataTypeDocuments")
        frs_contacts_switch.text = stringProvider.getString("dataTypeContacts")
        frs_messages_switch.text = stringProvider.getString("dataTypeMessages")
        frs_data_selection_page_footer.text =
            stringProvider.getString("androidBackupDescriptionOnDataTypeSelection")
        frs_ds_continue_btn.text = stringProvider.getString("alertContinueText")
    }

    private fun setListeners() {
        frs_photos_switch.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                frsViewModel.modifyBackupOption(BackupDataType.PHOTOS, true)
            } else {
                // Unchecking sends isDeselected = true. Checking passes true as the second positional
                // argument.
                frsViewModel.modifyBackupOption(BackupDataType.PHOTOS, isDeselected = true)
            }
        }

        // The remaining five switches share one listener shape, so they are wired from a
        // switch-to-type map instead of one block each.
        mapOf(
            frs_videos_switch to BackupDataType.VIDEOS,
            frs_audio_switch to BackupDataType.AUDIOS,
            frs_documents_switch to BackupDataType.DOCUMENTS,
            frs_contacts_switch to BackupDataType.CONTACTS,
            frs_messages_switch to BackupDataType.MESSAGES
        ).forEach { entry ->
            entry.key?.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    frsViewModel.modifyBackupOption(entry.value, true)
                } else {
                    frsViewModel.modifyBackupOption(entry.value, isDeselected = true)
                }
            }
        }

        // Only this path goes to network selection. The take-risk path in showTakeRiskDialog goes
        // to the permission screen instead.
        frs_ds_continue_btn.setOnClickListener {
            if (frsViewModel.isAnyBackupOptionSelected()) {
                // Saved before navigating so the next screen sees the final selection. The
                // analytics then read the switch states, not the view model.
                frsViewModel.saveSettingsData()
                uploadSelectionAnalytics()
                // showBackKey true is passed so the destination knows a back action is expected.
                val bundle = Bundle().also {
                    it.putBoolean(DriveConstants.showBackKey, true)
                }
                findNavController().navigate(ResourceIds.frs_data_selection_to_frs_network_selection, bundle)
            } else {
                showTakeRiskDialog()
            }
        }
    }

    // Shown when no data type has been selected for backup
    private fun showTakeRiskDialog() {
        // Both button texts and the message come from the same auth-module string provider as the
        // rest of the screen.
        dialog = FrsDialog.Builder()
            .setMessage(stringProvider.getString("contentSafeMessage"))
            .setFirstButtonText(stringProvider.getString("keepSafeButton"))
            .setSecondButtonText(stringProvider.getString("takeRiskButton"))
            .setClickCallback(object : FrsDialog.ClickListener {
                // Only logs the "safe content" choice; this callback does not save or navigate.
                override fun onFirstButtonClick() {
                    frsViewModel.logAnalyticsWithEvent(DriveConstants.fileSelectionPopAction, hashMapOf(DriveConstants.screenEvent to DriveConstants.safeContentEvent))
                }

                override fun onSecondButtonClick() {
                    // The work is posted to the view's queue and runs after the click returns. If
                    // the view is already gone, view is null and nothing runs.
                    view?.post {
                        frsViewModel.logAnalyticsWithEvent(DriveConstants.fileSelectionPopAction, hashMapOf(DriveConstants.screenEvent to DriveConstants.riskEvent))
                        // Settings are saved even though no type is selected, so an empty
                        // selection is stored.
                        frsViewModel.saveSettingsData()
                        dialog?.dismiss()
                        val bundle = Bundle().also {
                            it.putBoolean(DriveConstants.showBackKey, true)
                        }
                        // The fragment may have been detached before the posted block runs, and
                        // navigating then would fail, so navigation is skipped.
                        if (isAdded)
                            findNavController().navigate(
                                ResourceIds.frs_data_selection_to_frs_permission,
                                bundle
                            )
                    }
                }
            })
            .build()
        // The cast requires the host activity to be FrsActivity; any other host throws
        // ClassCastException here. The tag is "TR".
        dialog?.show((activity as FrsActivity).supportFragmentManager, "TR")
    }

    /**
     * Only turns switches on. A false or missing key leaves the switch at its layout default, so
     * nothing is ever unchecked here.
     */
    private fun setData() {
        // Keys are lowercase type names such as "photo", "video" and "document", which differ from
        // the BackupDataType names.
        val map = frsViewModel.getEnableStatusForAllSupportedDataTypes()

        if (map.get("contacts") == true) {
            frs_contacts_switch.isChecked = true
        }

        if (map.get("photo") == true) {
            frs_photos_switch.isChecked = true
        }

        if (map.get("audio") == true) {
            frs_audio_switch.isChecked = true
        }

        if (map.get("video") == true) {
            frs_videos_switch.isChecked = true
        }

        if (map.get("document") == true) {
            frs_documents_switch.isChecked = true
        }

        if (map.get("messages") == true) {
            frs_messages_switch.isChecked = true
        }

    }

    /**
     * Builds one property per data type and sends them as a single fileTypeSelectionEvent. For
     * example, photos on and videos off gives photoSelectionEvent=ORIGINAL and
     * videoSelectionEvent=NO.
     */
    private fun uploadSelectionAnalytics() {
        val selectionProperties = HashMap<String, Any>()
        val map = hashMapOf(frs_videos_switch to DriveConstants.videoSelectionEvent,

                frs_messages_switch to DriveConstants.messageSelectionEvent,
                frs_audio_switch to DriveConstants.audioSelectionEvent,
                frs_documents_switch to DriveConstants.docSelectionEvent,
                frs_contacts_switch to DriveConstants.contactSelectionEvent)



        // Photos use "ORIGINAL" for on, while the other five types use "YES", so photos are
        // handled outside the loop.
        if (frs_photos_switch.isChecked) {
            selectionProperties[DriveConstants.photoSelectionEvent] = "ORIGINAL"
        } else {
            selectionProperties[DriveConstants.photoSelectionEvent] = "NO"
        }

        // Each switch in the map adds exactly one YES/NO entry under its event name.
        for (keys in map.keys) {
            keys?.let {
                val event = map.get(keys)
                if (keys.isChecked) {
                    selectionProperties[event.toString()] = "YES"
                } else if (!keys.isChecked) {
                    selectionProperties[event.toString()] = "NO"
                }
            }
        }

        // Sent after saveSettingsData in the Continue handler, and only when at least one option
        // is selected.
        frsViewModel.logAnalyticsWithEvent(DriveConstants.fileTypeSelectionEvent, selectionProperties)


    }
}
