/*
 * Binds a list of GameSummary entries to custom_item_album rows. Each row shows a name, a count
 * with a localized suffix, a formatted date, a view count and a thumbnail loaded through Picasso.
 * getView looks up the row's widgets into a new GalleryItemHolder on every call. It then hands
 * that holder, with this adapter, to an ImageLoadListener for the image load's result.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameSummary;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied here; getCount and getView read it on each call.
     */
    private List<GameSummary> albums;
    Context context;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");

    public AlbumAdapter(Context context, List<GameSummary> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    /**
     * One transformation instance, built with this adapter, is shared by every thumbnail load.
     */
    com.squareup.picasso.Transformation imageLoadCallback = new DesiredWidthTransform(this);

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, but the widget lookups below still run on
        // every bind.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.custom_item_album, parent, false);
        }

        GalleryItemHolder holder = new GalleryItemHolder(this);
        holder.imageView = (ImageView)converView.findViewById(R.id.album_icon);
        holder.titleView = (TextView)converView.findViewById(R.id.album_text);
        holder.progressBar = (ProgressBar)converView.findViewById(R.id.loading);
        holder.subtitleView = (TextView)converView.findViewById(R.id.album_number);
        holder.descriptionView = (TextView)converView.findViewById(R.id.duration);
        holder.statusView = (TextView)converView.findViewById(R.id.view);

        GameSummary album = albums.get(position);
        holder.titleView.setText(album.getName());
        
        holder.subtitleView.setText(String.format("%d %s", album.getCount(), context.getString(R.string.album_number)));
        // getDate must hold whole seconds as a decimal string, and multiplying by 1000 gives the
        // milliseconds Date expects; for example "90" becomes 90000 ms. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        holder.descriptionView.setText(dateFormat.format(new Date(Long.parseLong(album.getDate()) * 1000)));
        
        holder.statusView.setText(String.format("%d %s", GameApi.parseIntSafe(album.getView()), context.getString(R.string.view)));
        

        com.squareup.picasso.Picasso.with(context).load(album.getThumb()).transform(imageLoadCallback).into(holder.imageView, new ImageLoadListener(this, holder));

        return converView;
    }

}
