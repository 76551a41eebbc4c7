/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a request sent as a
 * URL-encoded form POST.
 */
package com.zcx.helper.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class AsyPost<T> extends AsyHttp<T> {

    public AsyPost(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    HttpURLConnection connect(String url, List<Object[]> params) throws IOException {
        byte[] body = encode(params).getBytes("UTF-8");
        HttpURLConnection conn = open(url, "POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return conn;
    }
}
