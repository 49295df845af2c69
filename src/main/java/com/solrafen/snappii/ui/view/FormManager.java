package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.ui.activities.FormActivity;
import com.solrafen.snappii.values.SFormValue;

/**
 * Opens forms: each form is shown by a new launcher activity for its value.
 */
public class FormManager {
    private final Context context;

    public FormManager(Context context) {
        this.context = context;
    }

    public void pushForm(SFormValue formValue) {
        pushForm(formValue, null);
    }

    /**
     * The navigation action changes nothing: every form opens the same way.
     */
    public void pushForm(SFormValue formValue, FormManager.NavigationAction action) {
        Intent intent = new Intent(context, FormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FormActivity.EXTRA_FORM_VALUE, formValue);
        context.startActivity(intent);
    }

    public static enum NavigationAction {
        NEAR_BY_ITEM_ENTER;
    }
}
