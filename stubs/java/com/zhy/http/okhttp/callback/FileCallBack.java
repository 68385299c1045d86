package com.zhy.http.okhttp.callback;

// Part of the okhttputils replacement (see OkHttpUtils): saves the body to dir/name with progress.

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[8192];
        int length;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                sum += length;
                final float progress = sum * 1f / total;
                OkHttpUtils.deliver(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
