// Written by hand: React Native's autolinking generates this class at build time, and this build
// has no Gradle. Only MainReactPackage is linked; the host appends CodePush itself.
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and callers append to it.
        return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage()));
    }
}
