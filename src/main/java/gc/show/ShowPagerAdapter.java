package gc.show;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import gc.player.PlayView;

import java.util.ArrayList;

/**
 * Pages of ready-made PlayViews, one per file; the list is the caller's, so pages added to it
 * show after notifyDataSetChanged.
 */
public class ShowPagerAdapter extends PagerAdapter {

    private final ArrayList<PlayView> viewList;

    public ShowPagerAdapter(ArrayList<PlayView> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PlayView view = viewList.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages that left the list are dropped; the others keep their place.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = viewList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
