// Stand-in for Cloth Config's @ConfigEntry annotations.
package me.shedaniel.autoconfig.annotation;

/**
 * Without runtime retention these are invisible to reflection; AutoConfig keeps them at run time.
 */
public @interface ConfigEntry {
    @interface Category {
        String value();
    }

    @interface Gui {
        @interface Tooltip {
        }

        @interface Excluded {
        }

        @interface TransitiveObject {
        }
    }
}
