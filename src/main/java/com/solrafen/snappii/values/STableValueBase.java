package com.solrafen.snappii.values;

import java.util.ArrayList;
import java.util.List;

/**
 * A value made of rows, each row a form value of cells. It is empty when it has no rows.
 */
public abstract class STableValueBase extends SValue {
    private final List<SFormValue> rows = new ArrayList<SFormValue>();

    /**
     * This is the live list, not a copy.
     */
    public List<SFormValue> getRows() {
        return rows;
    }

    /**
     * Copies the rows too, each cloned under its own id.
     */
    protected final void copyTo(STableValueBase value) {
        super.copyTo(value);
        value.rows.clear();
        for (SFormValue row : rows) {
            value.rows.add(row.clone(row.getControlId()));
        }
    }

    @Override
    public boolean isEmpty() {
        return rows.isEmpty();
    }
}
