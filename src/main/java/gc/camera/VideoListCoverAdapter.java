/*
 * Backs the horizontal thumbnail strip: each row shows a FileBean's cover, its 1-based number, and
 * a highlight when the bean is selected. The adapter keeps the caller's list by reference, so
 * selection flags set elsewhere appear after notifyDataSetChanged. A cover tap reports the bound
 * position and bean through OnItemClickListener.
 */
package gc.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import gc.entity.FileBean;

import java.util.List;

public class VideoListCoverAdapter extends RecyclerView.Adapter<VideoListCoverAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The same list object the activity holds, not a copy; until setData is called it is null and
     * the count is 0.
     */
    private List<FileBean> data;
    private final OnItemClickListener itemClickListener;

    public VideoListCoverAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        itemClickListener = onItemClickListener;
    }

    public void setData(List<FileBean> data) {
        this.data = data;
    }

    @Override public VideoListCoverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_show_layout, parent, false);
        return new VideoListCoverAdapter.ViewHolder(itemView);
    }

    /**
     * The position is captured when the row is bound, so a click reports the index from the last
     * bind.
     */
    @Override public void onBindViewHolder(VideoListCoverAdapter.ViewHolder holder, final int current) {
        if (data == null || data.size() < current) return;
        final FileBean item = data.get(current);
        if (item == null) return;

        // The background view acts as the selection highlight and is shown only for the selected
        // bean.
        if (item.isSelected()) {
            holder.iv_bg.setVisibility(View.VISIBLE);

        } else {
            holder.iv_bg.setVisibility(View.GONE);
        }
        holder.img.setImageBitmap(item.getCover());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(current, item);
                }
            }
        });
        // Numbered from 1, so position 0 shows "1".
        holder.tv_number.setText((current + 1) + "");
    }

    @Override public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView iv_bg;
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FileBean fileBean);
    }
}
