package unnamed

import androidx.fragment.app.Fragment

/**
 * The base of the sign-in fragments (MainSignInFragment, JioIDSignInFragment, SignUpFragment,
 * ForgotPasswordFragment, WelcomeBackFragment) and of a few other screens; they override
 * initialize() for their own setup.
 */
abstract class BaseLoginFragment : Fragment() {
    protected open fun initialize() {}
}
