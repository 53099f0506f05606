/*
 * Reads the providers the app package declares and creates each one with its own manifest
 * ProviderInfo, so authorities and attributes match the manifest.
 */
package com.ralsarel.mybmall_flutter;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The step of a process start that Robolectric leaves out: Android creates the content providers
 * the manifest declares (utilcodex's UtilsFileProvider, which initialises utilcodex, and
 * JShareProvider) before the first activity.
 */
final class ManifestProviders {
    @SuppressWarnings("unchecked")
    static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each class is loaded by its declared name. A provider class missing from the test
        // classpath makes Class.forName throw, and the calling test then fails.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
    }
}
