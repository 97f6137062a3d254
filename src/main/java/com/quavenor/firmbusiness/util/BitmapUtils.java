/*
 * Image file helpers. They build paths under the "ihs_business" folder on external storage, decode
 * images at reduced resolution to save memory, and write bitmaps back out as JPEG. compressImage
 * relies on decodeSampledBitmap, which uses calculateInSampleSize to shrink large images toward
 * 480x800 before they are re-encoded.
 */
package com.quavenor.firmbusiness.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class BitmapUtils {

    public static String getImagePath(String imageName) {
        // mkdir creates only this last folder. It succeeds because the parent is the external
        // storage root.
        File file = new File(getDirectoryPath("ihs_business"));
        if(!file.exists()) {
            file.mkdir();
        }
        return getDirectoryPath("ihs_business") + File.separator + imageName + ".jpg";
    }

    /**
     * The result always ends with a separator, for example "<external root>/ihs_business/".
     */
    public static String getDirectoryPath(String directory) {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory().getPath());
        sb.append(File.separator);
        sb.append(directory);
        sb.append(File.separator);
        return sb.toString();
    }

    public static String compressImage(String filePath, String targetPath) throws IOException, FileNotFoundException {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Calendar.getInstance().getTime());
        // The output name is the current time in milliseconds plus ".jpg", so each call writes a
        // new file instead of overwriting an input.
        String filename = String.valueOf(calendar.getTimeInMillis()) + ".jpg";

        File outputFile = new File(targetPath, filename);
        outputFile.createNewFile();
        Bitmap bitmap = decodeSampledBitmap(filePath);
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            // JPEG quality 40 of 100. If the file cannot be decoded, bitmap is null and this line
            // throws; the stream is closed either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
        } finally {
            fos.close();
        }

        return outputFile.getAbsolutePath();
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only the width and
     * height and allocates no pixels. The second decodes at the chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes JPEG at quality 50 to ihs_business/<name>.jpg. An IOException is only printed, and
     * the File is returned either way, so it may not exist.
     */
    public static File saveBitmap(Bitmap bitmap, String bitmapName) {
        File file = new File(getImagePath(bitmapName));
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns 1 when the image fits within reqWidth x reqHeight. Otherwise it returns the smaller
     * of the two rounded ratios. Example: a 1920x2560 image against 480x800 gives a height ratio
     * of round(3.2)=3 and a width ratio of 4, so 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if ( height > reqHeight || width > reqWidth ) {
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
