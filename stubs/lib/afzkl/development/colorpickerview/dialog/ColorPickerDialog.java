package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ColorPickerDialog extends AlertDialog {
    public ColorPickerDialog(Context a0, int a1) { super(a0); }
    public void setAlphaSliderVisible(boolean a0) {}
    public int getColor() { return 0; }
}
