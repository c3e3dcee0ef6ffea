/*
 * Roots the mod's configuration: with PartitioningSerializer.GlobalData, AutoConfig saves each
 * nested ConfigData field under its own @Config name, release and dev, while TransitiveObject
 * shows both parts on one screen. Lombok generates getters for both fields.
 */
package lanrovan.susufeatures.config;

import lombok.Getter;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.PartitioningSerializer;

@Config(name = "susu_features")
@Config.Gui.CategoryBackground(category = "dev", background = "minecraft:textures/block/redstone_block.png")
@Getter
public class SuperConfig extends PartitioningSerializer.GlobalData {

    @ConfigEntry.Category("release")
    @ConfigEntry.Gui.TransitiveObject
    public ReleaseConfig releaseConfig = new ReleaseConfig();

    @ConfigEntry.Category("dev")
    @ConfigEntry.Gui.TransitiveObject
    public DevConfig devConfig = new DevConfig();
}
