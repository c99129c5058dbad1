/*
 * Stand-in for xUtils3's entry point x (not served by a registry). x.http().post sends a real
 * form POST (multipart when a parameter is a File) with HttpURLConnection on a background
 * thread and calls back on the main looper in xUtils' order: onWaiting, onStarted, then
 * onSuccess or onError, then onFinished. An exception thrown by onSuccess goes to
 * onError(ex, true). The system property "xutils.server" (such as
 * http://127.0.0.1:8080), when set as the request is posted, replaces scheme, host and port of
 * its URL.
 */
package org.xutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        public static Application app;

        public static void init(Application application) {
            app = application;
        }
    }

    public static class HttpManager {

        public Callback.Cancelable post(final RequestParams params,
                                        final Callback.CommonCallback<String> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Read now, so that a request still queued when the server changes goes where it was sent.
            final String server = System.getProperty("xutils.server");
            final boolean[] cancelled = {false};
            final Callback.Cancelable cancelable = new Callback.Cancelable() {
                @Override
                public void cancel() {
                    // Cancelling here only sets this flag: the request is still sent, and only its
                    // result is replaced by onCancelled when the answer comes back. xUtils instead
                    // stops the running request itself.
                    cancelled[0] = true;
                }

                @Override
                public boolean isCancelled() {
                    return cancelled[0];
                }
            };
            if (callback instanceof Callback.ProgressCallback) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<String>) callback).onWaiting();
                    }
                });
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // No onLoading call is ever made in this stub, whereas xUtils reports upload
                    // and download progress to a ProgressCallback through onLoading.
                    if (callback instanceof Callback.ProgressCallback) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                ((Callback.ProgressCallback<String>) callback).onStarted();
                            }
                        });
                    }
                    String body = null;
                    Throwable error = null;
                    try {
                        body = send(params, server);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final String result = body;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (cancelled[0]) {
                                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                                } else if (failure != null) {
                                    callback.onError(failure, false);
                                } else {
                                    try {
                                        callback.onSuccess(result);
                                    } catch (Throwable e) {
                                        callback.onError(e, true);
                                    }
                                }
                            } finally {
                                callback.onFinished();
                            }
                        }
                    });
                }
            });
            return cancelable;
        }

        private static String send(RequestParams params, String server) throws Exception {
            URL url = new URL(params.getUri());
            if (server != null && server.length() > 0) {
                // A doubled slash at the start of the path ("//doPraise.html") would read as a host.
                url = new URL(server + url.getFile().replaceFirst("^/+", "/"));
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            byte[] payload = Form.encode(params, conn);
            OutputStream out = conn.getOutputStream();
            out.write(payload);
            out.close();
            int status = conn.getResponseCode();
            // In this stub, any status outside 200 to 299 becomes a plain IOException passed to
            // onError, where xUtils passes its own HttpException carrying the status code.
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("HTTP " + status + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), "UTF-8");
        }
    }

    /** Encodes the body parameters as a form, or as multipart/form-data when one is a File. */
    static class Form {
        static byte[] encode(RequestParams params, HttpURLConnection conn) throws Exception {
            boolean multipart = false;
            for (Object[] p : params.getBodyParams()) {
                multipart |= p[1] instanceof File;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (multipart) {
                String boundary = "----xutils" + System.nanoTime();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                for (Object[] p : params.getBodyParams()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"").getBytes("UTF-8"));
                    if (p[1] instanceof File) {
                        File file = (File) p[1];
                        out.write(("; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write(java.nio.file.Files.readAllBytes(file.toPath()));
                    } else {
                        out.write(("\r\n\r\n" + (p[1] == null ? "" : p[1])).getBytes("UTF-8"));
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                return out.toByteArray();
            }
            StringBuilder sb = new StringBuilder();
            for (Object[] p : params.getBodyParams()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(p[0]), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : String.valueOf(p[1]), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            return sb.toString().getBytes("UTF-8");
        }
    }
}
