/*
 * Android application that gives React Native a MainApplicationReactNativeHost built over itself
 * and starts SoLoader once the process creates it.
 */
package com.elriria

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost = MainApplicationReactNativeHost(this)

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, false)
    }
}
