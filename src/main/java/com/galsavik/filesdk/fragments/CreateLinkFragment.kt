/*
 * Runs a screen that creates a public share link for a list of files, or manages an existing
 * link's name, expiry date and optional password. The arguments passed to newInstance pick the
 * mode: an empty kFileName with a false kIsModify means create. Otherwise the title changes, and
 * the stored expiry (plus the password, when the link is protected) is loaded into the fields. The
 * existing* fields hold a baseline, and edits to the name, password, switch or date call
 * existingDataChange, which compares the fields with it to swap between the Save button and the
 * Share/Copy actions. Network calls go through createLinkVM on an IO coroutine bound to the view
 * lifecycle and switch back to the main thread for UI work. After a link is created, kFileName is
 * filled in, so later saves, shares and back presses take the manage-mode paths.
 */
package com.galsavik.filesdk.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.native_share.NativeShareBaseFragment
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.network.implementations.CreateUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.ModifyUniversalLinkResponse
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Colors2
import unnamed.LayoutIds2
import unnamed.NetworkUtils3
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.hideView
import unnamed.showView

/**
 * Keeps all link state in mutable fields shared by the click listeners, the text watchers and the
 * coroutine callbacks. Those fields are read and written only on the main thread, except the
 * request arguments read inside IO coroutines.
 */
class CreateLinkFragment : NativeShareBaseFragment() {

    lateinit var backIconParent: RelativeLayout
    lateinit var back_icon : ShapeFontButton
    lateinit var title : TextView
    lateinit var user_icon : ShapeFontButton

    lateinit var ed_user_name : EditText
     lateinit var dividerline: View
     lateinit var input_condition : TextView
     lateinit var access_controls : TextView
    lateinit var avaliable_for : TextView
    lateinit var buy_storage : TextView
    lateinit var container_paid : ConstraintLayout
    lateinit var date_icon : ShapeFontButton
    lateinit var set_expiry : TextView
    lateinit var change_text : TextView
    lateinit var date_text : TextView
    lateinit var dividerline_date: View
    lateinit var password_icon : ShapeFontButton
     lateinit var set_password : TextView
     lateinit var enable_password : SwitchCompat
     lateinit var ed_password : EditText
     lateinit var password_show_icon : RelativeLayout
     lateinit var icon_eye_text : ShapeFontButton
     lateinit var dividerline_password : View
    lateinit var password_condition : TextView
    lateinit var button_share_link : Button
    lateinit var please_save_text : TextView
    lateinit var button_save : Button
    lateinit var create_link : TextView
    
    /**
     * Keys of the files the new link covers; they are sent only when a link is created.
     */
    var objectKey: ArrayList<String> = ArrayList()
    /**
     * Identifies an existing link in modify and password calls. After a create, it is rebuilt from
     * the returned URL in setValuesForModifyLink.
     */
    var shareKey: String = ""
    var shareType: String = ""
    var mimeType: String = ""
    /**
     * URL passed in by the caller for an existing link. shareURL is the one actually shared or
     * copied in manage mode and after a create.
     */
    var shareLink: String = ""
    var shareURL: String = ""
    /**
     * A non-empty value switches nearly every branch in this class to manage mode. It starts from
     * the arguments and is set to the typed name once a link is created.
     */
    var kFileName: String = ""


    var kIsModify = false

    var userInfo: JioUser? = null
    var existingIsPasswordEnable: Boolean = false
    /**
     * Baseline values that existingDataChange, manageLinkDataChange and handleBackPressed compare
     * the live fields against. setData and the load paths refresh them.
     */
    var existingExpiryDate: String = ""
    var existingName: String = ""
    var existingPassword: String = ""
    var isSaveData: Boolean = false
    var isPasswordEnable: Boolean = false
    var isAccessPermissionChange: Boolean = false
    /**
     * Expiry in epoch milliseconds, and the value sent to the server. It starts six months ahead
     * (getDateAfterSixMonth(true)) and is replaced by the picker or by eDate in manage mode.
     */
    var expiryDate: Long = 0L
    /**
     * Expiry of the existing link as a string of epoch milliseconds. manageLinkDataChange formats
     * it with getExipryDate as the unchanged reference date, so it must parse with toLong.
     */
    var eDate : String = ""
    /**
     * Indexed by the picker's zero-based month, so index 0 is January.
     */
    var monthName = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    var modifyUniversalLinkResponse: ModifyUniversalLinkResponse? = null
    var createUniversalLinkResponse: CreateUniversalLinkResponse? = null
    var getShareLinkPasswordResponse: GetShareLinkPasswordResponse? = null
    var userRole = "V"
    /**
     * Set when the show/hide eye is tapped or Save is pressed. The next password afterTextChanged
     * then skips existingDataChange and clears the flag.
     */
    var isPasswordShowIconClicked = false
    /**
     * Kept as a string and read with toBoolean, so only a case-insensitive "true" counts as
     * protected. Save overwrites it after a successful modify request is started.
     */
    var isPassProtected : String = ""
    var tfKey = ""
    var isFromSpotlight = false
    /**
     * The pattern allows only ASCII letters and digits. Because of the `*` it also matches an
     * empty string, so callers check length separately.
     */
    private val p = Pattern.compile("^[a-zA-Z0-9]*$")

    companion object {
        // Packs every argument into the Bundle as a string except the spotlight flag. kIsModify
        // counts as true only when it is exactly "true", and expireDate must be epoch milliseconds
        // in text form because it is later parsed with toLong.
        fun newInstance(
            objectKey: ArrayList<String>,
            shareKey: String,
            mimeType: String,
            shareLink: String,
            kIsModify: String,
            kFileName: String,
            expireDate: String,
            isPassProtected: String,
            tfKey: String,
            isFromSpotlight : Boolean
        ): CreateLinkFragment {
            val args = Bundle()
            args.putStringArrayList("ObjectKey", objectKey)
            args.putString("ShareKey", shareKey)
            args.putString("MimeType", mimeType)
            args.putString("ShareLink", shareLink)
            args.putString("kIsModify", kIsModify)
            args.putString("kFileName", kFileName)
            args.putString("expiryDate", expireDate)
            args.putString("isPassProtected", isPassProtected)
            args.putString("tfKey", tfKey)
            args.putBoolean(AppConstants.IS_FROM_SPOTLIGHT_KEY, isFromSpotlight)
            return CreateLinkFragment().apply {
                arguments = args

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys read here must match the ones written in newInstance. Missing strings fall
            // back to "", which selects create-mode behavior.
            objectKey = it.getStringArrayList("ObjectKey") as ArrayList<String>
            shareKey = it.getString("ShareKey") ?: ""
            mimeType = it.getString("MimeType") ?: ""
            shareLink = it.getString("ShareLink") ?: ""
            eDate = it.getString("expiryDate") ?: ""
            kFileName = it.getString("kFileName") ?: ""
            isPassProtected = it.getString("isPassProtected") ?: ""
            // When the key is absent, kIsModify keeps its default of false.
            it.getString("kIsModify")?.let { modify ->
                kIsModify = modify == "true"
            }
            tfKey = it.getString("tfKey") ?: ""
            isFromSpotlight = it.getBoolean(AppConstants.IS_FROM_SPOTLIGHT_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is returned unbound. Views are looked up in onViewCreated, and every method
        // that touches them depends on that.
        val view = inflater.inflate(LayoutIds2.create_link_fragment, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view must be bound before setDeafultData and setTextOnUi run, because
        // both write to these views.
        backIconParent = view.findViewById(ViewIds.backIconParent)
        back_icon = view.findViewById(ViewIds.back_icon)
        title = view.findViewById(ViewIds.title)
        user_icon = view.findViewById(ViewIds.user_icon)
        ed_user_name = view.findViewById(ViewIds.ed_user_name)
        dividerline = view.findViewById(ViewIds.dividerline)
        input_condition = view.findViewById(ViewIds.input_condition)
        access_controls = view.findViewById(ViewIds.access_controls)
        avaliable_for = view.findViewById(ViewIds.avaliable_for)
        buy_storage = view.findViewById(ViewIds.buy_storage)
        container_paid = view.findViewById(ViewIds.container_paid)
        date_icon = view.findViewById(ViewIds.date_icon)
        set_expiry = view.findViewById(ViewIds.set_expiry)
        change_text = view.findViewById(ViewIds.change_text)
        date_text = view.findViewById(ViewIds.date_text)
        dividerline_date = view.findViewById(ViewIds.dividerline_date)
        password_icon = view.findViewById(ViewIds.password_icon)
        set_password = view.findViewById(ViewIds.set_password)
        enable_password = view.findViewById(ViewIds.enable_password)
        ed_password = view.findViewById(ViewIds.ed_password)
        password_show_icon = view.findViewById(ViewIds.password_show_icon)
        icon_eye_text = view.findViewById(ViewIds.icon_eye_text)
        dividerline_password = view.findViewById(ViewIds.dividerline_password)
        password_condition = view.findViewById(ViewIds.password_condition)
        button_share_link = view.findViewById(ViewIds.button_share_link)
        please_save_text = view.findViewById(ViewIds.please_save_text)
        button_save = view.findViewById(ViewIds.button_save)
        create_link = view.findViewById(ViewIds.create_link)

        // Fills the create-mode defaults (timestamp name, six-month expiry, access controls by
        // user type) before any manage-mode values replace them.
        setDeafultData()

        backIconParent.setOnClickListener {
            handleBackPressed()
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Both system back and the toolbar icon go through the same discard check.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })

        setTextOnUi()
        // Manage mode locks the name field and hides its validation hint, since the name of an
        // existing link is not edited here.
        if (kFileName != "" || kIsModify) {
            title.text = stringProvider.getString("manage_link")
            ed_user_name.isEnabled = false
            dividerline.hideView()
            input_condition.hideView()
            ed_user_name.setTypeface(null, Typeface.BOLD);
        }

        icon_eye_text.setIconText(getString(ResourceStrings.icon_password_hide))
        // The password starts masked, matching the hide icon set just above. The eye handler
        // compares the icon text to decide which way to toggle.
        ed_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password_show_icon.setOnClickListener {
            // Raises the flag before the input type changes, so the password watcher skips one
            // existingDataChange call for this toggle.
            isPasswordShowIconClicked = true
            if (icon_eye_text.iconText == getString(ResourceStrings.icon_password_hide)) {
                icon_eye_text.setIconText(getString(ResourceStrings.icon_password_show))
                icon_eye_text.contentDescription = getString(ResourceStrings.show)
                ed_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                ed_password.setSelection(ed_password.text.length)

            } else {
                icon_eye_text.setIconText(getString(ResourceStrings.icon_password_hide))
                icon_eye_text.contentDescription = getString(ResourceStrings.hide)
                ed_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                ed_password.setSelection(ed_password.text.length)

            }

        }

        // For a protected link the password is fetched first, and the fields are filled in the
        // callback, after clickListnerHandle has attached listeners, so the switch listener fires
        // then. An unprotected managed link is filled right away, before the listeners exist.
        if (isPassProtected == "true") {
            getShareLinkPassword()
        } else if (kFileName != "") {
            checkForManageShareLinkData("", false)
        }
        clickListnerHandle()
        sendScreenViewEvent()
    }


    private fun clickListnerHandle() {

        // Shows or hides the password input with the switch and mirrors the state into both
        // isPasswordEnable and the baseline flag. It then re-evaluates which buttons are shown.
        enable_password.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isPasswordEnable = true
                ed_password.showView()
                password_show_icon.showView()
                dividerline_password.showView()
                password_condition.showView()
                existingIsPasswordEnable = isPasswordEnable

            }
            else {
                isPasswordEnable = false
                ed_password.hideView()
                password_show_icon.hideView()
                dividerline_password.hideView()
                password_condition.hideView()
                existingIsPasswordEnable = isPasswordEnable
            }
            existingDataChange()
        }




        change_text.setOnClickListener {
            showDatePickerDialogForSelectedDate()
        }
        // Opens the storage purchase screen by explicit class name inside this app's package. If
        // activity is null, the intent has no target when started.
        buy_storage.setOnClickListener {
            val intent = Intent()
            activity?.packageName?.let { pkg ->
                intent.setClassName(
                    pkg,
                    "com.meldalia.cloud.tej.amiko.activity.NewStorageActivity"
                )
            }
            startActivity(intent)

        }



        // Save has three outcomes. With the password off, it commits. With the password on, it
        // commits only for a letters-and-digits password of at least 6 characters. Otherwise it
        // only turns the password hint red and leaves the Save state in place.
        button_save.setOnClickListener {
            hideKeyboard(requireActivity())
            isPasswordShowIconClicked = false
            sendAnalyticsToCleverTap("User_PublicShare_Saved")
            if (!isPasswordEnable) {
                please_save_text.hideView()
                button_save.hideView()
                button_share_link.showView()
                create_link.showView()
                password_condition.setTextColor(
                    ContextCompat.getColor(
                        requireActivity()!!,
                        Colors2.gray_80
                    )
                )
                // In manage mode, modifyShareLink runs before isPassProtected is updated, so it
                // compares the request against the link's previous protection state.
                if (kFileName != "") {
                    modifyShareLink()
                    isPassProtected = "false"
                }
                // setData copies the current fields into the baseline, so existingDataChange and
                // the back check treat them as saved.
                setData()
            } else if (isPasswordEnable && isAlphaNumeric(ed_password.text.toString()) && ed_password.text.length >= 6) {
                please_save_text.hideView()
                button_save.hideView()
                button_share_link.showView()
                create_link.showView()
                password_condition.setTextColor(
                    ContextCompat.getColor(
                        requireActivity()!!,
                        Colors2.gray_80
                    )
                )
                if (kFileName != "") {
                    modifyShareLink()
                    isPassProtected = "true"
                }
                setData()
            } else {
                password_condition.setTextColor(
                    ContextCompat.getColor(
                        requireActivity()!!,
                        Colors2.files_grid_red_filesdk
                    )
                )
            }

        }



        // Picks which URL to share. Manage mode uses shareURL, kIsModify alone uses the passed
        // shareLink, and create mode reuses a link already created or else creates one and shares
        // it from the callback.
        button_share_link.setOnClickListener {
            setData()
            if (kFileName != "") {
                openShareOptions(shareURL, 0)
            } else if (kIsModify) {
                openShareOptions(shareLink, 0)
            } else {
                if (shareURL != "") {
                    openShareOptions(shareURL, 0)
                } else {
                    createShareLink(false)
                }
                JioAnalyticUtil.logNativeShareClickEventWithSource("User_ShareFrame_Open", requireActivity()!!, AppConstants.SHARE_LINK_SCREEN_NAME)
            }
        }

        // Follows the same URL choice as the share button, but copies to the clipboard. In create
        // mode with no link yet, it creates one with toBeCopied set.
        create_link.setOnClickListener {
            setData()
            if (kFileName != "") {
                copiedText(shareURL)
            } else if (kIsModify) {
                copiedText(shareLink)
            } else {
                if (shareURL != "") {
                    copiedText(shareURL)
                }  else {
                    createShareLink(true)
                }
                JioAnalyticUtil.logNativeShareClickEventWithSource("User_PublicLink_Copied", requireActivity()!!, AppConstants.CREATE_LINK_KEY)
            }
        }



        ed_user_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                existingDataChange()
            }
        })

        ed_password.addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Skips one change check right after the eye toggle or Save sets the flag. Otherwise
            // every password edit re-evaluates the Save state.
            override fun afterTextChanged(s: Editable?) {
                if (!isPasswordShowIconClicked) {
                    isPasswordShowIconClicked = false
                    existingDataChange()
                }
                else {
                    isPasswordShowIconClicked = false
                }
            }
        })
    }

    /**
     * Restores the Create link label. The activity check avoids touching stringProvider after the
     * fragment has detached while the post was pending.
     */
    val runnableAutoChange =  Runnable {
        if (activity != null) {
            create_link.text = stringProvider.getString("create_link")
        }
    }

    /**
     * Shows "copied" for 3000 ms. Removing any pending restore first means repeated copies restart
     * the 3-second window instead of reverting early.
     */
    fun setCopiedAutoChange() {
        create_link.text = stringProvider.getString("copied")
        create_link.removeCallbacks(runnableAutoChange)
        create_link.postDelayed(runnableAutoChange, 3000)
        create_link.paintFlags = create_link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Opens the picker on the current expiryDate by formatting it as "dd MM yyyy" and splitting it
     * into day, month and year. The month is reduced by one because DatePickerDialog months are
     * zero-based. minDate blocks days before today.
     */
    fun showDatePickerDialogForSelectedDate() {
        val currentDate = Calendar.getInstance()

        val eDate = SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(
            Date(expiryDate)
        ).toString()
        val dateList = eDate.split(" ")
        val year = dateList[2]
        val month = dateList[1]
        val date = dateList[0]

        val datePicker = DatePickerDialog(
            requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                setExipryDate(dayOfMonth, monthOfYear, year)
            },
            year.toInt(),
            month.toInt() - 1,
            date.toInt()
        )

        datePicker.datePicker.minDate = currentDate.timeInMillis
        datePicker.show()
    }


    /**
     * Builds a label such as "5 Mar <year>" from monthOfYear 2, then parses "5 3 <year>" to that
     * day's local midnight. Adding 86,399,000 ms (23 h 59 m 59 s) puts the expiry at 23:59:59.
     */
    fun setExipryDate(dayOfMonth: Int, monthOfYear: Int, year: Int) {

        date_text.text = "$dayOfMonth ${monthName[monthOfYear]} $year"
        val dateInString = "$dayOfMonth ${monthOfYear+1} $year"
        val formatter = SimpleDateFormat("dd M yyyy")
        expiryDate = formatter.parse(dateInString).time
        // move the expiry to the last second of the selected day
        expiryDate += 86399000
        // Manage mode compares against getExipryDate, so the text takes that format there.
        if (kFileName != "") date_text.text = getExipryDate(expiryDate)
        // The displayed text becomes the new expiry baseline. The change checks compare it as text
        // against the default or stored date.
        existingExpiryDate = date_text.text.toString()
        existingDataChange()
    }

    fun copiedText(link: String) {
        sendAnalyticsToCleverTap("User_PublicLink_Copied")
        // The clip label is empty, and only the link text is put on the clipboard.
        val clipboard = FilesContainer.dependencyContainer.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", link)
        clipboard.setPrimaryClip(clip)

        showCustomToast(stringProvider.getString("link_copied_succesfully"), requireActivity()!!.getString(ResourceStrings.icon_filled_circle))
        setCopiedAutoChange()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



    }


    /**
     * Gives create mode its defaults: a 12-digit "ddMMyyHHmmss" timestamp as the name and today
     * plus six months as the expiry. Access controls are laid out by deviceType: "Y" shows them
     * enabled, "D" hides them, and any other value shows them dimmed and disabled.
     */
    fun setDeafultData() {

        userInfo = JioUtils.fetchUserDetails(activity)
        // getDateAfterSixMonth(true) also sets expiryDate, so the millisecond value and this text
        // describe the same day.
        existingExpiryDate = getDateAfterSixMonth(true)
        existingName = getCurrentDate().toString()
        ed_user_name.setText(existingName)
        date_text.text = getDateAfterSixMonth(true)
        if (userInfo?.deviceType == "Y") {
            showHideAccessControlForPaidUser()
            container_paid.showView()
            access_controls.showView()
            accessControlsEnabled()

        } else if (userInfo?.deviceType == "D") {
            avaliable_for.hideView()
            buy_storage.hideView()
            container_paid.hideView()
            access_controls.hideView()


        } else {
            showHideAccessControlForPaidUser()
            access_controls.showView()
            accessControlsDisabled()

        }
    }

    /**
     * Accepts a length from 6 to 10 characters inclusive, counting any characters.
     */
    fun isPassWordValidated(): Boolean {
        return (ed_password.length() in 6..10)
    }


    /**
     * Loads an existing link into the form and its baseline. The date is shown in getExipryDate
     * format, so manageLinkDataChange reports no change until the user edits something.
     */
    fun checkForManageShareLinkData(password: String, passProtected: Boolean?) {

        try {
            existingName = kFileName
            ed_user_name.setText(existingName)
            dividerline.hideView()
            input_condition.hideView()
            // If eDate is empty or not numeric, toLong throws. The empty catch then leaves the
            // later steps undone, including expiryDate and shareURL.
            date_text.text = getExipryDate(eDate.toLong())
            existingExpiryDate = date_text.text.toString()
            existingIsPasswordEnable = isPassProtected.toBoolean()
            // Only an explicit true fills the password. null and false both leave the switch off.
            if (passProtected == true) {
                existingPassword = password.toString()
                ed_password.setText(password)
                enable_password.isChecked = true

            } else {
                enable_password.isChecked = false
            }

            expiryDate = eDate.toLong()
            shareURL = shareLink
        } catch (e: Exception) {
        }


    }


    /**
     * Turns a freshly created link into a managed one. The typed name becomes kFileName, and
     * shareKey is the text after the last "u=" of the URL, or the whole URL when it has no "u=".
     */
    fun setValuesForModifyLink() {
        kFileName = ed_user_name.text.toString()
        eDate = expiryDate.toString()
        existingExpiryDate = date_text.text.toString()
        existingIsPasswordEnable = isPassProtected.toBoolean()
        existingPassword = ed_password.text.toString()

        expiryDate = eDate.toLong()
        shareKey = shareURL.substringAfterLast("u=")
    }

    /**
     * Returns true for an empty or all letters-and-digits string, so Save also checks the length.
     */
    fun isAlphaNumeric(s: String?): Boolean {
        return p.matcher(s).find()
    }


    fun modifyShareLink() {

        val pass = ed_password.text.toString()
        // Counts the password as changed when the switch state differs from the stored protection,
        // or when the typed text differs from the loaded password.
        val isPasswordCahnged = if (existingIsPasswordEnable != isPassProtected.toBoolean() || existingPassword != pass)
            true
        else
            false

        if (isPasswordCahnged) {
            sendAnalyticsToCleverTap("User_LinkPassword_Set")
        }
        sendAnalyticsToCleverTap("User_LinkExpiry_Changed")


        if (activity?.let { NetworkUtils3.isConnectedNow(it) } == true) {

            activity?.let { NativeShareUtil.showBrateRiaProgressDialog(it) }

            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed. Results touch views only after switching back to Main.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

                // With the password off, null is sent for it, and isPasswordCahnged tells the call
                // whether protection was altered.
                if (!isPasswordEnable) {
                    modifyUniversalLinkResponse = createLinkVM.modifyUniversalLink(
                        requireContext(),
                        shareKey,
                        existingName,
                        expiryDate,
                        null,
                        isPasswordCahnged, tfKey
                    )
                } else {
                    modifyUniversalLinkResponse = createLinkVM.modifyUniversalLink(
                        requireContext(),
                        shareKey,
                        existingName,
                        expiryDate,
                        ed_password.text.toString(), isPasswordCahnged, tfKey
                    )
                }

                if (modifyUniversalLinkResponse?.errorResponse != null) {
                    withContext(Dispatchers.Main) {
                        handleApiFailure()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        NativeShareUtil.dismissDialog()
                        // Moves the stored expiry to the saved value, so later calls to
                        // manageLinkDataChange treat the new date as unchanged.
                        eDate = expiryDate.toString()
                    }
                }
            }

        } else {
            showCustomToast(stringProvider.getString("no_internet_connection"), requireActivity()!!.getString(ResourceStrings.icon_error_filled))
        }
    }


    fun createShareLink(toBeCopied: Boolean) {


        // With no connection, only a toast is shown and no dialog or request is started.
        if (activity?.let { NetworkUtils3.isConnectedNow(it) } == true) {

            activity?.let { NativeShareUtil.showBrateRiaProgressDialog(it) }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Chooses what the new link carries. deviceType "N" or "D" sends no expiry or
                // password. Paid, ssoToken "Y" or enterprise users send the expiry and, when
                // enabled, the password. Everyone else gets the same request as the first branch.
                if (userInfo?.deviceType == "N" || userInfo?.deviceType == "D") {
                    createUniversalLinkResponse = createLinkVM.createUniversalLink(
                        requireContext(),
                        objectKey,
                        existingName,
                        "L",
                        null,
                        null,
                        tfKey
                    )
                } else if (isPaidUser()|| userInfo?.ssoToken == "Y"
                    || JioUtils.isEnterpriseUser(activity)
                ) {
                    createUniversalLinkResponse = createLinkVM.createUniversalLink(
                        requireContext(),
                        objectKey,
                        existingName,
                        "L",
                        expiryDate,
                        if (isPasswordEnable) ed_password.text.toString() else null,
                        tfKey
                    )
                    // Both events are logged in this branch whether or not the user changed the
                    // password or expiry.
                    sendAnalyticsToCleverTap("User_LinkPassword_Set")
                    sendAnalyticsToCleverTap("User_LinkExpiry_Changed")



                } else {
                    createUniversalLinkResponse = createLinkVM.createUniversalLink(
                        requireContext(),
                        objectKey,
                        existingName,
                        "L",
                        null,
                        null,
                        tfKey
                    )
                }

                if (createUniversalLinkResponse?.errorResponse != null) {
                    withContext(Dispatchers.Main) {
                        ErrorCodeHandler(this@CreateLinkFragment).handle()
                    }
                } else {

                    withContext(Dispatchers.Main) {
                        NativeShareUtil.dismissDialog()
                        // If the link is missing, an empty string is shared or
                        // copied.
                        val link = createUniversalLinkResponse?.shareURL ?: ""
                        shareURL = link

                        // Copies the new link's name, expiry and key into the manage-mode state
                        // before the link is shared or copied.
                        setValuesForModifyLink()

                        if (toBeCopied) {
                            copiedText(link)
                        } else {
                            openShareOptions(link, 0)
                        }

                    }


                }


            }
        } else {
            showCustomToast(stringProvider.getString("no_internet_connection"), requireActivity()!!.getString(ResourceStrings.icon_error_filled))

        }

    }


    /**
     * The spotlight flag picks the failure message. Any exception from dismissing the dialog or
     * showing the banner is dropped.
     */
    fun handleApiFailure(){
        try {
            NativeShareUtil.dismissDialog()
            val text =
                if(isFromSpotlight) stringProvider.getString("image_not_found_in_my_files") else stringProvider.getString(
                    "something_went_wrong_try_again")
            // An empty icon is enough here: the generic error banner hides its icon, and the
            // spotlight message shows a blank one.
            showCustomToast(text, "")
        } catch (e: Exception) {

        }
    }


    /**
     * Makes the current name, date text and switch state the baseline. The password baseline
     * changes only while the password is enabled.
     */
    fun setData() {
        existingName = ed_user_name.text.toString()
        existingExpiryDate = date_text.text.toString()
        existingIsPasswordEnable = isPasswordEnable
        if (existingIsPasswordEnable)
            existingPassword = ed_password.text.toString()

    }

    /**
     * Returns true unless zipCode is exactly "FU", which includes a null userInfo.
     */
    fun isPaidUser(): Boolean {
        return userInfo?.zipCode != "FU"
    }


    fun accessControlsEnabled() {
        container_paid.alpha = 1f
        container_paid.isEnabled = true
        change_text.isEnabled = true
        enable_password.isEnabled = true

    }

    /**
     * Dims the paid section to 70% and disables the expiry and password controls, which stay
     * visible.
     */
    fun accessControlsDisabled() {
        container_paid.alpha = 0.7f
        container_paid.isEnabled = false
        change_text.isEnabled = false
        enable_password.isEnabled = false

    }


    fun sendScreenViewEvent() {
        if (kFileName != "") {
            JioAnalyticUtil.logScreenViewed(requireActivity()!!, "Manage link")
        } else {
            JioAnalyticUtil.logScreenViewed(requireActivity()!!, "Create share link")
        }
    }

    /**
     * The request code is passed to startActivityForResult, and onActivityResult takes no action
     * on it. Both callers pass 0.
     */
    fun openShareOptions(link: String, GET_PUBLIC_SHARE_LINK: Int) {
        sendAnalyticsToCleverTap("User_ShareFrame_Open")

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, link)
        startActivityForResult(Intent.createChooser(intent, "Share via"), GET_PUBLIC_SHARE_LINK)

    }


    /**
     * Tags each event as coming from "Manage link" or "Create link". The try prints and swallows
     * failures, such as requireActivity throwing when detached.
     */
    fun sendAnalyticsToCleverTap(event: String) {

        try {
            if (kFileName != "") {
                JioAnalyticUtil.logNativeShareClickEventWithSource(event, requireActivity()!!, "Manage link")
            } else {
                JioAnalyticUtil.logNativeShareClickEventWithSource(event, requireActivity()!!, "Create link")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns an unpadded "d MMM yyyy" label with US month names, six months after now. It is
     * recomputed on each call, so comparisons against it use the current date.
     */
    fun getDateAfterSixMonth(toSetExpiryDate: Boolean): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 6)
        val targetYear = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val targetMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US)
        // Only callers passing true also move expiryDate. The change checks pass false.
        if (toSetExpiryDate)
            expiryDate = calendar.timeInMillis
        return "$day $targetMonth $targetYear"
    }

    fun getCurrentDate(): String? {
        val sdf = SimpleDateFormat("ddMMyyHHmmss")
        return sdf.format(Date())
    }

    /**
     * Formats with a two-digit day, the device's default locale and the default time zone. Manage
     * mode uses this form for both displayed and compared dates.
     */
    fun getExipryDate(millis: Long): String? {

        val fc = Calendar.getInstance()
        fc.timeInMillis = millis
        fc.timeZone = TimeZone.getDefault()
        val dateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val dateTime = Date(millis)
        return dateFormatter.format(dateTime)
    }


    /**
     * Any enabled password counts as a change. Otherwise it is unchanged only while the date still
     * equals the default six-month label and the name equals the baseline.
     */
    fun isCreatelinkDataChanged(): Boolean {

        if (!existingIsPasswordEnable) {
            if ((existingExpiryDate == getDateAfterSixMonth(false)) && existingName == ed_user_name.text.toString())
                return false
        }
        return true
    }

    /**
     * Compares the date text with the stored eDate formatted the same way, and the switch state
     * with the link's stored protection. The password text is compared only when the switch is on.
     * The name is not compared.
     */
    fun manageLinkDataChange(): Boolean {
        val p = ed_password.text.toString()
        if (existingIsPasswordEnable) {
            if ((existingExpiryDate == getExipryDate(eDate.toLong())) && p == existingPassword && (isPassProtected.toBoolean() == existingIsPasswordEnable))
                return false
        } else {
            if ((existingExpiryDate == getExipryDate(eDate.toLong())) && (isPassProtected.toBoolean() == existingIsPasswordEnable))
                return false
        }
        return true
    }

    /**
     * zipCode "PE" always shows the premium note and buy link. Paid, ssoToken "Y" or enterprise
     * users hide them, and the section moves up with a 50-pixel top margin. Everyone else sees
     * them.
     */
    fun showHideAccessControlForPaidUser() {
        if (userInfo?.zipCode == "PE"){
            avaliable_for.showView()
            buy_storage.showView()
        } else if(isPaidUser() || userInfo?.ssoToken == "Y" || JioUtils.isEnterpriseUser(
                context
            )){
            avaliable_for.hideView()
            buy_storage.hideView()

            if(container_paid.layoutParams != null) {
                val params = container_paid.layoutParams as? ViewGroup.MarginLayoutParams
                params?.topMargin = 50 // Set top margin in pixels
            }
        } else {
            avaliable_for.showView()
            buy_storage.showView()
        }
    }

    /**
     * Shows Save with its prompt when the form differs from the baseline, and shows the Share and
     * Copy actions when it does not. While Save is shown, a name shorter than 2 characters dims
     * and disables Save and turns the name hint red.
     */
    fun existingDataChange() {
        val newPass = ed_password.text.toString()
        if (kFileName != "") {
            if (manageLinkDataChange()) {
                button_save.showView()
                please_save_text.showView()
                button_share_link.hideView()
                create_link.hideView()
                password_condition.setTextColor(
                    ContextCompat.getColor(
                        requireActivity()!!,
                        Colors2.gray_80
                    )
                )
                if (ed_user_name.text.toString().length < 2) {
                    button_save.alpha = 0.5f
                    button_save.isEnabled = false
                    context?.let { context ->
                        input_condition.setTextColor(
                            ContextCompat.getColor(
                                context,
                                Colors2.files_grid_red_filesdk
                            )
                        )
                    }
                } else {
                    button_save.alpha = 1.0f
                    button_save.isEnabled = true
                    context?.let { context ->
                        input_condition.setTextColor(
                            ContextCompat.getColor(
                                context,
                                Colors2.iconColor
                            )
                        )
                    }
                }
            } else {
                please_save_text.hideView()
                button_save.hideView()
                button_share_link.showView()
                create_link.showView()
            }

        } else {
            // Create mode counts the form as unchanged only when the name, default date and
            // password all match the baseline and the password is off.
            if (existingName == ed_user_name.text.toString() && !existingIsPasswordEnable && existingExpiryDate == getDateAfterSixMonth(
                    false
                ) && existingPassword == newPass
            ) {
                please_save_text.hideView()
                button_save.hideView()
                button_share_link.showView()
                create_link.showView()
            } else {
                button_save.showView()
                please_save_text.showView()
                button_share_link.hideView()
                create_link.hideView()
                password_condition.setTextColor(
                    ContextCompat.getColor(
                        requireActivity()!!,
                        Colors2.gray_80
                    )
                )
                if (ed_user_name.text.toString().length < 2) {

                    button_save.alpha = 0.5f
                    button_save.isEnabled = false
                    context?.let { context ->
                        input_condition.setTextColor(
                            ContextCompat.getColor(
                                context,
                                Colors2.files_grid_red_filesdk
                            )
                        )
                    }
                } else {
                    button_save.alpha = 1.0f
                    button_save.isEnabled = true
                    context?.let { context ->
                        input_condition.setTextColor(
                            ContextCompat.getColor(
                                context,
                                Colors2.iconColor
                            )
                        )
                    }
                }
            }
        }
    }



    /**
     * Fetches the password for shareKey, then fills the manage form. An empty or missing password
     * is treated as not protected.
     */
    fun getShareLinkPassword() {
        if (activity?.let { NetworkUtils3.isConnectedNow(it) } == true) {
            activity?.let { NativeShareUtil.showProgressDialog(it) }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getShareLinkPasswordResponse = createLinkVM.getShareLinkPassword(requireContext(), shareKey)

                if (getShareLinkPasswordResponse?.errorResponse != null) {
                    withContext(Dispatchers.Main) {
                        handleApiFailure()

                    }
                } else {

                    withContext(Dispatchers.Main) {
                        NativeShareUtil.dismissDialog()
                        val password = getShareLinkPasswordResponse?.password
                        checkForManageShareLinkData(password ?: "", !password.isNullOrEmpty())

                    }
                }

            }
        } else {
            showCustomToast(stringProvider.getString("no_internet_connection"), requireActivity()!!.getString(ResourceStrings.icon_error_filled))
        }

    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view in the window can supply the token, so the name field's token closes the
        // keyboard for the whole screen.
        imm.hideSoftInputFromWindow(ed_user_name.windowToken, 0)
    }

    /**
     * Shows the discard popup when the active mode's check reports unsaved edits. Otherwise it
     * finishes the hosting activity rather than popping the fragment.
     */
    fun handleBackPressed() {
        if (kFileName != "") {
            if (manageLinkDataChange() && !isSaveData) {
                activity?.let {
                    NativeShareUtil.showDiscardPopup(it)
                }
            } else {
                activity?.let {
                    it.finish()
                }
            }
        } else {
            if (isCreatelinkDataChanged() && !isSaveData) {
                activity?.let {
                    NativeShareUtil.showDiscardPopup(it)
                }
            } else {
                activity?.let {
                    it.finish()
                }
            }
        }

    }

    /**
     * Builds a banner-style toast from a custom layout, spanning the full width and placed 100
     * pixels below the top for the long duration.
     */
    fun showCustomToast(msg: String, iconString: String) {
        val inflater = layoutInflater
        val view = inflater.inflate(LayoutIds2.banner_native_share, null)
        val toastTitle = view.findViewById<TextView>(ViewIds.custom_toast_title)
        toastTitle.text = msg
        val bannerIcon = view.findViewById<ShapeFontButton>(ViewIds.banner_icon)
        // the generic error banner is shown without an icon
        if (toastTitle.text == stringProvider.getString("something_went_wrong_try_again")) {
            bannerIcon.visibility = View.INVISIBLE
        } else {
            bannerIcon.visibility = View.VISIBLE
            bannerIcon.setIconText(iconString)
        }
        val toast = Toast(activity)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 100)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    /**
     * This runs in onViewCreated before the manage-mode block, which then sets the manage-mode
     * title over the one set here.
     */
    private fun setTextOnUi() {
        title.text = stringProvider.getString("share_link")
        input_condition.text = stringProvider.getString("input_name_condition")
        access_controls.text = stringProvider.getString("access_controls")
        avaliable_for.text = stringProvider.getString("available_for_premium")
        buy_storage.text = stringProvider.getString("buy_storage_create_link")
        buy_storage.setPaintFlags(buy_storage.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        set_expiry.text = stringProvider.getString("set_expiry")
        change_text.text = stringProvider.getString("change")
        set_password.text = stringProvider.getString("set_password")
        password_condition.text = stringProvider.getString("password_cond")
        button_share_link.text = stringProvider.getString("share_link")
        please_save_text.text = stringProvider.getString("please_save_changes")
        button_save.text = stringProvider.getString("save")
        // runnableAutoChange restores this same label after the copied confirmation.
        create_link.text = stringProvider.getString("create_link")
    }
}
