// Small replacement of the color picker library written for this project: holds only the wheel types the builder accepts (no wheel is drawn).
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
