/*
 * An ImageSpan that draws its drawable vertically centered on the text line's glyph height rather
 * than sitting on the baseline.
 */
package app.bind.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint)
    {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the drawable on the midpoint of ascent and descent, e.g. y=100, ascent=-30,
        // descent=10 gives center 90; a bottom of 20 yields transY 80.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();  //保存当前画布的状态
        canvas.translate(x, transY);  //进行画布的位移
        b.draw(canvas);
        canvas.restore();//调用 restore 方法可以将 Canvas 上之前保存的状态恢复。
    }
}
