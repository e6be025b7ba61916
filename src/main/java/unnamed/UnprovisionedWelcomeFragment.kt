/*
 * Shows a welcome screen for an unprovisioned user, with all text taken from the misc module's
 * string provider. onCreateView inflates the binding and sets the fixed texts. onViewCreated fills
 * in the greeting from the user passed in the arguments and wires the sign-in text. Tapping
 * sign-in starts a new user session and finishes the hosting activity. onDestroy dismisses any
 * dialog from DialogHelper and drops the binding.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.privilix.StringProvider

class UnprovisionedWelcomeFragment : Fragment() {

    /**
     * Null before onCreateView and after onDestroy, which is why every access uses safe calls.
     */
    var binding: WelcomeBinding? = null
    val viewModel: StringRepository by ServiceLocator.inject(StringRepository::class.java)
    /**
     * Read while the fragment is constructed, so the service locator must already provide
     * StringRepository by then.
     */
    val stringProvider: StringProvider = viewModel.createStringProvider(SdkModule.MISC_MODULE)


    private fun setTextOnUi() {
        binding?.appName?.apply {
            setText(stringProvider.getString("app_name"))
        }
        binding?.title?.apply {
            setText(stringProvider.getString("unprovisioned_msg"))
        }
        binding?.signinText?.apply {
            setText(stringProvider.getString("sign_in_text"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WelcomeBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogHelper.dismissDialog()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jioUser = arguments?.getParcelable<JioUser>("com.meldalia.cloud.tej.jio_user")
        // Uses the middle name when it is non-empty and the first name otherwise. For example,
        // middle "" and first "A" give "A". A missing user gives "".
        val name = jioUser?.run {
            if (TextUtils.isEmpty(jioUser.middleName)) jioUser.firstName
            else jioUser.middleName
        } ?: ""
        // Either branch fills the welcome_text placeholder, and with no name the placeholder is
        // left empty.
        if (!TextUtils.isEmpty(name)) {
            binding?.welcomeText?.apply {
                text = String.format(stringProvider.getString("welcome_text"), name)
            }
        } else {
            binding?.welcomeText?.apply {
                text = String.format(stringProvider.getString("welcome_text"), "")
            }
        }

        binding?.signinText?.setOnClickListener {
            startSessionAndFinish(it)
        }
    }

    fun startSessionAndFinish(view: View?) {
        var context = App.instance
        // A new session starts only when App.instance is non-null.
        context?.run {
            Utils.startNewUserSession(App.instance)
        }
        // Finishes only if the fragment is still attached to an activity.
        activity?.run {
            finish()
        }
    }
}
