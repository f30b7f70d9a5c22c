/*
 * An image view that clips its drawing to a rounded rectangle the size of the view, with a fixed
 * corner radius of 12 canvas units. The path is created once in init and rebuilt on every draw.
 */
package com.alravel.business.comman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {
    private float radius = 12.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt on each draw so that size changes are followed. reset clears
        // the previous outline so rounded rects do not pile up in the path.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip has to come before super.onDraw so that the image is painted inside the rounded
        // outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
