package com.solrafen.snappii.ui.view.styled;

import com.solrafen.snappii.ui.view.SView;

/**
 * Told when an image-icon input asks for its outside program (scanner, file or location picker).
 */
public interface SButtonClickListener {
    void onSButtonClick(SView<?> view);
}
