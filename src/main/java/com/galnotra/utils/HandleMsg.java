/*
 * Thin wrappers that build a Message on a given Handler and send it, or post a Runnable after a
 * delay. Each call goes straight to the Handler, so delivery happens on that Handler's thread.
 */
package com.galnotra.utils;

import android.os.Handler;
import android.os.Message;

public class HandleMsg
{

    public static void sendMessage(Handler handler, int msgCode, Object obj)
    {
        // obtainMessage takes a Message from the shared pool with its target already set to this
        // handler, so it can be sent without further setup.
        Message msg = handler.obtainMessage();
        msg.what = msgCode;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public static void sendMessage(Handler handler, int msgCode)
    {
        // Only what is set. obj, arg1 and arg2 stay at their defaults.
        handler.sendEmptyMessage(msgCode);
    }

    public static void postDelay(Handler handler, Runnable r,int timeout)
    {
        // The timeout is in milliseconds.
        handler.postDelayed(r,timeout);
    }

    public static void sendMessage(Handler handler, int msgCode, Object obj,int arg1,int arg2)
    {
        Message msg = handler.obtainMessage();
        msg.what = msgCode;
        msg.obj = obj;
        msg.arg1=arg1;
        msg.arg2=arg2;
        handler.sendMessage(msg);
    }

}
