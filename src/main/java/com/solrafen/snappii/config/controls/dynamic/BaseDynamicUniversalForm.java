package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.controls.UniversalForm;

public abstract class BaseDynamicUniversalForm implements UniversalForm {
    public BaseDynamicUniversalForm() {}
    public String getCustomFontName() { return null; }
}
