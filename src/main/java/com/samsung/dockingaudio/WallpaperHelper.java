package com.samsung.dockingaudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.dockingaudio.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helper class to prepare Wallpaper pictures for Background
 */
public class WallpaperHelper {
    public static String SCALED_WALLPAPER = "scaledForWallpaper.png";
    public static String SCALED_BACKGROUND = "scaledForBackground.png";

    public static Bitmap prepareWallpaper(Context context, String new_wallpaper_path) {

        if (context == null) {
            return null;
        }

        // "drawable/bg" stands for the built-in background, so nothing is decoded.
        if (new_wallpaper_path.equals("drawable/bg"))
            return null;

        // Get resolution and adjust to the screen
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The current screen size is the target for downsampling.
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();

        Bitmap image = getPreview(new_wallpaper_path, screenHeight, screenWidth);
        // A failed decode or a zero-sized result gives null.
        if (image != null && image.getWidth() > 0) {
            if (image.getHeight() > 0)
                return image;
        }
        return null;
    }


    public static String getFullSavedPath(String filename) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        // Builds <external storage>/Android/data/<package of DockingAudioApplication>/<filename>.
        extStorageDirectory += "/Android/data/" + DockingAudioApplication.class.getPackage().getName() + "/";
        extStorageDirectory += filename;
        return extStorageDirectory;
    }


    /**
     * Choose proper for resize coefficient.
     * In order to load small-size picture to Softkey Memory
     *
     * @return 1 - success
     * 0 - invalid input
     * other positive value - resize coef
     */
    private static int getResizeCoefficient(int imgHeight, int imgWidth, int scrHeight, int scrWidth) {
        if (imgHeight < 0 || imgWidth < 0 || scrHeight < 0 || scrWidth < 0)
            return 0;
        else {
            // If the image is smaller than the screen in either direction, it is decoded at full
            // size.
            if (imgHeight < scrHeight || imgWidth < scrWidth)
                return 1;
            else {
                // Divides the longer image side by the matching screen side: a 3000x4000 (h x w)
                // image on a 1280x720 screen gives 4000/720 = 5.
                if (imgHeight <= imgWidth)
                    return imgWidth / scrWidth;
                else
                    return imgHeight / scrHeight;
            }
        }
    }

    /**
     * Read the image bounds first, then decode the bitmap
     * downsampled by a resize coefficient matching the given size,
     * to avoid 'OutOfMemory' on big pictures.
     *
     * @return decoded bitmap or null if the file could not be read
     */
    private static Bitmap getPreview(String filePath, int newHeight, int newWidth) {
        Bitmap outputBitmap;
        BitmapFactory.Options boundsOpt = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        boundsOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, boundsOpt);
        // -1 means the file could not be read as an image.
        if (boundsOpt.outWidth != -1 && boundsOpt.outHeight != -1) {
            int imageHeight = boundsOpt.outHeight;
            int imageWidth = boundsOpt.outWidth;
            int nResizeCoef = getResizeCoefficient(imageHeight, imageWidth, newHeight, newWidth);
            BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
            // The decoder treats values below 1 as 1 and rounds others down to a power of 2, so 5
            // decodes at 1/4 size.
            sampleOpt.inSampleSize = nResizeCoef;
            outputBitmap = BitmapFactory.decodeFile(filePath, sampleOpt);
        } else
            outputBitmap = null;
        return outputBitmap;
    }

    /**
     * save image bitmap to temporary file
     *
     * @param imgBitmap bitmap to save
     * @param file_name to save to
     * @return true if the file was written
     */
    public static boolean saveToTempFile(Bitmap imgBitmap, String file_name) {
        boolean bResult = false;
        if (file_name == null || file_name.isEmpty()) return bResult;
        FileOutputStream fileOutputStream = null;
        try {
            // Without a '/', lastIndexOf gives -1, substring throws, and the method returns false.
            int index = file_name.lastIndexOf("/");
            String dir_name = file_name.substring(0, index);
            File wallpaperDir = new File(dir_name);
            // If the folder cannot be created, the stream constructor below throws and false is
            // returned.
            wallpaperDir.mkdirs();
            File outputFile = new File(file_name);

            fileOutputStream = new FileOutputStream(outputFile);

            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            // PNG is lossless, so the quality value 0 has no effect.
            imgBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            bos.flush();
            bos.close();
            fileOutputStream.close();
            bResult = true;
        } catch (FileNotFoundException e) {
            Log.e(e.toString());

        } catch (Exception e) {
            Log.e(e.toString());
        } finally {
            // Closes the file when compressing or flushing threw; a second close does nothing.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(e.toString());
                }
            }
        }


        return bResult;
    }

    /**
     * get bitmap from the given full path
     *
     * @param fullPath full path to background image
     * @return decoded bitmap or null
     */
    public static Bitmap getSavedBitmap(String fullPath) {
        Bitmap result = null;

        try {
            // Gives null when the file is missing or cannot be decoded.
            result = BitmapFactory.decodeFile(fullPath);
        } catch (Exception e) {
            Log.d(e.getMessage());
        }

        return result;
    }
}
