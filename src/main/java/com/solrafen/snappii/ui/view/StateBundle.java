package com.solrafen.snappii.ui.view;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The saved state of a form's screen, by name.
 */
public class StateBundle implements Serializable {
    private final HashMap<String, Serializable> states = new HashMap<>();

    public void put(String name, Serializable state) {
        states.put(name, state);
    }

    public Serializable get(String name) {
        return states.get(name);
    }
}
