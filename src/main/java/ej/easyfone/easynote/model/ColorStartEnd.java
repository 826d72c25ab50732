/*
 * Holds a start value, an end value and a color int as one mutable record.
 */
package ej.easyfone.easynote.model;

public class ColorStartEnd {

    private int startStr;
    private int endStr;
    private int color;

    public ColorStartEnd(int startStr, int endStr, int color) {
        this.startStr = startStr;
        this.endStr = endStr;
        this.color = color;
    }

    public int getStart() {
        return startStr;
    }

    public void setStart(int startStr) {
        this.startStr = startStr;
    }

    public int getEnd() {
        return endStr;
    }

    public void setEnd(int endStr) {
        this.endStr = endStr;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Joins the three values with dashes, so (3, 7, 0xFFFF0000) prints as "3-7--65536", because
     * the color is a signed int.
     */
    @Override
    public String toString() {
        return startStr + "-" + endStr + "-" + color;
    }
}
