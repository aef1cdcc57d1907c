/*
 * Demo image list whose rows each load one entry of imageThumbUrls through the ImageLoader
 * singleton, picking the entry by parsing the row's string as an index. Binding also keeps a
 * single floating 400 by 400 ImageView above the content that is reloaded with each bound row's
 * image and can be dragged with a finger. The drag uses shared fields: startX and startY hold the
 * touch-down point, and lastX and lastY hold where the view was left, so each gesture continues
 * from the end of the last one.
 */
package com.rennovia.bianzw.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennovia.bianzw.ImageLoader;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.quick.MultiItemTypeSupport;
import com.rennovia.bianzw.adapter.quick.QuickViewHolder;
import com.rennovia.bianzw.base.RecyclerViewActivity;
import com.rennovia.bianzw.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends RecyclerViewActivity<String> {

    /**
     * 测试图片的地址
     */
    public static final String[] imageThumbUrls = new String[]{
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326603123.jpg",
            "http://photocdn.sohu.com/20111123/Img326603573.jpg",
            "http://photocdn.sohu.com/20111123/Img326603423.jpg",
            "http://photocdn.sohu.com/20111123/Img326603409.jpg",
            "http://photocdn.sohu.com/20111123/Img326604409.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://photocdn.sohu.com/20111123/Img326605609.jpg",
            "http://photocdn.sohu.com/20111123/Img326605606.jpg",
            "http://photocdn.sohu.com/20111123/Img326605686.jpg",
            "http://lh4.googleusercontent.com/-e9NHZ5k5MSs/URqvMIBZjtI/AAAAAAAAAbs/1fV810rDNfQ/s160-c/Yosemite%252520Tree.jpg",
    };

    /**
     * The floating view, null until the first row is bound and then reused by every later bind.
     */
    private ImageView imageView;

    @Override
    protected void getNetWorkData() {
        // A Handler made with no arguments uses the calling thread's Looper, so the fake load runs
        // on that thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    // Rows hold "0" to "14", which convertView parses back into indexes, so this
                    // count must stay within the length of imageThumbUrls.
                    mList.add("" + i);
                }

                onSuccess(mList);
            }
        }, 1000);
    }

    @Override
    public void convertView(QuickViewHolder holder, String s) {
        // A row string that is not a whole number makes parseInt throw NumberFormatException.
        ImageLoader.getInstance(this).loadImage(imageThumbUrls[Integer.parseInt(s)], holder.getView(R.id.imageView));
        if (imageView == null) {
            imageView = new ImageView(this);
            // LayoutParams sizes are in pixels, so the view is 400 by 400 px on any density;
            // FIT_XY stretches the image to fill it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(400, 400);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The view goes into the activity's content frame, so it sits above the list at the
            // frame's top-left corner.
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            viewGroup.addView(imageView);
        }
        // Every bind reloads the floating view and sets a new touch listener, so the view shows
        // the image of the most recently bound row.
        ImageLoader.getInstance(this).loadImage(imageThumbUrls[Integer.parseInt(s)], imageView);
        // drag the floating image, keeping it inside the screen below the status bar
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so the reference point does
                        // not shift while the view itself moves.
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The target X is lastX plus the finger's travel. For example, lastX 100
                        // with a move from raw 300 to 350 gives 150. A target outside 0 to
                        // mScreenWidth minus the view width is ignored, so the view stays at its
                        // last accepted X instead of moving to the edge.
                        if (event.getRawX() - startX + lastX >= 0 && (event.getRawX() - startX + lastX) <= (mScreenWidth - imageView.getWidth())) {

                            imageView.setX(event.getRawX() - startX + lastX);
                        }
                        // Y follows the same rule, with an upper limit of mScreenHeight minus the
                        // view height minus the status bar height, e.g. 1920 - 400 - 60 = 1460.
                        if (event.getRawY() - startY + lastY >= 0 && (event.getRawY() - startY + lastY) <= (mScreenHeight - imageView.getHeight() - DensityUtils.getStatusBarHeight(TestActivity.this))) {

                            imageView.setY(event.getRawY() - startY + lastY);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Storing the view's final position makes it the base for the next drag;
                        // without it a new drag would start from the old offset and the view would
                        // jump.
                        lastX = imageView.getX();
                        lastY = imageView.getY();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which lets this listener receive the later
                // MOVE and UP events.
                return true;
            }
        });


    }

    @Override
    public int getItemId() {
        // With isMultiItem false, every row uses this single layout, which is why
        // getMultiItemTypeSupport can return null.
        return R.layout.item2;
    }


    @Override
    public boolean isMultiItem() {
        return false;
    }

    @Override
    protected MultiItemTypeSupport<String> getMultiItemTypeSupport() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // One vertical span gives a single column.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    Bitmap bitmap = null;
    /**
     * startX and startY hold the raw touch-down point; lastX and lastY hold the view's position
     * after the last drag and start at 0, where the view is first placed.
     */
    float startX = 0;
    float startY = 0;
    float lastX = 0;
    float lastY = 0;

}
