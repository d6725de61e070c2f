/*
 * Downloads a file through the system DownloadManager into the app's external Downloads directory,
 * then opens the package installer on it once the download finishes. The constructor starts the
 * whole flow: downloadAPK builds and enqueues the request, keeps the download id and target path
 * in fields, and registers a receiver for completed downloads. When that receiver fires,
 * checkStatus looks up the stored id and either installs the file or reports a failure.
 */
package com.example.common.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {
    private Context mContext;
    private DownloadManager downloadManager;
    private long downloadId;
    private String pathstr;
    /**
     * The completion broadcast is sent for every finished download, not only this one, so
     * checkStatus filters by downloadId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };
    public DownloadUtils(Context mContext, String url, String fileName) {
        this.mContext = mContext;
        downloadAPK(url, fileName);
        name=fileName;
    }

    private void downloadAPK(String versionUrl, String versionName) {
        // 创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        //在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载通知");
        request.setDescription("正在更新新版本...");
        request.setVisibleInDownloadsUi(true);

        //应用外部存储中的download文件夹
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), versionName);
        // The absolute path is kept so installAPK opens the same file that DownloadManager writes.
        request.setDestinationUri(Uri.fromFile(file));
        pathstr=file.getAbsolutePath();

        //将下载请求加入下载队列,加入下载队列后会给该任务返回一个long型的id
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        //该id用于唯一标识此次下载任务
        if (downloadManager != null) {
            // The returned id is the only link to this download. The receiver is registered after
            // enqueueing, so the id is already stored when a completion broadcast is handled.
            downloadId = downloadManager.enqueue(request);
        }

        //注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 根据返回的ID查询下载的信息
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        // Paused, pending and running states need no action; only success and failure do anything.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    break;
                //下载延迟
                case DownloadManager.STATUS_PENDING:
                    break;
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    installAPK();
                    c.close();
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    // On failure the user is told, and the receiver is unregistered so later
                    // broadcasts are no longer handled.
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
    }
    private String name;
    /**
     * 下载到本地后执行安装
     */
    private void installAPK() {
        setPermission(pathstr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //适配android 7 或 8，否则不更新apk
            File apkFile = new File(pathstr);
            // From API 24, file URIs cannot be passed to another app, so a content URI is built
            // through FileProvider. Its authority, the package name plus ".provider", must match
            // the provider declared for the app.
            Uri apkUri = FileProvider.getUriForFile(mContext, AppUtils.getAppPackageName()+".provider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType( apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(pathstr)),
                    "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
    private void setPermission(String absolutePath) {
        // Runs chmod in a separate process to set mode 644: the owner can read and write, others
        // can read. exec returns without waiting for the command, and an IOException is only
        // printed.
        String command = "chmod " + "644" + " " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
