package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSFileUploaderItemAttributes

import unnamed.JDSFileUploaderControlAttributes

import unnamed.JDSDatepickerCalendarAttributes

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButton
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButtonState
import com.galsavik.ds.compose.jdsDatepickerCalendar.JDSDatepickerCalendar
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButton
import com.galsavik.ds.compose.jdsFileUploaderControl.JDSFileUploaderControl
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItem
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItemKind
import com.galsavik.ds.compose.jdsFileUploaderList.JDSFileUploaderList
import com.galsavik.ds.compose.loader.spinner.JDSSpinner
import com.galsavik.ds.compose.loader.spinner.SpinnerAppearance
import com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition
import com.galsavik.ds.compose.loader.spinner.SpinnerSize
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import unnamed.CalendarButtonItem
import unnamed.DatePickerAttributes
import unnamed.DatepickerButtonProps
import unnamed.DatepickerCalendarButtonAttributes
import unnamed.FileUploaderListAttributes
import unnamed.FileUploaderListItemEntity
import unnamed.PopupController3
import unnamed.SpinnerAttributes

// Top-level functions that build composable content from attribute maps:
// date pickers, spinners, file uploaders and their buttons.

fun drawJdsSpinner(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  // Attributes are read inside the lambda, so each composition sees the map's current contents.
  return {
    val labelPosition = SpinnerLabelPosition.fromName(value["labelPosition"] as String?)
    val kind = SpinnerAppearance.fromName(value["kind"] as String?)
    val label = value["label"] as String? ?: ""
    val size = SpinnerSize.fromName(value["size"] as String?)
    // Only a Float gets through, so an Int or Double stored here throws ClassCastException. An
    // absent key gives null.
    val progressValue = value["value"] as Float?

    JDSSpinner(
      attributes = SpinnerAttributes(
        modifier = modifier,
        labelPosition = labelPosition,
        size = size,
        kind = kind,
        label = label,
        value = progressValue
      )
    )
  }
}

fun drawCoreDatePicker(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    // "open" must be present and Boolean, because a missing key makes the non-null cast throw. Its
    // value feeds showArrows.
    val isOpen = value["open"] as Boolean
    val min = value["min"] as Date?
    val max = value["max"] as Date?
    val disabledDates = persistentListOf<Date>()
    val disabledDays = persistentListOf<Int>()
    // Each run of this lambda starts the selection at the current time, and no dates, days or
    // weekdays are disabled.
    val selectedDate = Date()
    val disabledWeekDays = persistentListOf<Int>()

    // Confirm sends the chosen date under "date". Close sends the same event with an empty
    // payload, so handlers tell the two apart only by that key.
    val popupAttrs = DatePickerAttributes(
      selectedDate = selectedDate,
      minDate = min,
      maxDate = max,
      disabledDates = disabledDates,
      disabledDays = disabledDays,
      disabledWeekDays = disabledWeekDays,
      onConfirm = { date ->
        processMouseEvent(value, "doubleClick", mapOf("date" to date))
      },
      onClose = {
        processMouseEvent(value, "doubleClick", emptyMap())
      },
      showArrows = isOpen
    )
    // The popup is queued on every composition of this lambda rather than drawn inline, and the
    // modifier goes unused.
    PopupController3.queuePopup(popupAttrs)
  }
}

fun drawCoreDatePickerButton(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    // Any value is turned into text with toString, and a missing one gives an empty label.
    val kind = value["text"]?.toString() ?: ""
    val stateStr = value["state"]?.toString()
    val state = JDSDatepickerButtonState.fromName(stateStr)
    val onClick: (String) -> Unit = {
      processMouseEvent(value, "doubleClick", mapOf("kind" to it))
    }

    JDSDatepickerButton(
      props = DatepickerButtonProps(
        modifier = modifier,
        state = state,
        text = kind,
        onClick = onClick
      )
    )
  }
}

fun drawCoreDatePickerCalendar(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    // A missing key makes either cast throw. Generic element types are erased at the cast, so a
    // wrong element type fails only when an element is read.
    val rows = value["rows"] as ImmutableList<ImmutableList<CalendarButtonItem>>
    val days = value["days"] as ImmutableList<String>

    val onSelect = { item: CalendarButtonItem ->
      processMouseEvent(value, "doubleClick", mapOf("item" to item))
    }

    JDSDatepickerCalendar(
      props = JDSDatepickerCalendarAttributes(
        modifier = modifier,
        rows = rows,
        days = days,
        onSelect = onSelect
      )
    )
  }
}

fun drawCoreDatePickerCalendarButton(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    // Nothing is drawn without "item", and an "item" key mapped to null makes the cast throw.
    if (value.containsKey("item")) {
      val item = value["item"] as CalendarButtonItem
      val text = item.text
      val isDisabled = item.disabled
      val state = item.state

      val onClick: (String) -> Unit = {
        processMouseEvent(value, "doubleClick", mapOf("text" to it))
      }

      JDSDatepickerCalendarButton(
        attrs = DatepickerCalendarButtonAttributes(
          modifier = modifier,
          state = state,
          isDisabled = isDisabled,
          text = text,
          onClick = onClick
        )
      )
    }
  }

}

fun drawLegacyFileUploaderControl(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    val helperText = value["helperText"] as String? ?: ""
    val label = value["label"] as String? ?: ""
    val uploadButtonLabel = value["uploadButtonLabel"] as String? ?: ""

    // Both callbacks drop their string argument and send the same event with no payload, so the
    // handler cannot tell an info click from a main click.
    val onInfoClick: (String) -> Unit = {
      processMouseEvent(value, "doubleClick")
    }

    val onClick: (String) -> Unit = {
      processMouseEvent(value, "doubleClick")
    }

    JDSFileUploaderControl(
      attributes = JDSFileUploaderControlAttributes(
        modifier = modifier,
        helperText = helperText,
        label = label,
        uploadButtonLabel = uploadButtonLabel,
        onInfoClick = onInfoClick,
        onClick = onClick
      )
    )
  }
}

fun drawLegacyFileUploaderItem(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    val kindStr = value["kind"] as String?
    val kind = JDSFileUploaderItemKind.fromName(kindStr)
    // The divider shows unless the map holds false.
    val showDivider = value["showDivider"] as Boolean? ?: true

    if (value.containsKey("item")) {
      // When an item is present, "currentIndex" must be a present Int. It is captured and sent as
      // "index" on click.
      val index = value["currentIndex"] as Int
      val item = value["item"] as FileUploaderListItemEntity
      val state = item.state
      val message = item.message

      JDSFileUploaderItem(
        attributes = JDSFileUploaderItemAttributes(
          modifier = modifier,
          kind = kind,
          state = state,
          showDivider = showDivider,
          message = message,
          onClick = { processMouseEvent(value, "doubleClick", mapOf("index" to index)) }
        )
      )
    } else {
      val message = value["message"] as String? ?: ""

      JDSFileUploaderItem(
        attributes = JDSFileUploaderItemAttributes(
          modifier = modifier,
          kind = kind,
          showDivider = showDivider,
          message = message,
          onClick = { processMouseEvent(value, "doubleClick") }
        )
      )
    }


  }
}

fun drawLegacyFileUploaderList(modifier: Modifier, value: ImmutableMap<String, Any>): @Composable () -> Unit {
  return {
    // A missing or null list draws as an empty one.
    val items = value["items"] as ImmutableList<FileUploaderListItemEntity>? ?: persistentListOf()
    val showDivider = value["showDivider"] as Boolean? ?: true

    JDSFileUploaderList(
      attributes = FileUploaderListAttributes(
        modifier = modifier,
        showDivider = showDivider,
        items = items
      )
    )

  }
}
