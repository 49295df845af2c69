/*
 * Button copied from a base SnappiiButton that carries three logout settings, each set through its
 * own setter: general mode (default true), operation name (default empty) and consumer id (default
 * -1).
 */
package com.solrafen.snappii.config.controls;

public class LogoutButton extends SnappiiButton {

    private boolean generalMode = true;
    private String operationName = "";
    private int consumerId = -1;

    public LogoutButton(SnappiiButton button){
        super(button);
    }

    public void setGeneralMode(boolean generalMode) {
        this.generalMode = generalMode;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }
}
