/*
 * Holds the values of one form screen as a list of child values, each keyed by its control id, and
 * can nest other forms as children. addControlValue replaces any value already carrying the same
 * id, searching nested forms for it too, and the lookups walk the same tree. The form also carries
 * an add, edit or default mode, the datasource item being shown, the id of its parent control and
 * a per-screen state bundle that is not serialized. clone copies the children but shares the
 * datasource item, and toString joins the visible input texts into one summary line.
 */
package com.solrafen.snappii.values;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.StateBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SFormValue extends SValue implements Serializable {
    /**
     * Mode values for setMode; a new form starts in MODE_DEFAULT.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;

    private static final long serialVersionUID = 248234512345L;
    private final List<SValue> values;
    private int mode = MODE_DEFAULT;
    private DatasourceItem datasourceItem;

    /**
     * Transient, so Java serialization skips it and a deserialized form does not get it back.
     */
    private transient StateBundle stateBundle;

    private String parentControlId;

    public SFormValue(String controlId) {
        super(controlId);
        // Every field starts non-null: an empty datasource item, a fresh state bundle and an empty
        // parent id.
        datasourceItem = DatasourceItem.createEmpty();
        stateBundle = new StateBundle();
        parentControlId = "";
        values = new ArrayList<SValue>();
    }

    protected final void copyTo(SFormValue sFormValue) {
        super.copyTo(sFormValue);
        sFormValue.mode = mode;
        // Clears the target first so none of its own children survive, then clones each child
        // under its own id, so the copy's list holds new child objects rather than this form's.
        sFormValue.values.clear();
        for (SValue sValue : values) {
            sFormValue.values.add(sValue.clone(sValue.getControlId()));
        }
        // The datasource item is shared by reference; the state bundle is not copied, so a clone
        // keeps the fresh one its constructor made.
        sFormValue.datasourceItem = datasourceItem;
        sFormValue.parentControlId = parentControlId;
    }

    public SFormValue() {
        this("");
    }

    public void addControlValue(SValue sValue) {
        if (sValue != null) {
            synchronized (values) {
                // Removing first keeps control ids unique; because removal is recursive, adding a
                // value also drops a same-id value from a nested form. A null value is ignored.
                removeValueByControlId(sValue.getControlId());
                values.add(sValue);
            }
        }
    }

    public void addControlValues(Collection<SValue> values) {
        // Each value goes through addControlValue, so a later entry with a repeated id replaces an
        // earlier one.
        for (SValue sValue : values) {
            addControlValue(sValue);
        }
    }

    public List<SValue> getValues() {
        // Returns the live list itself, not a copy, and without the lock the add and lookup
        // methods take.
        return values;
    }

    public DatasourceItem getDatasourceItem() {
        return datasourceItem;
    }

    public void setDatasourceItem(DatasourceItem datasourceItem) {
        this.datasourceItem = datasourceItem;
    }

    public SValue getValueByControlId(String controlId) {
        return getValueByControlId(controlId, false);
    }

    public SValue getValueByControlId(String controlId, boolean recursive) {
        SValue resultValue = null;
        synchronized (values) {
            for (SValue value : values) {
                if (controlId.equals(value.getControlId())) {
                    resultValue = value;
                } else if (recursive && value instanceof SFormValue) {
                    // The nested call uses the non-recursive overload, so the lookup reaches only
                    // the direct children of child forms, one level down.
                    resultValue = ((SFormValue) value).getValueByControlId(controlId);
                }
                // The first match in list order wins.
                if (resultValue != null) {
                    break;
                }
            }
        }

        return resultValue;
    }

    /**
     * Searches nested forms to any depth and takes no lock of its own; addControlValue calls it
     * while holding the values lock.
     */
    public SValue removeValueByControlId(String controlId) {
        SValue resultValue = null;
        Iterator<SValue> iValues = values.iterator();
        while (iValues.hasNext()) {
            SValue value = iValues.next();
            if (controlId.equals(value.getControlId())) {
                iValues.remove();
                resultValue = value;
            } else if (value instanceof SFormValue) {
                resultValue = ((SFormValue) value).removeValueByControlId(controlId);
            }
            // Stops after the first removal, so only one value with the id is removed.
            if (resultValue != null) {
                break;
            }
        }
        return resultValue;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public SFormValue clone(String newControlId) {
        SFormValue newValue = new SFormValue();
        copyTo(newValue);
        newValue.setControlId(newControlId);
        return newValue;
    }


    @Override
    public String toString() {
        Config config = SnappiiApplication.getConfig();
        StringBuilder textBuilder = new StringBuilder();

        for (SValue value : getValues()) {
            // Only values that are non-empty, enabled, have non-blank text and belong to a
            // FormInput control in the config contribute.
            if (!value.isEmpty()
                && value.isEnabled()
                && StringUtils.isNotBlank(value.getTextValue())) {
                Control control = config.getControlById(value.getControlId());
                if (control instanceof FormInput) {
                    textBuilder.append(value.getTextValue()).append(", ");
                }
            }
        }
        // Drops the trailing separator: texts "red" and "blue" build "red, blue, " and become
        // "red, blue"; an empty builder is left as it is.
        if (textBuilder.length() > 2) {
            textBuilder.delete(textBuilder.length() - 2, textBuilder.length());
        }

        return textBuilder.toString();
    }

    public StateBundle getStateBundle() {
        return stateBundle;
    }

    public void setStateBundle(StateBundle stateBundle) {
        this.stateBundle = stateBundle;
    }

    public String getParentControlId() {
        return parentControlId;
    }

    public void setParentControlId(String parentControlId) {
        this.parentControlId = parentControlId;
    }
}
