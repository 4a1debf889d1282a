package com.elriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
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
        assertTrue(packages.get(packages.size() - 2) instanceof MainReactPackage);
        CodePush codePush = (CodePush) packages.get(packages.size() - 1);
        assertEquals("YOUR_CODEPUSH_DEPLOYMENT_KEY", codePush.getDeploymentKey());
        assertTrue(manager.getDevSupportManager() instanceof DisabledDevSupportManager);
        assertTrue(manager.getJsExecutorName(), manager.getJsExecutorName().contains("Hermes"));
    }
}
