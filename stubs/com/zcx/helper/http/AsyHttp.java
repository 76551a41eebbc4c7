/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the shared base of
 * AsyGet, AsyPost and AsyPostForm. It sends the request's public fields to the URL named by its
 * HttpServer and HttpInlet annotations, parses the reply off the main thread and reports to its
 * AsyCallBack on the main thread.
 */
package com.zcx.helper.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyHttp<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger RUNNING = new AtomicInteger();

    protected String TOAST;

    private final AsyCallBack<T> back;

    protected AsyHttp(AsyCallBack<T> back) {
        this.back = back;
    }

    /** Number of requests started whose onEnd has not run yet. */
    public static int runningCount() {
        return RUNNING.get();
    }

    /** Turns the reply into the result; null means failure. Runs off the main thread. */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    public void execute() {
        start(null, false, 0, null);
    }

    public void execute(Context context) {
        start(context, true, 0, null);
    }

    public void execute(Context context, boolean showDialog) {
        start(context, showDialog, 0, null);
    }

    public void execute(Context context, boolean showDialog, int what) {
        start(context, showDialog, what, null);
    }

    public void execute(Context context, int what) {
        start(context, true, what, null);
    }

    public void execute(Context context, Object o) {
        start(context, true, 0, o);
    }

    public void execute(Context context, boolean showDialog, Object o) {
        start(context, showDialog, 0, o);
    }

    /** Opens the connection for url and writes the params (values are String or File). */
    abstract HttpURLConnection connect(String url, List<Object[]> params) throws IOException;

    private void start(Context context, boolean showDialog, int what, Object o) {
        String url = url();
        List<Object[]> params = params();
        Activity activity = showDialog ? Http.activity(context) : null;
        RUNNING.incrementAndGet();
        Runnable begin = () -> {
            if (activity != null) {
                Http.getInstance().show(activity);
            }
            call(() -> back.onStart(what));
            EXECUTOR.execute(() -> request(url, params, activity != null, what, o));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            begin.run();
        } else {
            new Handler(Looper.getMainLooper()).post(begin);
        }
    }

    private void request(String url, List<Object[]> params, boolean dialog, int what, Object o) {
        T result = null;
        String toast;
        try {
            JSONObject json = new JSONObject(send(url, params));
            synchronized (this) {
                TOAST = null;
                try {
                    result = parser(json);
                } catch (Throwable e) {
                    Log.w("AsyHttp", "parser failed for " + url, e);
                    if (TOAST == null) {
                        TOAST = message(e);
                    }
                }
                toast = TOAST;
            }
        } catch (Throwable e) {
            Log.w("AsyHttp", "request failed: " + url, e);
            synchronized (this) {
                TOAST = message(e);
                toast = TOAST;
            }
        }
        final T t = result;
        final String message = toast;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (dialog) {
                    Http.getInstance().dismiss();
                }
                if (t != null) {
                    call(() -> back.onSuccess(message, what, o, t));
                } else {
                    call(() -> back.onFail(message, what));
                }
                call(() -> back.onEnd(message, what));
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    private String send(String url, List<Object[]> params) throws IOException {
        HttpURLConnection conn = connect(url, params);
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
        }
        return conn;
    }

    /** The name=value pairs of the String params, URL-encoded and joined with '&'. */
    static String encode(List<Object[]> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Object[] param : params) {
            if (param[1] instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) param[1], "UTF-8"));
            }
        }
        return sb.toString();
    }

    private String url() {
        HttpServer server = note(HttpServer.class);
        HttpInlet inlet = note(HttpInlet.class);
        return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
    }

    private <A extends Annotation> A note(Class<A> type) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The public instance fields declared below the library's classes, as {name, value}. */
    private List<Object[]> params() {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); !c.getName().startsWith("com.zcx.helper."); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        List<Object[]> params = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || field.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value instanceof File) {
                    params.add(new Object[]{field.getName(), value});
                } else if (value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character) {
                    params.add(new Object[]{field.getName(), value.toString()});
                }
            }
        }
        return params;
    }

    private static String message(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static void call(Call call) {
        try {
            call.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private interface Call {
        void call() throws Exception;
    }
}
