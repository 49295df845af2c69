package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrafen.snappii.ui.view.SNotificationItemView;
import com.solrafen.snappii.values.SDealValue;

/**
 * Shows a push message opened from its notification: the intent's "text", "url" and "image" (its "id"
 * is not read here).
 */
public class NotificationViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        SDealValue deal = new SDealValue(intent.getStringExtra("text"), intent.getStringExtra("url"),
                intent.getStringExtra("image"));
        SNotificationItemView view = new SNotificationItemView(this);
        view.setValue(deal);
        setContentView(view);
    }
}
