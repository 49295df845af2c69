package com.solrafen.snappii.submit.tasks;

import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.activities.ActionResult;
import com.solrafen.snappii.values.SFormValue;

/**
 * One action of a submitted form. The form runs it off the main thread, then reads whether it
 * finished successfully and its result, which is null when the task set none.
 */
public abstract class FormSubmitTask implements Runnable {

    private final FormAction action;
    private final SFormValue formValue;
    private final NewSnappiiRequestor requestor = new NewSnappiiRequestor();
    private boolean successfullyFinished;
    private ActionResult actionResult;

    public FormSubmitTask(FormAction action, SFormValue formValue) {
        this.action = action;
        this.formValue = formValue;
    }

    @Override
    public abstract void run();

    public FormAction getAction() {
        return action;
    }

    public SFormValue getFormValue() {
        return formValue;
    }

    public NewSnappiiRequestor getRequestor() {
        return requestor;
    }

    public boolean isSuccessfullyFinished() {
        return successfullyFinished;
    }

    public void setSuccessfullyFinished(boolean successfullyFinished) {
        this.successfullyFinished = successfullyFinished;
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
    }
}
