/*
 * Shows the detail of one notification. onCreate inflates the binding, shows the loading view,
 * sets the title and reads the notification from the intent's bundle extra. When a notification is
 * found, a hook is created that shows SDK fault text while the screen is active. onResume
 * registers the hook with the notification helper, and onDestroy removes it through
 * cleanUpResource.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager

import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.privilix.StringProvider

import unnamed.AcceptDeclineFragment
import unnamed.NotificationDetailBinding
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class NotificationDetailActivity : BaseCompatActivity() {

	var detailFragmentManager: FragmentManager? = null
	var detailFragment: AcceptDeclineFragment? = null
	var notification: INotification? = null
	var notificationHook: NotificationsHelper.NotificationHook? = null
	/**
	 * Set true in onCreate and false in cleanUpResource; the hook's isActive reports this value.
	 */
	var isScreenActive: Boolean = false
	/**
	 * Set to ACTION_CHECK_FILE only for fileUpdate notifications; any other type leaves it at
	 * null.
	 */
	var pendingAction: DetailAction? = null
	/**
	 * True from onSaveInstanceState until the next onPostResume.
	 */
	var stateSaved: Boolean = false
	lateinit var binding: NotificationDetailBinding

	enum class DetailAction {
		ACTION_OPEN_INVITE_DETAIL,
		ACTION_CHECK_BOARD,
		ACTION_CHECK_FILE
	}

	private val stringRepository: Lazy<StringRepository> =
		ServiceLocator.inject(StringRepository::class.java)

	/**
	 * This is a property initializer, so the Lazy repository is resolved when the activity object
	 * is constructed, before onCreate runs.
	 */
	private val stringProvider: StringProvider = stringRepository.value
		.createStringProvider(SdkModule.NOTIFICATION)

	/**
	 * The flag is cleared first so the hook reports itself inactive. The helper is asked to remove
	 * the hook only if one was created.
	 */
	private fun cleanUpResource() {
		isScreenActive = false
		if (notificationHook != null)
			SdkWrapper.getInstance()?.notificationHelper?.removeHook(notificationHook)
		detailFragmentManager = null
		detailFragment = null
		notificationHook = null
	}

	private fun setTextOnUi() {
		binding.titleView
			.text = stringProvider.getString("notification_detail_title")
	}

	override fun onDestroy() {
		cleanUpResource()
		super.onDestroy()
	}

	/**
	 * Each call replaces the previous hook object. The file fetched and file not found callbacks
	 * only call the base implementation.
	 */
	fun createHook() {
		notificationHook = object : NotificationsHelper.EmptyNotificationHook(
			NotificationsHelper.NotificationScreen.NOTIFICATION_DETAIL_SCREEN
		) {
			override fun isActive(): Boolean {
				return isScreenActive
			}

			override fun onFileFetched(ifile: IFile?) {
				super.onFileFetched(ifile)
			}

			override fun onFileNotFound(error: String?) {
				super.onFileNotFound(error)
			}

			override fun onFault2(error: String?) {
				super.onFault2(error)
				// The waiting dialog is hidden on every fault, but the error text is shown only
				// while the screen is active.
				WaitingDialog.getInstance()?.hide()
				if (isScreenActive) {
					displayText(error)
				}
			}
		}
	}

	/**
	 * onCreate passes the intent's notification_bundle_obj extra here, not the saved state. A null
	 * bundle or a missing notification_obj leaves notification and hook null, so onResume
	 * registers nothing.
	 */
	fun readNotification(savedSate: Bundle?) {
		var bundle = savedSate
		if (null != bundle) {
			val data = bundle.getParcelable<INotification>("notification_obj")
			if (null != data) {
				createHook()
				notification = data
				val type = data.accessType
				if (null != type) {
					when (type) {
						DriveConstants.BoardNotificationType.fileUpdate -> {
							pendingAction = DetailAction.ACTION_CHECK_FILE
						}
						else -> {}
					}
				}
			}
		}
	}

	/**
	 * A null text only hides the loading and message views. Non-null text replaces the default
	 * content with the message frame. Each !! throws if that view is absent from the binding.
	 */
	fun displayText(text: String?) {
		binding.loadingView!!.visibility = View.GONE
		binding.messageView!!.visibility = View.GONE
		if (null != text) {
			binding.messageContainer!!.visibility = View.VISIBLE
			binding.messageFrame!!.visibility = View.VISIBLE
			binding.defaultContent!!.visibility = View.GONE
			binding.messageView!!.visibility = View.VISIBLE
			binding.messageView!!.text = text
		}
	}

	public override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
		return super.onCreateView(parent, name, context, attrs)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = NotificationDetailBinding.inflate(layoutInflater)
		setContentView(binding.root)
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		binding.loadingView!!.visibility = View.VISIBLE
		setTextOnUi()
		detailFragmentManager = getSupportFragmentManager()
		isScreenActive = true
		var bundle = getIntent().getBundleExtra("notification_bundle_obj")
		if (null != savedInstanceState) {
			// After recreation, the fragment is found by the canonical class name used as its tag.
			// The nullable cast throws if a fragment of another type holds that tag.
			detailFragment = detailFragmentManager?.findFragmentByTag(CLASS_NAME) as AcceptDeclineFragment?
		}
		readNotification(bundle)
		binding.backButton!!.setOnClickListener(View.OnClickListener { v -> onClickBackButton(v) })
	}

	override fun onPostResume() {
		super.onPostResume()
		stateSaved = false
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		stateSaved = true
	}

    override fun onResume() {
        super.onResume()
        // The hook is registered on every resume but removed only in onDestroy.
        if (null != notificationHook) {
            SdkWrapper.getInstance()?.notificationHelper?.setNotificationHook(
                notificationHook
            )
        }
    }

	fun onClickBackButton(v: View?) {
		finish()
	}

	override fun takeActionForDeepLinks() {}

	companion object {
		private val CLASS_NAME = NotificationDetailActivity::class.java.canonicalName
	}
}
