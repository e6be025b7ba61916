/*
 * Shows an endlessly looping progress animation, centred in the available space, with an optional
 * message below it. The message part is only composed when a non-empty string is passed, so the
 * default empty string gives the animation alone.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valrerio.R
import com.valrerio.ui.theme.SLDimens

import unnamed.AppFonts

@Composable
   fun ShowLoading(errorMsg: String = "") {
    // fillMaxSize followed by wrapContentSize(Center) lets the column shrink to its content and
    // then centres that block both ways inside the full area.
    Column(
        modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
    // The composition is parsed from the raw resource and remembered across recompositions; its
    // value stays null until parsing finishes, so the animation area draws nothing before then.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.infinite_progress))

        // The 60dp square is centred on its own through align, because the column's horizontal
        // alignment is Start.
        LottieAnimation(
            modifier = Modifier.width(SLDimens.dp60).height(SLDimens.dp60).align(Alignment.CenterHorizontally),
            composition = composition.value,
            iterations = LottieConstants.IterateForever,
        )
         if(errorMsg.isNotEmpty()){
             Spacer(modifier = Modifier.height(SLDimens.dp30))
             // The message is remembered once, so later changes are not shown
             val text = remember { errorMsg }
             // This text fills the width, which makes the column as wide as the space, so
             // TextAlign.Center is what centres the message.
             Text(
                 modifier=Modifier.fillMaxWidth(),
                 text = text,
                 style = TextStyle(
                     color = Color.Black,
                     fontSize = SLDimens.sp22,
                     fontWeight = FontWeight.Medium,
                     fontFamily = AppFonts.fontFamily,
                     textAlign = TextAlign.Center
                 ),
             )
         }

    }
}
