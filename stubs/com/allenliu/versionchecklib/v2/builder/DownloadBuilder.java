// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2.builder.DownloadBuilder): a small
// working replacement, not the library's code. executeMission shows the update offer (the app's
// custom dialog, or a plain one with the title and content); "commit" downloads the APK with
// OkHttp into the cache (kept from an earlier run unless setForceRedownload), reporting progress to
// the listener and in a notification, then opens Android's installer on it.
// setShowDownloadingDialog is taken; the stand-in shows no downloading dialog.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allenliu.versionchecklib.AppConstant;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.dorrivik.heyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private static final String CHANNEL = "versionchecklib";
    private static final int NOTIFICATION_ID = 0x7a11;

    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CustomVersionDialogListener dialogListener;
    private APKDownloadListener downloadListener;
    private NotificationBuilder notificationBuilder;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        dialogListener = listener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        notificationBuilder = builder;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public void executeMission(final Context context) {
        if (dialogListener == null) {
            new AlertDialog.Builder(context).setTitle(uiData.getTitle()).setMessage(uiData.getContent())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(context.getApplicationContext());
                        }
                    }).show();
            return;
        }
        final Dialog dialog = dialogListener.getCustomVersionDialog(context, uiData);
        // Only the commit view is wired here. A cancel view with the library's cancel id gets no
        // listener in this stub, so it closes nothing unless the app's dialog handles it itself.
        // versionchecklib's own custom-dialog setup does handle that cancel id.
        View commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context.getApplicationContext());
                }
            });
        }
        dialog.show();
    }

    private void download(final Context context) {
        final File dir = new File(context.getCacheDir(), "versionCheckLib");
        final File apk = new File(dir, "update.apk");
        if (apk.isFile() && !forceRedownload) {
            finished(context, apk);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(uiData.getDownloadUrl()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null || (!dir.isDirectory() && !dir.mkdirs())) {
                        throw new IOException("download failed: " + response.code());
                    }
                    long total = response.body().contentLength() > 0 ? response.body().contentLength() : AppConstant.apkLength;
                    File part = new File(dir, "update.apk.part");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                progress(context, percent);
                            }
                        }
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            finished(context, apk);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            showNotification(context, "下载失败", -1);
                            if (downloadListener != null) {
                                downloadListener.onDownloadFail();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void progress(final Context context, final int percent) {
        main.post(new Runnable() {
            @Override
            public void run() {
                showNotification(context, null, percent);
                if (downloadListener != null) {
                    downloadListener.onDownloading(percent);
                }
            }
        });
    }

    private void finished(Context context, File apk) {
        showNotification(context, "下载完成", 100);
        if (downloadListener != null) {
            downloadListener.onDownloadSuccess(apk);
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }

    /** Shows the download in the notification bar, when a NotificationBuilder was given. */
    private void showNotification(Context context, String text, int percent) {
        if (notificationBuilder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(notificationBuilder.icon)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(text != null ? text : notificationBuilder.contentText)
                .setOnlyAlertOnce(true);
        if (percent >= 0 && percent < 100) {
            builder.setProgress(100, percent, false);
        }
        if (notificationBuilder.ringtone && text != null) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
