/*
 * An adapter for an alphabetically indexed idiom list. Each row shows the idiom, and the first row
 * of each initial letter also shows that letter as a section header. The letter is the first
 * character of the idiom's standing initial, and alphaIndexer maps it to the section's starting
 * position. update replaces the list and the map together, so the two stay consistent.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.R;

import java.util.List;
import java.util.Map;

public class IdiomAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<IdiomInfo> idiomInfoList;
    /**
     * Maps a first letter to the 1-based list position of the first idiom with that letter;
     * getView compares this value against the 0-based row position.
     */
    private Map<String, Integer> alphaIndexer;

    public IdiomAdapter(Context context, List<IdiomInfo> idiomInfoList, Map<String, Integer> alphaIndexer) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.idiomInfoList = idiomInfoList;
        this.alphaIndexer = alphaIndexer;
    }

    public void update(List<IdiomInfo> idiomInfoList, Map<String, Integer> alphaIndexer) {
        this.idiomInfoList = idiomInfoList;
        this.alphaIndexer = alphaIndexer;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty, and getItem returns null in the same state.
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
        if (convertView == null) {
            vh = new ViewHolder();
            // A new row is inflated only when there is no view to recycle, and its holder is
            // stored as the tag for later reuse.
            convertView = inflater.inflate(R.layout.item_idiom, null);
            vh.setTvAlpha(convertView.findViewById(R.id.tv_alpha));
            vh.setTvIdiom(convertView.findViewById(R.id.tv_idiom));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        IdiomInfo dataBean = idiomInfoList.get(position);
        // substring(0, 1) requires a non-empty standing initial for every idiom in the list.
        String str = dataBean.getStandingInitial().substring(0, 1);
        Integer sectionPosition = alphaIndexer.get(str);
        if (sectionPosition != null) {
            // Stored positions are 1-based. With "B" mapped to 5, only the row at position 4 shows
            // the "B" header, and every other B row hides it.
            if (sectionPosition - 1 == position) {
                vh.getTvAlpha().setVisibility(View.VISIBLE);
                vh.getTvAlpha().setText(str);
            } else {
                // Visibility is set in every branch, because a recycled row may still show the
                // header from its previous position.
                vh.getTvAlpha().setVisibility(View.GONE);
            }
        } else {
            vh.getTvAlpha().setVisibility(View.GONE);
        }
        vh.getTvIdiom().setText(dataBean.getIdiom());
        return convertView;
    }


    private class ViewHolder {
        private TextView tvAlpha;
        private TextView tvIdiom;

        TextView getTvAlpha() {
            return tvAlpha;
        }

        void setTvAlpha(TextView tvAlpha) {
            this.tvAlpha = tvAlpha;
        }

        TextView getTvIdiom() {
            return tvIdiom;
        }

        void setTvIdiom(TextView tvIdiom) {
            this.tvIdiom = tvIdiom;
        }
    }
}
