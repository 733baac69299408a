package com.bravolin.greetingcardsmaker.activity;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    /**
     * Binds to the Looper of the thread that creates it, so it must be created on a thread that
     * has one.
     */
    MessageHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
