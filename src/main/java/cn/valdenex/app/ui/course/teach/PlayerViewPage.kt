package cn.valdenex.app.ui.course.teach

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import gc.entity.FileBean
import gc.player.ContentBean
import gc.player.PlayView

/**
 * Pager of the lesson materials: one PlayView per FileBean, page i showing fileList[i]. A tap on
 * a page reaches this pager's click listener.
 */
class PlayerViewPage(context: Context) : ViewPager(context) {
    val fileList = ArrayList<FileBean>()
    private val views = ArrayList<PlayView>()
    private var stateUiListener: GSYStateUiListener? = null

    /** Read by the caller on a page change to decide whether the new page plays. */
    var autoPlay = false

    /** The page shown now; equals currentItem. */
    val currentPosition: Int get() = currentItem

    init {
        adapter = object : PagerAdapter() {
            override fun getCount() = views.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun getItemPosition(obj: Any): Int {
                val index = views.indexOf(obj)
                return if (index >= 0) index else PagerAdapter.POSITION_NONE
            }
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    /**
     * Builds the pages for list. The players follow the lifecycle of the activity that holds this
     * view (PlayView.setActivity); the owner passed must be part of that activity.
     */
    fun setData(list: List<FileBean>, lifecycleOwner: LifecycleOwner) {
        val activity = (lifecycleOwner as? Activity) ?: (context as Activity)
        fileList.clear()
        fileList.addAll(list)
        views.clear()
        list.forEach { bean ->
            val playView = PlayView(context)
            playView.setActivity(activity)
            playView.setGsyStateUiListener(stateUiListener)
            playView.setOnClickListener { performClick() }
            playView.setData(contentBean(bean))
            views.add(playView)
        }
        adapter?.notifyDataSetChanged()
    }

    /** Shows page index; the page left is paused. */
    fun changePage(index: Int) {
        if (index !in views.indices) return
        views.getOrNull(currentItem)?.changePlay(false)
        currentItem = index
    }

    /** Plays or pauses the page shown. */
    fun changeViewPlay(play: Boolean) {
        views.getOrNull(currentItem)?.changePlay(play)
    }

    fun setGsyStateUiListener(listener: GSYStateUiListener) {
        stateUiListener = listener
        views.forEach { it.setGsyStateUiListener(listener) }
    }

    /** True for the player state that means media is playing. */
    fun isInPlayingState(state: Int) = state == GSYVideoView.CURRENT_STATE_PLAYING

    // Same mapping as ShowActivity: jpg/png image (3), mp4 video (1), mp3 audio (2).
    private fun contentBean(bean: FileBean) = ContentBean().also {
        val suffix = bean.fileSuffixName ?: ""
        if (suffix == "jpg" || suffix == "png") {
            it.type = 3
        } else if (suffix.contains("mp4")) {
            it.type = 1
        } else if (suffix.contains("mp3")) {
            it.type = 2
        }
        it.cover = bean.previewPicture
        it.url = bean.fileUrlAddress
    }
}
