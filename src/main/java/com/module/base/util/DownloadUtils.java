/*
 * Queues an APK download with the system DownloadManager, allowed only over Wi-Fi, saved under the
 * app's external files directory, and shown in the notification bar both while it runs and after
 * it finishes. The context given at construction is kept and used for storage, resources and the
 * system service.
 */
package com.module.base.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadUtils {
    private Context mContext;

    private DownloadManager downloadManager;


    public DownloadUtils(Context context) {
        mContext = context;
    }

    public static DownloadUtils newInstance(Context context) {
        return new DownloadUtils(context);

    }

    public void downloadAPK(String url) {
        String filePath = StorageUtil.createFileDir(mContext, "");
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //下载中及下载完成后在通知栏显示
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setDestinationInExternalFilesDir(mContext, filePath, "demoapp.apk");
        req.setTitle("示例商城");
        req.setMimeType("application/vnd.android.package-archive");
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system runs the download in the background; the id it
        // returns is not kept.
        downloadManager.enqueue(req);
    }
}
