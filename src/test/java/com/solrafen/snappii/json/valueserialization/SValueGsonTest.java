/*
 * Serializes a form's values to submit JSON with a Gson built from a parsed config. The inline
 * single-quoted config defines a form with two text inputs, a label and a table selection. The
 * table's fields map column ids to input ids and carry a submit flag. The expected output keeps
 * only non-empty input values, leaves out the label, and writes each table row under a row key.
 */
package com.solrafen.snappii.json.valueserialization;

import static org.junit.Assert.assertEquals;

import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.STableSelectionValue;
import com.solrafen.snappii.values.SValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SValueGsonTest {

    /**
     * The table's col field maps to name2 with submit true; its x field maps to y with submit
     * false.
     */
    private static final String CONFIG = "{'appId':'a','appDbId':1,'screenWidth':320,'initTextSize':14,"
            + "'theme':{'backgroundColor':'#FFFFFFFF','foregroundColor':'#FF000000'},'backendUrl':'',"
            + "'searchUrl':'','cardTokenUrl':'','startFormId':'f','dataSources':[],'controls':[{'id':'f',"
            + "'kind':'form','pages':[[{'id':'name','kind':'text-input'},{'id':'other','kind':'text-input'},"
            + "{'id':'lbl','kind':'label'},{'id':'table','kind':'table-selection','fields':["
            + "{'fieldId':'col','inputFieldId':'name2','submit':true},"
            + "{'fieldId':'x','inputFieldId':'y','submit':false}]}]]}]}";

    private static SValue value(String controlId, String text) {
        SValue value = new SValue(controlId);
        value.setTextValue(text);
        return value;
    }

    @Test
    public void writesNonEmptyInputValuesAndTableRowsUnderMappedIds() {
        // The empty other input is left out, and so is lbl, a label, even though it holds text.
        SFormValue form = new SFormValue("f");
        form.addControlValue(value("name", "Ann"));
        form.addControlValue(value("other", ""));
        form.addControlValue(value("lbl", "Hi"));
        STableSelectionValue table = new STableSelectionValue();
        table.setControlId("table");
        SFormValue row = new SFormValue("row");
        row.addControlValue(value("col", "A"));
        row.addControlValue(value("x", "C"));
        table.getRows().add(row);
        form.addControlValue(table);

        // A copy of the form writes the same, table rows included.
        String json = SValueGson.create(Config.parse(CONFIG)).toJson(form.clone("f"));

        // Column col's A is written twice, under its mapped id name2 and under col. x, whose field
        // has submit false, gets no mapped copy but is still written under its own id.
        assertEquals("{\"data\":[{\"controlId\":\"name\",\"value\":\"Ann\"},{\"controlId\":\"table\",\"values\":"
                + "[{\"row\":[{\"controlId\":\"name2\",\"value\":\"A\"},{\"controlId\":\"col\",\"value\":\"A\"},"
                + "{\"controlId\":\"x\",\"value\":\"C\"}]}]}]}", json);
    }
}
