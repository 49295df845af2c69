package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public GcmListenerService() {}
    public void onMessageReceived(String a0, Bundle a1) {}
    public void onSendError(String a0, String a1) {}
    public IBinder onBind(Intent a0) { return null; }
}
