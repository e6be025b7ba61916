package com.meldalia.cloud.tej.client.app

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.play.core.splitcompat.SplitCompat

/**
 * Base of the screens that live in an installable feature module (the document scanner): the
 * module's code and resources are made reachable from the fragment's context when it attaches.
 */
open class BaseSplitFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SplitCompat.install(context)
    }
}
