package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.mutableStateOf

/**Functional object creating a mutable state holder initialised to false.*/
 object PermissionStateFactory : () -> StateHolder2<Boolean> {
         /**
          * Each call returns a new, independent holder starting at false.
          */
         override fun invoke(): StateHolder2<Boolean> = mutableStateOf(false)}
