/*
 * Holds a float point bound by fastjson to keys x and y; LFBankCardResult lists these under
 * corners, and toString prints both, e.g. LFPoint{x=1.5, y=2.0}.
 */
package com.quavenor.firmbusiness.bankcardresult.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LFPoint {

    private float x;

    private float y;

    @JSONField(name = "x")
    public float getX() {
        return this.x;
    }

    @JSONField(name = "x")
    public void setX(float x) {
        this.x = x;
    }

    @JSONField(name = "y")
    public float getY() {
        return this.y;
    }

    @JSONField(name = "y")
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "LFPoint{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
