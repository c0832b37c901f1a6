/*
 * Tests two helpers. checkIfVersionCodeChanged compares the installed versionCode with the
 * "versionCode" stored in the default SharedPreferences and returns true only when the installed
 * value is higher. A first run stores the code without reporting, and a raise is stored so that it
 * is reported once. A lower installed code is not reported and leaves the stored value alone.
 * isPackageExists is true only for a package that is installed.
 */
package com.elvenix.danceblackpinkstickergif.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoveStickersLabUtilsTest {

    @Test
    public void versionCodeChangeIsReportedOnceWhenRaised() {
        Application app = RuntimeEnvironment.getApplication();
        // This PackageInfo is the package manager's live record, so changing versionCode below
        // changes what the code under test reads.
        PackageInfo installed = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        assertEquals(1, installed.versionCode);

        // With nothing stored, the call saves 1 and reports no change.
        assertFalse("first run", LoveStickersLabUtils.checkIfVersionCodeChanged(app));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("versionCode", 0));
        assertFalse("unchanged", LoveStickersLabUtils.checkIfVersionCodeChanged(app));

        installed.versionCode = 3;
        // A raise from 1 to 3 reports true and stores 3, so the next call sees 3 against 3 and
        // reports false.
        assertTrue("raised", LoveStickersLabUtils.checkIfVersionCodeChanged(app));
        assertFalse("reported once", LoveStickersLabUtils.checkIfVersionCodeChanged(app));

        installed.versionCode = 2;
        // A drop from 3 to 2 reports false and keeps 3 stored.
        assertFalse("lowered", LoveStickersLabUtils.checkIfVersionCodeChanged(app));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("versionCode", 0));
    }

    @Test
    public void onlyInstalledPackagesExist() {
        Application app = RuntimeEnvironment.getApplication();
        // Only com.whatsapp is registered; the other package name was never installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);

        assertTrue(LoveStickersLabUtils.isPackageExists(app, "com.whatsapp"));
        assertFalse(LoveStickersLabUtils.isPackageExists(app, "com.facebook.katana"));
    }
}
