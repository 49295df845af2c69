package com.solrafen.snappii.config;


public class FormAction {
    public FormAction(String a0) {}
}
