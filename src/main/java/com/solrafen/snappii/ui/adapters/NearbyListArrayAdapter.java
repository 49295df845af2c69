package com.solrafen.snappii.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import com.solrafen.snappii.config.controls.Business;
import java.util.List;

public class NearbyListArrayAdapter extends ArrayAdapter<Business> {
    public NearbyListArrayAdapter(Context a0, List<Business> a1) { super(a0, 0, a1); }
}
