/*
 * Writes timestamped, tagged entries to one log file under the app root directory. writeLog first
 * asks checkDir for the file path. checkDir creates the directory and file when they are missing,
 * and returns null if storage is unavailable or creation fails. Only a non-empty path leads to a
 * write, which appends unless the file has grown past 10 MB.
 */
package com.framework.util;

import android.text.TextUtils;

import com.lanmerel.jiaxin_v2.constant.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLog
{ 
    public static String PATH = Constant.APP_ROOT_DIR;

    public static String SUFFIX = ".log";

    public static String NAME = "log";

    /**
     * Computed once when the class loads, so later changes to NAME or SUFFIX do not change the
     * file name used.
     */
    public static String FULLNAME = NAME + SUFFIX;

    public static void writeLog(String TAG, String content)
    {
        String path = checkDir();

        if (!TextUtils.isEmpty(path))
        {
            FileWriter write = null;
            try
            {
                File file = new File(path);
                // 超过10MB时覆盖重写，否则追加
                if (file.length() > (10 * 1024 * 1024))
                    write = new FileWriter(file);
                else
                    write = new FileWriter(file, true);

                // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is
                // shared between callers.
                SimpleDateFormat formaDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);                
                String datetime = "[" +  formaDateFormat.format(new Date(System.currentTimeMillis())) + "]";
                // Two CRLF pairs end each entry, leaving a blank line between entries.
                String log = datetime + " [" + TAG + "] " + content + "\r\n\r\n";
                write.write(log);
                write.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (write != null)
                {
                    try
                    {
                        write.close();
                    }
                    catch (IOException e)
                    {
                        // 忽略关闭异常
                    }
                }
            }
        }
    }

    private static String checkDir()
    {
        String path = null;
        if (FileUtils.hasExternalStorage())
        {
            // 判断文件夹是否存在
            boolean suc = true;
            File dir = new File(PATH);
            // mkdir creates only the last directory level, so a missing parent or a plain file at
            // PATH makes suc false and the method returns null.
            if (!dir.exists() || !dir.isDirectory())
                suc = dir.mkdir();
            if (suc)
            {
                // Plain concatenation, so PATH must already end with a separator.
                path = PATH + FULLNAME;
                File file = new File(path);
                if (!file.exists() || !file.isFile())
                    try
                    {
                        // Returns false when something else, such as a directory, already exists
                        // under that name.
                        if (!file.createNewFile())
                            path = null;
                    }
                    catch (IOException e)
                    {
                        path = null;
                        e.printStackTrace();
                    }
            }
        }
        return path;
    }
}
