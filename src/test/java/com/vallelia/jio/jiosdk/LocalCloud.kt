package com.vallelia.jio.jiosdk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.io.File
import unnamed.ErrorCallback
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jiosdk.service.AMBackgroundService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import cloudserver.CloudServer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.driveProvider
import com.galsavik.filesdk.until
import com.google.gson.JsonParser
import com.vallelia.jio.jioboardsdk.di.boardNetworkModules
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.di.networkModules
import com.vallelia.jio.jiosdk.http.retrofit.publicapi.LoginIdamRequestBody
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import unnamed.ModuleFactoryProvider
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.vallelia.jio.jiosdk.sync.JioFileCache
import unnamed.RemoteConfigSource
import org.robolectric.util.ReflectionHelpers
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.ConfigInitializer
import unnamed.DataSourceType
import unnamed.FileProviderUris
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.SyncModule

/**
 * The cloud service's stand-in (stubs/cloud-server) started in process, the app pointed at it by the end point group
 * [group] (JAWS, the data centre whose message service it is too; README, "Service addresses"), the sdk's own network modules over it ([extra] adds to them), and a user
 * signed in through the sdk's login request.
 */
class LocalCloud(quota: Long = CloudServer.FREE_PLAN_QUOTA, group: String = "JAWS", extra: List<Module> = emptyList()) {

    val context: Context = ApplicationProvider.getApplicationContext()
    val server = CloudServer(0, quota)
    lateinit var user: JioUser

    init {
        pointAt(context, server, group)
        // Under the started App (HostApp) its own Koin, services and request runners serve; else the sdk's are set up here.
        if (GlobalContext.getOrNull() == null) {
            // The app's remote config, which the sdk's logging reads.
            FilesTestKoin.startSdk(networkModules, boardNetworkModules,
                module { single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig } }, *extra.toTypedArray())
            AppUrls.instance.reUpdateUrls()
            if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
            driveProvider()
            // The sdk binds its services; Robolectric answers with their components and a plain binder.
            for (service in listOf(JioBackgroundService::class.java, AMBackgroundService::class.java, BoardOperationsService::class.java)) {
                shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName(context, service), Binder())
            }
            // The request runners, as the app's start-up registers them.
            ModuleProvider.register(JioSdkModule())
            ModuleProvider.register(SyncModule())
            ConfigInitializer.initialize()
        } else {
            AppUrls.instance.reUpdateUrls()
        }
    }

    /** Signs [loginId] in with the sdk's login request and keeps the user its answer describes, as the login's callback does. */
    fun signIn(loginId: String = "ann@mail.example", password: String = "secret"): JioUser {
        user = signIn(context, loginId, password)
        return user
    }

    /** Uploads [bytes] as [name] into [parent] (a folder of the share [share]) as the upload manager sends a single file; the server's answer. */
    fun upload(name: String, bytes: ByteArray, parent: String, share: String = "") = upload(context, name, bytes, parent, share)

    companion object {
        /** [upload] by the user signed in on [context]. */
        fun upload(context: Context, name: String, bytes: ByteArray, parent: String, share: String = ""): Pair<JSONObject?, Throwable?> {
            val file = File(context.filesDir, name).apply { writeBytes(bytes) }
            val packet = ISdkEventInterface.UploadItem().apply {
                absolutePath = file.path
                displayPath = file.path
                parentKey = parent
                imageSize = bytes.size.toLong()
                shareKey = share
            }
            var answer: JSONObject? = null
            var error: Throwable? = null
            UploadHttpTasks(context).uploadFileSingle(packet, parent, { answer = JSONObject(it) },
                object : ErrorCallback { override fun onError(t: Throwable?) { error = t } }, null, false, "h-$name", false)
            return answer to error
        }

        /** Stores the end point group [name] with every URL key set to [server] and makes AppUrls read it again. */
        fun pointAt(context: Context, server: CloudServer, name: String = "JAWS") {
            val group = JSONObject()
            for (key in listOf("baseURL", "baseWebURL", "pbsURL", "uploadURL", "autoUploadURL", "contactsURL", "nmsURL", "boardURL",
                    "boardUploadURL", "inviteURL", "shareURL", "notificationsURL", "msgCallLogURL", "securityURL", "baseFilePlaybackUrl",
                    "downloadURL", "infoURL")) {
                group.put(key, server.url())
            }
            context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit()
                .putString("com.meldalia.cloud.tej.CURR_END_POINT", name).putString(name, group.toString()).commit()
            ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
        }

        /** Signs [loginId] in with the sdk's login request (its runner registered) and stores the user its answer describes. */
        fun signIn(context: Context, loginId: String, password: String): JioUser {
            val body = LoginIdamRequestBody(JsonParser.parseString("""{"loginId":"$loginId","password":"$password"}""").asJsonObject)
            val answer = CallRequestHelper.executeForJson(
                CallRequest("JIO_SDK_MODULE", "login_service", DataSourceType.NETWORK, hashMapOf("loginIdamRequestBody" to body)), "")
            JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())).userInfoManager.updateUserDetails(answer, true)
            return JioUtils.fetchUserDetails(context)!!
        }
    }

    fun stop() {
        // The syncs run on after a test's last look; they end before the server and Koin go.
        FilesTestKoin.awaitBackgroundWork()
        context.contentResolver.delete(FileProviderUris.UserInformation.getContentUri(), null, null)
        // The user cache as a fresh process has it (the syncs invalidate it).
        JioUtils.jioUser = null
        JioUtils.updateJioUser = false
        stopKoin()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
        server.stop()
    }
}

/** Runs [job] with a receiver, as the contact screens do, until one of [ends] comes back; that answer's data. */
fun answer(vararg ends: Int, job: (ResultReceiver) -> Unit): Bundle? {
    val answers = HashMap<Int, Bundle?>()
    job(object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { synchronized(answers) { answers[resultCode] = resultData } }
    })
    until { synchronized(answers) { ends.any { it in answers } } }
    return synchronized(answers) { answers[ends.first { it in answers }] }
}
