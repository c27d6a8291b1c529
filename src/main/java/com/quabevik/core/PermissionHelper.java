/*
 * A lazily made singleton that checks a permission for this app's own process and user id through
 * the application object.
 */
package com.quabevik.core;

import android.os.Process;

import com.quabevik.GlobalState;

/** Asks the system whether the app holds a permission. */
public final class PermissionHelper {
    private static PermissionHelper instance;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /** 0 (PERMISSION_GRANTED) when granted, -1 when not. */
    public int checkPermission(String permission) {
        // Passing myPid and myUid asks about this app itself, not about whichever component is
        // calling.
        return GlobalState.getInstance().checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
