/*
 * Loads image URLs into ImageViews through Glide, either as they are or cropped to a circle by
 * CircleTransform. Glide applies CircleTransform to the decoded bitmap before it is shown.
 */
package com.rennovia.bianzw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Takes the centered square of the source: a 300x200 image gives size 200 and a square
            // starting at x 50, y 0. outWidth and outHeight are not used, so the result is always
            // size by size.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // A bitmap of the right size from Glide's pool is reused when one is available;
            // otherwise a new one is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader's square is the same size as the canvas, so source pixels map one to one.
            // Drawing a circle of radius size/2 at the center keeps only the inscribed circle of
            // the image.
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this string to tell this transformation apart in its cache keys, so it
            // must stay fixed and distinct from other transformations.
            return "GlideUtils.CircleTransform";
        }
    }
}
