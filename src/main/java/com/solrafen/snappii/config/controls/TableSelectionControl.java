package com.solrafen.snappii.config.controls;

import java.util.List;

public class TableSelectionControl extends SnappiiButton {
    public List<TableSelectionDataMapping> getFields() { return null; }
}
