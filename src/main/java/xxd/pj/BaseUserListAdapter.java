/*
 * RecyclerView adapter for a selectable list of XueshengInfoBean rows, whose selection lives in
 * each bean's isSelect flag. Binding picks the checked or unchecked icon from that flag. Tapping a
 * row flips it and rebinds every row, unless an OnItemClick is set and returns false.
 * setAdapterType chooses what each row shows: USER, the default, loads the avatar through
 * GlideUtils and shows fullName from data, while any other type shows groupName from date1.
 */
package xxd.pj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;
import java.util.List;

import xxd.pj.initUtils.GlideUtils;

public class BaseUserListAdapter extends RecyclerView.Adapter<BaseUserListAdapter.MyViewHolder> {

    public static final int USER = 0;
    public static final int GROUP = 1;

    /**
     * Return true to let the tapped bean's selection flip, or false to leave it unchanged.
     */
    public interface OnItemClick {
        boolean onClick(XueshengInfoBean xueshengInfoBean);
    }

    private OnItemClick onItemClick;

    private int UIType = 0;

    private Context context;
    private List<XueshengInfoBean> list;
    private View inflater;

    public BaseUserListAdapter(Context context, ArrayList<XueshengInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BaseUserListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        inflater = LayoutInflater.from(context).inflate(R.layout.td_mybook_base_item_ly, viewGroup, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseUserListAdapter.MyViewHolder holder, int position) {
        XueshengInfoBean xueshengInfoBean = list.get(position);
        if (xueshengInfoBean.isSelect()) {
            holder.imageView2.setImageResource(R.drawable.ic_app_check_checked);
        } else {
            holder.imageView2.setImageResource(R.drawable.ic_app_check_unchecked);
        }
        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // acts on the bean it currently shows.
        holder.root_ly.setOnClickListener(view -> {
            if (onItemClick != null) {
                if (onItemClick.onClick(xueshengInfoBean)) {
                    xueshengInfoBean.setSelect(!xueshengInfoBean.isSelect());
                    // notifyDataSetChanged rebinds every row, which redraws the changed check
                    // icon.
                    notifyDataSetChanged();
                }
            } else {
                xueshengInfoBean.setSelect(!xueshengInfoBean.isSelect());
                notifyDataSetChanged();
            }
        });
        if (UIType == USER) {
            // When data, or date1 in the group branch, is null, the text and image keep whatever
            // an earlier bind set on this recycled holder.
            if (xueshengInfoBean.data != null) {
                GlideUtils.getInstance().showPic(context, xueshengInfoBean.data.pictureLogo, holder.imageView);
                holder.textView.setText(xueshengInfoBean.data.fullName);
            }
        } else {
            if (xueshengInfoBean.date1 != null) {
                holder.textView.setText(xueshengInfoBean.date1.groupName);
            }
        }
    }


    public void setOnItemClick(OnItemClick onClick) {
        this.onItemClick = onClick;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView2;
        private ImageView imageView;
        private TextView textView;

        private LinearLayout root_ly;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView2 = itemView.findViewById(R.id.imageView2);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.textView = itemView.findViewById(R.id.textView);
            this.root_ly = itemView.findViewById(R.id.root_ly);
        }
    }

    /**
     * No notify is sent here, so the new type appears only as rows are bound again.
     */
    public void setAdapterType(int type) {
        this.UIType = type;
    }
}
