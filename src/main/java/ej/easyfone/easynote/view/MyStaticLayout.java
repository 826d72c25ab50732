/*
 * Thin StaticLayout subclass: the constructor passes every layout argument straight to
 * StaticLayout and draw only delegates to the superclass, so it renders exactly like StaticLayout.
 */
package ej.easyfone.easynote.view;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class MyStaticLayout extends StaticLayout
{

	public MyStaticLayout(CharSequence source, TextPaint paint, int width,
						  Layout.Alignment align, float spacingmult, float spacingadd,
						  boolean includepad)
	{
		super(source, paint, width, align, spacingmult, spacingadd, includepad);


	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

}
