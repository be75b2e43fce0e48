/*
 * Fragment base for user lists that inflates user_list once and reuses that root view on later
 * onCreateView calls. initView runs only after the first inflation, and subclasses also supply
 * uploader.
 */
package xxd.pj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valdenex.app.android.R;

public abstract class BaseUserListFragment extends BaseFragment {

    private int pageIndex = 1;
    public View rootView;

    public BaseUserListFragment(String fragmenTtitle) {
        setFragmenTtitle(fragmenTtitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initView();
        } else {
            // The reused view is first removed from any earlier parent, since a View cannot be
            // added to a second parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public int getLayoutId() {
        return R.layout.user_list;
    }

    public abstract void initView();

    public abstract void uploader();
}
