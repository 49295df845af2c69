package com.solrafen.snappii.database.orm;


public class SaveFormValueRecord {
}
