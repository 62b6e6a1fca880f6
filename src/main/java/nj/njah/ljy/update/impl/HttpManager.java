/*
 * Declares a serializable download contract: an implementation fetches url into fileName under
 * path and reports progress, the file or an error to FileCallback, while Callback carries string
 * results.
 */
package nj.njah.ljy.update.impl;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

public interface HttpManager extends Serializable {

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callBack);

    interface Callback {
        void onResponse(String result);
        void onError(String error);
    }

    interface FileCallback {
        void onBefore();
        void onProgress(float progress, long total);
        void onResponse(File file);
        void onError(String error);
    }
}
