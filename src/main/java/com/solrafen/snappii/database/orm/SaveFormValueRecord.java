package com.solrafen.snappii.database.orm;

/**
 * A form value saved for one control and one data source item (e.g. a filled PDF form), as a
 * serialized string.
 */
public class SaveFormValueRecord {
    long id;
    String controlId;
    String datasourceItemPrimaryKey;
    String value;
}
