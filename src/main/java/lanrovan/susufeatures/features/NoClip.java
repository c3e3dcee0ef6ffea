package lanrovan.susufeatures.features;

/**
 * No-clip switch; ModKeyBind toggles it.
 */
public class NoClip {
    /**
     * Starts false in each JVM; each press of the key binding flips it in place.
     */
    public static boolean NO_CLIP = false;
}
