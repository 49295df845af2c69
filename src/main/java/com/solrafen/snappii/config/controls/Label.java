/*
 * A form text that adds an alignment and a colour, set after construction, to the fields copied
 * from its base button.
 */
package com.solrafen.snappii.config.controls;

/**
 * A text on a form.
 */
public class Label extends SnappiiButton {
    /**
     * Starts as "left"; the setter stores any string unchecked.
     */
    private String textAlignment = "left";
    /**
     * Null until setColor is called, so callers can tell "no colour set" from any int colour.
     */
    private Integer color;

    public Label(SnappiiButton button) {
        super(button);
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
