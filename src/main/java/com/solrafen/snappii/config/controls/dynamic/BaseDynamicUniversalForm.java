package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.controls.UniversalForm;

/**
 * A form that the app builds in code rather than reading it from the config.
 */
public abstract class BaseDynamicUniversalForm implements UniversalForm {

    public String getCustomFontName() {
        return "";
    }
}
