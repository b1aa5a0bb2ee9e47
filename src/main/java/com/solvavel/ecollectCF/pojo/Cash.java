/*
 * Records integer counts under the d-prefixed fields plus a free-text dOther value. Two
 * constructors fill either eight or seven values, and neither sets d200x. d200x is reachable only
 * through its setter and is left out of toString. Unset counts read 0.
 */
package com.solvavel.ecollectCF.pojo;

public class Cash {

    /**
     * Only setD200x writes this field, and toString does not print it, so a value set here never
     * appears in logged output.
     */
    private int d200x;
    private int d2000x;
    private int d1000x;
    private int d500x;
    private int d100x;
    private int d50x;
    private int d20x;
    private int d10x;
    /**
     * dOther is text, unlike the int counts, so it cannot be added to them without parsing.
     */
    private String dOther;

     public int getD200x() {
        return d200x;
    }

    public void setD200x(int d200x) {
        this.d200x = d200x;
    }

    public Cash() {
    }

    public Cash(int d2000x, int d1000x, int d500x, int d100x, int d50x, int d20x, int d10x, String dOther) {
        this.d2000x = d2000x;
        this.d1000x = d1000x;
        this.d500x = d500x;
        this.d100x = d100x;
        this.d50x = d50x;
        this.d20x = d20x;
        this.d10x = d10x;
        this.dOther = dOther;
    }

    /**
     * Leaves d2000x and d200x at 0. Its first argument goes to d1000x, whereas the eight-argument
     * form sends its first argument to d2000x.
     */
    public Cash(int d1000x, int d500x, int d100x, int d50x, int d20x, int d10x, String dOther) {
        this.d1000x = d1000x;
        this.d500x = d500x;
        this.d100x = d100x;
        this.d50x = d50x;
        this.d20x = d20x;
        this.d10x = d10x;
        this.dOther = dOther;
    }

    public int getD2000x() {
        return d2000x;
    }

    public void setD2000x(int d2000x) {
        this.d2000x = d2000x;
    }

    public int getD1000x() {
        return d1000x;
    }

    public void setD1000x(int d1000x) {
        this.d1000x = d1000x;
    }

    public int getD500x() {
        return d500x;
    }

    public void setD500x(int d500x) {
        this.d500x = d500x;
    }

    public int getD100x() {
        return d100x;
    }

    public void setD100x(int d100x) {
        this.d100x = d100x;
    }

    public int getD50x() {
        return d50x;
    }

    public void setD50x(int d50x) {
        this.d50x = d50x;
    }

    public int getD20x() {
        return d20x;
    }

    public void setD20x(int d20x) {
        this.d20x = d20x;
    }

    public int getD10x() {
        return d10x;
    }

    public void setD10x(int d10x) {
        this.d10x = d10x;
    }

    public String getdOther() {
        return dOther;
    }

    public void setdOther(String dOther) {
        this.dOther = dOther;
    }

    /**
     * Lists every field except d200x, quoting dOther.
     */
    @Override
    public String toString() {
        return "Cash{" +
                "d2000x=" + d2000x +
                ", d1000x=" + d1000x +
                ", d500x=" + d500x +
                ", d100x=" + d100x +
                ", d50x=" + d50x +
                ", d20x=" + d20x +
                ", d10x=" + d10x +
                ", dOther='" + dOther + '\'' +
                '}';
    }
}
