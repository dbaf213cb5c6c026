// Small replacement of the color picker library written for this project: the dialog offers a
// text field for the colour ("#rrggbb"); OK hands the entered colour (or, if unparsable, the
// initial one) to the positive listener. Wheel type and density are accepted and ignored.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    /** Id of the dialog's colour EditText. */
    public static final int EDIT_ID = 0x0c0101;

    private final AlertDialog.Builder builder;
    private final EditText edit;
    private int initialColor = 0xffffffff;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        edit = new EditText(context);
        edit.setId(EDIT_ID);
        edit.setSingleLine(true);
        // Hidden unless showColorEdit(true) is called; as this stub draws no wheel, OK then always
        // gives the initial colour.
        edit.setVisibility(View.GONE);
        builder.setView(edit);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * Ignored in this stub, like density below; in the library these choose the wheel that is
     * drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = initialColor;
                try {
                    color = Color.parseColor(edit.getText().toString().trim()) | 0xff000000;
                } catch (RuntimeException e) {
                    // unparsable entry: keep the initial colour
                }
                // Called only on OK here, while the library calls it when a colour is picked on
                // the wheel.
                if (selectedListener != null)
                    selectedListener.onColorSelected(color);
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        edit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        edit.setTextColor(color);
        return this;
    }

    public AlertDialog build() {
        edit.setText(String.format("#%06x", initialColor & 0xffffff));
        return builder.create();
    }
}
