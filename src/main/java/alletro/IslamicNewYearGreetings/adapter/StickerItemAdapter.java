/*
 * Feeds an adapter view with one image per path string, loading each into its row's ImageView with
 * Glide. Rows are reused through an ImageHolder kept as the view's tag, and getItem returns the
 * path string itself. The list passed in is kept as is, so getCount and getView read its current
 * contents.
 */
package alletro.IslamicNewYearGreetings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import alletro.IslamicNewYearGreetings.R;

import java.util.ArrayList;

public class StickerItemAdapter extends BaseAdapter {
    ArrayList<String> paths;
    Context context;

    public StickerItemAdapter(Context c, String cName, ArrayList<String> paths) {
        context = c;
        this.paths = paths;
    }

    public String getPath(int i) {
        return paths.get(i);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;

        // A new row inflates the layout and stores a new holder as its tag; a reused row takes its
        // holder from the tag.
        if (convertView == null) {

            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_items, null);
            convertView.setTag(holder);

        } else {
            holder = (ImageHolder) convertView.getTag();

        }

        holder.image = (ImageView) convertView.findViewById(R.id.imgStickerItem);
        // Glide loads the path asynchronously into the view, and DiskCacheStrategy.SOURCE keeps
        // the original source data in its disk cache rather than the resized result.
        Glide.with(context).load(getPath(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);
        return convertView;
    }

    public class ImageHolder {
        ImageView image;
    }
}
