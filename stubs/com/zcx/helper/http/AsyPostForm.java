/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a request sent as a
 * multipart/form-data POST, with File fields as file parts.
 */
package com.zcx.helper.http;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;

public abstract class AsyPostForm<T> extends AsyHttp<T> {

    public AsyPostForm(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    HttpURLConnection connect(String url, List<Object[]> params) throws IOException {
        String boundary = "----AsyPostForm" + Long.toHexString(System.nanoTime());
        HttpURLConnection conn = open(url, "POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(0);
        OutputStream out = new BufferedOutputStream(conn.getOutputStream());
        try {
            for (Object[] param : params) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"");
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    write(out, "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                            + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    write(out, "\r\n\r\n" + param[1]);
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } finally {
            out.close();
        }
        return conn;
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
