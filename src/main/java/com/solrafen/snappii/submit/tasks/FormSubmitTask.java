package com.solrafen.snappii.submit.tasks;

import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.activities.ActionResult;
import com.solrafen.snappii.values.SFormValue;

public abstract class FormSubmitTask {
    public FormSubmitTask(FormAction a0, SFormValue a1) {}
    public abstract void run();
    public FormAction getAction() { return null; }
    public SFormValue getFormValue() { return null; }
    public NewSnappiiRequestor getRequestor() { return null; }
    public void setSuccessfullyFinished(boolean a0) {}
    public void setActionResult(ActionResult a0) {}
    public boolean isSuccessfullyFinished() { return false; }
    public ActionResult getActionResult() { return null; }
}
