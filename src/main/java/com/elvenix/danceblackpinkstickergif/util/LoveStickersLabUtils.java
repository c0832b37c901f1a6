/*
 * Static Android helpers for screen width, installed-package lookup and upgrade detection. Each
 * reads only from the Context or Activity passed in; checkIfVersionCodeChanged also keeps the last
 * seen version code in default shared preferences so a later call can compare against it.
 */
package com.elvenix.danceblackpinkstickergif.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.Display;

import java.util.List;

public class LoveStickersLabUtils {

    public static int getScreenWidth(Activity myActivity) {
        Display display = myActivity.getWindowManager().getDefaultDisplay();

        // Width in pixels of the activity's default display.
        return display.getWidth();
    }

    public static boolean isPackageExists(Context context, String targetPackage){
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = context.getPackageManager();
        // Flag 0 asks for no extra metadata; the loop then does a linear exact-match scan of every
        // package name.
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : packages) {
            if(applicationInfo.packageName.equals(targetPackage)) return true;
        }
        return false;
    }

    public static boolean checkIfVersionCodeChanged(Context context) {
        boolean ifVersionCodeChanged = false;
        // Stays 0 if looking up this app's own package fails, so that call always returns false.
        int newVersionCode = 0;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            newVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored 0 counts as a first run: the current code is saved and false is returned, so a
        // fresh install is not reported as an upgrade.
        if (prefs.getInt("versionCode", 0) == 0) { //prefs will return 0 if notfound

            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putInt("versionCode",newVersionCode);
            prefsEditor.commit();
        } else {
            // Only an increase counts, e.g. stored 5 and installed 6 returns true and stores 6,
            // while installed 4 returns false and leaves 5 stored.
            if (newVersionCode > prefs.getInt("versionCode", 0)) {
                ifVersionCodeChanged = true;

                SharedPreferences.Editor prefsEditor = prefs.edit();

                prefsEditor.putInt("versionCode", newVersionCode);
                prefsEditor.commit();
            }
        }

        return ifVersionCodeChanged;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
