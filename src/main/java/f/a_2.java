/*
 * Defines an abstract contract in which seven concrete methods are no-ops returning false, null or
 * nothing, while nine abstract methods must come from subclasses. The nested class a_3 adds a
 * gravity value to margin layout params, and b_2 is empty.
 */
package f;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.core.view.GravityCompat;

public abstract class a_2 {
    public boolean f() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public void l(Configuration newConfig) {
    }

    public void m() {
    }

    public boolean o(KeyEvent event) {
        return false;
    }

    public boolean p() {
        return false;
    }

    public androidx.appcompat.view.ActionMode u(androidx.appcompat.view.ActionMode.Callback callback) {
        return null;
    }

    public abstract boolean g();

    public abstract void h(boolean enabled);

    public abstract int i();

    public abstract Context j();

    public abstract boolean n(int keyCode, KeyEvent event);

    public abstract void q(boolean enabled);

    public abstract void r(boolean enabled);

    public abstract void s(boolean enabled);

    public abstract void t(CharSequence title);

    public abstract static class a_3 extends ViewGroup.MarginLayoutParams {
        public int a;

        public a_3(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.a = 0;
            // Takes android:layout_gravity from the ActionBarLayout styleable, or 0 if it is
            // absent; the array is recycled immediately afterwards.
            TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.a = typedArray.getInt(R.styleable.ActionBarLayout_android_layout_gravity, 0);
            typedArray.recycle();
        }

        public a_3(int width, int height) {
            super(width, height);
            // Used when only a size is given: the view is start-aligned and vertically centred,
            // and START follows the layout direction.
            this.a = GravityCompat.START | Gravity.CENTER_VERTICAL;
        }

        public a_3(a_3 source) {
            super(source);
            this.a = 0;
            // Copies the gravity, which the superclass copy constructor does not carry over.
            this.a = source.a;
        }

        public a_3(ViewGroup.LayoutParams source) {
            // A plain LayoutParams source has no gravity, so a stays 0.
            super(source);
            this.a = 0;
        }
    }

    public abstract static class b_2 {
    }
}
