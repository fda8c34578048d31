/*
 * Shows one row per sticker folder name, with the name as a label and a preview decoded from that
 * folder's first PNG in the app's assets. getView reuses rows through a ViewHolder kept as the
 * row's tag, and fills the image through loadPreview. getItem also goes through loadPreview, so
 * each call reads and decodes the asset again rather than returning a stored bitmap.
 */
package alletro.IslamicNewYearGreetings.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import alletro.IslamicNewYearGreetings.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetStickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> stickerNames;
    AssetManager assets;

    public AssetStickerAdapter(Context context, ArrayList<String> stickerNames, ArrayList<String> categoryNames) {
        this.stickerNames = stickerNames;
        this.context = context;
    }

    /**
     * Builds the asset path "stickers/<name>/01.png" from the name at index i, so the name "eid"
     * gives "stickers/eid/01.png". It returns null when the asset can't be opened, and
     * try-with-resources closes the stream on both paths.
     */
    public Bitmap loadPreview(int i) {
        assets = context.getAssets();
        try (InputStream inputStream = assets.open("stickers/" + stickerNames.get(i) + "/" + "01" + ".png")) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        return stickerNames.size();
    }

    @Override
    public Object getItem(int position) {
        return loadPreview(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row inflates the layout and stores a fresh holder as its tag; a reused row gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The child views are looked up on every call, so the holder fields are refreshed even for
        // reused rows.
        holder.image = (ImageView) convertView.findViewById(R.id.imgStickerlistItem);
        holder.label = (TextView) convertView.findViewById(R.id.txtStickerlistItemName);

        holder.label.setText(stickerNames.get(position));

        // The image is set only when a preview decodes; otherwise the image view is left as it
        // was.
        if (loadPreview(position) != null) {
            holder.image.setImageBitmap(loadPreview(position));
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView image;
        TextView label;
    }
}
