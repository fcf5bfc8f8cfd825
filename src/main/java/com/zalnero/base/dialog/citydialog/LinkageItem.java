package com.zalnero.base.dialog.citydialog;

import java.util.List;

/**
 * A node of a linkage (cascading) choice, e.g. an administrative region and its sub-regions.
 * Java, so that Kotlin callers read these as properties (linkageName, ...) while implementers
 * override the getters.
 */
public interface LinkageItem {
    String getLinkageName();

    String getLinkageId();

    String getLinkageCode();

    int getLinkageLevel();

    /** The next level's items, or null/empty for a leaf. */
    List<LinkageItem> getChild();
}
