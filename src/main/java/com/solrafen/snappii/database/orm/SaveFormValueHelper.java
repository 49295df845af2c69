package com.solrafen.snappii.database.orm;

import android.content.Context;
import java.sql.SQLException;

public class SaveFormValueHelper {
    public static SaveFormValueHelper getHelper(Context a0) { return null; }
    public SaveFormValueRecord selectOne(String a0, String a1) throws SQLException { return null; }
    public void delete(SaveFormValueRecord a0) throws SQLException {}
    public void close() {}
}
