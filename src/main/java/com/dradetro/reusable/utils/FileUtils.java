package com.dradetro.reusable.utils;

import android.content.Context;
import android.os.Environment;

import com.dradetro.reusable.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    private FileUtils() {}

    /**
     * The app's external files directory, or its internal files directory when there is no
     * external storage.
     */
    public static File mainDirectory() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 下载目录，位于 {@link #mainDirectory()} 下
     */
    public static String getDownloadDirectory() {
        File dir = new File(mainDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 在 directory 中新建一个空的 jpg 文件，以时间命名
     */
    public static File createImageFile(File directory) throws IOException {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        directory.mkdirs();
        return File.createTempFile("IMG_" + time + "_", ".jpg", directory);
    }
}
