// Stand-in for the arc-loader library, which no registry serves: the constants the app names.
package com.leo.simplearcloader;

public class SimpleArcLoader {

    public static final int SPEED_MEDIUM = 1;

    public enum STYLE { COMPLETE_ARC }
}
