package com.solrafen.snappii.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the search and sort options of controls over a data source.
 */
public class ParsingUtils {

    /**
     * Reads an array of {"fieldId", "sortType": "ASC" | "DESC"}; null or a missing array gives no
     * sort options.
     */
    public static ParsingUtils.ServerSortConditions parseServerSortConditions(JsonElement json) {
        ServerSortConditions conditions = new ServerSortConditions();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                JsonObject optionJson = element.getAsJsonObject();
                SortOption option = new SortOption();
                option.setChecked(true);
                option.setFieldId(optionJson.get("fieldId").getAsString());
                if (optionJson.has("sortType")) {
                    option.setSortType(optionJson.get("sortType").getAsString());
                }
                conditions.serverSortOptions.add(option);
            }
        }
        return conditions;
    }

    /**
     * Reads {"isEnabled": true, "conditions": [ ... ]}, each condition {"fieldId", "condition"
     * (an {@link AdvancedSearchCondition} name), "value" or "variable" (the id of the form's control
     * whose value is compared), "operator": "AND" | "OR"}; a bracket has only "condition" and
     * "operator". Without "isEnabled": true there are no conditions.
     */
    public static ParsingUtils.ServerSearchConditions parseServerConditions(JsonElement json, DataSource dataSource) {
        ServerSearchConditions conditions = new ServerSearchConditions();
        JsonObject options = json.getAsJsonObject();
        if (!options.has("isEnabled") || !options.get("isEnabled").getAsBoolean() || !options.has("conditions")) {
            return conditions;
        }
        for (JsonElement element : options.getAsJsonArray("conditions")) {
            JsonObject conditionJson = element.getAsJsonObject();
            SearchCondition condition = new SearchCondition();
            condition.condition = AdvancedSearchCondition.valueOf(conditionJson.get("condition").getAsString());
            if (conditionJson.has("fieldId")) {
                condition.field = dataSource.getFieldById(conditionJson.get("fieldId").getAsString());
            }
            if (conditionJson.has("value")) {
                condition.value = conditionJson.get("value").getAsString();
            }
            if (conditionJson.has("variable")) {
                condition.variable = conditionJson.get("variable").getAsString();
            }
            if (conditionJson.has("operator")) {
                condition.operator = conditionJson.get("operator").getAsString();
            }
            conditions.conditions.add(condition);
        }
        return conditions;
    }

    /**
     * The "requestParams" object of the search options, or null.
     */
    public static JsonObject parseRequestParams(JsonObject json, DataSource dataSource) {
        return json.has("requestParams") ? json.getAsJsonObject("requestParams") : null;
    }

    private static class SearchCondition {
        DataField field;
        AdvancedSearchCondition condition;
        String value = "";
        String variable;
        String operator = "AND";
    }

    /**
     * Search conditions on fixed values or on variables, the ids of controls whose values
     * (searchFilterValues, by control id) are compared.
     */
    public static class ServerSearchConditions {
        public JsonObject requestParams;
        public HashMap<String,SValue> searchFilterValues = new HashMap<>();
        private final List<SearchCondition> conditions = new ArrayList<>();

        public ServerSearchConditions() {
        }

        public List<String> getVariables() {
            List<String> variables = new ArrayList<>();
            for (SearchCondition condition : conditions) {
                if (condition.variable != null && !variables.contains(condition.variable)) {
                    variables.add(condition.variable);
                }
            }
            return variables;
        }

        /**
         * True when every variable has a value that is not empty.
         */
        public boolean isFilterReady() {
            for (String variable : getVariables()) {
                SValue value = searchFilterValues == null ? null : searchFilterValues.get(variable);
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Adds the conditions, with the variables' values, after the query's where items.
         */
        public void assignToQuery(SelectDataQuery query) {
            List<WhereItem> whereItems = new ArrayList<>(query.getWhereItems());
            for (SearchCondition condition : conditions) {
                String value = condition.value;
                if (condition.variable != null) {
                    value = searchFilterValues.get(condition.variable).getTextValue();
                }
                whereItems.add(new WhereItem(condition.field, condition.condition, value, condition.operator));
            }
            query.setWhereItems(whereItems);
        }
    }

    public static class ServerSortConditions {
        public List<SortOption> serverSortOptions = new ArrayList<>();

        public ServerSortConditions() {
        }
    }
}
