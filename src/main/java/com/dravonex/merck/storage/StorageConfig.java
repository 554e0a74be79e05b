/*
 * Picks the storage root once, when the class first loads. It tries to create the app folder on
 * external storage and, if that folder still does not exist, falls back to the app's internal
 * files directory. The fallback path requires AppApplication.instance to be set before this class
 * loads. rootDir ends with a separator, and StoragePaths appends appDirName to it.
 */
package com.dravonex.merck.storage;

import android.os.Environment;

import com.dravonex.merck.AppApplication;

import java.io.File;

public class StorageConfig {
    public static String appDirName      = "vendor_acme";
    public static final String separator  = File.separator;
    public static String rootDir = null;
    
    static{
        boolean canWriteSD = true;
        File dirs = new File(Environment.getExternalStorageDirectory().getPath() + separator + appDirName);
        if(!dirs.exists()){
            dirs.mkdirs();
            if(!dirs.exists())
                canWriteSD = false;
        }
        // 外部存储不可写时使用应用内部目录
        if(!canWriteSD){
            if (!AppApplication.instance.getFilesDir().exists()) {
                AppApplication.instance.getFilesDir().mkdirs();
            }
            rootDir = AppApplication.instance.getFilesDir().getPath() + separator;
        }
        else
            rootDir = Environment.getExternalStorageDirectory().getPath() + separator;
    }
}
