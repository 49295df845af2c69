/*
 * Calculated field whose value is fetched by an aggregate query against a configured data source.
 * The constructor parses the aggregate function, data source id, field id and server-side sort and
 * search conditions from JSON. getSelectQuery later packs these into a SelectDataQuery. The search
 * conditions object is shared state: the filter methods read and write its filter values, and
 * getServerFilter hands it to the query. getFieldType maps the aggregate and the declared type of
 * the data source field to a DataType.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.database.DataField;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.ServerFilteredControl;
import com.solrafen.snappii.utils.AggregateFunction;
import com.solrafen.snappii.utils.DataSourceEnums;
import com.solrafen.snappii.utils.ParsingUtils;
import com.solrafen.snappii.values.SValue;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DSCalculatedField extends CalculatedField implements ServerFilteredControl {
	/**
	 * Stays 0 when the JSON has no dataSourceId key.
	 */
	private int dataSourceId;

	private AggregateFunction aggregateFunction;
    private ParsingUtils.ServerSortConditions serverSortOptions = new ParsingUtils.ServerSortConditions();
    private ParsingUtils.ServerSearchConditions serverSearchOptions = new ParsingUtils.ServerSearchConditions();

	public DSCalculatedField(SnappiiButton base, JsonObject json, Config config) {
		super(base, json, config);
		parseFromJson(json, config);
	}
	
	private void parseFromJson(JsonObject json, Config config){
		// A missing formula yields AggregateFunction.none(), so aggregateFunction is never null
		// after parsing; getDsFieldType and getFieldType rely on this.
		if(json.get("formula")!=null){
			aggregateFunction = AggregateFunction.fromString(json.get("formula").getAsString());
		} else {
			aggregateFunction = AggregateFunction.none();
		}
		if(json.get("dataSourceId")!=null){
			dataSourceId = json.get("dataSourceId").getAsInt();
		}
		if(json.get("fieldId")!=null){
			setFieldId(FieldId.parseFromJson(json, "fieldId"));
		}
        setTypeCalculatedField(DataType.DATASOURCE);

        JsonElement listSortOptions = json.get("listSortOptions");
        // Parsed even when listSortOptions is absent, in which case null is passed to the parser.
        serverSortOptions = ParsingUtils.parseServerSortConditions(listSortOptions);

        JsonElement listSearchOptions = json.get("listSearchOptions");
        if (listSearchOptions != null) {
            // parseSearchOptions may replace serverSearchOptions, so requestParams must be
            // assigned after it to land on the object actually kept.
            parseSearchOptions(listSearchOptions, config);

            serverSearchOptions.requestParams = ParsingUtils.parseRequestParams(listSearchOptions.getAsJsonObject(), config.getDataSourceById(getDataSourceId()));
        }
	}

    @Override
    public void setFilterValues(HashMap<String, SValue> values) {
        this.serverSearchOptions.searchFilterValues = values;
    }

    @Override
    public HashMap<String, SValue> getFilterValues() {
        return this.serverSearchOptions.searchFilterValues;
    }

    @Override
    public List<String> getFilterVariables() {
        return this.serverSearchOptions.getVariables();
    }

    @Override
    public boolean isFilterReady() {
        return this.serverSearchOptions.isFilterReady();
    }

    @Override
    public void clearFilterValues() {
        // setFilterValues stores the caller's map itself, so clearing here also empties that map
        // for anyone else holding it.
        if(this.serverSearchOptions.searchFilterValues != null) {
            this.serverSearchOptions.searchFilterValues.clear();
        }
    }

    private void parseSearchOptions(JsonElement listSearchOptions, Config config) {
        JsonObject json = listSearchOptions.getAsJsonObject();
        // Search conditions are replaced only when isEnabled is true; otherwise the instance
        // created at construction stays.
        if(json.get("isEnabled")!=null && json.get("isEnabled").getAsBoolean()){
            DataSource dataSource = config.getDataSourceById(this.getDataSourceId());
            this.serverSearchOptions = ParsingUtils.parseServerConditions(listSearchOptions, dataSource);
        }
    }
	
	public AggregateFunction getAggregateFunction() {
		return aggregateFunction;
	}

	public int getDataSourceId() {
		return dataSourceId;
	}
	
	public SelectDataQuery getSelectQuery(){
		SelectDataQuery selectQuery = new SelectDataQuery();
		selectQuery.setAggregateFunction(getAggregateFunction());
		selectQuery.setDataSourceId(this.getDataSourceId());
        selectQuery.setSortOptions(this.serverSortOptions.serverSortOptions);
        // The server filter adds its own conditions after the aggregate, data source and sort
        // settings are in place.
        this.getServerFilter().assignToQuery(selectQuery);
        return selectQuery;
	}
	
	public String getDsFieldType(){
        String fieldName = aggregateFunction.getAffectedField();
		String fieldType;
		// With no affected field, non-custom functions are treated as numeric and CUSTOM ones as
		// text.
		if (StringUtils.isEmpty(fieldName)) {
			if (aggregateFunction.getFunctionType() != DataSourceEnums.AggregateFunctionType.CUSTOM) {
				fieldType = "numeric";
			} else {
				fieldType = "text";
			}
		} else {
            // Uses the application-wide config, not the one passed at construction, to find the
            // data source.
            Config config = SnappiiApplication.getConfig();
			DataSource ds = config.getDataSourceById(this.getDataSourceId());
			if (ds == null) {
				// An unknown data source or field gives an empty type, which getFieldType maps to
				// TEXT.
				fieldType = "";
			} else {
				DataField df = ds.getFieldById(fieldName);
				if (df != null) {
					fieldType = df.getFieldType();
				} else {
					fieldType = "";
				}
			}
		}
        return fieldType;
	}
	
	@Override
	public DataType getFieldType() {
        DataType type;
		// COUNT is numeric whatever the counted field is; for example, a count over a date field
		// still yields NUMBER.
		if (aggregateFunction.getFunctionType() == DataSourceEnums.AggregateFunctionType.COUNT) {
			type = DataType.NUMBER;
		} else {
            String dsFieldType = getDsFieldType();
			// Example: an aggregate over a field of type "date" becomes DATE, and any type string
			// not listed here becomes TEXT.
			if (dsFieldType.equals("datetime")) {
				type = DataType.DATETIME;
			} else if (dsFieldType.equals("date")) {
				type = DataType.DATE;
			} else if (dsFieldType.equals("time")) {
				type = DataType.TIME;
			} else if (dsFieldType.equals("numeric")) {
				type = DataType.NUMBER;
			} else if (dsFieldType.equals("boolean")) {
				type = DataType.BOOLEAN;
			} else {
				type = DataType.TEXT;
			}
		}
        return type;
	}

	@Override
	public String getPaymentFieldType() {
		return PaymentField.NONE;
	}

    public ParsingUtils.ServerSearchConditions getServerFilter() {
        return this.serverSearchOptions;
    }
}
