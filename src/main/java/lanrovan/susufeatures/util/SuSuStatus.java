/*
 * Holds one client-wide status, NONE at start and set by the network code; get reports NONE
 * whenever the dev build's config forces it.
 */
package lanrovan.susufeatures.util;

import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.test.Test;

public enum SuSuStatus {
    MAIN,
    TEST,
    DEV,
    NONE;

    private static SuSuStatus status = NONE;

    public static SuSuStatus get() {

        return Test.IS_DEV && SuSuFeatures.getDevConfig().susuStatusNone ? NONE : status;
    }

    public static void set(SuSuStatus stat) {
        status = stat;
    }

    public static boolean is(SuSuStatus stat) {
        return get() == stat;
    }

}
