package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.utils.ParsingUtils;
import java.util.List;

public class UniversalFormControl extends SnappiiButton implements UniversalForm {
    public UniversalFormControl(SnappiiButton a0) {}
    public ParsingUtils.ServerSearchConditions getUpdateActionServerFilter() { return null; }
    public boolean isShowSubmitButton() { return false; }
    public boolean isShowClearButton() { return false; }
    public String getSubmitButtonLabel() { return null; }
    public String getSuccessfulSubmitMessage() { return null; }
    public UniversalForm.ActionAfterSubmit getActionAfterSubmit() { return null; }
    public boolean isShowMessages() { return false; }
    public String getSubmitStartedMessage() { return null; }
    public List<FormAction> getActions() { return null; }
}
