// Stand-in for the forked MPAndroidChart's BarEntry (com.github.mikephil.charting.data): a bar, with the
// fork's own colours for the bar when shown normally and when highlighted (0: use the data set's colour).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private int normalColor;
    private int clickColor;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, int y) {
        super(x, y);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getClickColor() {
        return clickColor;
    }

    public void setClickColor(int clickColor) {
        this.clickColor = clickColor;
    }
}
