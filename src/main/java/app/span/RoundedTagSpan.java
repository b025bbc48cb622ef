/*
 * Draws a run of text as a filled tag: a background box and then the text, painted within the
 * width reserved by getSize, after which the paint's original colour is restored.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedTagSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int padding = 5;
    private boolean roundEnds = true;
    public RoundedTagSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public void setRoundEnds(boolean roundEnds) {
        this.roundEnds = roundEnds;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        // With padding 5 the box starts 15px below top and spans the text width plus 10. Its
        // bottom sits 10px above bottom when roundEnds is set and 20px above otherwise. The text
        // is drawn 5px right and 5px up.
        RectF rect = new RectF(x, top+padding * 3, x + ((int) (paint.measureText(text, start, end)) + padding * 2), bottom-(this.roundEnds? padding * 2 : padding * 4));
        int roundRadius = 0;
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+padding, y-padding, paint);
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the measured text width plus padding on both sides, the same width the box uses
        // in draw.
        return (int) (paint.measureText(text, start, end)) + padding * 2;
    }
}
