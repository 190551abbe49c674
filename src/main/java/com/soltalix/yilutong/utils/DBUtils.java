/*
 * Copies a database file bundled as a raw resource into a target directory, but only when no file
 * of that name exists there yet. If the copy fails partway, the partial file is removed so that
 * the next call copies the database again.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库相关的
 */

public class DBUtils {

    //将数据库从raw资源中复制到指定目录，已存在则跳过
    public static void copyYellowPgDB(String strDataBasePath, Context context, String dbName, int dbId){
        String dbFilePathname = strDataBasePath + File.separatorChar + dbName;
        File dir = new File(strDataBasePath);
        if (!dir.exists()){
            // mkdir creates only the last directory level. If a parent is missing, opening the
            // output stream below fails and the method returns without copying.
            dir.mkdir();
        }
        File f = new File(dbFilePathname);
        if (!f.exists()){
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(dbFilePathname);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            InputStream is = context.getResources().openRawResource(dbId);
            byte[] buffer = new byte[8192];
            int count = 0;
            try {
                // Reads in 8 KB chunks until read returns zero or -1. For example, a 20,000-byte
                // resource is written as 8192 + 8192 + 3616 bytes.
                while ((count = is.read(buffer)) > 0){
                    os.write(buffer, 0 ,count);
                    os.flush();
                }
                L.e(dbName+"创建成功","创建数据库文件成功");
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next call copies the database again.
                f.delete();
            }
            // Both streams are closed on success and after a failed copy. If closing the input
            // throws, the output is not closed.
            try {
                is.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
