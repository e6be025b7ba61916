/*
 * Builds a one-row notification banner in Compose from left to right: a leading slot, a weighted
 * text column, an optional trailing button and an optional close icon. The leading slot shows a
 * looping Lottie loader while either progress flag is set, and otherwise shows the text icon if
 * one is given. The text column holds a title row, with an optional tappable action glyph, and
 * then the message. Each optional part is drawn only when its argument is non-null or differs from
 * its default, so callers turn parts on by passing values. The generic T is used only by
 * ButtonData.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brateria.homeui.data.ButtonData
import com.brateria.homeui.data.IconData
import com.brateria.homeui.ui.theme.HSDimens

import unnamed.AppTypography
import unnamed.CloseIcon
import com.brateria.homeui.R
import unnamed.HomeColors

/**
 * The callbacks are nullable: a null onActionClick or onCloseClick removes that control from the
 * layout entirely.
 */
@Composable
fun <T : Any> NotificationContent(
  modifier: Modifier = Modifier,
  data: IconData = IconData(""),
  title: String = "",
  message: AnnotatedString = AnnotatedString(""),
  button: ButtonData<T>? = null,
  onActionClick: (() -> Unit)? = null,
  onCloseClick: (() -> Unit)? = null,
  isLoading: Boolean = false,
  isInProgress: Boolean = false
) {
  Row(
    modifier = modifier
      .background(HomeColors.color1)
      .fillMaxWidth()
      .padding(horizontal = HSDimens.dp16, vertical = HSDimens.dp16),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Loading takes priority over the icon, so with either flag true the icon is hidden even when
    // data is set; the 12dp spacer keeps the text at the same offset in both branches.
    if (isLoading || isInProgress) {
      // rememberLottieComposition loads the raw resource asynchronously, so loader is null at
      // first and LottieAnimation draws nothing until the composition arrives.
      val loader by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loader_progress)
      )
      LottieAnimation(
        composition = loader,
        iterations = LottieConstants.IterateForever,
        modifier = Modifier.size(HSDimens.dp24),
      )
      Spacer(modifier = Modifier.size(HSDimens.dp12))
    } else if (data != IconData("")) {
      Text(
        text = data.text,
        color = data.color,
        style = AppTypography.headlineLarge,
        modifier = Modifier
          .padding(HSDimens.dp1)
      )
      Spacer(modifier = Modifier.size(HSDimens.dp12))
    }
    // weight(1f) gives the text column all the width left after the leading slot, button and close
    // icon, which keep their natural sizes.
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier.weight(1f)
    ) {
      Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(bottom = HSDimens.dp4)
      ) {
        if (title != "") {
          // weight(1f, false) lets a long title shrink and wrap without stretching a short one, so
          // the action glyph stays right after the title instead of being pushed to the far edge.
          Text(
            modifier = Modifier.weight(1f, false),
            text = title,
            style = AppTypography.labelSmall,
          )
        }
        Spacer(modifier = Modifier.width(HSDimens.dp8))
        if (onActionClick != null)
          Text(
            text = "\u0288",
            color = HomeColors.color37,
            style = AppTypography.headlineLarge.copy(
              fontSize = HSDimens.sp14
            ),
            modifier = Modifier
              .clickable {
                onActionClick()
              }
          )
      }

      if(message != AnnotatedString("")){
      Text(
        text = message,
        style = AppTypography.bodySmallBold,
        modifier = Modifier
          .wrapContentSize(),
      )}
    }
    if (button != null) {
      Spacer(modifier = Modifier.size(HSDimens.dp12))
      // The button's own onClick is passed straight through, and its height is fixed to match the
      // 24dp loader.
      LabelledActionButton(
        text = button.text,
        onClick = button.onClick,
        textStyle = AppTypography.bodySmallBold,
        modifier = Modifier
          .wrapContentSize()
          .height(HSDimens.dp24)
      )
    }

    if (onCloseClick != null) {
      // Padding before clickable lies outside the touch area and padding after it lies inside, so
      // the 16dp gap cannot be tapped while the 4dp ring enlarges the icon's target.
      CloseIcon(
        Modifier
          .padding(start = HSDimens.dp16)
          .clickable {
            onCloseClick()
          }
          .padding(HSDimens.dp4)
      )
    }
  }
}

@Preview(showBackground = true)
@Composable
fun NotificationContentPreview(){
  // Every optional slot is filled and both flags are false, so the preview shows the icon rather
  // than the loader.
  NotificationContent<Unit>(
    modifier = Modifier
      .clickable(onClick = {}),
    data = IconData("\u00f3", HomeColors.color3),
    title = "backup disabled",
    message = AnnotatedString("auto backup helps you keep your files safe"),
    button = ButtonData(
      text = "upgrade",
      onClick = { },
    ),
    onActionClick = { },
    onCloseClick = { },
    isLoading = false,
    isInProgress = false,
  )
}
