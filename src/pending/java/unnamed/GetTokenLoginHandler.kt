/*
 * ServiceMessageClient built from a login request's application id and nonce; populateBundle adds
 * no entries.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.facebook.login.LoginClient

class GetTokenLoginHandler(context: Context, request: LoginClient.Request) :
    ServiceMessageClient(context, 65536, 65537, 20121101, request.applicationId, request.nonce) {
    override fun populateBundle(data: Bundle) {}
}
