// Stand-in for the AddApp pickers library: the divider line settings of a WheelListView.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFFCCCCCC;
    private int height = 1;
    private float ratio;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** Share of the width left free at each end of the line (0 = full width). */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
