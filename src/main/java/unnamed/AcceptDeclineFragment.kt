/*
 * Fragment that shows accept and decline labels and a back arrow that closes the hosting activity.
 * The view binding is inflated in onCreateView, filled with strings in onViewCreated, and released
 * in onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.privilix.StringProvider

class AcceptDeclineFragment : BaseFragment() {

    private var binding: AcceptDeclineBinding? = null
    private val viewModel: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Reading viewModel.value here resolves the injected lazy repository as soon as the fragment
     * object is constructed, not when its view is created.
     */
    private val stringProvider: StringProvider =
        viewModel.value.createStringProvider(SdkModule.FILE_MODULE)

    companion object {}

    override fun cleanUpResources() {}

    fun onClickBackArrow(view: View?) {
        // Finishes the whole hosting activity, not only this fragment.
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = AcceptDeclineBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the fragment from holding the destroyed view; the safe calls
        // elsewhere rely on this nullability.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        cleanUpResources()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.declineText?.text = stringProvider.getString("decline")
        binding?.acceptText?.text = stringProvider.getString("accept")

        binding?.backArrow?.setOnClickListener { view ->
            onClickBackArrow(view)
        }

    }

    override fun setToolbarTitle() {}


}
