/*
 * A Robolectric shadow of the hidden ApplicationPackageManager class, hence isInAndroidSdk false;
 * it inherits everything from ShadowApplicationPackageManager and empties only
 * registerPackageMonitorCallback.
 */
package com.telroria.android.babyname;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host gap: on SDK 35 ShareActionProvider.setShareIntent registers a package monitor, which
 * Robolectric 4.18.1 does not support. Registering is a no-op here.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPackageMonitorManager extends ShadowApplicationPackageManager {

    /**
     * Matches the framework signature so Robolectric routes the call here; the callback is never
     * invoked.
     */
    @Implementation
    protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
    }
}
