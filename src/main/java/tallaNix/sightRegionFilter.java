package tallaNix;

/**
 * Decides whether a region mark is accepted.
 */

public interface sightRegionFilter {
    /**
     * Passed to removeMatching and getMarkedRegions to select the marks they act on.
     */
    public boolean ok(sightRegionMark x);
}
