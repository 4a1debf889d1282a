/*
 * Robolectric tests that load the application the manifest names and check the React instance its
 * host builds. They check package order, disabled dev support, a Hermes executor, and which
 * JavaScript bundle is chosen. Each bundle test builds the instance manager before reading
 * getJSBundleFile. The update tests lay out a CodePush folder first; its stamped build time
 * decides whether the update is kept or deleted.
 */
package com.elriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

// Starts the app as its host does: the application that the manifest names, then its React instance.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainApplicationTest {
    private MainApplication application;
    private MainApplicationReactNativeHost host;

    @Before
    public void start() {
        // LazyApplication defers creating the app until getApplication, so onCreate and its
        // SoLoader.init run after test mode is set.
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        application = (MainApplication) app;
        host = (MainApplicationReactNativeHost) application.getReactNativeHost();
    }

    @Test
    public void buildsReactInstanceFromHost() {
        ReactInstanceManager manager = host.getReactInstanceManager();

        List<ReactPackage> packages = manager.getPackages();
        // Packages are checked by position from the end, so MainReactPackage must stay second to
        // last and CodePush last.
        assertTrue(packages.get(packages.size() - 2) instanceof MainReactPackage);
        CodePush codePush = (CodePush) packages.get(packages.size() - 1);
        assertEquals("YOUR_CODEPUSH_DEPLOYMENT_KEY", codePush.getDeploymentKey());
        assertTrue(manager.getDevSupportManager() instanceof DisabledDevSupportManager);
        // The executor name doubles as the failure message, showing which executor was picked.
        assertTrue(manager.getJsExecutorName(), manager.getJsExecutorName().contains("Hermes"));
    }

    @Test
    public void jsBundleFileOnFreshInstallIsTheApks() {
        host.getReactInstanceManager();
        assertEquals("assets://index.android.bundle", host.getJSBundleFile());
    }

    @Test
    public void jsBundleFileIsTheUpdateInstalledForThisBuild() throws Exception {
        // Stamped with this build's time and version, the update is kept and its bundle path
        // returned.
        File bundle = installUpdate(buildTime());
        host.getReactInstanceManager();
        assertEquals(bundle.getPath(), host.getJSBundleFile());
    }

    @Test
    public void updateInstalledForAnotherBuildIsClearedForTheApksBundle() throws Exception {
        // A stamp 60,000 ms earlier counts as another build, so the APK bundle is used and the
        // update's file deleted.
        File bundle = installUpdate(buildTime() - 60_000);
        host.getReactInstanceManager();
        assertEquals("assets://index.android.bundle", host.getJSBundleFile());
        assertFalse(bundle.exists());
    }

    private long buildTime() {
        // The resource may hold surrounding double quotes, so "\"12345\"" is stripped to 12345
        // before parsing.
        return Long.parseLong(application.getString(R.string.CODE_PUSH_APK_BUILD_TIME).replace("\"", ""));
    }

    // Lays out an installed update as CodePush does: codepush.json names the current package,
    // whose folder holds its app.json and bundle.
    private File installUpdate(long binaryModifiedTime) throws Exception {
        // The installed versionName becomes appVersion, so only binaryModifiedTime differs between
        // tests.
        String versionName = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), 0).versionName;
        File codePush = new File(application.getFilesDir(), "CodePush");
        File folder = new File(codePush, "f00d");
        assertTrue(folder.mkdirs());
        // currentPackage names the folder f00d, matching the packageHash written into app.json.
        Files.writeString(new File(codePush, "codepush.json").toPath(), "{\"currentPackage\":\"f00d\"}");
        Files.writeString(new File(folder, "app.json").toPath(), "{\"packageHash\":\"f00d\",\"appVersion\":\""
                + versionName + "\",\"binaryModifiedTime\":\"" + binaryModifiedTime + "\"}");
        File bundle = new File(folder, "index.android.bundle");
        // The content is arbitrary; only the file's path is compared.
        Files.writeString(bundle.toPath(), "// update");
        return bundle;
    }
}
