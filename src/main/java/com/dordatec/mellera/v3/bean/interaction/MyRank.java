/*
 * Holds a rank and a points total, both 0 until set, with plain accessors.
 */
package com.dordatec.mellera.v3.bean.interaction;

public class MyRank {
    private int rank = 0;
    private int points = 0;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
