/*
 * Stands in for EasyBarrage's Barrage (com.kd.easybarrage), which no registry serves: one barrage
 * (bullet comment) text to show in a BarrageView.
 */
package com.kd.easybarrage;

public class Barrage {
    private final String content;

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
