/*
 * Reports whether a package with a given name is installed, using one lazily created shared
 * instance whose activity must be set before any check.
 */
package com.quararix.appexists;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AppExists {
    private static AppExists instance = null;

    private Activity activity;

    public void setActivity(Activity act) {
        activity = act;
    }

    public boolean checkIfAppExists(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            // Only the exception signals absence; if this lookup returns normally, the package
            // exists and the flag is set.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static AppExists instance() {
        if (instance == null) {
            instance = new AppExists();
        }
        return instance;
    }
}
