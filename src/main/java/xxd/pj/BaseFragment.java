/*
 * Base fragment that carries a title, empty by default, which MagicIndicatorUtil reads as the tab
 * label.
 */
package xxd.pj;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private String fragmenTtitle = "";

    public String getFragmenTtitle() {
        return fragmenTtitle;
    }

    public void setFragmenTtitle(String fragmenTtitle) {
        this.fragmenTtitle = fragmenTtitle;
    }
}
