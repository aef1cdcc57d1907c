/*
 * Draws a vertical trip timeline: a thin gray bar down the left side with one node for each
 * NodeBean from the adapter, each labelled with its title and a wrapped address.
 * setNodeProgressAdapter stores the adapter and requests a new measure and a redraw. onMeasure
 * then derives the height from the item count and the length of the last address, and onDraw walks
 * the items by index. The first node is a large blue dot, the last a large dot in main_color, and
 * each item between them a small gray dot. A list of exactly two items pushes the last node half a
 * spacing lower in both methods.
 */
package com.rennovia.bianzw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.NodeBean;

import java.util.List;

public class NodeTripView extends View {
    /**
     * Width in pixels of the vertical bar; node centres sit at left + width / 2.
     */
    float width = 1;//宽
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; at density 2.0 this gives 5 * 2 + 0.8 = 10.8, truncated to 10 px.
     */
    float nodeRadius = dip2px(getContext(), 5);//节点半径
    int left = dip2px(getContext(), 10);//线条左边距
    /**
     * Y of the first node's centre, in raw pixels rather than dp, so it does not scale with
     * density.
     */
    int top = 30;//线条上边距
    /**
     * Vertical distance between consecutive node centres, set in init() to 46 dp; node i sits at
     * nodeInterval * i + top before the per-case offsets.
     */
    int nodeInterval;//节点间距

    Context context;
    Paint paint;
    NodeProgressAdapter nodeProgressAdapter;
    /**
     * Display size in pixels, read once in init(); dWidth serves as the wrap width of the address
     * text, independent of the view's own width.
     */
    int dWidth, dHeight;

    /**
     * getCount() must not exceed the size of getData(), and each element must be a NodeBean,
     * because onDraw and onMeasure cast getData().get(i) for indexes below getCount().
     */
    public interface NodeProgressAdapter {
        int getCount();

        List getData();
    }

    public NodeTripView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NodeTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NodeTripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setAntiAlias(true);
        // At density 2.0 this is 46 * 2 + 0.8 = 92.8, stored as 92 px.
        nodeInterval = dip2px(context, 46);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dWidth = wm.getDefaultDisplay().getWidth();
        dHeight = wm.getDefaultDisplay().getHeight();
    }

    public void setNodeProgressAdapter(NodeProgressAdapter nodeProgressAdapter) {
        this.nodeProgressAdapter = nodeProgressAdapter;
        // The height depends on the items, so the view is measured again.
        requestLayout();
        // Schedules onDraw directly rather than relying on the layout pass to redraw the new
        // items.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no adapter or no items nothing is drawn, and onMeasure likewise keeps the size from
        // super.onMeasure.
        if (nodeProgressAdapter == null || nodeProgressAdapter.getCount() == 0) {
            return;
        }
        List listData = nodeProgressAdapter.getData();
        // The bar runs from top to the last node: with 3 items and nodeInterval 92 it ends at 2 *
        // 92 + 30 = 214, while with 2 items it ends half a spacing further, at 92 + 30 + 46 = 168,
        // matching the lowered last node. The shared paint is reset to gray because the
        // middle-item branch leaves it in the hint color from the previous draw.
        paint.setColor(Color.LTGRAY);
        //绘线
        if (nodeProgressAdapter.getCount() == 2) {
            //最后一个节点中点
            canvas.drawRect(left, top, width + left, (nodeProgressAdapter.getCount() - 1) * nodeInterval + top + nodeInterval / 2, paint);
        } else {
            //最后一个节点下面
            canvas.drawRect(left, top, width + left, (nodeProgressAdapter.getCount() - 1) * nodeInterval + top, paint);
        }

        for (int i = 0; i < nodeProgressAdapter.getCount(); i++) {
            if (i == 0) {
                //第一个节点
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setColor(getResources().getColor(R.color.text_color));
                mPaint.setTextSize(dip2px(getContext(), 18));
                // The baseline sits half of |ascent + descent| below the node centre so the title
                // is roughly centred on the dot; for ascent -30 and descent 8 that is 11 px down.
                // A null title is drawn as the text null, because of the string concatenation.
                canvas.drawText(((NodeBean) listData.get(i)).getTitle() + "", left * 2 + nodeRadius * 2 + 10, top + Math.abs(mPaint.getFontMetrics().ascent + mPaint.getFontMetrics().descent) / 2, mPaint);
                //绘制地址
                TextPaint textPaint = new TextPaint();//实例化TextPaint对象
                textPaint.setColor(getResources().getColor(R.color.edit_hint_text_color));
                textPaint.setTextSize(dip2px(getContext(), 14));
                textPaint.setAntiAlias(true);//去锯齿
                // Addresses wrap at 80% of the screen width for the first and middle items and at
                // 70% for the last; the 0.8 spacing multiplier packs wrapped lines tighter than
                // normal.
                StaticLayout staticLayout = new StaticLayout(((NodeBean) listData.get(i)).getAddress() + "", textPaint, (int) (dWidth * 0.8), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, true);
                canvas.save();
                //通过translate来确定原点的坐标 以此确定StaticLayout的位置
                canvas.translate(left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + nodeInterval / 5-dip2px(getContext(),1));
                // The save, translate and restore pair puts the layout's top-left a fifth of a
                // spacing below the node centre, minus 1 dp, without moving later drawing.
                staticLayout.draw(canvas);
                canvas.restore();
                mPaint.setColor(getResources().getColor(R.color.main_blue));
                // The solid dot has radius nodeRadius + 2, and the ring drawn next has radius
                // nodeRadius + 4 with an 8 px stroke at alpha 88 out of 255, giving a pale halo
                // around it.
                canvas.drawCircle(width / 2 + left, nodeInterval * i + top, nodeRadius + 2, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);//设置空心
                mPaint.setStrokeWidth(8);
                mPaint.setAlpha(88);//设置透明度
                canvas.drawCircle(width / 2 + left, nodeInterval * i + top, nodeRadius + 4, mPaint);
            } else if (i == nodeProgressAdapter.getCount() - 1) {
                //最后一个节点
                if (nodeProgressAdapter.getCount() == 2) {
                    //最后一个节点中点
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(getResources().getColor(R.color.text_color));
                    mPaint.setTextSize(dip2px(getContext(), 18));
                    // With exactly two items the last node is pushed down by nodeInterval / 2
                    // minus 3 dp; the title, the address origin and both circles add this same
                    // offset, so they stay aligned.
                    canvas.drawText(((NodeBean) listData.get(i)).getTitle() + "", left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + Math.abs(mPaint.getFontMetrics().ascent + mPaint.getFontMetrics().descent) / 2 + nodeInterval / 2 - dip2px(getContext(), 3), mPaint);
                    //绘制地址
                    TextPaint textPaint = new TextPaint();//实例化TextPaint对象
                    textPaint.setColor(getResources().getColor(R.color.edit_hint_text_color));
                    textPaint.setTextSize(dip2px(getContext(), 14));
                    textPaint.setAntiAlias(true);//去锯齿
                    StaticLayout staticLayout = new StaticLayout(((NodeBean) listData.get(i)).getAddress() + "", textPaint, (int) (dWidth * 0.7), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, true);
                    canvas.save();
                    //通过translate来确定原点的坐标 以此确定StaticLayout的位置
                    canvas.translate(left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + nodeInterval / 5 + nodeInterval / 2 - dip2px(getContext(), 3));
                    staticLayout.draw(canvas);
                    canvas.restore();
                    mPaint.setColor(getResources().getColor(R.color.main_color));
                    canvas.drawCircle(width / 2 + left, nodeInterval * i + top + nodeInterval / 2 - dip2px(getContext(), 3), nodeRadius + 2, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);//设置空心
                    mPaint.setStrokeWidth(8);
                    mPaint.setAlpha(88);//设置透明度
                    canvas.drawCircle(width / 2 + left, nodeInterval * i + top + nodeInterval / 2 - dip2px(getContext(), 3), nodeRadius + 4, mPaint);
                } else {
                    //最后一个节点下面
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(getResources().getColor(R.color.text_color));
                    mPaint.setTextSize(dip2px(getContext(), 18));
                    // Otherwise the last node stays on the regular spacing, raised 3 dp, so its
                    // centre lies slightly above the end of the bar.
                    canvas.drawText(((NodeBean) listData.get(i)).getTitle() + "", left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + Math.abs(mPaint.getFontMetrics().ascent + mPaint.getFontMetrics().descent) / 2  - dip2px(getContext(), 3), mPaint);
                    //绘制地址
                    TextPaint textPaint = new TextPaint();//实例化TextPaint对象
                    textPaint.setColor(getResources().getColor(R.color.edit_hint_text_color));
                    textPaint.setTextSize(dip2px(getContext(), 14));
                    textPaint.setAntiAlias(true);//去锯齿
                    StaticLayout staticLayout = new StaticLayout(((NodeBean) listData.get(i)).getAddress() + "", textPaint, (int) (dWidth * 0.7), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, true);
                    canvas.save();
                    //通过translate来确定原点的坐标 以此确定StaticLayout的位置
                    canvas.translate(left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + nodeInterval / 5  - dip2px(getContext(), 3));
                    staticLayout.draw(canvas);
                    canvas.restore();
                    mPaint.setColor(getResources().getColor(R.color.main_color));
                    canvas.drawCircle(width / 2 + left, nodeInterval * i + top  - dip2px(getContext(), 3), nodeRadius + 2, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);//设置空心
                    mPaint.setStrokeWidth(8);
                    mPaint.setAlpha(88);//设置透明度
                    canvas.drawCircle(width / 2 + left, nodeInterval * i + top  - dip2px(getContext(), 3), nodeRadius + 4, mPaint);
                }
            } else {
                paint.setColor(Color.LTGRAY);
                // Middle items get a small gray dot with two thirds of nodeRadius; for the second
                // item (i == 1) the dot and title are shifted 5 dp down, while its address is not.
                canvas.drawCircle(width / 2 + left, nodeInterval * i + top + (i == 1 ? dip2px(getContext(), 5) : 0), nodeRadius / 3 * 2, paint);
                paint.setColor(getResources().getColor(R.color.edit_hint_text_color));
                // The text size set on the shared paint persists across draws but does not affect
                // the bar, which is a filled rectangle.
                paint.setTextSize(dip2px(getContext(), 14));
                canvas.drawText(((NodeBean) listData.get(i)).getTitle() + "", left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + Math.abs(paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2 + (i == 1 ? dip2px(getContext(), 5) : 0), paint);
                //绘制地址
                TextPaint textPaint = new TextPaint();//实例化TextPaint对象
                textPaint.setColor(getResources().getColor(R.color.edit_hint_text_color));
                textPaint.setTextSize(dip2px(getContext(), 14));
                textPaint.setAntiAlias(true);//去锯齿
                StaticLayout staticLayout = new StaticLayout(((NodeBean) listData.get(i)).getAddress() + "", textPaint, (int) (dWidth * 0.8), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, true);
                canvas.save();
                // Middle addresses start a quarter spacing below the node centre, a little lower
                // than the fifth used by the end nodes.
                canvas.translate(left * 2 + nodeRadius * 2 + 10, nodeInterval * i + top + nodeInterval / 4);
                staticLayout.draw(canvas);
                canvas.restore();
            }

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is count * nodeInterval + top - nodeInterval / 3, plus room for the last address
        // chosen by its length: under 20 characters adds 5 dp, 20 to 29 adds 10 dp, 30 or more
        // adds 20 dp. With 3 items, nodeInterval 92, top 30 and a 25-character address that is 276
        // + 30 - 30 = 276 px plus 10 dp.
        if (nodeProgressAdapter != null && nodeProgressAdapter.getCount() != 0) {
            if (nodeProgressAdapter.getCount() == 2) {
                NodeBean nodeBean = (NodeBean) nodeProgressAdapter.getData().get(1);
                // Two items add nodeInterval / 2 for the lowered last node, which is why this
                // branch reads item 1 as the last address.
                int height = nodeProgressAdapter.getCount() * nodeInterval + top - nodeInterval / 3 * 1 + nodeInterval / 2+(nodeBean.getAddress().length() < 20 ? dip2px(getContext(), 5) : nodeBean.getAddress().length() >= 20 && nodeBean.getAddress().length() < 30 ? dip2px(getContext(), 10) : dip2px(getContext(), 20));
                setMeasuredDimension(widthMeasureSpec, height);
            } else {
                NodeBean nodeBean = (NodeBean) nodeProgressAdapter.getData().get(nodeProgressAdapter.getCount() - 1);
                int height = nodeProgressAdapter.getCount() * nodeInterval + top - nodeInterval / 3 * 1 +(nodeBean.getAddress().length() < 20 ? dip2px(getContext(), 5) : nodeBean.getAddress().length() >= 20 && nodeBean.getAddress().length() < 30 ? dip2px(getContext(), 10) : dip2px(getContext(), 20));
                setMeasuredDimension(widthMeasureSpec, height);
            }
        }
    }

    /**
     * Converts dp to pixels by the display density, adding 0.8 before the cast truncates, so
     * values with a fractional part of 0.2 or more round up; 5 dp at density 1.5 gives 7.5 + 0.8 =
     * 8.3, returned as 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.8f);

    }

    /**
     * Measures the tight bounds of str at 14 dp, so the result depends on the glyphs present; a
     * descender, for example, adds height.
     */
    private int getTextHeight(String str)//获取给定字符串的高度
    {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(dip2px(getContext(), 14));

        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);

        return bounds.height();
    }
}
