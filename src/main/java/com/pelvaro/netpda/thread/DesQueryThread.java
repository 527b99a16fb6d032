/*
 * Background thread that loads every center record through SiteManager and posts the list to the
 * handler with code 253. The whereArgs passed in are stored on the instance, and resultList keeps
 * the last query result for subclasses.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.common.BaseHandleStaticValue;
import com.pelvaro.netpda.db.manager.SiteManager;
import com.pelvaro.netpda.entity.SearchKeyEntity;

import java.util.List;

public class DesQueryThread extends Thread implements BaseHandleStaticValue {

    protected Context context;
    protected Handler handler;
    protected String[] whereArgs;

    protected List<SearchKeyEntity> resultList;

    public DesQueryThread(Context context, Handler handler, String[] whereArgs) {
        super();
        this.context = context;
        this.handler = handler;
        this.whereArgs = whereArgs;
    }

    @Override
    public void run() {
        super.run();

        resultList = SiteManager.getInstance(context).queryCenterDataAll();
        sendMessage(253, resultList);
    }

    /**
     * With a null handler the result is dropped silently; obtainMessage binds the message to this
     * handler so sendToTarget delivers it there.
     */
    protected void sendMessage(int what, Object obj) {
        Message msg = null;
        if (handler != null) {
            msg = handler.obtainMessage(what, obj);
            msg.sendToTarget();
        }

    }


}
