/*
 * Listens for the device being unlocked: on ACTION_USER_PRESENT it sends a "PHONE_UNLOCKED"
 * broadcast through the given context and then calls the listener's onUnlocked. A receiver made
 * with the no-argument constructor has a null listener and ignores every broadcast.
 */
package com.evnero.scheduler.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.text.StringsKt;

import listeners.UnlockListener;

public final class ScreenReceiver extends BroadcastReceiver {
    public final UnlockListener listener;
    public ScreenReceiver() {
        listener = null;
    }

    public ScreenReceiver(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ddddddddddddd","onReceive: Unlockede3");
        if(listener==null) return;
        String action = "";
        if(intent!=null) action = intent.getAction();
        // The match is case-sensitive, and a null action simply fails it.
        if (StringsKt.equals(action, Intent.ACTION_USER_PRESENT, false)) {
            Log.e("ddddddddddddd","onReceive: Unlocked1");
           if(context!=null)
            context.sendBroadcast(new Intent("PHONE_UNLOCKED"));



            listener.onUnlocked();
        }
    }
}
