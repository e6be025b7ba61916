// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig.kt in this folder):
// the app builds it with the defaults and hands it to setConfigSettingsAsync.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
