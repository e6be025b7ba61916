/*
 * Shows a full-screen backup progress screen whose single content block moves between the top,
 * center and bottom of the screen. FullScreenSaverView works out an upload fraction from the view
 * model's uploaded and remaining counts. A coroutine moves a slot index forward every five
 * seconds. Each of three AnimatedVisibility slots shows ScreenSaverContentView only while the
 * index equals its slot. The content block draws a message, a file count, a progress bar and a
 * 12-hour clock, and reads its strings and the time when it enters composition.
 */
package com.meldalia.cloud.tej.fullscreenDeviceStatus

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.components.stickybackup.CustomJDSProgressBar
import com.meldalia.cloud.tej.stickynotification.viewmodel.StickyNotificationViewModel
import com.privilix.StringProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import unnamed.JDSTextAttributes

@Composable
fun FullScreenSaverView(
    stickyNotificationViewModel: StickyNotificationViewModel,
    stringProvider: StringProvider,
    prevTotalFilesCount: Int,
    totalFilesCount: Int,
    prevFilesCount: Float,
    currentFileCount: Float
) {

    // The three values are slot indexes matched by the Box below: 0 is top, 1 is center and 2 is
    // bottom.
    val listOfAnimations = listOf(0, 1, 2)

    // Holds the index of the visible slot and starts at 0, so the top block appears first.
    val selectedCount = remember { mutableStateOf(listOfAnimations[0]) }

    // The fraction is rebuilt only when one of the three keys changes. A change in
    // totalUploadedFiles alone leaves the remembered state as it was.
    val progressValue =
        remember(
            stickyNotificationViewModel.totalAvailableFiles.floatValue + stickyNotificationViewModel.totalRemainingFiles.value,
            currentFileCount,
            prevTotalFilesCount
        ) {
            // Fraction of uploaded over remaining plus uploaded, for example 30 uploaded and 70
            // remaining gives 0.3. It falls back to 0 when remaining plus uploaded truncates to 0.
            val progress =
                if ((stickyNotificationViewModel.totalRemainingFiles.value + stickyNotificationViewModel.totalUploadedFiles.floatValue).toInt() != 0)
                    // The fraction is wrapped in float state so that the slots below read it
                    // through floatValue.
                    mutableFloatStateOf(
                        stickyNotificationViewModel.totalUploadedFiles.floatValue /
                            (stickyNotificationViewModel.totalRemainingFiles.value + stickyNotificationViewModel.totalUploadedFiles.floatValue)
                    )
                else mutableFloatStateOf(0.0f)
            progress
        }
    // Moves the content between top, center and bottom every five seconds
    LaunchedEffect(Unit) {
        // The first wait lets the top block stay for five seconds before the first move.
        delay(5000)
        var currentIndex = 0
        // The loop runs until the effect's coroutine is cancelled when this composable leaves
        // composition. The Unit key keeps recompositions from restarting it.
        while (true) {
            // The modulo wraps the index through 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % listOfAnimations.size
            selectedCount.value = listOfAnimations[currentIndex]
            delay(5000)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(JdsTheme.colors.primaryBackground.color)
    ) {
        // Each slot's 200 ms fade-out runs at once, while the next slot's fade-in waits 1000 ms.
        // So on each move the screen is empty for about 800 ms before the new block fades in over
        // 200 ms.
        AnimatedVisibility(
            selectedCount.value == 0,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 200,
                    delayMillis = 1000
                )
            ),
            exit = fadeOut(animationSpec = tween(durationMillis = 200))
        ) {
            // The align modifier is passed through so that the Column inside also sits at the top
            // edge.
            ScreenSaverContentView(
                modifier = Modifier.align(alignment = Alignment.TopCenter),
                stringProvider = stringProvider,
                progressValue.floatValue,
                totalFilesCount
            )
        }
        // The center slot uses the same fade timing as the top slot and differs only in its index
        // and alignment.
        AnimatedVisibility(
            selectedCount.value == 1,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 200,
                    delayMillis = 1000
                )
            ),
            exit = fadeOut(animationSpec = tween(durationMillis = 200))
        ) {
            ScreenSaverContentView(
                modifier = Modifier.align(alignment = Alignment.Center),
                stringProvider = stringProvider,
                progressValue.floatValue,
                totalFilesCount
            )
        }
        // The bottom slot is last in the cycle, after which the index wraps back to the top slot.
        AnimatedVisibility(
            selectedCount.value == 2,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 200,
                    delayMillis = 1000
                )
            ),
            exit = fadeOut(animationSpec = tween(durationMillis = 200))
        ) {
            ScreenSaverContentView(
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                stringProvider = stringProvider,
                progressValue.floatValue,
                totalFilesCount
            )
        }

    }
}

@Composable
private fun ScreenSaverContentView(
    modifier: Modifier,
    stringProvider: StringProvider,
    progressValue: Float,
    totalFilesCount: Int
) {
    // These remember calls have no keys, so each string is read once each time a slot's content
    // enters composition.
    val lockToBackupText = remember {
        stringProvider.getString("lock_screen_msg_text")
    }
    val filesCount = remember {
        stringProvider.getString("auto_lock_screen_files_count")
    }
    // AnimatedVisibility drops its content once it is fully hidden. The time is therefore captured
    // anew each time a slot reappears, and does not tick while the block is shown.
    val currentTimeString = remember {
        // With the hh:mm a pattern and an English locale, the text splits on the space into two
        // parts, for example "09:05 PM" into "09:05" and "PM".
        val dateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        dateFormat.format(Date()).split(" ")
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        JDSText(JDSTextAttributes(Modifier.fillMaxWidth(), JDSTextAppearance.HeadingXs, JDSTextColor.White, JDSTextTextAlign.Center, text = "$lockToBackupText"))

        Spacer(modifier = Modifier.height(42.dp))
        // The count comes before the label text, for example "120" followed by the fetched label.
        JDSText(JDSTextAttributes(Modifier.fillMaxWidth(), JDSTextAppearance.BodySBold, JDSTextColor.White, text = "$totalFilesCount $filesCount"))
        Spacer(modifier = Modifier.height(16.dp))

        // The bar takes the fraction from 0 to 1 computed by the caller.
        CustomJDSProgressBar(
            modifier = Modifier.fillMaxWidth(),
            progress = progressValue,
            indicatorColor = JdsTheme.colors.primary50.color
        )


        Spacer(modifier = Modifier.height(42.dp))

        Row(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The hour and minutes are drawn large, and the AM/PM marker follows in a smaller
            // style.
            JDSText(JDSTextAttributes(Modifier, JDSTextAppearance.HeadingXl, JDSTextColor.White, text = "${currentTimeString[0]}"))
            // The row aligns its children to the bottom, and the negative offset lifts the smaller
            // marker 10 dp from that bottom line.
            JDSText(
                JDSTextAttributes(
                    Modifier.offset(y = (-10).dp),
                    JDSTextAppearance.HeadingXs,
                    JDSTextColor.White,
                    text = "${currentTimeString[1]}"
                )
            )
        }
    }
}
