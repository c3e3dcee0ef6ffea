// Stand-in for Minecraft's input constants: the kind of key a mapping binds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /**
         * Only KEYSYM; Minecraft's Type also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
