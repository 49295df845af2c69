/*
 * Choice list control that takes its options either from a static list in the JSON or from a data
 * source field. parseFromJson sets selection type, view mode, option source, delimiter,
 * instructions and payment field type in one pass, and the constructor runs it right after the
 * base control is built. For data-source options, a ChoiceFromDBOptions holds the source id, bound
 * field, parent control, sort options and server search conditions. All the server-filter methods
 * read and write those search conditions.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.interfaces.ServerFilteredControl;
import com.solrafen.snappii.utils.ParsingUtils;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultipleChoiceList extends LoginSignUpInput implements HasFieldId, HasPaymentField, ServerFilteredControl {
	private static final String TAG = MultipleChoiceList.class.getName();
	
	public enum ChoiceListSource {
		DATA_SOURCE,
		STATIC_LIST
	}

	public enum SelectionType {
		SINGLE,
		MULTIPLE
	}

	public enum ViewMode {
		STANDARD, EXTENDED
	}

	private SelectionType selectionType = SelectionType.SINGLE;
	private List<String> options = new ArrayList<>();
	private boolean allowAddOptions;
	/**
	 * Not set by parseFromJson; stays EMPTY unless setFieldId is called.
	 */
	private FieldId fieldId = FieldId.EMPTY;
	private String placeHolder = "";
	private ChoiceFromDBOptions dbOptions = new ChoiceFromDBOptions();
	private ChoiceListSource choiceListSource = ChoiceListSource.STATIC_LIST;
	/**
	 * Set by parseFromJson through setDelimiter, so the trailing-space rule applies.
	 */
	private String delimiter;
	private ViewMode viewMode = ViewMode.STANDARD;
	private String paymentFieldType = PaymentField.NONE;
	/**
	 * Remains null when the JSON has no instructions object.
	 */
	private Instructions instructions;

	
	public MultipleChoiceList(SnappiiButton base, JsonObject json, Config config) {
		super(base, json);
		parseFromJson(json, config);
	}

	public void parseFromJson(JsonObject json, Config config) {
		JsonElement selectionType = json.get("selectionType");
		if (selectionType != null) {
			// Only the exact string "single" gives SINGLE; any other value, such as "multi", gives
			// MULTIPLE, while a missing key gives SINGLE.
			this.setSelectionType(
					"single".equals(selectionType.getAsString()) ? SelectionType.SINGLE
					: SelectionType.MULTIPLE);
		} else {
			this.setSelectionType(SelectionType.SINGLE);
		}

		JsonElement viewMode = json.get("viewMode");
		if (viewMode != null) {
			// Only the exact label "Extended View" selects EXTENDED.
			boolean isExtendedMode = "Extended View".equals(viewMode.getAsString());
			this.setViewMode(isExtendedMode ? ViewMode.EXTENDED : ViewMode.STANDARD);
		} else {
			this.setViewMode(ViewMode.STANDARD);
		}
		
		// The data-source branch needs optionDataSourceId and bindingFieldId in the JSON, since
		// both are read without checks.
		if(json.get("useOptionsDataSource")!=null && json.get("useOptionsDataSource").getAsInt()==1){
			this.setChoiceListSource(MultipleChoiceList.ChoiceListSource.DATA_SOURCE);
			ChoiceFromDBOptions choiceFromDBOptions = new ChoiceFromDBOptions();
			choiceFromDBOptions.setDataSourceId(json.get("optionDataSourceId").getAsInt());
			choiceFromDBOptions.setFieldId(json.get("bindingFieldId").getAsString());
			if(json.get("multiChoiceParentControl")!=null){
				choiceFromDBOptions.setParentMultipleInputId(json.get("multiChoiceParentControl").getAsString());
			}
            // When present, listSearchOptions must be a JSON object, because getAsJsonObject is
            // called on it.
            JsonObject listSearchOptions = json.has("listSearchOptions") ? json.get("listSearchOptions").getAsJsonObject() : null;
            if(listSearchOptions != null && !listSearchOptions.isJsonNull()) {
                choiceFromDBOptions.setServerSearchOptions(ParsingUtils.parseServerConditions(listSearchOptions, config.getDataSourceById(choiceFromDBOptions.getDataSourceId())));
                choiceFromDBOptions.getServerSearchOptions().requestParams = ParsingUtils.parseRequestParams(listSearchOptions, config.getDataSourceById(choiceFromDBOptions.getDataSourceId()));
            }
			// Sort options are parsed even when listSortOptions is absent, in which case null is
			// passed to the parser.
			choiceFromDBOptions.setSortOptions(ParsingUtils.parseServerSortConditions(json.get("listSortOptions")).serverSortOptions);
			this.setDbOptions(choiceFromDBOptions);
		} else {
			this.setChoiceListSource(MultipleChoiceList.ChoiceListSource.STATIC_LIST);
			// The static branch requires the allowAddOptions and options keys; allowAddOptions is
			// true only for the string "1".
			this.setAllowAddOptions("1".equals(json.get("allowAddOptions").getAsString()));
			JsonArray jsonArray = json.get("options").getAsJsonArray();
			// An empty options array keeps the initial empty list rather than replacing it.
			if(jsonArray.size()>0){
				List<String> choicelist = new ArrayList<>();
				for(int i=0;i<jsonArray.size();++i){
					choicelist.add(jsonArray.get(i).getAsString());
				}
				this.setOptions(choicelist);
			}
		}

		JsonElement delimiter = json.get("delimiter");
		// The default delimiter is ", "; any given value goes through the trailing-space rule in
		// setDelimiter.
		this.setDelimiter(delimiter != null ? delimiter.getAsString() : ", ");

		if (this.choiceListSource == MultipleChoiceList.ChoiceListSource.DATA_SOURCE) {
			// Runs after setDbOptions, so requestParams are set on the search conditions of the
			// dbOptions built above.
			if(json.has("listSearchOptions")){
	            JsonObject listSearchOptionsJson = json.get("listSearchOptions").getAsJsonObject();
                dbOptions.getServerSearchOptions().requestParams = ParsingUtils.parseRequestParams(listSearchOptionsJson, config.getDataSourceById(dbOptions.getDataSourceId()));
			}
		}
		if(json.has("instructions")){
			this.instructions = Instructions.fromJson(json.getAsJsonObject("instructions"));
		}
		// PaymentField.parseFromJson gives NONE when the key is missing or unrecognized.
		this.setPaymentFieldType(PaymentField.parseFromJson(json));
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public boolean isAllowAddOptions() {
		return allowAddOptions;
	}

	public void setAllowAddOptions(boolean allowAddOptions) {
		this.allowAddOptions = allowAddOptions;
	}

	public void setFieldId(FieldId fieldId) {
		this.fieldId = fieldId;
	}

	@Override
	public FieldId getFieldId() {
		return fieldId;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		// Adds one trailing space to a non-empty value lacking one: ";" becomes "; ", ", " stays
		// as is, and an empty string stays empty.
		if(delimiter.length()>0 && !delimiter.endsWith(" ")){
			this.delimiter = delimiter+" ";
		} else {
			this.delimiter = delimiter;
		}		
	}

	public ChoiceFromDBOptions getDbOptions() {
		return dbOptions;
	}

	public void setDbOptions(ChoiceFromDBOptions dbOptions) {
		this.dbOptions = dbOptions;
	}

	public void setChoiceListSource(ChoiceListSource choiceListSource) {
		this.choiceListSource = choiceListSource;
	}

	public ChoiceListSource getChoiceListSource() {
		return choiceListSource;
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode(ViewMode viewMode) {
		this.viewMode = viewMode;
	}

    @Override
    public void setFilterValues(HashMap<String, SValue> values) {
        // Stores the given map by reference in the search conditions of dbOptions.
        this.getDbOptions().getServerSearchOptions().searchFilterValues = values;
    }

    @Override
    public HashMap<String, SValue> getFilterValues() {
        return this.getDbOptions().getServerSearchOptions().searchFilterValues;
    }

    @Override
    public List<String> getFilterVariables() {
        return this.getDbOptions().getServerSearchOptions().getVariables();
    }

    @Override
    public boolean isFilterReady() {
        // Reports not ready when dbOptions is null instead of dereferencing it.
        return this.dbOptions != null && this.dbOptions.getServerSearchOptions().isFilterReady();
    }

    @Override
    public void clearFilterValues() {
        // Clears the shared map in place, so a map passed to setFilterValues is emptied too.
        if(this.getDbOptions() != null && this.getDbOptions().getServerSearchOptions().searchFilterValues != null) {
            this.getDbOptions().getServerSearchOptions().searchFilterValues.clear();
        }
    }

    public ParsingUtils.ServerSearchConditions getServerFilter() {
        return this.getDbOptions().getServerSearchOptions();
    }

	public Instructions getInstructions() {
		return instructions;
	}

	@Override
	public String getPaymentFieldType() {
		return paymentFieldType;
	}

	public void setPaymentFieldType(String type) {
		this.paymentFieldType = type;
	}
}
