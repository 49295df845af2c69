/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService (Google Play services GCM, which no
 * registry here serves). Only the members the app uses.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A service that hands the extras of each received message intent to
 * {@link #onMessageReceived(String, Bundle)}; the sender comes from the "from" extra.
 */
public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {}

    public void onSendError(String msgId, String error) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
