/*
 * Offers a new app version in a dialog, then downloads the APK and opens it from there.
 * showDialogFragment passes the UpdateAppBean through the fragment's arguments Bundle, so the bean
 * survives recreation of the fragment. The fragment reads the bean in onCreate and builds its view
 * from it. The OK button starts a download through OkHttpManager, whose main-thread callbacks
 * update the progress bar and button while the fragment is still added. A finished download is
 * handed to the system installer.
 */
package nj.njah.ljy.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import nj.njah.ljy.R;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.update.impl.HttpManager;
import nj.njah.ljy.update.impl.OkHttpManager;
import nj.njah.ljy.update.model.UpdateAppBean;

/**
 * Shows the update dialog; its button downloads the new APK into the app's files dir and opens
 * the installer.
 */
public class UpdateAppManager {

    /**
     * Returns without showing anything when the context is not a FragmentActivity, since the
     * dialog needs its support fragment manager.
     */
    public void showDialogFragment(Context context, UpdateAppBean bean) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(UpdateDialogFragment.KEY_BEAN, bean);
        fragment.setArguments(args);
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "update_dialog");
    }

    public static class UpdateDialogFragment extends DialogFragment {

        static final String KEY_BEAN = "bean";

        private UpdateAppBean bean;
        private ProgressBar progressBar;
        private Button okBtn;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
            // Requires the arguments set by showDialogFragment.
            bean = (UpdateAppBean) getArguments().getSerializable(KEY_BEAN);
            // A forced update cannot be dismissed by back or by an outside touch, and onCreateView
            // also hides its cancel button.
            setCancelable(!bean.isConstraint());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.update_dialog, container, false);
            ((TextView) view.findViewById(R.id.update_title_tv)).setText("发现新版本 V" + bean.getNewVersion());
            ((TextView) view.findViewById(R.id.update_content_tv)).setText(bean.getNewContent());
            progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
            okBtn = (Button) view.findViewById(R.id.update_ok_btn);
            View cancelBtn = view.findViewById(R.id.update_cancel_btn);
            cancelBtn.setVisibility(bean.isConstraint() ? View.GONE : View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download();
                }
            });
            return view;
        }

        private void download() {
            // Uses the application context because the toasts and install below still run after
            // dismiss has removed the fragment.
            final Context app = getActivity().getApplicationContext();
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Falls back to the internal cache dir when no external files dir is available.
            if (dir == null) {
                dir = app.getCacheDir();
            }
            // Disabled so a second tap cannot start a parallel download; onResponse and onError
            // enable it again.
            okBtn.setEnabled(false);
            // When hideDialog is false the dialog closes at once and the download goes on with
            // only toasts; when it is true the dialog stays to show progress.
            if (!bean.isHideDialog()) {
                ToastManager.showToast(app, "正在后台下载");
                dismiss();
            }
            // The file name carries the version, so version 2.1 gives ljy_2.1.apk, and a file left
            // from an earlier download of the same version is overwritten.
            new OkHttpManager().download(bean.getNewApkUrl(), dir.getAbsolutePath(), "ljy_" + bean.getNewVersion() + ".apk", new HttpManager.FileCallback() {
                @Override
                public void onBefore() {
                    // Every view update checks isAdded because the dialog may already be dismissed
                    // when the callback arrives.
                    if (isAdded()) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onProgress(float progress, long total) {
                    if (isAdded()) {
                        // progress is a 0 to 1 fraction, so 0.374 shows as 37%.
                        progressBar.setProgress((int) (progress * 100));
                        okBtn.setText("下载中 " + (int) (progress * 100) + "%");
                    }
                }

                @Override
                public void onResponse(File file) {
                    ToastManager.showToast(app, "下载完成");
                    // Install runs even if the dialog is gone, since it uses only the application
                    // context.
                    install(app, file);
                    if (isAdded()) {
                        okBtn.setEnabled(true);
                        okBtn.setText("立即更新");
                    }
                }

                @Override
                public void onError(String error) {
                    ToastManager.showToast(app, "下载失败");
                    if (isAdded()) {
                        okBtn.setEnabled(true);
                        okBtn.setText("立即更新");
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * A failure to start the installer leaves a toast with the file path so the user can
         * install it by hand.
         */
        private static void install(Context context, File file) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastManager.showToast(context, "请手动安装：" + file.getAbsolutePath());
            }
        }
    }
}
