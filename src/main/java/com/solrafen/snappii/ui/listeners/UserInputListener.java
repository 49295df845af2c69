/*
 * Callback with no arguments, invoked when the user gives input.
 */
package com.solrafen.snappii.ui.listeners;


public interface UserInputListener {
    void onUserInput();
}
