/*
 * The same sectioned idiom list as IdiomAdapter, but inflated from the explanation row layout.
 * Each row shows the idiom text, with a letter header above the first idiom of each initial.
 * alphaIndexer maps the first character of the standing initial to the section's 1-based start
 * position, and update replaces the list and the map together before redrawing. Unlike
 * IdiomAdapter, an idiom with an empty standing initial is accepted and simply shows no header.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.util.StringUtil;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.idiomxxl.R;

import java.util.List;
import java.util.Map;

public class IdiomExplainAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<IdiomInfo> idiomInfoList;
    /**
     * Keys are first letters; values are the 1-based positions of each letter's first idiom.
     */
    private Map<String, Integer> alphaIndexer;

    public IdiomExplainAdapter(Context context, List<IdiomInfo> idiomInfoList, Map<String, Integer> alphaIndexer) {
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
        // A null list is shown as empty, and getItem then returns null.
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
        // A new row is inflated only when there is no view to recycle, and its holder is tagged
        // for reuse.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_idiom_explain, null);
            vh.setTvAlpha(convertView.findViewById(R.id.tv_alpha));
            vh.setTvIdiom(convertView.findViewById(R.id.tv_idiom));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        IdiomInfo dataBean = idiomInfoList.get(position);
        // An empty standing initial skips the lookup, since substring(0, 1) needs at least one
        // character. Such rows hide the header.
        if (!StringUtil.isEmpty(dataBean.getStandingInitial())) {
            String str = dataBean.getStandingInitial().substring(0, 1);
            Integer sectionPosition = alphaIndexer.get(str);
            if (sectionPosition != null) {
                // For example, with alphaIndexer holding "C" mapped to 12, only the row at
                // position 11 shows the "C" header.
                if (sectionPosition - 1 == position) {
                    vh.getTvAlpha().setVisibility(View.VISIBLE);
                    vh.getTvAlpha().setText(str);
                } else {
                    vh.getTvAlpha().setVisibility(View.GONE);
                }
            } else {
                vh.getTvAlpha().setVisibility(View.GONE);
            }
        } else {
            // Every branch sets the visibility, so a recycled view never keeps a header from an
            // earlier row.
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
