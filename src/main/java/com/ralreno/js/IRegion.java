package com.ralreno.js;

/**
 * Where a node stands in the source. Implemented by whoever builds the tree.
 */
public interface IRegion {

    String getSourceName();

    /**
     * Line printed with each report; the test helper returns 1 for every node.
     */
    int getLine();
}
