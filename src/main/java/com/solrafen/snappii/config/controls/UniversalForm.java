/*
 * The settings that form screens read from a form, whether the form is parsed from the config
 * (UniversalFormControl) or built in code (BaseDynamicUniversalForm).
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.utils.ParsingUtils;
import java.util.List;

public interface UniversalForm extends Control {
    ParsingUtils.ServerSearchConditions getUpdateActionServerFilter();
    boolean isShowSubmitButton();
    boolean isShowClearButton();
    String getSubmitButtonLabel();
    String getSuccessfulSubmitMessage();
    UniversalForm.ActionAfterSubmit getActionAfterSubmit();
    boolean isShowMessages();
    String getSubmitStartedMessage();
    List<FormAction> getActions();

    /**
     * CLOSE is the only value; UniversalFormControl returns null when no action after submit is
     * set.
     */
    public static enum ActionAfterSubmit {
        CLOSE;
    }
}
