package com.velraria.ballsup.a_toplevel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/*
    MESSAGE HANDLER
    ===============

    Receives Message objects sent from the GL thread, records each
    message's 'what' value as a flag and notifies the main activity
    on the UI thread.
*/

public class MessageHandler extends Handler {

    /**
     * Static, so all handler instances share one set of flags, and creating a handler clears any
     * flags raised before it.
     */
    static int flags;
    private MainActivity activity;

    public MessageHandler(MainActivity mainActivity) {
        super();
        activity = mainActivity;
        if (GameState.syncLogging) Log.d("CustomHandler","GL to UI MsgHandler Created");
        clearFlags();
    }


    public void clearFlags() {
        flags = 0;
    }


    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set; a flag of 0 always counts as set.
        return ((flags & flag) == flag);
    }


    public void clearFlag(int flag) {
        // Subtracting equals clearing those bits only because all of them are known to be set
        // here.
        if (hasFlag(flag)) {
            flags -= flag;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // msg.what is OR-ed in as a bit mask, so flags stay set until cleared, even after the
        // activity is notified.
        int currentFlag = msg.what;
        flags |= currentFlag;

        // With no activity the flag is still recorded, but nothing is notified.
        if (activity != null) {
            if (GameState.syncLogging) Log.d("CustomHandler", "Pass Msg from GL to UI (" + Integer.toHexString(currentFlag) + ")");
            activity.onGlMessage();
        }
    }
}
