package com.solrafen.snappii.config;

import com.solrafen.snappii.database.DataField;

public class WhereItem {
    public WhereItem(DataField a0, AdvancedSearchCondition a1, String a2, String a3) {}
}
