package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.galsavik.filesdk.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ResourceIds

@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {

    @Test
    fun theAppAlertReportsTheTappedButtonToItsReceiverAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Int>()
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                results.add(resultCode)
            }
        }
        val fragment = AlertDialogFragment()
        fragment.arguments = Bundle().apply {
            putInt("dialogId", 1)
            putString("title", "Restore contacts")
            putString("message", "Restore the chosen backup?")
            putString("positiveBtnText", "Restore")
            putString("negativeBtnText", "Cancel")
            putParcelable("resultReceiver", receiver)
        }
        fragment.show(activity.fragmentManager, AlertDialogFragment.TAG)
        activity.fragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AlertDialogFragment.isAlertDialogShowing(1))

        tap(fragment.dialog.findViewById(ResourceIds.positiveButton))

        assertEquals(listOf(101), results)
        assertFalse(AlertDialogFragment.isAlertDialogShowing(1))
    }
}
