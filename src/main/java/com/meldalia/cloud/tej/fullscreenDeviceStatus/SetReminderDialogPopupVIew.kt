/*
 * Builds a Compose reminder prompt that lives inside a modal bottom sheet and lets the user
 * schedule a sticky notification. SetReminderDialogPopupView shows either a prompt with two
 * buttons or ReminderBottomSheet. The choice between them is the caller-owned MutableState
 * reminderScreenShow, and the prompt's primary button sets it to true. ReminderBottomSheet keeps a
 * date and a time in two Calendar states, edited through the platform DatePickerDialog and
 * TimePickerDialog opened from DropItem rows. Saving merges the two into epoch milliseconds,
 * schedules the ReminderSetByUser notification, logs an event and hides the sheet. It then calls
 * back, which flips the flag off, sets viewModel.showToast and runs onSecondaryClick 3000 ms
 * later.
 */
package com.meldalia.cloud.tej.fullscreenDeviceStatus

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonState
import com.galsavik.ds.compose.jdsDivider.JDSDividerOrientation
import com.galsavik.ds.compose.jdsDivider.JDSDividerPad
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.stickynotification.viewmodel.StickyNotificationViewModel
import com.privilix.StringProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import unnamed.AnalyticsLogger
import unnamed.JDSDividerAttributes
import unnamed.JDSActionButtonAttributes
import unnamed.JDSTextAttributes
import unnamed.JDSDivider
import unnamed.JDSIconAttributes
import unnamed.DrawableResourceIds

/**
 * Switches between the reminder prompt and the date/time editor on reminderScreenShow, so the
 * caller must hoist that state and can reset it from outside.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SetReminderDialogPopupView(
    viewModel: StickyNotificationViewModel,
    sheetState: ModalBottomSheetState,
    onSecondaryClick: () -> Unit = {},
    stringProvider: StringProvider,
    reminderScreenShow: MutableState<Boolean>
) {
    // The AnalyticsLogger is resolved through Koin here and only handed down to
    // ReminderBottomSheet, which logs the save event with it.
    val setReminderViewModel = koinViewModel<AnalyticsLogger>()

    // Each string is read once and cached by remember with no key, so a different stringProvider
    // on a later recomposition does not refresh it; title and primaryCTAText use the same key and
    // so show the same text.
    val title = remember { stringProvider.getString("auto_lock_dialog_msg_reminder")  }
    val subtitle = remember { stringProvider.getString("auto_lock_dialog_msg_reminder_subtext") }
    val primaryCTAText = remember { stringProvider.getString("auto_lock_dialog_msg_reminder") }
    val secondaryCTAText = remember {stringProvider.getString("auto_lock_dialog_msg_reminder_nothanks") }
    val addReminderSheetTitle = remember { stringProvider.getString("auto_lock_dialog_msg_reminder_datetime") }
    val addReminderPrimaryCTAText = remember { stringProvider.getString("auto_lock_dialog_msg_reminder_save") }
    val addReminderSecondaryCTAText = remember { stringProvider.getString("auto_lock_homescreen_backup_paused_cancel") }

    // Coroutines launched from this scope are cancelled if this composable leaves composition,
    // which would drop the delayed onSecondaryClick below.
    val coroutineScope = rememberCoroutineScope()
    val defaultModifier = Modifier
        .fillMaxWidth()
        .background(JdsTheme.colors.primaryBackground.color)
    // The background comes before the padding, so it also covers the padded area;
    // animateContentSize animates the height change when the Column swaps branches.
    val contentModifier = defaultModifier
        .padding(top = 48.dp, bottom = 24.dp,)
        .padding(horizontal = 24.dp,vertical = 0.dp)
        .animateContentSize()

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if(reminderScreenShow.value){
            // Hands down a wrapped primary callback: on save the flag goes back to false, the
            // toast flag is raised, and the secondary callback is deferred.
            ReminderBottomSheet(
                setReminderViewModel = setReminderViewModel,
                onPrimaryClick = {
                    reminderScreenShow.value = false
                    viewModel.showToast.value = true
                    coroutineScope.launch {
                        // The 3000 ms wait runs in coroutineScope, so the secondary callback runs
                        // only if this composable is still composed by then.
                        delay(3000)
                        onSecondaryClick()
                    }
                },
                onSecondaryClick = onSecondaryClick,
                title = addReminderSheetTitle,
                primaryCtaText = addReminderPrimaryCTAText,
                secondaryCtaText = addReminderSecondaryCTAText,
                sheetState = sheetState
            )
        } else {
            JDSText(
                JDSTextAttributes(
                    appearance = JDSTextAppearance.HeadingXs,
                    color = JDSTextColor.White,
                    text = title
                )
            )
            JDSText(
                JDSTextAttributes(
                    appearance = JDSTextAppearance.BodyS,
                    color = JDSTextColor.PrimaryGrey20,
                    text = subtitle
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Keyed on the MutableState object, so the same lambda instance is reused across
            // recompositions unless the caller passes a different state holder.
            val onPrimaryClick: () -> Unit = remember(reminderScreenShow) { { reminderScreenShow.value = true } }
            JDSActionButton(
                JDSActionButtonAttributes(
                    size = JDSActionButtonSize.Large,
                    kind = JDSActionButtonKind.Primary,
                    label = primaryCTAText,
                    state = JDSActionButtonState.Normal,
                    onClick = onPrimaryClick,
                    stretch = true,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            )
            JDSActionButton(
                JDSActionButtonAttributes(
                    size = JDSActionButtonSize.Large,
                    kind = JDSActionButtonKind.Secondary,
                    label = secondaryCTAText,
                    state = JDSActionButtonState.Normal,
                    onClick = onSecondaryClick,
                    stretch = true,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            )
        }
    }
}

/**
 * A full-width clickable row with a label, a chevron icon and a divider underneath, used as the
 * trigger for the date and time pickers.
 */
@Composable
fun DropItem(
    title: String,
    onClick : () -> Unit = {}
) {
    Column(
        modifier = Modifier.padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { onClick() },
            horizontalArrangement = Arrangement.Start
        ) {
            JDSText(
                JDSTextAttributes(
                    appearance = JDSTextAppearance.BodyS,
                    color = JDSTextColor.PrimaryGrey20,
                    text = title,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .weight(0.7f)
                )
            )
            JDSIcon(
                JDSIconAttributes(
                    ic = DrawableResourceIds.ic_jds_chevron_down.toString(),
                    size = JDSIconSize.Medium,
                    color = JDSIconColor.PrimaryGrey60
                )
            )
        }

        JDSDivider(
            JDSDividerAttributes(
                modifier = Modifier.fillMaxWidth(),
                orientation = JDSDividerOrientation.Horizontal,
                pad = JDSDividerPad.None
            )
        )
    }
}

/**
 * Holds the selected date and time as separate Calendar states and merges them only when the
 * primary button is pressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReminderBottomSheet(
    setReminderViewModel: AnalyticsLogger,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    title: String,
    primaryCtaText: String,
    secondaryCtaText: String,
    sheetState: ModalBottomSheetState
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Both values start at now plus 30 minutes; currentDate supplies the day and currentTime
    // supplies the hour and minute. At 23:50 this gives 00:20, so the default date is already
    // tomorrow.
    val currentDate = remember { mutableStateOf(Calendar.getInstance().apply { add(Calendar.MINUTE,30) }) }
    val currentTime = remember { mutableStateOf(Calendar.getInstance().apply { add(Calendar.MINUTE,30) }) }

    // The formatters are rebuilt on every recomposition; with the English locale they render like
    // "5 March" and "3:07 PM".
    val dateFormatter = SimpleDateFormat("d MMMM", Locale.ENGLISH)
    val timeFormatter = SimpleDateFormat("h:mm a",Locale.ENGLISH)

    JDSText(
        JDSTextAttributes(
            appearance = JDSTextAppearance.HeadingXs,
            color = JDSTextColor.White,
            text = title,
            modifier = Modifier.padding(bottom = 28.dp)
        )
    )

    DropItem(dateFormatter.format(currentDate.value.time)) {
        // The present moment is captured when the row is tapped, and it serves both as the
        // picker's lower bound and for the today check below.
        val presentDate = Calendar.getInstance()

        val datePicker = DatePickerDialog(
            context,
            { _, year: Int, month: Int, day: Int ->
                val selectedDate = Calendar.getInstance()
                // The month is zero-based, matching what DatePicker reports, and the hour and
                // minute are kept from getInstance, that is, from now.
                selectedDate.set(year, month, day)
                currentDate.value = selectedDate

                //if selected date is present date then update time
                if(
                    currentDate.value.get(Calendar.YEAR) == presentDate.get(Calendar.YEAR) &&
                    currentDate.value.get(Calendar.DAY_OF_YEAR) == presentDate.get(Calendar.DAY_OF_YEAR)
                ) {
                    // When today is picked, the time resets to now plus 30 minutes, and the date
                    // follows it. At 23:45 picking today yields 00:15 tomorrow as the date.
                    currentTime.value = Calendar.getInstance().apply { add(Calendar.MINUTE, 30) }
                    // The clone keeps the two states from sharing one mutable Calendar, so a later
                    // edit to one cannot change the other.
                    currentDate.value = currentTime.value.clone() as Calendar
                }
            },
            currentDate.value.get(Calendar.YEAR),
            currentDate.value.get(Calendar.MONTH),
            currentDate.value.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.apply {
            // Days before today are disabled in the picker, so a past date cannot be chosen
            // through it.
            this.datePicker.minDate = presentDate.timeInMillis
        }
        datePicker.show()
    }

    DropItem(timeFormatter.format(currentTime.value.time)) {
        // The false argument puts the dialog in 12-hour mode, which matches the "h:mm a" label.
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                val newTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // Seconds and milliseconds are zeroed on both sides, so picking the current minute
                // does not count as past.
                val currentInstance = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val isTodaySelected = (currentDate.value.get(Calendar.YEAR) == currentInstance.get(Calendar.YEAR)) &&
                        (currentDate.value.get(Calendar.DAY_OF_YEAR) == currentInstance.get(Calendar.DAY_OF_YEAR))

                // On today's date, any time earlier than the present minute counts as past.
                val isPastTime = newTime.time.before(currentInstance.time)

                // A past time on today is dropped silently: the dialog closes and currentTime
                // stays as it was. At 14:20, picking 14:05 is ignored, while 14:20 is kept; on any
                // later date every time is accepted.
                if (isTodaySelected && isPastTime) {
                    return@TimePickerDialog
                }

                currentTime.value = newTime
            },
            currentTime.value.get(Calendar.HOUR_OF_DAY),
            currentTime.value.get(Calendar.MINUTE),
            false
        ).apply { show() }
    }

    JDSActionButton(
        JDSActionButtonAttributes(
            size = JDSActionButtonSize.Large,
            kind = JDSActionButtonKind.Primary,
            label = primaryCtaText,
            state = JDSActionButtonState.Normal,
            onClick = {
                val finalReminderTime = Calendar.getInstance().apply {
                    // Starts from the chosen day, then overwrites the hour and minute from
                    // currentTime and zeroes the rest. For example, 5 March with 3:07 PM becomes 5
                    // March 15:07:00.000 in the device time zone.
                    time = currentDate.value.time
                    set(Calendar.HOUR_OF_DAY, currentTime.value.get(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, currentTime.value.get(Calendar.MINUTE))
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis

                JioWorkManagerAppUtil.showStickyNotificationByType(
                    JioWorkManagerAppUtil.StickyNotificationType.ReminderSetByUser,
                    finalReminderTime
                )
                setReminderViewModel.logEvent(context, "User_reminder_Set", hashMapOf<String,String>())

                coroutineScope.launch {
                    // hide suspends until the sheet animation finishes, so the caller's callback,
                    // and with it the flag reset and toast, runs only after the sheet is gone.
                    sheetState.hide()
                    onPrimaryClick()
                }
            },
            stretch = true
        )
    )

    // Cancel only calls onSecondaryClick; it does not hide the sheet or log anything here.
    JDSActionButton(
        JDSActionButtonAttributes(
            size = JDSActionButtonSize.Large,
            kind = JDSActionButtonKind.Secondary,
            label = secondaryCtaText,
            state = JDSActionButtonState.Normal,
            onClick = onSecondaryClick,
            stretch = true
        )
    )
}
