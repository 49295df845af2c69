package com.solrafen.snappii.ui.activities;

import android.app.Activity;

public class NotificationViewActivity extends Activity {
}
