/*
 * List control for stored form reports, tied to data source id -1 and filtered to one form. Its
 * search filter restricts rows to the configured form id and to the current app database id or
 * rows with none, then appends any advanced search conditions. Sorting can put date descending
 * first. Search runs locally, and report field names get localized labels.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.AdvancedSearchCondition;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.WhereItem;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FormReportList extends AdvancedListControl{

    private String formId = "";
    private boolean groupByDate = false;

    public FormReportList(Control base, JsonObject json, Config config) {
        super(base, json, config);
        init(json);
    }

    private void init(JsonObject json) {
        // Fixes the data source id at -1; getSimpleSearchFields later resolves the reports data
        // source through this id.
        setDataSourceId(-1);
        // Both formId and groupByDate are read without checks, so the JSON must contain them;
        // groupByDate is true only for the string "1".
        formId = json.get("formId").getAsString();
        groupByDate = "1".equals(json.get("groupByDate").getAsString());
    }

    public String getFormId() {
        return formId;
    }

    @Override
    protected List<DataField> getSimpleSearchFields() {
        List<DataField> simpleSearchFields = new ArrayList<>();
        DataSource reportsDataSource = SnappiiApplication.getConfig().getDataSourceById(getDataSourceId());
        // Returns two fields, report name and content type, in that order.
        simpleSearchFields.add(reportsDataSource.getFieldById("reportName"));
        simpleSearchFields.add(reportsDataSource.getFieldById("reportContentType"));
        return simpleSearchFields;
    }

    @Override
    public void assignSearchFilter(SelectDataQuery query) {
        // With form "f1" and app id 7, the fixed part reads formId = f1 AND (appDbId = 7 OR
        // appDbId IS NULL), followed by any advanced items.
        List<WhereItem> result = new ArrayList<>();
        // formId EQUALS formId of this list
        DataField formIdField = new DataField();
        formIdField.setId("formId");
        result.add(new WhereItem(formIdField, AdvancedSearchCondition.EQUALS, getFormId(), "AND"));
        // AND
        // (
        DataField appDbIdField = new DataField();
        appDbIdField.setId("appDbId");
        Integer appDbId = SnappiiApplication.getConfig().getAppDbId();
        // The bracket items carry no field; they group the two appDbId tests so the OR stays
        // inside the parentheses instead of weakening the formId condition.
        result.add(new WhereItem(null, AdvancedSearchCondition.LEFT_BRACKET, "", "AND"));
        // appDbId EQUALS the app's appDbId
        result.add(new WhereItem(appDbIdField, AdvancedSearchCondition.EQUALS, Integer.toString(appDbId), "OR"));
        // OR appDbId IS NULL
        result.add(new WhereItem(appDbIdField, AdvancedSearchCondition.IS_NULL, "", "OR"));
        // )
        result.add(new WhereItem(null, AdvancedSearchCondition.RIGHT_BRACKET, "", "AND"));
        List<WhereItem> advancedSearch = getAdvancedSearchWhereItems();
        // A null advanced search list leaves only the fixed conditions.
        if (advancedSearch != null) {
            result.addAll(advancedSearch);
        }
        query.setWhereItems(result);
    }

    @Override
    public boolean isUserHasDeletePermission() {
        return true;
    }


    @Override
    public DataSource.Scope getSearchScope() {
        return DataSource.Scope.LOCAL;
    }

    public boolean isGroupByDate() {
        return this.groupByDate;
    }

    @Override
    public List<SortOption> getSortOptions() {
        List<SortOption> result = new ArrayList<>();
        // With groupByDate set, a descending date sort goes first in the list, ahead of the
        // parent's sort options.
        if (isGroupByDate()) {
            SortOption dateSort = new SortOption();
            dateSort.setChecked(true);
            dateSort.setFieldId("date");
            dateSort.setSortType("DESC");
            result.add(dateSort);
        }
        List<SortOption> parentSortOptions = super.getSortOptions();
        if (parentSortOptions != null) {
            result.addAll(parentSortOptions);
        }
        return result;
    }

    @Override
    public boolean isShowAdvancedSearchButton() {
        return true;
    }

    @Override
    public boolean isShowSimpleSearch() {
        return true;
    }

    @Override
    public String getLocalizedFieldName(DataField field) {
        String localizationStringId = "";
        if ("reportName".equals(field.getId())) {
            localizationStringId = "reportName";
        } else if ("timestamp".equals(field.getId())) {
            localizationStringId = "reportDate";
        } else if ("reportContentTypeEnum".equals(field.getId())) {
            localizationStringId = "reportFormat";
        }

        // Example: field id "timestamp" looks up the local string "reportDate", with the field's
        // name passed as the second argument; unmapped ids defer to the parent.
        return StringUtils.isNotBlank(localizationStringId) ?
                Utils.getLocalString(localizationStringId, field.getName()) : super.getLocalizedFieldName(field);
    }
}
