/*
 * Rotates a promo banner from a singleton that holds four page fragments and counters shared
 * through the companion. A Timer tick advances the ViewPager page, its rotation and the
 * TextSwitcher caption together. Call initialize first to create the instance and store the
 * context. Then call attachViews to install the adapter and start the timer. Once stopTimer or
 * detachViews clears the context, ticks do nothing.
 */
package unnamed

import android.content.Context
import android.widget.TextSwitcher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration
import com.privilix.StringProvider
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class PromoBannerRotator {
    private val stringProviderFactory: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringProviderFactory.value.createStringProvider(SdkModule.MISC_MODULE)
    private var viewPager: ViewPagerCustomDuration? = null
    private var textSwitcher: TextSwitcher? = null
    private var timer: Timer? = null

    companion object {
        /**
         * Set only on the first initialize call and shared by every caller.
         */
        private var fragments: ArrayList<Fragment>? = null
        private var instance: PromoBannerRotator? = null

        /**
         * Gates every tick: SlideTask and advanceSlide do no work while this is null.
         */
        private var context: Context? = null
        private var promoNumber = 0 // start from this index of promo.
        private var stepCount = 0  // cycles 0..3, selects rotation and caption

        @JvmStatic
        fun initialize(ctx: Context?): PromoBannerRotator? {
            context = ctx
            // Later calls only replace the context; the fragments and the start position keep
            // their first values.
            if (instance == null) {
                instance = PromoBannerRotator()
                fragments = ArrayList<Fragment>()

                fragments?.add(PromoPageFragment.create(0))
                fragments?.add(PromoPageFragment.create(1))
                fragments?.add(PromoPageFragment.create(2))
                fragments?.add(PromoPageFragment.create(3))

                // Start from a random promo when user details are available.
                val userName: JioUser? = JioUtils.fetchUserDetails(context as Context?)
                // Otherwise both counters start at 0. Example: if nextInt(4) returns 2, the first
                // tick shows page 2 with stepCount 2.
                if (userName != null && userName.title != null) {
                    val random = Random()
                    promoNumber = random.nextInt(4)
                    stepCount = promoNumber
                }
            }
            return instance
        }
    }

    private fun advanceSlide() {
        if (context == null) return
        // The step wraps only here, before use. After step 3 the counter is 4, and the next tick
        // resets it to 0.
        if (stepCount > 3) stepCount = 0
        if (viewPager != null) {
            if (stepCount == 0) viewPager?.setRotation(270f) else if (stepCount == 1) viewPager?.setRotation(
                180f
            ) else if (stepCount == 2) viewPager?.setRotation(90f) else if (stepCount == 3) viewPager?.setRotation(
                180f
            )
            // promoNumber never wraps, so the requested page keeps climbing: 2, 3, 4, 5.
            viewPager?.setCurrentItem(promoNumber)
            if (stepCount < 4) {
                if (stepCount == 0) {
                    textSwitcher?.setText("Nimbus")
                } else if (stepCount == 1) {
                    textSwitcher?.setText(
                        stringProvider.getString("safe_and_secure")
                    )
                } else if (stepCount == 2) {
                    textSwitcher?.setText(
                        stringProvider.getString("easy_upload")
                    )
                } else if (stepCount == 3) {
                    textSwitcher?.setText(
                        stringProvider.getString("access_anywhere")
                    )
                }
            }
            // Both counters advance together, so rotation and caption repeat every four ticks
            // while the page index keeps growing.
            promoNumber++
            stepCount++
            textSwitcher?.setInAnimation(context, android.R.anim.slide_in_left)
            textSwitcher?.setOutAnimation(context, android.R.anim.slide_out_right)
        }
    }

    /**
     * The first call schedules a tick every delay ms after an initial delay. Later calls run one
     * tick at once on the caller's thread.
     */
    fun startTimer(delay: Long) {
        if (timer == null) {
            timer = Timer()
            timer!!.scheduleAtFixedRate(SlideTask(), delay, delay)
        } else SlideTask().run()
    }

    fun attachViews(
        viewPager: ViewPagerCustomDuration?,
        textSwitcher: TextSwitcher?,
        fragManager: FragmentManager?
    ) {
        this.viewPager = viewPager
        this.textSwitcher = textSwitcher
        // Without a fragment manager, the views are stored but no adapter is set and no timer
        // starts.
        if (fragManager != null) {
            fragments?.let {
                val promoAdapter = CyclicFragmentPagerAdapter(
                    fragManager,
                    it
                )
                this.viewPager?.setScrollDurationFactor(3.0)
                this.viewPager?.adapter = promoAdapter
                this.viewPager?.setPageTransformer(false, RotationPageTransformer(), 2)
                startTimer(2500)
            }
        }
    }

    /**
     * The timer keeps running but finds no context, so it does nothing until initialize sets one
     * again.
     */
    fun detachViews() {
        if (viewPager != null) viewPager?.clearAnimation()
        context = null
    }

    /**
     * Will stop the timer so wont get switch the textviews and viewpager
     */
    fun stopTimer() {
        // Does nothing without a timer; a later startTimer builds a new one.
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
            context = null
        }
    }

    private inner class SlideTask : TimerTask() {
        override fun run() {
            if (context != null) {
                // The context must be an AppCompatActivity or this cast throws. The slide then
                // runs on that activity's UI thread.
                val activity = context as AppCompatActivity?
                activity?.runOnUiThread(Runnable {
                    advanceSlide()
                })
            }
        }
    }
}
