/*
 * Downloads a URL to a file using one shared OkHttpClient and reports to a FileCallback. onBefore
 * runs on the calling thread before the request is queued, and the transfer itself runs on
 * OkHttp's threads. Progress, completion and error callbacks are all posted to the main looper
 * through one Handler. A download that succeeds ends in onResponse. A network failure, a status
 * outside 200 to 299, a missing body or an I/O error while writing ends in onError.
 */
package nj.njah.ljy.update.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpManager on OkHttp: downloads on OkHttp's threads and reports on the main thread.
 */
public class OkHttpManager implements HttpManager {

    /**
     * Shared by all instances so connections and threads are pooled across downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callBack) {
        callBack.onBefore();
        final File file = new File(path, fileName);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text "null" rather
                // than passing null on.
                postError(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        postError(callBack, "HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported at all.
                    final long total = body.contentLength();
                    file.getParentFile().mkdirs();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Posts only when the whole percent changes, so tiny reads do not
                            // flood the main thread; with 2,000,000 bytes total and 20,000 done,
                            // 20,000*100/2,000,000 gives 1%.
                            if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                                lastPercent = (int) (done * 100 / total);
                                // Copied into a final local so the posted Runnable reads this
                                // step's value, not a later one.
                                final float progress = done / (float) total;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Both streams are closed before onResponse is posted, so the file is
                        // complete when the callback uses it.
                        out.close();
                        in.close();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postError(callBack, String.valueOf(e.getMessage()));
                } finally {
                    // Releases the response on every path, including the early error return.
                    response.close();
                }
            }
        });
    }

    private static void postError(final FileCallback callBack, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }
}
