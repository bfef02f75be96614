/*
 * Holds app-wide constants and storage permission helpers. requestStoragePermissions asks
 * checkPermission about read and write storage, and checkPermission collects each permission not
 * yet granted. If any are missing, they are requested together with request code 124 and false is
 * returned, so the caller waits for the permission result.
 */
package com.zaltabex.videoplayer.Other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static String appName = "Video Player";
    public static int floatingWindowSizeMode = 0;
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en";


    @SuppressLint("NewApi")
    public static boolean requestStoragePermissions(Activity activity) {
        // Below Android M permissions are granted at install, so this returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionNeeded = new ArrayList<>();
            List<String> permissionList = new ArrayList<>();
            if (!checkPermission(activity, permissionList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionNeeded.add("Read Storage");
            }
            if (!checkPermission(activity, permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionNeeded.add("Write Storage");
            }
            if (permissionList.size() > 0) {
                activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), 124);
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermission(Activity activity, List<String> permissionList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

}
