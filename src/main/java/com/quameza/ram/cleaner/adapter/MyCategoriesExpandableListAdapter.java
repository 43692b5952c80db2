/*
 * Shows a two-level checklist of categories and their sub-items, each row backed by a string map
 * whose "is_checked" value is "YES" or "NO". The lists live in static fields, so the lists of the
 * most recently constructed adapter are the ones every instance reads. Each checkbox click calls
 * the group or child listener with 1 for checked or 0 for unchecked plus the row's size text, and
 * writes the new state into those lists. A group click copies its state to all its children, and a
 * child click recomputes its group's state from its siblings. The same lists are also published to
 * ConstantManager so other code sees the current selection.
 */
package com.quameza.ram.cleaner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.modal.AppListMain;
import com.quameza.ram.cleaner.utill.ConstantManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MyCategoriesExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Each group map is read for "category_name", "header_file_size" and "is_checked"; a missing
     * "is_checked" or "header_file_size" makes binding throw NullPointerException through
     * Objects.requireNonNull.
     */
    public static ArrayList<HashMap<String, String>> parentItems;
    /**
     * Indexed in parallel with parentItems: childItems.get(g) holds the children of group g, each
     * map read for "sub_category_name", "file_size" and "is_checked".
     */
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems;

    private GroupClickListener mGroupListener;
    private ChildClickListener mChildListener;

    private Context activity;
    private LayoutInflater inflater;
    /**
     * Set to the child being bound in getChildView and overwritten by every later bind, so it only
     * describes the row during that call.
     */
    private HashMap<String, String> child;
    private ArrayList<AppListMain> appListMainArrayList;
    /**
     * Scratch counter for checked siblings, reset to zero at the start of each child click.
     */
    private int count = 0;
    /**
     * Chooses which group layout is inflated; child rows use the same layout either way.
     */
    private boolean isFromMyCategoriesFragment;

    /**
     * Receives 1 when a group checkbox becomes checked and 0 when it becomes unchecked, together
     * with that group's "header_file_size" string.
     */
    public interface GroupClickListener {
        void onParentClick(int checkState, String headerFileSize);
    }

    /**
     * Receives the clicked child's group and child positions, 1 or 0 for its new state, and its
     * "file_size" string; it is called before the adapter writes the new state into the maps.
     */
    public interface ChildClickListener {
        void onChildClick(
                int parentPos,
                int childPos,
                int checkState,
                String childFileSize);
    }

    public MyCategoriesExpandableListAdapter(
            Context activity,
            ArrayList<HashMap<String, String>> parentItems,
            ArrayList<ArrayList<HashMap<String, String>>> childItems,
            boolean isFromMyCategoriesFragment,
            ArrayList<AppListMain> appListMainArrayList,
            GroupClickListener groupListener,
            ChildClickListener childListener) {

        // Assigning static fields means a new adapter replaces the lists seen by every existing
        // instance too.
        MyCategoriesExpandableListAdapter.parentItems = parentItems;
        MyCategoriesExpandableListAdapter.childItems = childItems;
        this.activity = activity;
        this.appListMainArrayList = appListMainArrayList;
        this.isFromMyCategoriesFragment = isFromMyCategoriesFragment;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupListener = groupListener;
        mChildListener = childListener;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        if (parentItems != null && parentItems.size() > 0)
            return parentItems.size();
        else
            return 0;
    }

    @Override
    public int getChildrenCount(int GroupPosition) {
        if (childItems != null && childItems.get(GroupPosition).size() > 0)
            return childItems.get(GroupPosition).size();
        else
            return 0;
    }

    /**
     * Group and child objects and ids are not provided; rows read parentItems and childItems by
     * position instead, and with hasStableIds false the list does not rely on ids.
     */
    @Override
    public Object getGroup(int GroupPosition) {
        return null;
    }

    @Override
    public Object getChild(int GroupPosition, int ChildPosition) {
        return null;
    }

    @Override
    public long getGroupId(int GroupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int GroupPosition, int ChildPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent viewHolderParent;
        // Views are inflated only when no recycled row is given; the holder stored as the tag
        // spares repeated findViewById calls on reuse.
        if (convertView == null) {
            if (isFromMyCategoriesFragment)
                convertView = inflater.inflate(R.layout.group_list_layout_my_categories, null);
            else
                convertView = inflater.inflate(R.layout.group_list_layout_choose_categories, null);
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.header_file_size = convertView
                    .findViewById(R.id.header_file_size);
            viewHolderParent.tvMainCategoryName = convertView
                    .findViewById(R.id.tvMainCategoryName);
            viewHolderParent.cbMainCategory = convertView
                    .findViewById(R.id.cbMainCategory);
            viewHolderParent.ivCategory = convertView
                    .findViewById(R.id.ivCategory);
            convertView.setTag(viewHolderParent);
        } else
            viewHolderParent = (ViewHolderParent) convertView.getTag();

        // Restores the checkbox from the model on every bind because a recycled view may still
        // show another group's state.
        if (Objects
                .requireNonNull(parentItems.get(groupPosition).get("is_checked"))
                .equalsIgnoreCase("YES")) {
            viewHolderParent.cbMainCategory.setChecked(true);
        } else {
            viewHolderParent.cbMainCategory.setChecked(false);
        }

        // A CheckBox toggles itself before its click listener runs, so isChecked() is already the
        // new state. The listener is set anew on each bind so it captures this row's
        // groupPosition.
        viewHolderParent.cbMainCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolderParent.cbMainCategory.isChecked()) {
                    mGroupListener.onParentClick(
                            1,
                            parentItems.get(groupPosition).get("header_file_size"));
                    parentItems.get(groupPosition).put("is_checked", "YES");
                    // Cascades the group's state to each of its children, e.g. checking a group
                    // with three children sets all three to "YES", and notifyDataSetChanged
                    // redraws them.
                    for (int j = 0; j < childItems.get(groupPosition).size(); j++)
                        childItems.get(groupPosition).get(j).put("is_checked", "YES");

                    notifyDataSetChanged();
                } else {
                    mGroupListener.onParentClick(
                            0,
                            parentItems.get(groupPosition).get("header_file_size"));
                    parentItems.get(groupPosition).put("is_checked", "NO");
                    for (int j = 0; j < childItems.get(groupPosition).size(); j++)
                        childItems.get(groupPosition).get(j).put("is_checked", "NO");

                    notifyDataSetChanged();
                }
            }
        });
        // Assigns references, not copies, so ConstantManager sees every later change made to these
        // lists.
        ConstantManager.childItems = MyCategoriesExpandableListAdapter.childItems;
        ConstantManager.parentItems = MyCategoriesExpandableListAdapter.parentItems;
        viewHolderParent.tvMainCategoryName.setText(
                parentItems.get(groupPosition).get("category_name")
        );
        // An empty size string marks a group with nothing to select: its checkbox is shown
        // unchecked, made unclickable and unfocusable, and the size reads "0MB". This runs after
        // the "is_checked" restore above, so it overrides a "YES" on screen without changing the
        // map.
        if (Objects
                .requireNonNull(parentItems.get(groupPosition).get("header_file_size"))
                .equalsIgnoreCase("")
        ) {
            viewHolderParent.cbMainCategory.setChecked(false);
            viewHolderParent.cbMainCategory.setClickable(false);
            viewHolderParent.cbMainCategory.setFocusable(false);
            viewHolderParent.header_file_size.setText("0MB");
        } else
            viewHolderParent.header_file_size.setText(
                    parentItems.get(groupPosition).get("header_file_size")
            );
        return convertView;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        child = childItems.get(groupPosition).get(childPosition);
        ViewHolderChild viewHolderChild;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.child_file_size = convertView
                    .findViewById(R.id.child_file_size);
            viewHolderChild.tvSubCategoryName = convertView
                    .findViewById(R.id.tvSubCategoryName);
            viewHolderChild.image_sub_items = convertView
                    .findViewById(R.id.image_sub_items);
            viewHolderChild.cbSubCategory = convertView
                    .findViewById(R.id.cbSubCategory);
            viewHolderChild.viewDivider = convertView.findViewById(R.id.viewDivider);
            convertView.setTag(viewHolderChild);
        } else
            viewHolderChild = (ViewHolderChild) convertView.getTag();

        // Both branches show the same size text; only the checkbox state depends on "is_checked".
        if (Objects.requireNonNull(childItems.get(groupPosition).get(childPosition)
                .get("is_checked")).equalsIgnoreCase("YES")) {
            viewHolderChild.cbSubCategory.setChecked(true);
            viewHolderChild.child_file_size.setText(child.get("file_size"));
        } else {
            viewHolderChild.cbSubCategory.setChecked(false);
            viewHolderChild.child_file_size.setText(child.get("file_size"));
        }
        viewHolderChild.tvSubCategoryName.setText(child.get("sub_category_name"));
        // Children of group 0 are apps. Their icon comes from the AppListMain entry whose app name
        // equals "sub_category_name". If several entries match, the last one loaded wins; if none
        // does, the row shows no icon. Children of all other groups get the folder icon.
        if (groupPosition == 0) {
            // Clearing first stops a recycled row from keeping the previous app's icon or having a
            // pending load finish into it.
            Glide.with(activity).clear(viewHolderChild.image_sub_items);
            if (appListMainArrayList != null) {
                for (int i = 0; i < appListMainArrayList.size(); i++) {
                    if (appListMainArrayList.get(i).getAppName().equals(child.get("sub_category_name"))) {
                        Glide.with(activity).load(appListMainArrayList.get(i).getAppIcon()).into(viewHolderChild.image_sub_items);
                    }
                }
            }
        } else
            Glide.with(activity).load(R.drawable.ic_folder_black_24dp).into(viewHolderChild.image_sub_items);

        viewHolderChild.cbSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Look up the clicked child, the shared field holds the last bound one
                HashMap<String, String> clickedChild = childItems.get(groupPosition).get(childPosition);
                if (viewHolderChild.cbSubCategory.isChecked()) {
                    mChildListener.onChildClick(
                            groupPosition,
                            childPosition,
                            1,
                            clickedChild.get("file_size")
                    );

                    count = 0;
                    childItems.get(groupPosition).get(childPosition)
                            .put("is_checked", "YES");
                    notifyDataSetChanged();
                } else {
                    mChildListener.onChildClick(
                            groupPosition,
                            childPosition,
                            0,
                            clickedChild.get("file_size")
                    );
                    count = 0;
                    childItems.get(groupPosition).get(childPosition)
                            .put("is_checked", "NO");
                    notifyDataSetChanged();
                }
                // Counts checked children after this click's update so the group mirrors them:
                // with three children of which two were "YES", checking the third gives count 3,
                // equal to the size, so the group becomes "YES"; unchecking any one then gives 2
                // and the group becomes "NO".
                for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                    if (Objects.requireNonNull(childItems.get(groupPosition)
                            .get(i).get("is_checked")).equalsIgnoreCase("YES")) {
                        count++;
                    }
                }
                if (count == childItems.get(groupPosition).size()) {
                    parentItems.get(groupPosition).put("is_checked", "YES");
                    notifyDataSetChanged();
                } else {
                    parentItems.get(groupPosition).put("is_checked", "NO");
                    notifyDataSetChanged();
                }
                // Republishes the lists after the update; these are the same references as before
                // unless a newer adapter has replaced the static fields.
                ConstantManager.childItems = childItems;
                ConstantManager.parentItems = parentItems;
            }
        });
        return convertView;
    }

    /**
     * Child rows are not selectable, so interaction goes through the checkbox listeners set in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int GroupPosition, int ChildPosition) {
        return false;
    }

    /**
     * Cached view lookups for one group row, stored as that row's view tag.
     */
    private class ViewHolderParent {
        CheckBox cbMainCategory;
        TextView tvMainCategoryName, header_file_size;
        ImageView ivCategory;
    }

    private class ViewHolderChild {
        CheckBox cbSubCategory;
        TextView child_file_size;
        CircleImageView image_sub_items;
        TextView tvSubCategoryName;
        View viewDivider;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
