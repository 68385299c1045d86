package com.dradetro.reusable.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageUtils {

    private ImageUtils() {}

    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Picasso rejects an empty path but takes null, which loads nothing.
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    /**
     * 加载网络图片，加载中、失败和没有 url 时显示 placeholder
     */
    public static void loadImage(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        Picasso.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * The file path behind a picked image's Uri: a file Uri's own path, or the media store's DATA
     * column for a content Uri. Null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
