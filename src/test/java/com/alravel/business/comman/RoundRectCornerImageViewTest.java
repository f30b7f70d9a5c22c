/*
 * Draws RoundRectCornerImageView into a bitmap with native graphics, and checks that its rounded
 * clip is rebuilt for the new size when the view shrinks.
 */
package com.alravel.business.comman;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundRectCornerImageViewTest {

    private static Bitmap draw(RoundRectCornerImageView view, int size) {
        // layout sets the bounds the view clips to. The view is then drawn into a bitmap of the
        // same size.
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theClipFollowsTheViewWhenItShrinks() {
        RoundRectCornerImageView view = new RoundRectCornerImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // The top-left corner pixel lies outside the rounded clip, so it stays transparent at 0.
        assertEquals(0, draw(view, 200).getPixel(0, 0));
        Bitmap small = draw(view, 100);
        assertEquals(Color.RED, small.getPixel(50, 50));
        // At 100 px the bottom-right corner is transparent too. That happens only if the clip
        // follows the new size rather than the old 200 px one.
        assertEquals(0, small.getPixel(99, 99));
    }
}
