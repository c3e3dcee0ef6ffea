// Stand-in for Minecraft's GUI draw state: records that a blur was drawn.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    public boolean blurred;
}
