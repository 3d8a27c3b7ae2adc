/*
 * Installs an APK, downloading it first when it is not already on disk. The file lives at
 * FileUtils.getMusicDir()/name.apk. If that file exists it is installed at once with no dialog.
 * Otherwise a progress dialog is shown while HttpClient downloads to the same path. Progress
 * updates drive the bar and label, success dismisses the dialog and installs the file, and failure
 * only logs and dismisses.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormeza.aichat.R;

import app.http.Downloads;
import app.http.HttpClient;

import java.io.File;

public class ApkDownloader {

    public static void downloadAndInstall(final Context context, String url, String name,boolean forcibly) {
        String packageTempPath;
        packageTempPath = FileUtils.getMusicDir() + File.separator + name +".apk";
        AppLog.info("文件保存路径：" + packageTempPath);
        final File file = new File(packageTempPath);
        // An existing file at this path is installed as it is, without downloading again.
        if (file.exists()) {
            AppLog.info("文件存在 直接安装新版本");
            AppUtils.installApk(context, file);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.downloading_layout, null);
            final Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setTitle("").setView(view).create();
            // When forcibly is true, back and outside touches cannot dismiss the dialog, so only
            // success or failure closes it.
            if(forcibly) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
            HttpClient.getInstance().download(url, packageTempPath, new Downloads.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    dialog.dismiss();
                    AppUtils.installApk(context, file);
                }

                @Override
                public void onProgress(int progress) {
                    ProgressBar pb = view.findViewById(R.id.pb);
                    TextView textView = view.findViewById(R.id.tv_progress);
                    // The same progress value feeds the formatted label and the bar.
                    textView.setText(String.format(context.getString(R.string.versionchecklib_progress), progress));
                    pb.setProgress(progress);
                }

                @Override
                public void onFailure() {
                    AppLog.info("下载失败");
                    dialog.dismiss();
                }
            });
        }
        AppLog.info("临时保存路径");
    }
}
