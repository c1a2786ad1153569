package com.framework.util;

import android.os.Environment;

import com.framework.bean.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts, so read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        // Ends with a separator, so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static byte[] getFileToByteArray(File file) {
        try {
            // Returns null on any IOException, including a missing file. An empty file yields an
            // empty array.
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log_2.e("FileUtils", e.toString());
            return null;
        }
    }

    /** 列出目录下扩展名为extension的文件, recursive为true时含子目录 */
    public static ArrayList<FileInfo> GetFiles(String dir, String extension, boolean recursive) {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        // listFiles is null when dir does not exist or is not a directory, which gives an empty
        // list.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File f : files) {
            // endsWith is case-sensitive: ".JPG" does not match ".jpg". An empty extension matches
            // every file.
            if (f.isFile() && f.getName().endsWith(extension)) {
                FileInfo info = new FileInfo();
                info.filePath = f.getAbsolutePath();
                info.fileName = f.getName();
                list.add(info);
            } else if (recursive && f.isDirectory()) {
                list.addAll(GetFiles(f.getAbsolutePath(), extension, true));
            }
        }
        return list;
    }
}
