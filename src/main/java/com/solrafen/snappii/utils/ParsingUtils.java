package com.solrafen.snappii.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.values.SValue;
import java.util.HashMap;
import java.util.List;

public class ParsingUtils {
    public static ParsingUtils.ServerSortConditions parseServerSortConditions(JsonElement a0) { return null; }
    public static ParsingUtils.ServerSearchConditions parseServerConditions(JsonElement a0, DataSource a1) { return null; }
    public static Object parseRequestParams(JsonObject a0, DataSource a1) { return null; }

    public static class ServerSearchConditions {
        public ServerSearchConditions() {}
        public Object requestParams;
        public HashMap<String,SValue> searchFilterValues;
        public List<String> getVariables() { return null; }
        public boolean isFilterReady() { return false; }
        public void assignToQuery(SelectDataQuery a0) {}
    }

    public static class ServerSortConditions {
        public ServerSortConditions() {}
        public List<SortOption> serverSortOptions;
    }
}
