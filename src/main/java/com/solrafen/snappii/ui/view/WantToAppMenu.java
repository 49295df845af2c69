package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.ui.CustomMenuItem;

import java.util.List;

/**
 * A view that adds items to the app menu of its screen.
 */
public interface WantToAppMenu {
    List<CustomMenuItem> getCustomMenuItem();
}
