// Stand-in for Minecraft's banner item.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class BannerItem extends StandingAndWallBlockItem {
    public BannerItem(Block block, Block wallBlock, Properties properties) {
        super(block, wallBlock, Direction.DOWN, properties);
    }
}
