package com.solrafen.snappii.values;

import java.util.List;

public abstract class STableValueBase extends SValue {
    public List<SFormValue> getRows() { return null; }
}
