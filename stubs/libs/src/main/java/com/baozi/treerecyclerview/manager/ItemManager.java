// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.List;

/** Changes the adapter's flat row list and notifies it. */
public class ItemManager {
    private final TreeRecyclerAdapter mAdapter;

    public ItemManager(TreeRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    /** Shows these root items (and, per the adapter type, their children) instead of the old rows. */
    public void replaceAllItem(List<? extends TreeItem<?>> items) {
        List<TreeItem<?>> rows = mAdapter.getData();
        rows.clear();
        if (items != null) {
            for (TreeItem<?> item : items) {
                boolean group = item instanceof TreeItemGroup;
                if (group && mAdapter.getType() == TreeRecyclerType.SHOW_ALL) expandAll((TreeItemGroup<?>) item);
                rows.add(item);
                if (group && ((TreeItemGroup<?>) item).isExpand()) rows.addAll(((TreeItemGroup<?>) item).getExpandChild());
            }
        }
        for (TreeItem<?> row : rows) row.setItemManager(this);
        mAdapter.notifyDataSetChanged();
    }

    private static void expandAll(TreeItemGroup<?> group) {
        group.setExpand(true);
        for (TreeItem<?> child : group.getChild()) {
            if (child instanceof TreeItemGroup) expandAll((TreeItemGroup<?>) child);
        }
    }

    public int getItemPosition(TreeItem<?> item) {
        return mAdapter.getData().indexOf(item);
    }

    public void addItems(int position, List<TreeItem<?>> items) {
        for (TreeItem<?> item : items) item.setItemManager(this);
        mAdapter.getData().addAll(position, items);
        mAdapter.notifyItemRangeInserted(position, items.size());
    }

    public void removeItems(List<TreeItem<?>> items) {
        for (TreeItem<?> item : items) {
            int position = getItemPosition(item);
            if (position < 0) continue;
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }
}
