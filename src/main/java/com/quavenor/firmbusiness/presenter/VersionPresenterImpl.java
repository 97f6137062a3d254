/*
 * Asks the server whether a newer app build exists, and if the user agrees, downloads the APK
 * behind a progress dialog and then offers to install it. Control moves through nested callbacks:
 * the version query, then the confirm dialog, then the download listener, which turns the dialog's
 * quit button into an install button when the download ends. downloadDir and progressDialog are
 * fields shared by these callbacks. prepareDownloadDir runs before the download, and installApk
 * later looks in that same directory. Before installing, the downloaded archive must carry this
 * app's package name and matching signatures.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.SplashContract;
import com.quavenor.firmbusiness.bean.VersionCheck;
import com.quavenor.firmbusiness.dialog.MultipleChoiceDialog;
import com.quavenor.firmbusiness.dialog.UpdateProgressDialog;
import com.quavenor.firmbusiness.util.AppUtils;
import com.quavenor.firmbusiness.util.Downloader;
import com.quavenor.firmbusiness.util.ToastUtils;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Arrays;

public class VersionPresenterImpl implements SplashContract.Presenter {

  private String downloadDir;
  private UpdateProgressDialog progressDialog;

  @Override
  public void checkVersion(final Context context) {
    ArrayMap<String, String> map = new ArrayMap<>();
    // Sends the installed version code, and the isNew value in the reply decides whether an update
    // is offered.
    map.put("in[verNum]", String.valueOf(AppUtils.getVersionCode(context)));
    map.put("in[appType]", "ApkClient");
    ApiClient.getInstance().queryVersion(map, new ResultObserver<VersionCheck>() {
      @Override
      public void onSuccess(final VersionCheck result) {
        // Only the exact string "YES" offers an update. Because the constant is on the left, a
        // null isNew simply does nothing.
        if ("YES".equals(result.isNew)) {
          String title = "检查到APP有版本更新，是否需要更新？";
          String confirmText = "立即更新";
          String cancelText = "取消";
          final MultipleChoiceDialog dialog = new MultipleChoiceDialog(context, title,
              confirmText, cancelText, R.layout.dialog_hlight_confirm);
          dialog.show();
          dialog.setConfirmListener(new MultipleChoiceDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
              // Each confirm creates a new dialog and replaces the field. The listeners below read
              // the field, so they act on the latest dialog.
              progressDialog = new UpdateProgressDialog(context);
              progressDialog.show();
              // A maximum of 100 matches the percentage values that onProgress passes to
              // setProgress.
              progressDialog.setMax(100);
              progressDialog.setQuitButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  progressDialog.dismiss();
                  // Quitting during the download ends the whole process with System.exit(0), not
                  // just the dialog.
                  System.exit(0);
                }
              });
              prepareDownloadDir(context);
              // The download URL can be overridden with the system property
              // firmbusiness.updateUrl. Otherwise the built-in default is used.
              Downloader.getInstance().download(System.getProperty("firmbusiness.updateUrl", "http://downloads.example/Android-app/firm_business_release.apk"),
                  downloadDir,
                  new Downloader.DownloadListener() {
                    @Override
                    public void onFinish(String path) {
                      ToastUtils.showToast("下载成功");
                      // On success the same button is relabelled and its listener replaced, so the
                      // next click installs the APK instead of exiting.
                      progressDialog.setQuitButtonText("点击安装");
                      progressDialog.setQuitButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          progressDialog.dismiss();
                          installApk(context);
                        }
                      });
                    }

                    @Override
                    public void onProgress(int progress) {
                      progressDialog.setProgress(progress);
                      progressDialog.setProgressText(progress + "%");
                    }

                    @Override
                    public void onFailure() {
                      progressDialog.dismiss();
                      ToastUtils.showToast("下载失败");
                    }
                  });
            }
          });
        }
      }

      @Override
      public void onFinish(boolean success) {
      }
    });
  }

  private void prepareDownloadDir(Context context) {
    // When external storage is not mounted, the method returns without setting or changing
    // downloadDir.
    if (!isSdCardMounted()) {
      return;
    }
    downloadDir =
        Environment.getExternalStorageDirectory().getPath() + File.separator + "firm_business"
            + File.separator + "download";
    File savePath = new File(downloadDir);
    if (!savePath.exists()) {
      savePath.mkdirs();
    }
    // If the public folder cannot be written, downloadDir switches to the app's external cache
    // directory, which is created when missing.
    if (!savePath.canWrite()) {
      Logger.i(downloadDir + " cannot write", new Object[]{});
      File cacheDir = context.getExternalCacheDir();
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      downloadDir = cacheDir.getAbsolutePath();
      Logger.i(
          downloadDir + ", exists:" + cacheDir.exists() + ", can write:" + cacheDir.canWrite(),
          new Object[]{});
    }
  }

  private boolean isSdCardMounted() {
    return Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);
  }

  private void installApk(Context context) {
    // Looks for the fixed file name firm_business_release.apk inside downloadDir. A missing file
    // is only logged, with no toast.
    File file = new File(downloadDir, "firm_business_release.apk");
    if (!file.exists()) {
      Logger.i("apkFile:not exitsts!", new Object[]{});
    } else if (!isSignedLikeInstalledApp(context, file)) {
      Logger.i("apkFile:signature mismatch!", new Object[]{});
      ToastUtils.showToast("安装包校验失败");
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and Android
      // requires this flag to start an activity from a non-Activity context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.parse("file://" + file.toString()),
          "application/vnd.android.package-archive");
      context.startActivity(intent);
    }
  }

  private boolean isSignedLikeInstalledApp(Context context, File apk) {
    PackageManager pm = context.getPackageManager();
    // Returns false when the archive cannot be parsed, carries no signatures, or declares a
    // package name other than this app's.
    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
        PackageManager.GET_SIGNATURES);
    if (archive == null || archive.signatures == null
        || !context.getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
          PackageManager.GET_SIGNATURES);
      // Arrays.equals compares the arrays element by element, so the two signature arrays must
      // match in length, order and content. An installed app with no signatures fails the check.
      return installed.signatures != null && installed.signatures.length > 0
          && Arrays.equals(installed.signatures, archive.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      // If the app's own package info cannot be found, the archive is treated as not matching.
      return false;
    }
  }
}
