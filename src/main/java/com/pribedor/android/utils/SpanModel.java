/*
 * Holds the text, typeface name, colour and size of one styled span. The colour string is parsed
 * once in the constructor, and a null or unparsable value such as "red1" falls back to black
 * instead of throwing.
 */
package com.pribedor.android.utils;

import android.graphics.Color;

public class SpanModel {
    private int color;
    private String typeface;
    private String text;
    private float textSize;

    public SpanModel(String text, String typeface, String color, float textSize) {
        this.text = text;
        this.typeface = typeface;
        try {
            this.color = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            this.color = Color.BLACK;
        }
        this.textSize = textSize;
    }

    public int getColor() {
        return color;
    }

    public String getTypeface() {
        return typeface;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }
}
