/*
 * Stand-in for the colour picker dialog of the afzkl ColorPickerView library, which no registry
 * here serves. It keeps the members the app uses: an AlertDialog in which the user picks one of a
 * row of colours (each swatch's content description is its colour as #AARRGGBB) and, when the
 * alpha slider is shown, its opacity; getColor() answers the choice.
 */
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog {
    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    private int color;
    private final View preview;
    private final SeekBar alphaSlider;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        this.color = initialColor;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout swatches = new LinearLayout(context);
        for (final int swatchColor : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            swatch.setContentDescription(String.format("#%08X", swatchColor));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor((color & 0xFF000000) | (swatchColor & 0x00FFFFFF));
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1f));
        }
        layout.addView(swatches);
        alphaSlider = new SeekBar(context);
        alphaSlider.setMax(255);
        alphaSlider.setProgress(Color.alpha(initialColor));
        alphaSlider.setVisibility(View.GONE);
        alphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setColor((progress << 24) | (color & 0x00FFFFFF));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(alphaSlider);
        preview = new View(context);
        preview.setBackgroundColor(initialColor);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        setView(layout);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSlider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getColor() {
        return color;
    }

    private void setColor(int newColor) {
        color = newColor;
        preview.setBackgroundColor(newColor);
    }
}
