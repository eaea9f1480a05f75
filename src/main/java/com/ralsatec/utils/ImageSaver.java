/*
 * Saves a bitmap as a JPEG named name.jpg in a DCIM subfolder of shared storage, through a
 * MediaStore insert. The bitmap either comes from a file path that is decoded first, or is passed
 * in directly. On Android Q and later, the row carries a relative path. On earlier versions,
 * saving requires WRITE_EXTERNAL_STORAGE; the code creates the folder itself and records an
 * absolute file path. Failures are logged under TAG rather than thrown.
 */
package com.ralsatec.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;

/**
 * ***********************************************
 *
 * @description: 图片保存类
 * ***********************************************
 */
public class ImageSaver {

    private static final String TAG = "PicUtils";

    /**
     * Returns without saving when the path is empty or the file is missing. If decodeFile cannot
     * decode the file it returns null, so bitmap.getWidth in saveBitmapToGallery throws; that
     * exception is caught and logged there.
     */
    public static void saveBitmapFromFile(Context context, String srcFilePath,String destDirPath, String name) {
        try {
            Log.i(TAG, "src file path:" + srcFilePath);
            if (TextUtils.isEmpty(srcFilePath)) {
                Log.i(TAG, "src file is null");
                return;
            }
            File srcFile = new File(srcFilePath);
            if (!srcFile.exists()) {
                Log.i(TAG, "src file is not exist");
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(srcFilePath);
            saveBitmapToGallery(context,bitmap,destDirPath,name);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "保存失败 e:" + e.getMessage());
        }
    }

    public static void saveBitmapToGallery(Context context,Bitmap bitmap,String destDir, String name) {
        try {
            ContentValues values = new ContentValues();

            // The name serves as both title and display name. For example, name "shot" gives title
            // "shot" and display name "shot.jpg".
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");

            values.put(MediaStore.Images.ImageColumns.TITLE, name);

            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());

            String destFilePath = "";
            // Chooses the MediaStore column for the location. With destDir "MyApp", Q and later
            // store RELATIVE_PATH "DCIM/MyApp". Earlier versions store DATA as the external
            // storage root + "/DCIM/MyApp/shot.jpg".
            String keyTag = MediaStore.Images.Media.DATA;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                keyTag = MediaStore.Images.Media.RELATIVE_PATH;
                destFilePath = Environment.DIRECTORY_DCIM + "/" + destDir;
            } else {
                if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Log.i(TAG, "保存失败，没有外部存储权限");
                    return;
                }
                //sd卡路径 + 文件夹路径
                String destDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + destDir;
                File file = new File(destDirPath);
                if (!file.exists()) {
                    // The mkdirs result is not checked, so a failure to create the folder only
                    // shows up later, at insert or while writing.
                    file.mkdirs();
                }
                destFilePath = destDirPath + "/" + name + ".jpg";
            }
            values.put(keyTag, destFilePath);


            ContentResolver resolver = context.getContentResolver();
            // A null Uri takes the else branch, and the message logged there is the only record of
            // that outcome.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                OutputStream outputStream = resolver.openOutputStream(uri);
                if (null != outputStream) {
                    try {
                        // JPEG at quality 100. The finally block closes the stream even if
                        // compress throws. The success message is logged whenever insert returned
                        // a Uri, even if no stream was opened.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } finally {
                        outputStream.close();
                    }
                }

                Log.i(TAG, "图片保存成功");
            } else {
                Log.i(TAG, "保存失败,该图片已在图库中");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "保存失败 e:" + e.getMessage());
        }
    }
}
