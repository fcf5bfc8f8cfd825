// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.adpater;

/** Which children are shown when items are set: those of expanded groups, or all (expanding every group). */
public enum TreeRecyclerType {
    SHOW_DEFAULT, SHOW_EXPAND, SHOW_ALL
}
