/*
 * Holds the player-facing settings on the release tab, each with a tooltip, plus one hidden cache.
 */
package lanrovan.susufeatures.config;

import java.util.HashSet;
import java.util.Set;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "release")
public class ReleaseConfig implements ConfigData {

    @ConfigEntry.Category("release")
    @ConfigEntry.Gui.Tooltip
    public boolean nameVisible = true;

    @ConfigEntry.Category("release")
    @ConfigEntry.Gui.Tooltip
    public boolean usePackLoaderOnOther = false;

    /**
     * Excluded hides this set from the screen while AutoConfig still saves it; PackLoader records
     * pack names here and checks them before reusing a downloaded file.
     */
    @ConfigEntry.Category("release")
    @ConfigEntry.Gui.Excluded
    public Set<String> resPackCache = new HashSet<>();
}
