package ej.easyfone.easynote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch; a tap or a drag of the thumb toggles it and tells the listener, setSwitch only sets the state. */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void checkedChanged(SwitchButton switchButton, boolean isChecked);
    }

    private OnCheckedChangeListener onCheckedListener;
    private boolean silent;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (!silent && onCheckedListener != null) {
                onCheckedListener.checkedChanged(this, isChecked);
            }
        });
    }

    public void setOnCheckedListener(OnCheckedChangeListener listener) {
        onCheckedListener = listener;
    }

    public boolean isSwitch() {
        return isChecked();
    }

    public void setSwitch(boolean on) {
        silent = true;
        setChecked(on);
        silent = false;
    }

    /** The switch takes the theme's main colour when on. */
    public void setTheme(String theme) {
        int on = themeColor(theme);
        int off = Color.LTGRAY;
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{on, Color.WHITE}));
        setTrackTintList(new ColorStateList(states, new int[]{on, off}));
    }

    /** The main colour of a theme key ("cyan_theme", "red_theme_1", ...): blue, cyan, red, orange, else gray. */
    public static int themeColor(String theme) {
        if (theme == null || theme.isEmpty() || theme.startsWith("blue") || theme.equals("light")) {
            return Color.rgb(0x2f, 0x80, 0xed);
        } else if (theme.startsWith("cyan")) {
            return Color.rgb(0x1a, 0xb0, 0xa8);
        } else if (theme.startsWith("red")) {
            return Color.rgb(0xe0, 0x4b, 0x4b);
        } else if (theme.startsWith("orange")) {
            return Color.rgb(0xf0, 0x8c, 0x2a);
        }
        return Color.DKGRAY;
    }
}
