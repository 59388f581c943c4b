// Stand-in for the arc-loader library, which no registry serves: holds what is set on it.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {

    final Context context;
    SimpleArcLoader.STYLE loaderStyle;
    int animationSpeed;
    String text;

    public ArcConfiguration(Context context) {
        this.context = context;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
        loaderStyle = style;
    }

    public void setAnimationSpeedWithIndex(int speed) {
        animationSpeed = speed;
    }

    public void setText(String text) {
        this.text = text;
    }
}
