package com.solmerix.Solmerix.util.network

import android.os.Build

/**
 * The parts of the User-Agent the app sends: its name, the Android release and the device model.
 */
class UserAgentBuilder {
    val appName: String = "Solmerix"
    val osVersion: String = Build.VERSION.RELEASE
    val deviceModel: String = Build.MODEL
}
