package unnamed

import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.FileFilterTypeList
import de.greenrobot.event.EventBus
import io.reactivex.Observable

/**
 * The session layer of the older sign-in screens (LoginActivity, SigninFragment, SignUpFragment,
 * SocialLoginFragment): they post their requests on the event bus and read the answers there. A
 * sign-in request goes to the sdk's sign-in as the other sign-in screens send it (SdkWrapper's
 * socialLoginAuthProvider, which AuthHelper turns into the sdk's login request) and its answer
 * (JioSession) is posted back on the bus; a user logged in by a screen (UserLoggedInEvent) is
 * posted on as LoginSuccessEvent, which LoginActivity routes on. The session itself is the one the
 * sdk keeps (SdkWrapper's user data, the user JioDriveAPI stores).
 */
class SessionManager private constructor() {

    val eventBus: EventBus = EventBus.getDefault()

    init {
        eventBus.register(this)
    }

    /** The signed-in user the sdk stores, or null. */
    fun getCurrentUser(): JioUser? = JioDriveAPI.getUserInformation(App.getAppContext())

    fun getFileManager(): FileManager = FileManager

    fun getFilesHelper(): FilesHelper? = SdkWrapper.instance?.fileHelper

    /** The answers of the sdk's sign-in from now on (the subject holds the last one). */
    fun getLoginObservable(): Observable<JioSession> {
        val answers = SdkWrapper.instance?.socialLoginResponse ?: return Observable.empty()
        return answers.skip(if (answers.hasValue()) 1L else 0L)
    }

    fun saveUserSession(userId: String?, rootFolderKey: String?) {
        SdkWrapper.instance?.setUserData(userId, rootFolderKey)
    }

    fun saveSession(userId: String?, rootFolderKey: String?) = saveUserSession(userId, rootFolderKey)

    /** The sdk keeps the session data as it is set; there is nothing more to write. */
    fun commitSession() {}

    /** What the sdk loads for a user once signed in (as the launcher's sign-in does). */
    fun onUserLoggedIn() {
        SdkWrapper.instance?.appFetchInitData()
    }

    /** On the main thread, as the launcher's sign-in sends it: the sdk's login answers on the sender's looper. */
    fun onEventMainThread(request: LoginRequest) {
        val sdk = SdkWrapper.instance
        val requests = sdk?.socialLoginAuthProvider
        if (sdk?.socialLoginResponse == null || requests == null) {
            eventBus.post(LoginErrorEvent(LoginErrorEvent.Error(IllegalStateException("no sign-in service"), null)))
            return
        }
        getLoginObservable().firstElement()
            .subscribe({ eventBus.post(it) }, { eventBus.post(LoginErrorEvent(LoginErrorEvent.Error(it, it.message))) })
        requests.onNext(request.toCredentials())
    }

    fun onEvent(event: UserLoggedInEvent) {
        eventBus.post(LoginSuccessEvent())
    }

    /** The user's files after a sign-in: the sdk's sync of the file list. */
    object FileManager {
        fun fetchFiles(user: JioUser?, since: Long, filter: FileFilterTypeList.QUERY_FILTER_LIST?) {
            if (user != null) JioDriveAPI.triggerDeltaSync(App.getAppContext())
        }
    }

    companion object {
        @Volatile
        private var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(): SessionManager =
            instance ?: synchronized(this) { instance ?: SessionManager().also { instance = it } }
    }
}
