// Stand-in for Cloth Config's @Config: the config's name, read at run time.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
    String name();

    @interface Gui {
        @interface CategoryBackground {
            String category();

            String background();
        }
    }
}
