// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/** One row of the tree: its data, layout, binding and parent group. */
public abstract class TreeItem<D> {
    private D mData;
    private TreeItemGroup<?> mParentItem;
    private ItemManager mItemManager;

    public D getData() { return mData; }

    public void setData(D data) { mData = data; }

    public TreeItemGroup<?> getParentItem() { return mParentItem; }

    public void setParentItem(TreeItemGroup<?> parentItem) { mParentItem = parentItem; }

    /** The manager of the adapter showing this item, or null while not shown. */
    public ItemManager getItemManager() { return mItemManager; }

    public void setItemManager(ItemManager itemManager) { mItemManager = itemManager; }

    /** Layout of the row; also its view type. */
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    /** Row click, unless the parent group intercepts it. */
    public void onClick(ViewHolder viewHolder) {
    }
}
