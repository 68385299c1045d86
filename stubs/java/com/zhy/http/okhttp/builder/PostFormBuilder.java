package com.zhy.http.okhttp.builder;

// Part of the okhttputils replacement (see OkHttpUtils): a POST form, multipart once a file is added.

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private MultipartBody.Builder multipart;

    public PostFormBuilder addFile(String name, String filename, File file) {
        if (multipart == null) {
            multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        String type = URLConnection.guessContentTypeFromName(filename);
        multipart.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (multipart != null) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                } else {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        // Sends the body as is; okhttputils wraps it to report upload progress through inProgress.
        RequestBody body = multipart != null ? multipart.build() : form.build();
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
