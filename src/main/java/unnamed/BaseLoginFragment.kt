package unnamed

import androidx.fragment.app.Fragment
import butterknife.Unbinder
import de.greenrobot.event.EventBus

/**
 * The base of the sign-in fragments (MainSignInFragment, JioIDSignInFragment, SignUpFragment,
 * ForgotPasswordFragment, WelcomeBackFragment) and of a few other screens; they override
 * initialize() for their own setup.
 */
abstract class BaseLoginFragment : Fragment() {
    /** The ButterKnife binding a screen keeps after binding its views. */
    @JvmField
    protected var unbinder: Unbinder? = null

    protected open fun initialize() {}

    /** The bus the sign-in screens and the session layer (SessionManager) talk over. */
    protected fun getEventBus(): EventBus = SessionManager.getInstance().eventBus

    /** For screens that drop what they hold when their views are unbound. */
    protected open fun onUnbindViews() {}
}
