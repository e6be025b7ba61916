package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.inputcode.InputCodeItem
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockAlignment
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockSize
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsInput.JDSInput
import com.galsavik.ds.compose.jdsInput.JDSInputTextAlign
import com.galsavik.ds.compose.jdsInput.JDSInputType
import com.galsavik.ds.compose.links.JDSLink
import kotlinx.collections.immutable.persistentListOf
import unnamed.FeedbackBlockAttributes
import unnamed.ImageAccessibility
import unnamed.ImageAttributes2
import unnamed.InputCodeEntity
import unnamed.JDSFeedbackBlock
import unnamed.JDSInputAccessibility
import unnamed.JDSIconAttributes
import unnamed.JdsInputAttributes
import unnamed.LinkAttributes

// Builders that turn a map of attributes into composable lambdas for the feedback block,
// icon, image, input, input code item and link components.
fun drawCoreFeedBackBlock(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    // The map is read each time the returned lambda runs, not when this builder is called, so
    // later changes to `value` show up on the next composition.
    return {
        JDSFeedbackBlock(
            feedbackBlockAttr = FeedbackBlockAttributes(
                modifier,
                size = JDSFeedbackBlockSize.fromName(value["size"] as String?),
                status = JDSFeedbackBlockState.fromName(value["state"] as String?),
                alignment = JDSFeedbackBlockAlignment.fromName(value["alignment"] as String?),
                data = value["stateText"]?.toString() ?: ""
            )
        )
    }
}

fun drawCoreIcon(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        val hasColor = if (value.containsKey("color")) value["color"]?.toString() else null
        hasColor?.length ?: 0
        val icColor = value["ic"]
        // The icon is drawn only when `ic` is non-null and not the Int 0. A String "0" or a Long 0
        // is not equal to Int 0, so it still draws.
        if (icColor != null && icColor != 0) {

            JDSIcon(
                iconsAttr = JDSIconAttributes(
                    modifier,
                    size = JDSIconSize.fromName(value["size"]?.toString()),
                    color = JDSIconColor.fromName(value["color"]?.toString()),
                    kind = JDSIconKind.fromName(value["kind"]?.toString()),
                    ic = icColor.toString(),
                    semantics = value["semantics"]?.toString() ?: ""
                )
            )

        }
    }

}

fun drawCoreImage(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        val src = value["src"]?.toString()
        // A non-String `aspectRatio` throws ClassCastException here instead of falling back to a
        // default.
        val aspectRatio = value["aspectRatio"] as String?
        val roundedCorner = if (
            value.containsKey("roundedCorner")
        ) value["roundedCorner"] as Boolean else true
        val imageFocus = value["imageFocus"] as String?
        val semantics = value["semantics"]?.toString()
        // Only whole numbers parse: "12" gives 12, while "12.5" or "abc" gives null.
        val radius = value["borderRadius"]?.toString()?.toIntOrNull()
        val ariaLabel = value["ariaLabel"]?.toString()
        val contentScale = value["contentScale"] as String?
        JDSImage(
            imageAttr = ImageAttributes2(
                modifier,
                JDSImageContentScale.fromName(contentScale),
                JDSImageImageFocus.fromName(imageFocus),
                JDSImageAspectRatio.fromName(aspectRatio),
                roundedCorner,
                borderRadius = radius,
                src = src.toString(),
                semantics = semantics ?: "",
                accessibility = ImageAccessibility(
                    label = ariaLabel ?: ""
                ),
                onClick = value.takeIf { it.containsKey("onClick") }?.let {
                    // The click handler is attached only when the map has an `onClick` key;
                    // otherwise `onClick` is null.
                    ButtonClickAction(it)
                },
                onError = ErrorAction(value),
                onEmpty = EmptyAction(value),
                onLoad = LoadAction(value),
                onLoading = LoadingAction(value)
            )
        )
    }
}


fun drawCoreInput(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        // If `disabled` is present it must be a non-null Boolean; only an absent key falls back to
        // false.
        val disabled = if (value.containsKey("disabled")) value["disabled"]
                as Boolean else false

        val type = value["type"] as String?


        val textAlign = value["textAlign"] as String?
        val inputValue = value["value"]?.toString() ?: ""
        val placeholder = value["placeholder"]?.toString() ?: ""
        val semantics = value["semantics"]?.toString() ?: ""
        // Going through Double accepts "10.0" as 10, and "12.7" truncates to 12. Text that is not
        // numeric throws NumberFormatException, unlike `rows` below.
        val maxLength = (value["maxLength"]?.toString())?.toDouble()?.toInt()
        // A missing or unparsable `rows` becomes Int.MAX_VALUE; "3.9" gives 3.
        val rows = (value["rows"]?.toString())?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
        val pattern = value["pattern"]?.toString() ?: ""
        // Any value that is not a FocusRequester throws ClassCastException.
        val focusRequester = value["focusRequester"] as FocusRequester?
        val imeAction = (value["imeAction"] as ImeAction?)?.o()
            ?: ImeAction.Default
        val keyboardCapitalization =
            (value["capitalization"] as KeyboardCapitalization?)?.k()
                ?: KeyboardCapitalization.b.b()
        // Unlike `disabled`, a present but null `required` is read as false.
        val required = (value["required"] as Boolean?) ?: false
        // Without a usable value the spacing is -0.5.
        val letterSpacing = value["letterSpacing"]?.toString()?.toDoubleOrNull() ?: -0.5
        // Only integer text parses here, so "5.0" leaves `max` (and `min`) null.
        val max = (value["max"]?.toString())?.toIntOrNull()
        val min = (value["min"]?.toString())?.toIntOrNull()
        val ariaLabel = value["ariaLabel"]?.toString()

        JDSInput(
            inputAttr = JdsInputAttributes(
                modifier,
                textAlign = JDSInputTextAlign.fromName(textAlign),
                type = JDSInputType.fromName(type),
                disabled = disabled,
                value = inputValue,
                placeholder = placeholder,
                maxLength = maxLength,
                pattern = pattern,
                rows = rows,
                required = required,
                min = min,
                max = max,

                letterSpacing = letterSpacing,
                focusRequester = focusRequester,
                imeAction = imeAction,
                capitalization = keyboardCapitalization,
                semantics = semantics,
                accessibility = JDSInputAccessibility(ariaLabel = ariaLabel ?: ""),
                onChange = ChangeAction(value),
                onSubmit = SubmitAction(value),
                onFocus = FocusAction(value)
            )
        )
    }
}

/**
 * Renders one input code cell; emits nothing when the value has no `item`.
 */
fun drawCoreInputCodeItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        if (value.containsKey("item")) {
            val item = value["item"] as InputCodeEntity
            // When `item` is present, `currentIndex` must be an Int; a missing or non-Int value
            // makes the cast throw.
            val currentIndex = value["currentIndex"] as Int
            val disabled = if (value.containsKey("disabled")) value["disabled"] as Boolean else false
            // Uses `toString()` on the item's value, so whatever it holds becomes its text form.
            val itemValue = item.value.toString()
            val itemPlaceholder = item.placeholder
            val secureText =
                if (value.containsKey("secureText")) value["secureText"] as Boolean else false
            val itemState = ComponentState.fromName(value["state"] as String?)


            InputCodeItem(
                modifier,
                disabled,
                secureText,
                itemValue,
                itemPlaceholder,
                // Both callbacks carry this cell's index.
                onValueChange = com.galsavik.ds.compose.core.engine.sdl.common.IndexedChangeAction(
                    value,
                    currentIndex
                ),
                onFocus = com.galsavik.ds.compose.core.engine.sdl.common.IndexedFocusAction(
                    value,
                    currentIndex
                ),
                itemState
            )
        }
    }
}

fun drawCoreLink(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        // A missing `title` renders the link with empty text.
        val text = value["title"]?.toString()

        JDSLink(
            linkAttr = LinkAttributes(
                modifier,
                text = text ?: "",
                decorations = persistentListOf(),
                style = persistentListOf(),
                onClick = TextClickAction(value)
            )
        )
    }
}
