package com.lanmerel.scklib.lbs.dp;

/**
 * A point of a track for DPDouglas: its coordinates, its index in the original list, and whether
 * the compression keeps it.
 */
public class DPPoint {
    private final double x;
    private final double y;
    /**
     * The index maps a kept point back to its place in the original list.
     */
    private final int index;
    /**
     * Every point starts out kept. invalid() cannot be undone.
     */
    private boolean valid = true;

    public DPPoint(double x, double y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public int getIndex() {
        return index;
    }

    public void invalid() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }
}
