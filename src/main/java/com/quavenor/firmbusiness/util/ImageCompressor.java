/*
 * Recompresses an image only when it is larger than 500 KiB, writing the result into the
 * ihs_business folder. It returns the path to use: the new file, the untouched original, or null
 * if compression failed.
 */
package com.quavenor.firmbusiness.util;

import java.io.File;

public class ImageCompressor {

    public static String compressIfLarge(String filePath) {
        String resultPath = filePath;
        try {
            File file = new File(filePath);
            // 500*1024 is 512000 bytes. A missing file, a directory, or a smaller file keeps the
            // original path.
            if (file.exists() && file.isFile() && file.length() > 500*1024) {
                resultPath  = BitmapUtils.compressImage(filePath, BitmapUtils.getDirectoryPath("ihs_business"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultPath = null;
        }
        return resultPath;
    }
}
