/*
 * Binds a list of FileBean items to thumbnail rows. Each row shows the picture loaded by Glide, a
 * frame when the item is selected, and its 1-based number, and passes clicks on the picture to the
 * listener. The list is held as given, so callers change it and then notify the adapter.
 */
package gc.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import com.bumptech.glide.Glide;

import gc.entity.FileBean;

import java.util.List;

/**
 * Thumbnail strip of ShowActivity: each file's preview picture, its 1-based number, and a frame
 * on the selected one. It keeps the list it is given, so selection flags set on that list show
 * after notifyDataSetChanged.
 */
public class ShowAdapter extends RecyclerView.Adapter<ShowAdapter.ViewHolder> {

    private final Context mContext;
    private final OnItemClickListener itemClickListener;
    /**
     * Held by reference, not copied; null until setData, and getItemCount counts null as empty.
     */
    private List<FileBean> data;

    public ShowAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        itemClickListener = onItemClickListener;
    }

    /**
     * Does not notify the adapter itself; callers follow it with notifyDataSetChanged or a
     * narrower notify call.
     */
    public void setData(List<FileBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_show_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FileBean item = data.get(position);
        holder.iv_bg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The suffix test is exact and case-sensitive: "jpg" and "png" load the file url, while
        // "JPG" or "jpeg" load the preview picture.
        String suffix = item.getFileSuffixName();
        // Images are their own preview; other files show their preview picture.
        String picture = ("jpg".equals(suffix) || "png".equals(suffix)) ? item.getFileUrlAddress() : item.getPreviewPicture();
        // Glide with the application context ties the request to the application's lifecycle
        // rather than to the screen's.
        Glide.with(mContext.getApplicationContext()).load(picture).into(holder.img);
        holder.img.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // The position is read at click time, so it follows the row if items moved since
                // binding, while item is the bean bound then.
                itemClickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
        holder.tv_number.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView iv_bg;
        TextView tv_number;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FileBean bean);
    }
}
