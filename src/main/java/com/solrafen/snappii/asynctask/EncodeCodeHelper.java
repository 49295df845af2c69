package com.solrafen.snappii.asynctask;

import android.content.Context;
import android.content.Intent;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.values.SCodeValue;

public class EncodeCodeHelper {
    public static void encodeFrom(Context a0, SCodeValue a1, Intent a2, SnappiiFrame a3, AsyncHandler<SCodeValue> a4) {}
}
