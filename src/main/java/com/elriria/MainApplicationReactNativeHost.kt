/*
 * Configures the app's React Native host: developer support is off, the autolinked packages get a
 * CodePush package added by hand, and the JavaScript bundle path comes from CodePush, with the new
 * architecture disabled and Hermes enabled.
 */
package com.elriria

import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.microsoft.codepush.react.CodePush

class MainApplicationReactNativeHost(
    private val application: MainApplication
) : DefaultReactNativeHost(application) {

    override fun getUseDeveloperSupport(): Boolean = false

    override fun getPackages(): List<ReactPackage> =
        PackageList(this).packages.apply {
            // Appended to the autolinked package list, which is built on each call, and given the
            // application instance.
            add(
                CodePush(
                    "YOUR_CODEPUSH_DEPLOYMENT_KEY",
                    application,
                    false
                )
            )
        }

    /**
     * Only used when the bundle is fetched from a packager.
     */
    override fun getJSMainModuleName(): String = "index"

    // The JS bundle is served by CodePush so that over-the-air updates are picked up
    override fun getJSBundleFile(): String = CodePush.getJSBundleFile()

    override val isNewArchEnabled: Boolean = false
    override val isHermesEnabled: Boolean = true
}
