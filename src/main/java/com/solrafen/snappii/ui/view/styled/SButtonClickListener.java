package com.solrafen.snappii.ui.view.styled;

import com.solrafen.snappii.ui.view.SView;

public interface SButtonClickListener {
    void onSButtonClick(SView<?> a0);
}
