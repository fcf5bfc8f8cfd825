// Stand-in for TreeRecyclerView (not served): written from this project's call sites.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/** Builds tree items from data objects whose class carries {@link TreeDataType}. */
public final class ItemHelperFactory {
    private ItemHelperFactory() {
    }

    public static List<TreeItem<Object>> createItems(List<?> list) {
        return createItems(list, null);
    }

    /** One item per non-null element, each with the given parent; groups build their children. */
    @SuppressWarnings("unchecked")
    public static List<TreeItem<Object>> createItems(List<?> list, TreeItemGroup<?> treeParentItem) {
        List<TreeItem<Object>> items = new ArrayList<>();
        if (list == null) return items;
        for (Object data : list) {
            if (data == null) continue;
            TreeDataType type = data.getClass().getAnnotation(TreeDataType.class);
            if (type == null) {
                throw new IllegalArgumentException(data.getClass().getName() + " has no @TreeDataType(iClass = ...)");
            }
            try {
                TreeItem<Object> item = type.iClass().getDeclaredConstructor().newInstance();
                item.setParentItem(treeParentItem);
                item.setData(data);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.iClass().getName(), e);
            }
        }
        return items;
    }
}
