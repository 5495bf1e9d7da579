/*
 * An adapter that shows a list of favourite idiom strings, one text row each. Inflated rows are
 * reused through a tagged holder, and update replaces the list and redraws it.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.idiomxxl.R;

import java.util.List;

public class IdiomFavAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<String> idiomInfoList;

    public IdiomFavAdapter(Context context, List<String> idiomInfoList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.idiomInfoList = idiomInfoList;
    }

    public void update(List<String> idiomInfoList) {
        this.idiomInfoList = idiomInfoList;
        // The caller's list becomes the backing data directly, and the list view is then told to
        // redraw.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty; getItem likewise returns null in that state.
        return idiomInfoList == null ? 0 : idiomInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return idiomInfoList == null ? null : idiomInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // The holder keeps the single TextView, so recycled rows skip the lookup by id.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_idiom_fav, null);
            vh.tvIdiom = convertView.findViewById(R.id.tv_idiom);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The string at this position is shown as it is, with no formatting.
        String idiom = idiomInfoList.get(position);

        vh.tvIdiom.setText(idiom);
        return convertView;
    }


    private class ViewHolder {
        TextView tvIdiom;
    }
}
