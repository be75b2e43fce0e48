/*
 * RecyclerView adapter that inflates base_time_adp_ly for each row of a TestTimeBean list. It
 * stores the list reference it was given rather than a copy, so getItemCount follows that list's
 * current size.
 */
package xxd.pj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;
import java.util.List;

public class BaseTestTimeAdapter extends RecyclerView.Adapter<BaseTestTimeAdapter.MyViewHolder> {
    private Context context;
    private List<TestTimeBean> list;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder overwrites it.
     */
    private View inflater;

    public BaseTestTimeAdapter(Context context, ArrayList<TestTimeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BaseTestTimeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row take its layout params from it.
        inflater = LayoutInflater.from(context).inflate(R.layout.base_time_adp_ly, viewGroup, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTestTimeAdapter.MyViewHolder myViewHolder, int i) {
        TestTimeBean testTimeBean = list.get(i);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
