// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.adpater;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/** Shows tree items as a flat list; each item's layout id is its view type. */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType mType;
    private final List<TreeItem<?>> mData = new ArrayList<>();
    private final ItemManager mItemManager = new ItemManager(this);

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        mType = type == null ? TreeRecyclerType.SHOW_DEFAULT : type;
    }

    public TreeRecyclerType getType() { return mType; }

    public ItemManager getItemManager() { return mItemManager; }

    /** The rows shown, in order. */
    public List<TreeItem<?>> getData() { return mData; }

    @Override
    public int getItemCount() { return mData.size(); }

    @Override
    public int getItemViewType(int position) { return mData.get(position).getLayoutId(); }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position < 0 || position >= mData.size()) return;
            TreeItem<?> item = mData.get(position);
            TreeItemGroup<?> group = item.getParentItem();
            if (group != null && group.onInterceptClick(item)) return;
            item.onClick(holder);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mData.get(position).onBindViewHolder(holder);
    }
}
