/*
 * Holds the fields every control shares, as a mutable bean. The no-argument constructor and the
 * setters fill it while the config is read; the copy constructor then lets each control kind start
 * from that filled instance and add its own fields. The copy is shallow: frame, theme and the
 * pages list are shared with the source rather than duplicated, so a change to the shared pages
 * list shows in both objects.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.ButtonTheme;

import java.util.List;

/**
 * The part every control of the config has: id, kind, frame, text, font, required and visible
 * flags, and the pages of a form. The constructors of the control kinds copy it.
 */
public class SnappiiButton implements Control {
    private String controlId = "";
    private String kind = "";
    /**
     * Null until setFrame is called.
     */
    private SnappiiFrame frame;
    private String text = "";
    private ControlType controlType = ControlType.BUTTON_TEXT;
    private int controlViewType;
    /**
     * Null until setTheme is called.
     */
    private ButtonTheme theme;
    private String customFontName = "";
    private String customFontStyle = "";
    /**
     * 0 until setFontSize is called.
     */
    private double fontSize;
    private boolean required;
    /**
     * True by default, while required starts false.
     */
    private boolean visible = true;
    /**
     * Null until setPages is called, so getPages returns null for a control that was never given
     * pages.
     */
    private List<List<Control>> pages;

    public SnappiiButton() {
    }

    /**
     * Copies every field of this class. A field added to the class must be added here too, or
     * every copy made by a control kind silently falls back to that field's default.
     */
    public SnappiiButton(SnappiiButton button) {
        controlId = button.controlId;
        kind = button.kind;
        frame = button.frame;
        text = button.text;
        controlType = button.controlType;
        controlViewType = button.controlViewType;
        theme = button.theme;
        customFontName = button.customFontName;
        customFontStyle = button.customFontStyle;
        fontSize = button.fontSize;
        required = button.required;
        visible = button.visible;
        pages = button.pages;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    public String getControlId() {
        return controlId;
    }

    public SnappiiFrame getFrame() {
        return frame;
    }

    /**
     * Not part of Control, so callers need a SnappiiButton reference to read the kind.
     */
    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ControlType getControlType() {
        return controlType;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }

    public int getControlViewType() {
        return controlViewType;
    }

    public void setControlViewType(int controlViewType) {
        this.controlViewType = controlViewType;
    }

    public ButtonTheme getTheme() {
        return theme;
    }

    public void setTheme(ButtonTheme theme) {
        this.theme = theme;
    }

    public String getCustomFontName() {
        return customFontName;
    }

    public void setCustomFontName(String customFontName) {
        this.customFontName = customFontName;
    }

    public String getCustomFontStyle() {
        return customFontStyle;
    }

    public void setCustomFontStyle(String customFontStyle) {
        this.customFontStyle = customFontStyle;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the stored list itself, so a change made through it reaches every copy that shares
     * the list.
     */
    public List<List<Control>> getPages() {
        return pages;
    }

    public void setPages(List<List<Control>> pages) {
        this.pages = pages;
    }
}
