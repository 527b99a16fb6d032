/*
 * Downloads the site table. It sends a DownloadSiteRequest, logs any non-empty raw reply, and
 * parses it into a DownloadSiteResponse. On result 0 it inserts the pdasite list through
 * SiteManager and reports finish with the table name. Any other code is reported as an error, an
 * exception is reported with the table name and the reply is logged, and an empty reply sends no
 * message.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SiteEntity;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.server.download.request.DownloadRequest;
import com.pelvaro.netpda.server.download.request.DownloadSiteRequest;
import com.pelvaro.netpda.server.download.response.DownloadSiteResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DownloadSiteThread extends DownloadThread {

    public DownloadSiteThread(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void run() {

        super.run();
        String result = "";
        try {

            DownloadRequest request = new DownloadSiteRequest(context);
            result = downServer.excuteRequest(request);
            if (!result.equals("")) {
                // The reply is logged before parsing, so it is kept even when parsing fails.
                ExceptionLog.writeLog(result);
                DownloadSiteResponse<SiteEntity> site = (DownloadSiteResponse<SiteEntity>) fromJson(result, new TypeToken<DownloadSiteResponse<SiteEntity>>() {
                }.getType());
                if (site != null && site.getResult() == 0) {
                    List<SiteEntity> siteList = site.getPdasite();
                    // The whole site list goes to insertList in one call before finish is
                    // reported.
                    SiteManager.getInstance(context).insertList(siteList);
                    sendFinishMsg(context.getString(R.string.site_table));
                } else {
                    sendErrorMsg(context.getString(R.string.site_table) + ":" + site.getResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorMsg(context.getString(R.string.site_table));
            ExceptionLog.writeLog("DownloadSiteThread server result:", result);
        }
    }
}
