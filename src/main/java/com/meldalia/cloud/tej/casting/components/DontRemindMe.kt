/*
 * Shows a centred, full-width row with a checkbox followed by a caption, and reports every tick
 * change to the caller. The tick state lives inside the composable, so the caller only observes it
 * through the callback and cannot set it.
 */
package com.meldalia.cloud.tej.casting.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.meldalia.cloud.tej.casting.components.theme.CADimens
import unnamed.TextStyles

@Composable
fun DontRemindMe(
    text:String,
    onCheckedChange:(Boolean)->Unit = {}
){
    // Remembered across recompositions, but always starts unchecked when the composable enters
    // composition, since no parameter seeds it.
    var checked by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    onCheckedChange(it)
                },
                modifier = Modifier
                    .size(CADimens.dp24)

            )
            Spacer(modifier = Modifier.width(CADimens.dp8))
            Text(text,style = TextStyles.mediumStyle)
        }


    }
}
