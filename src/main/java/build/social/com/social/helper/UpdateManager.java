/*
 * Asks in a dialog that back can't dismiss whether to update. The positive choice runs
 * downloadApk, which streams apkUrl into update.apk in the external cache dir on an AsyncTask
 * while a horizontal progress dialog shows the percent. installApk then opens the file with the
 * package installer through a FileProvider URI. The negative choice hands control back to
 * AnimateActivity.noUpdata. apkUrl must be set before the user taps update, since execute passes
 * it as the task's only URL.
 */
package build.social.com.social.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import build.social.com.social.mvcui.AnimateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version: "更新" downloads apkUrl and hands the file to the package installer,
 * "以后再说" goes on to the login screen.
 */
public class UpdateManager {

    /**
     * Read only when the download starts; a null value makes new URL throw inside doInBackground,
     * which ends in the failure toast.
     */
    public String apkUrl;

    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdateInfo(final AnimateActivity animateActivity) {
        new AlertDialog.Builder(activity)
                .setTitle("软件版本更新")
                .setMessage("发现新版本，是否现在更新？")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        animateActivity.noUpdata();
                    }
                })
                .show();
    }

    private void downloadApk() {
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        progress.show();
        new AsyncTask<String, Integer, File>() {
            @Override
            protected File doInBackground(String... urls) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                    // Is -1 when the server sends no length; progress then stays at 0 for the
                    // whole download.
                    int length = conn.getContentLength();
                    File apk = new File(activity.getExternalCacheDir(), "update.apk");
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        total += n;
                        // Percent done, e.g. 409600 of 819200 bytes gives 409600 * 100 / 819200 =
                        // 50.
                        publishProgress(length > 0 ? total * 100 / length : 0);
                    }
                    out.close();
                    in.close();
                    return apk;
                } catch (Exception e) {
                    // Any failure, network or file, becomes null, so onPostExecute shows the retry
                    // toast instead of installing.
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                progress.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(File apk) {
                progress.dismiss();
                if (apk == null) {
                    Toast.makeText(activity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                installApk(apk);
            }
        }.execute(apkUrl);
    }

    private void installApk(File apk) {
        // Records in the "base" store that an update was handed to the installer, before the
        // install screen opens.
        SPHelper.setBaseMsg(activity, "updateToNewVersion", "true");
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // provider with that authority covers the cache file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Grants the installer read access to the content URI; NEW_TASK lets the install screen
        // start as its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
