/*
 * Turns a list of RssItem into list rows, each showing a title and an image. Tapping the image or
 * the title opens the item's link, and a share button sends the title and link through the
 * chooser. Rows are recycled through a ViewHolder stored as the view's tag. The holder also keeps
 * the row's pending image load. The constructor's drawable is the fallback for items that have no
 * image URL.
 */
package com.evnemex.util.rss;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnemex.util.ImageLoadTask;

import java.util.List;

import evnemex.uv.R;

public class RssAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference and never modifies it; the list's size is what
     * getCount returns.
     */
    private final List<RssItem> items;
    private final Context context;
    private final Drawable ivIcon;
    private final Button btnRssDetailShare = null;

    public RssAdapter(Context context, List<RssItem> items, Drawable ivIcon) {
        this.items = items;
        this.context = context;
        this.ivIcon = ivIcon;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position itself serves as the id, so an id stays stable only while the list is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {


        // Title and link are read once and captured as finals by the listeners below, so each
        // listener acts on the item this row is bound to in this call.
        final String strTitle = items.get(position).getTitle();
        final String strLink = items.get(position).getLink();

        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle. Its child views are looked up
        // once and cached in the holder, so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rss_item, null);
            holder = new ViewHolder();
            holder.itemTitle = convertView.findViewById(R.id.itemTitle);
            holder.ivIcon = convertView.findViewById(R.id.IvIcon);
            holder.btnRssDetail = convertView.findViewById(R.id.BtnRssItemShare);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemTitle.setText(strTitle);
        // Visibility is set on every bind, so a recycled row always shows the icon.
        holder.ivIcon.setVisibility(View.VISIBLE);
        // Load the item's own image when it has one, otherwise fall back to the default icon
        String image = items.get(position).getImage();
        // A recycled row cancels its earlier item's load, so that image can't land on this item.
        if (holder.imageTask != null) {
            holder.imageTask.cancel(true);
            holder.imageTask = null;
        }
        if(image != null)
        {
            holder.imageTask = new ImageLoadTask(image, holder.ivIcon, true);
            holder.imageTask.execute();
        } else {
            // Setting the drawable here also replaces any image a recycled row still showed for
            // its previous item.
            holder.ivIcon.setImageDrawable(ivIcon);
        }

        // Listeners are replaced on each bind, so a recycled row opens its current item's link
        // rather than the old one.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgAndTxtClick(strLink);
            }
        });

        holder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgAndTxtClick(strLink);
            }
        });

        holder.btnRssDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // For example, title "Rain" and link L give subject "Rain", body "Rain L" and
                // chooser title "Rain".
                String subject = strTitle;
                String body = strTitle + " " + strLink;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, strTitle));
            }
        });
        return convertView;
    }

    /**
     * Opens the link with ACTION_VIEW through the adapter's Context. If no app can handle the URI,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    private void ImgAndTxtClick(String strLink){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
        context.startActivity(browserIntent);
    }


    /**
     * Per-row cache stored as the row view's tag. imageTask is the load started for the row's
     * current item, or null when that item has no image.
     */
    static class ViewHolder {
        TextView itemTitle;
        ImageView ivIcon;
        Button btnRssDetail;
        ImageLoadTask imageTask;
    }
}
