/*
 * A TextView cell that remembers its last background color, so the flood fill can read it back
 * through getColor.
 */
package com.norretro.FullColor;

import android.content.Context;
import android.widget.TextView;

public class ColorCell extends TextView {
    int color;
    public ColorCell(Context context) {
        super(context);
    }
    public int getColor(){
        return color;
    }
    public void setBackgroundColor(int color){
        super.setBackgroundColor(color);
        this.color = color;
    }
}
