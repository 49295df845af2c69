package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.values.SValue;
import java.util.HashMap;
import java.util.List;

/**
 * A control whose data source query takes the values of other controls of its form (its filter
 * variables, by control id) as filter values.
 */
public interface ServerFilteredControl {
    void setFilterValues(HashMap<String,SValue> values);
    HashMap<String,SValue> getFilterValues();
    List<String> getFilterVariables();
    boolean isFilterReady();
    void clearFilterValues();
}
