/*
 * Shows a list of class entries, each row labelled with the grade name followed directly by the
 * class name, and lets the user pick one. A tap on a row stores that row's item as selectItem and
 * redraws every row. After the redraw, each row whose clazzId equals the selection's clazzId shows
 * the checked icon, and all other rows show the unchecked one. The caller reads the choice through
 * getSelectItem.
 */
package gc.adapter;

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
import cn.valdenex.app.data.grade.AllUserGradeItem;

import java.util.ArrayList;
import java.util.List;

public class SelectClassListAdapter extends RecyclerView.Adapter<SelectClassListAdapter.MyViewHolder> {
    private View inflater;
    private Context context;
    private List<AllUserGradeItem> list;
    /**
     * Null until the first tap. When it is null, every row is bound with the unchecked icon. No
     * code shown here clears it once it is set.
     */
    AllUserGradeItem selectItem;

    public AllUserGradeItem getSelectItem() {
        return selectItem;
    }

    // 构造方法，传入数据
    public SelectClassListAdapter(Context context, ArrayList<AllUserGradeItem> list) {
        this.context = context;
        // The list is stored by reference, so the adapter reads whatever it holds at bind time,
        // and getItemCount follows its current size.
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //绑定布局加载进来
        inflater = LayoutInflater.from(context).inflate(R.layout.adapter_select_class, parent, false);
        //创建ViewHolder
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //获取position对应的数据
        AllUserGradeItem allUserGradeItem = list.get(position);

        holder.tv_name.setText((allUserGradeItem.getGradeName() + allUserGradeItem.getClassName()));
        if(selectItem!=null){
            // The check mark follows clazzId (compared by value), not list position, so it
            // survives reordering of the list.
            if(selectItem.getClazzId().equals(allUserGradeItem.getClazzId())){
                // A matching clazzId gives a checked row. Every other outcome, including no
                // selection yet, gives an unchecked row, so a recycled view never keeps a stale
                // check mark.
                holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_check_checked));
            }else{
                holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_check_unchecked));
            }
        }else {
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_app_check_unchecked));
        }


        //点击选中
        holder.lin_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a fresh listener that captures this row's item.
                // notifyDataSetChanged then rebinds all visible rows, so the previously checked
                // row turns unchecked.
                selectItem = allUserGradeItem;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义ViewHolder（内部类）
    class MyViewHolder extends RecyclerView.ViewHolder {

        //需要其他控件，需要自行增加
        private TextView tv_name;
        private ImageView iv_select;
        private LinearLayout lin_bg;

        /**
         * The three child views are looked up once per inflated row. onBindViewHolder then only
         * sets their content, which stays cheap as rows are recycled.
         */
        public MyViewHolder(View view) {
            super(view);
            lin_bg = view.findViewById(R.id.lin_bg);
            iv_select = view.findViewById(R.id.iv_select);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
