package com.solrafen.snappii.database.orm;

/**
 * The row of a form value saved for one control and one data source item (e.g. a filled PDF form),
 * known by its row id, by which it is deleted.
 */
public class SaveFormValueRecord {
    long id;
}
