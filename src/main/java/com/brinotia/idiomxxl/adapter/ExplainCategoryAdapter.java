/*
 * A list adapter that shows each BaseFilter category as a row, with its id in the index label and
 * its text in the name label. Row views are recycled through a ViewHolder stored as the view's
 * tag, so the child lookups by id happen once for each inflated view.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.idiomxxl.R;
import com.brinotia.read.model.BaseFilter;

import java.util.List;

public class ExplainCategoryAdapter extends BaseAdapter {

    private List<BaseFilter> categories;
    /**
     * The size is captured once in the constructor, so items added to or removed from the list
     * afterwards are not reflected in getCount.
     */
    private int categorySize;
    private Context context;

    public ExplainCategoryAdapter(Context context, List<BaseFilter> categories) {
        this.context = context;
        this.categories = categories;
        this.categorySize = categories.size();
    }

    @Override
    public int getCount() {
        return categorySize;
    }


    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its holder is attached as
        // the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_category_list, null);
            holder = new ViewHolder();
            holder.index = convertView.findViewById(R.id.tv_title_index);
            holder.name = convertView.findViewById(R.id.tv_title_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both labels are written on every call, because a recycled view still holds the previous
        // row's text.
        BaseFilter filter = categories.get(positon);
        holder.getIndex().setText(String.valueOf(filter.getId()));
        holder.getName().setText(filter.getText());

        return convertView;
    }

    public class ViewHolder {
        TextView index;
        TextView name;

        public TextView getIndex() {
            return index;
        }

        public TextView getName() {
            return name;
        }
    }
}
