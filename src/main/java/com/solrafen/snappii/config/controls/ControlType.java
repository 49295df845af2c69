/*
 * The three kinds a control can be; SnappiiButton starts at BUTTON_TEXT.
 */
package com.solrafen.snappii.config.controls;


public enum ControlType {
    BUTTON_TEXT, BUTTON_IMAGE, FULL_SCREEN;
}
