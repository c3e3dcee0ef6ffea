// Stand-in for Cloth Config's PartitioningSerializer: only the GlobalData base that a split config extends.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;

public class PartitioningSerializer {
    public abstract static class GlobalData implements ConfigData {
    }
}
