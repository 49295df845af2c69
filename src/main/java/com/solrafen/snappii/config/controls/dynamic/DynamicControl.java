/*
 * Gives a control built from the config that is passed in.
 */
package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;

public interface DynamicControl {
    Control getControl(Config config);
}
