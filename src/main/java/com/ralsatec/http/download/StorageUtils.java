package com.ralsatec.http.download;

import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Checks if there is enough space on the passed path
     * to write a file of size fileSize.
     *
     * @param fileSize The size of the file to write in byte
     * @param path to check. If it doesn't exist, its parent directory is checked and created if missing
     * @return true if fileSize will fit on the path, false otherwise
     */
    public static boolean hasEnoughSpace(String path, long fileSize) {
        long availableSpace;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                //parent doesn't exist, so we create it first
                ensureDirectory(file.getParentFile().getPath());
            }
            //check the parent directory instead
            path = file.getParentFile().getPath();
        }
        // Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes. The product is
        // computed as a long. A negative fileSize, such as -1 for an unknown length, always
        // passes.
        StatFs stat = new StatFs(path);
        long blocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        availableSpace = blocks * blockSize;
        return (fileSize <= availableSpace);
    }

    /**
     * Returns true only when the directory was created by this call. It returns false if the
     * directory already existed or mkdirs failed.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs() ? true : false;
        } else {
            return false;
        }
    }
}
