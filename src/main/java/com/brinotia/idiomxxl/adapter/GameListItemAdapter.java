/*
 * Renders a list of GameListItem entries as rows showing the game type's icon and name, a
 * description and a state label. update swaps in a new list and triggers a redraw. Inflated rows
 * keep their child views in a tagged ViewHolder for reuse.
 */
package com.brinotia.idiomxxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.model.GameListItem;

import java.util.List;

public class GameListItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<GameListItem> data;

    public GameListItemAdapter(Context context, List<GameListItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Takes the caller's list reference as the backing data rather than copying it, then redraws.
     */
    public void update(List<GameListItem> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the GameListItem; a caller that needs the item
        // has to look it up in its own list.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // Each inflated view keeps its four child views in a ViewHolder tag, so recycled rows skip
        // the findViewById calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_game_list_item, null);
            vh.image = convertView.findViewById(R.id.iv_game_image);
            vh.name = convertView.findViewById(R.id.tv_game_name);
            vh.description = convertView.findViewById(R.id.tv_game_desc);
            vh.action = convertView.findViewById(R.id.tv_game_state);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        GameListItem item = data.get(position);
        // The name and the icon both come from the item's game type; the description and the state
        // come from the item itself.
        vh.name.setText(item.getGameType().getName());
        vh.description.setText(item.getDesc());
        vh.action.setText(item.getState());

        vh.image.setImageResource(item.getGameType().getIcon());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView description;
        TextView action;
    }

}
