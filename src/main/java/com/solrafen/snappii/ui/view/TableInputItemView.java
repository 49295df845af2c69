/*
 * A table-row item showing a photo, a text, edit and delete icons, and a cell container. inflate()
 * builds the outer layout, whose root must be this class for the cast to hold; every constructor
 * then inflates the children layout into this view and caches the child references. setEnabled
 * dims the icons and disables their interaction together.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.snappii.medical_services_transportation.R;

public class TableInputItemView extends RelativeLayout {

    private final ImageView deleteButton;
    private final ImageView editButton;
    private final ImageView photoView;
    private final TextView textView;
    private final ExpandableAbsoluteLayout expandableAbsoluteLayout;

    public static TableInputItemView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to the caller.
        return (TableInputItemView) inflater.inflate(R.layout.table_input_item_layout, parent, false);
    }

    public TableInputItemView(Context context) {
        this(context, null);
    }

    public TableInputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableInputItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The children are inflated in the constructor, so a view built in code or from XML gets
        // the same child set.
        inflater.inflate(R.layout.table_input_item_layout_children, this, true);
        deleteButton = (ImageView) findViewById(R.id.btn_remove);
        editButton = (ImageView) findViewById(R.id.btn_edit);
        photoView = (ImageView) findViewById(R.id.img_item_photo);
        textView = (TextView) findViewById(R.id.txt_item_text);
        expandableAbsoluteLayout = (ExpandableAbsoluteLayout) findViewById(R.id.table_cell_container);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The guard skips the work when the state is not changing.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            editButton.setEnabled(enabled);
            // 255 is fully opaque; 70 of 255, about 27 percent, shows the icon as greyed out.
            editButton.getDrawable().setAlpha(enabled ? 255 : 70);
            // The delete icon only loses clickability, while the edit icon is disabled outright.
            // Both are dimmed the same way.
            deleteButton.setClickable(enabled);
            deleteButton.getDrawable().setAlpha(enabled ? 255 : 70);
            textView.setEnabled(enabled);
        }
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    public ImageView getEditButton() {
        return editButton;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public TextView getTextView() {
        return textView;
    }

    public ExpandableAbsoluteLayout getExpandableAbsoluteLayout() {
        return expandableAbsoluteLayout;
    }
}
