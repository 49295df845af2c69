/*
 * Reads a form's settings in two steps: the constructor copies the base button, then
 * parseFormSettings fills the form's own fields from JSON and keeps each default where a key is
 * absent. Calling parseFormSettings a second time overwrites the scalar settings but appends to
 * the action list, so the actions repeat.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.utils.ParsingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A form of the config: its pages, Submit and Clear buttons, messages and submit actions.
 */
public class UniversalFormControl extends SnappiiButton implements UniversalForm {
    /**
     * Both button flags stay false unless the JSON sets them.
     */
    private boolean showSubmitButton;
    private boolean showClearButton;
    /**
     * Default label, used unless "submitButtonLabel" is given.
     */
    private String submitButtonLabel = "Submit";
    private String successfulSubmitMessage = "";
    private String submitStartedMessage = "";
    /**
     * True unless the JSON sets "showMessages" to false.
     */
    private boolean showMessages = true;
    /**
     * Null unless "actionAfterSubmit" is given.
     */
    private UniversalForm.ActionAfterSubmit actionAfterSubmit;
    /**
     * Final, and filled only by parseFormSettings; getActions hands out this list itself.
     */
    private final List<FormAction> actions = new ArrayList<>();

    public UniversalFormControl(SnappiiButton button) {
        super(button);
    }

    /**
     * Reads the form's keys: "showSubmitButton", "showClearButton", "submitButtonLabel",
     * "successfulSubmitMessage", "submitStartedMessage", "showMessages", "actionAfterSubmit" and
     * "actions" (names).
     */
    public void parseFormSettings(JsonObject json) {
        if (json.has("showSubmitButton")) {
            showSubmitButton = json.get("showSubmitButton").getAsBoolean();
        }
        if (json.has("showClearButton")) {
            showClearButton = json.get("showClearButton").getAsBoolean();
        }
        if (json.has("submitButtonLabel")) {
            submitButtonLabel = json.get("submitButtonLabel").getAsString();
        }
        if (json.has("successfulSubmitMessage")) {
            successfulSubmitMessage = json.get("successfulSubmitMessage").getAsString();
        }
        if (json.has("submitStartedMessage")) {
            submitStartedMessage = json.get("submitStartedMessage").getAsString();
        }
        if (json.has("showMessages")) {
            showMessages = json.get("showMessages").getAsBoolean();
        }
        if (json.has("actionAfterSubmit")) {
            // valueOf needs the exact name "CLOSE"; any other text, lower case included, throws
            // IllegalArgumentException.
            actionAfterSubmit = UniversalForm.ActionAfterSubmit.valueOf(json.get("actionAfterSubmit").getAsString());
        }
        if (json.has("actions")) {
            // Each element must be a string naming one action; the actions are added in array
            // order.
            for (JsonElement action : json.getAsJsonArray("actions")) {
                actions.add(new FormAction(action.getAsString()));
            }
        }
    }

    /**
     * Always null for forms read from the config.
     */
    public ParsingUtils.ServerSearchConditions getUpdateActionServerFilter() {
        return null;
    }

    public boolean isShowSubmitButton() {
        return showSubmitButton;
    }

    public boolean isShowClearButton() {
        return showClearButton;
    }

    public String getSubmitButtonLabel() {
        return submitButtonLabel;
    }

    public String getSuccessfulSubmitMessage() {
        return successfulSubmitMessage;
    }

    public UniversalForm.ActionAfterSubmit getActionAfterSubmit() {
        return actionAfterSubmit;
    }

    public boolean isShowMessages() {
        return showMessages;
    }

    public String getSubmitStartedMessage() {
        return submitStartedMessage;
    }

    /**
     * Returns the live list, so anything a caller adds to it becomes part of the form.
     */
    public List<FormAction> getActions() {
        return actions;
    }
}
