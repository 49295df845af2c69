package com.solrafen.snappii.ui.view.form;

import android.content.Context;
import android.widget.FrameLayout;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.values.SFormValue;
import java.io.Serializable;
import java.util.Collection;

public class FormView extends FrameLayout {
    public FormView(Context a0) { super(a0); }
    public String getControlId() { return null; }
    public SFormValue getValue() { return null; }
    public void setValue(SFormValue a0) {}
    public Serializable getState() { return null; }
    public void loadState(Serializable a0) {}
    public void sendActivityResults(Collection<SBundle> a0) {}
    public void setParentControlId(String a0) {}
}
