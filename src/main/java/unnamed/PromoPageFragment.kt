package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * One page of the sign-in screen's promo pager (PromoBannerRotator); the page key is its index,
 * 0 to 3. The pager's caption below it carries the page's text.
 */
class PromoPageFragment : Fragment() {

    fun getPageKey(): Int = requireArguments().getInt(ARG_PAGE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    companion object {
        private const val ARG_PAGE = "promo_page"

        @JvmStatic
        fun create(page: Int): PromoPageFragment =
            PromoPageFragment().apply { arguments = Bundle().apply { putInt(ARG_PAGE, page) } }
    }
}
