package unnamed

import androidx.fragment.app.Fragment

/** A screen of the two-factor graph: TwoFAActivity hands itself to each one its nav host attaches. */
abstract class TwoFAFragment : Fragment() {
    var fragmentInteractor: TwoFACallback? = null

    fun setCallback(callback: TwoFACallback) {
        fragmentInteractor = callback
    }
}
