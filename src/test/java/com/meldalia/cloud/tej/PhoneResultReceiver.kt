package com.meldalia.cloud.tej

import android.os.ResultReceiver
import org.robolectric.annotation.Implements

/**
 * ResultReceiver as a phone runs it: a result sent to a receiver made with a handler runs on that handler's thread
 * (the framework's own send). Robolectric's shadow runs it on the sender's thread, where the sdk's service thread
 * would then touch the screens' views.
 */
@Implements(ResultReceiver::class)
class PhoneResultReceiver
