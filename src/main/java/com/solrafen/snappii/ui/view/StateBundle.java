package com.solrafen.snappii.ui.view;


public class StateBundle {
    public StateBundle() {}
}
