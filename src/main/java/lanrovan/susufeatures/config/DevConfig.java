/*
 * Holds developer-only toggles that AutoConfig shows on the dev tab; SuperConfig nests this object
 * so it is saved and edited next to the release settings. Every field here defaults to false
 * except entityInfoBar, which starts true.
 */
package lanrovan.susufeatures.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "dev")
public class DevConfig implements ConfigData {

    /**
     * Each field carries Category("dev") so AutoConfig lists it on the same dev tab that
     * SuperConfig assigns to the whole object, where the redstone block background applies.
     */
    @ConfigEntry.Category("dev")
    public boolean susuStatusNone = false;

    @ConfigEntry.Category("dev")
    public boolean entityInfoBar = true;

    //DEBUG START

    @ConfigEntry.Category("dev")
    public boolean DEBUG = false;
    /**
     * The DEBUG_ flags are independent booleans with no ordering or dependency between them in
     * this class; toggling one changes only its own stored value.
     */
    @ConfigEntry.Category("dev")
    public boolean DEBUG_BEES = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_BRAIN = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_BREEZE_MOB = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_ENTITY_BLOCK_INTERSECTION = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_PATHFINDING = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_GAME_EVENT_LISTENERS = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_GOAL_SELECTOR = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_NEIGHBORSUPDATE = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_POI = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_RAIDS = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_EXPERIMENTAL_REDSTONEWIRE_UPDATE_ORDER = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_STRUCTURES = false;
    @ConfigEntry.Category("dev")
    public boolean DEBUG_VILLAGE_SECTIONS = false;

    //DEBUG END
}
