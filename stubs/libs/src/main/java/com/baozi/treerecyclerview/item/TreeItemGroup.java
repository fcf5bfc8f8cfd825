// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with child rows (built by initChild when the data is set). Expanding inserts the visible
 * descendants after it in the adapter, collapsing removes them.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private boolean mExpand;
    private List<TreeItem<Object>> mChild = new ArrayList<>();

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem<Object>> child = initChild(data);
        mChild = child == null ? new ArrayList<>() : child;
    }

    protected abstract List<TreeItem<Object>> initChild(D data);

    public List<TreeItem<Object>> getChild() { return mChild; }

    /** Children and, for expanded child groups, their visible descendants, in display order. */
    public List<TreeItem<?>> getExpandChild() {
        List<TreeItem<?>> list = new ArrayList<>();
        for (TreeItem<Object> child : mChild) {
            list.add(child);
            if (child instanceof TreeItemGroup && ((TreeItemGroup<?>) child).isExpand()) {
                list.addAll(((TreeItemGroup<?>) child).getExpandChild());
            }
        }
        return list;
    }

    public boolean isExpand() { return mExpand; }

    public void setExpand(boolean expand) {
        if (expand == mExpand) return;
        ItemManager manager = getItemManager();
        if (manager == null || manager.getItemPosition(this) < 0) {
            mExpand = expand;
        } else if (expand) {
            mExpand = true;
            manager.addItems(manager.getItemPosition(this) + 1, getExpandChild());
        } else {
            manager.removeItems(getExpandChild());
            mExpand = false;
        }
    }

    /** Return true to stop a child's row click from reaching the child. */
    public boolean onInterceptClick(TreeItem<?> child) {
        return false;
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        setExpand(!isExpand());
    }
}
