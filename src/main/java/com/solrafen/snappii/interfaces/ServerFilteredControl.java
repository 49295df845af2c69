package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.values.SValue;
import java.util.HashMap;
import java.util.List;

public interface ServerFilteredControl {
    void setFilterValues(HashMap<String,SValue> a0);
    HashMap<String,SValue> getFilterValues();
    List<String> getFilterVariables();
    boolean isFilterReady();
    void clearFilterValues();
}
