/*
 * Checks AppExists against Robolectric's package manager, which reports the test Activity's own
 * package as installed, so that package must be found and an unregistered package name must not
 * be.
 */
package com.quararix.appexists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppExistsTest {
    @Test
    public void checkIfAppExistsIsTrueOnlyForAnInstalledPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppExists.instance().setActivity(activity);

        assertTrue(AppExists.instance().checkIfAppExists(activity.getPackageName()));
        assertFalse(AppExists.instance().checkIfAppExists("com.example.not.installed"));
    }
}
