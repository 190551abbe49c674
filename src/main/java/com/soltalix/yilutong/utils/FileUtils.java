/*
 * Saves bitmaps as JPEG files in the app's internal files directory and reads UTF-8 text files
 * from assets, returning null on any failure.
 */
package com.soltalix.yilutong.utils;

import android.graphics.Bitmap;

import com.soltalix.yilutong.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件工具:图片保存在应用自己的目录,本地数据文件从assets读取
 */
public class FileUtils {

    /** 图片保存目录(以/结尾) */
    public static String SDPATH = AppContext.getInstance().getFilesDir().getAbsolutePath() + "/";

    /** 把图片以JPEG保存为 SDPATH + picName + ".JPEG",失败时返回null */
    public static File saveBitmap(Bitmap bm, String picName) {
        try {
            File dir = new File(SDPATH);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory is missing, the stream open
                // below throws and the method returns null.
                dir.mkdirs();
            }
            // An existing file with the same name is overwritten.
            File f = new File(SDPATH, picName + ".JPEG");
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 90.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 读取 assets 下的文本文件(UTF-8),读不到时返回null */
    public static String readTxtFile(String fileName) {
        try {
            InputStream in = AppContext.getInstance().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks into memory.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decodes all bytes at once, so multi-byte UTF-8 characters split across chunk
            // boundaries still decode correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
