package com.solrafen.snappii.config;

/**
 * What a form's Submit does, by name: "submitPayment" pays, "login" logs in.
 */
public class FormAction {
    private final String name;

    public FormAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
