package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**Functional object creating a mutable state holder initialised to false.*/
 object PermissionStateFactory : () -> MutableState<Boolean> {
         /**
          * Each call returns a new, independent holder starting at false.
          */
         override fun invoke(): MutableState<Boolean> = mutableStateOf(false)}
