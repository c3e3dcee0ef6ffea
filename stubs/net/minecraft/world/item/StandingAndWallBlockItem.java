// Stand-in for Minecraft's standing-and-wall block item.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class StandingAndWallBlockItem extends Item {
    /**
     * Both blocks dropped, unlike Minecraft.
     */
    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(properties);
    }
}
