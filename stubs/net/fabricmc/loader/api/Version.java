// Stand-in for Fabric Loader's Version: a mod's version as written, ordered by its dot-separated numbers.
package net.fabricmc.loader.api;

public interface Version extends Comparable<Version> {
    String getFriendlyString();

    static Version parse(String string) throws VersionParsingException {
        // Non-numeric input throws here; Fabric Loader falls back to a plain string version.
        if (!string.matches("\\d+(\\.\\d+)*")) throw new VersionParsingException("Invalid version: " + string);
        return () -> string;
    }

    /**
     * Compares part by part as numbers, a missing part counting as 0, so 1.10 is after 1.9 and 1.0 equals 1.0.0.
     */
    @Override
    default int compareTo(Version other) {
        String[] mine = getFriendlyString().split("\\."), theirs = other.getFriendlyString().split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int order = Long.compare(i < mine.length ? Long.parseLong(mine[i]) : 0, i < theirs.length ? Long.parseLong(theirs[i]) : 0);
            if (order != 0) return order;
        }
        return 0;
    }
}
