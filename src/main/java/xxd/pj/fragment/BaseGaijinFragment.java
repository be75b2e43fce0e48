/*
 * Grid fragment like BaseBiaoyangFragment but with eight columns: initView binds the shared list
 * to a BaseUserListAdapter. setUserDate and setGroupDate append entries and set adapter type 0 or
 * 1. uploader does nothing, and there is no reset of picks.
 */
package xxd.pj.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

import xxd.pj.BaseUserListAdapter;
import xxd.pj.BaseUserListFragment;
import xxd.pj.XueshengInfoBean;
import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.bean.EvaluationStudentQuery;

public class BaseGaijinFragment extends BaseUserListFragment {

    /**
     * Package-private, unlike the public fields in BaseBiaoyangFragment.
     */
    RecyclerView recyclerview;
    BaseUserListAdapter tdMyBookShelfAdapter;
    public ArrayList<XueshengInfoBean> list=new ArrayList<>();

    public BaseGaijinFragment(String fName) {
        super(fName);
    }

    @Override
    public void initView() {
         
         recyclerview=rootView.findViewById(R.id.recyclerview);
        tdMyBookShelfAdapter=new BaseUserListAdapter(getActivity(),list);
         // Eight items per row.
         GridLayoutManager manager=new GridLayoutManager(getActivity(), 8);
         recyclerview.setLayoutManager(manager);
          recyclerview.setAdapter(tdMyBookShelfAdapter);


    }

    @Override
    public void uploader() {
    }
	  

    /**
     * Requires initView first; it appends, so earlier entries stay.
     */
    public void setUserDate(ArrayList<EvaluationStudentQuery.ResultData> resultData) {
        tdMyBookShelfAdapter.setAdapterType(0);
        for (EvaluationStudentQuery.ResultData bean:resultData){
             list.add( new XueshengInfoBean(bean));
        }
        tdMyBookShelfAdapter.notifyDataSetChanged();
    }

    /**
     * Adds group entries as type 1 items, again without clearing.
     */
    public void setGroupDate(ArrayList<EvaluationGroupQueryXrrwBean.ResultData> resultData) {
        tdMyBookShelfAdapter.setAdapterType(1);
        for (EvaluationGroupQueryXrrwBean.ResultData bean:resultData){
            list.add( new XueshengInfoBean(bean));
        }
        tdMyBookShelfAdapter.notifyDataSetChanged();

    }
}
