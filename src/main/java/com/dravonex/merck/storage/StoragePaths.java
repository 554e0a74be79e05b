/*
 * Derives every app directory from StorageConfig's root; for example, a root of /sdcard/ gives
 * /sdcard/<appDirName>/log, /sdcard/<appDirName>/cache and so on. The values are fixed at class
 * load, and nothing here creates the directories.
 */
package com.dravonex.merck.storage;

public class StoragePaths {
    public static final String appRootPath = StorageConfig.rootDir + StorageConfig.appDirName;
    public static final String logPath = appRootPath + StorageConfig.separator + "log";
    public static final String cachePath = appRootPath + StorageConfig.separator + "cache";
    public static final String cacheUilPath = appRootPath + StorageConfig.separator + "cache-uil";
    public static final String downloadPath = appRootPath + StorageConfig.separator + "download";
    public static final String cameraPath = appRootPath + StorageConfig.separator + "camera";
    public static final String databasePath = appRootPath + StorageConfig.separator + "database";
}
