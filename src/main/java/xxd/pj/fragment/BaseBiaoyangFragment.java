/*
 * Grid fragment for picking students or groups for praise: initView ties a BaseUserListAdapter to
 * the shared list and lays it out in seven columns. setUserDate or setGroupDate then fill that
 * list and set the adapter type. resetALLSelect clears every pick. Subclasses override uploader to
 * send the choice.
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

public class BaseBiaoyangFragment extends BaseUserListFragment {

    public RecyclerView recyclerview;
    public ArrayList<EvaluationStudentQuery.ResultData> resultData;
    public BaseUserListAdapter tdMyBookShelfAdapter;
    /**
     * The adapter gets this same list, so adding to it and then calling notifyDataSetChanged
     * updates the grid.
     */
    public ArrayList<XueshengInfoBean> list=new ArrayList<>();

    public BaseBiaoyangFragment(String fName) {
        super(fName);
    }

    @Override
    public void initView() {
         
         recyclerview=rootView.findViewById(R.id.recyclerview);
        tdMyBookShelfAdapter=new BaseUserListAdapter(getActivity(),list);
         // Seven items per row.
         GridLayoutManager manager=new GridLayoutManager(getActivity(), 7);
         recyclerview.setLayoutManager(manager);
          recyclerview.setAdapter(tdMyBookShelfAdapter);


    }

    /**
     * Does nothing here; subclasses such as GeRen_BiaoyangFragment send the selection.
     */
    @Override
    public void uploader() {
    }
	  

    /**
     * Needs initView to have run first, because it calls the adapter. It appends without clearing,
     * so a second call with the same three students shows six items. Type 0 marks student items.
     */
    public void setUserDate(ArrayList<EvaluationStudentQuery.ResultData> resultData) {
        tdMyBookShelfAdapter.setAdapterType(0);
        for (EvaluationStudentQuery.ResultData bean:resultData){
             list.add( new XueshengInfoBean(bean));
        }
        tdMyBookShelfAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setUserDate, but wraps group entries and sets adapter type 1.
     */
    public void setGroupDate(ArrayList<EvaluationGroupQueryXrrwBean.ResultData> resultData) {
        tdMyBookShelfAdapter.setAdapterType(1);
        for (EvaluationGroupQueryXrrwBean.ResultData bean:resultData){
            list.add( new XueshengInfoBean(bean));
        }
        tdMyBookShelfAdapter.notifyDataSetChanged();

    }

    /**
     * Clears the flag on each item; the null check lets it run before initView has created the
     * adapter.
     */
    public void resetALLSelect() {
        for (XueshengInfoBean bean:list){
            bean.setSelect(false);
        }
        if (tdMyBookShelfAdapter!=null){
            tdMyBookShelfAdapter.notifyDataSetChanged();
        }
    }
}
