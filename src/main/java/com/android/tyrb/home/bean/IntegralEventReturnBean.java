package com.android.tyrb.home.bean;

/**
 * Reply of the integral event request: finish is 1 when the event was counted, integral the
 * points it gave.
 */
public class IntegralEventReturnBean {

    private int finish;
    private int integral;

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public String toString() {
        return "IntegralEventReturnBean{finish=" + finish + ", integral=" + integral + "}";
    }
}
