package xxd.pj.initUtils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import cn.valdenex.app.android.R;

/**
 * Shared Glide loading settings. Each method only starts an asynchronous load into the view and
 * returns at once.
 */
public class GlideUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static GlideUtils glideUtils = new GlideUtils();

    private GlideUtils() { }

    public static GlideUtils getInstance() { return glideUtils; }

    /**
     * 根据提供的图片Url加载图片
     *
     * @param context   上下文
     * @param url       图片的地址
     * @param imageView 要加载图片的view
     */
    public void showPic(Context context, String url, ImageView imageView) {
        // Glide.with ties the request to the context's lifecycle. This is the only method that
        // keeps memory and disk caching, so a repeated url can come from cache. thumbnail(0.1f)
        // first shows a copy at a tenth of the size, e.g. 100 px for a 1000 px target.
        Glide.with(context) //返回此图像加载的范围
                .load(url) //加载入参图片
                .skipMemoryCache(false) //false 表示允许内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存策略：ALL 表示允许任何图像缓存
                .placeholder(R.mipmap.ic_launcher) //占位符：在加载网络图片期间，显示的图片
                .error(R.mipmap.ic_launcher) //如果加载失败，加载的图
                .thumbnail(0.1f) //传入一个float值，图片加载显示变换大小的比例
                .into(imageView); //加载到控件
    }

    /**
     * 根据提供的图片Res.R.id加载圆形图片
     *
     * @param context   上下文
     * @param resId     图片Res.R.id
     * @param imageView 要加载图片的view
     */
    public void showCirclePic(Context context, int resId, ImageView imageView) {
        // Both caches are off, so every call decodes the source again. The placeholder and error
        // images come from the app's R, not the imaging R that showPic uses.
        Glide.with(context) //返回此图像加载的范围
                .load(resId) //加载入参图片
                .skipMemoryCache(true) //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) //NONE不对原图进行缓存
                .placeholder(cn.valdenex.app.android.R.drawable.ic_launcher_background) //占位符：在加载网络图片期间，显示的图片
                .error(cn.valdenex.app.android.R.drawable.ic_launcher_foreground) //如果加载失败，加载的图
                .circleCrop() //圆形裁剪
                .thumbnail(0.1f) //传入一个float值，图片加载显示变换大小的比例
                .into(imageView); //加载到控件
    }

    /**
     * 根据提供的图片Uri加载圆形图片
     * @param context   上下文
     * @param uri       uri图片
     * @param imageView 要加载图片的view
     */
    public void showCirclePic(Context context, Uri uri, ImageView imageView) {
        Glide.with(context) //返回此图像加载的范围
                .load(uri) //加载入参图片
                .skipMemoryCache(true) //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) //NONE不对原图进行缓存
                .placeholder(cn.valdenex.app.android.R.drawable.ic_launcher_background) //占位符：在加载网络图片期间，显示的图片
                .error(cn.valdenex.app.android.R.drawable.ic_launcher_foreground) //如果加载失败，加载的图
                .circleCrop() //圆形裁剪
                .thumbnail(0.1f) //传入一个float值，图片加载显示变换大小的比例
                .into(imageView); //加载到控件
    }

    /**
     * 根据提供的图片Url加载圆形图片
     *
     * @param context   上下文
     * @param url       图片的地址
     * @param imageView 要加载图片的view
     */
    public void showCirclePic(Context context, String url, ImageView imageView) {
        Glide.with(context) //返回此图像加载的范围
                .load(url) //加载入参图片
                .skipMemoryCache(true) //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) //NONE不对原图进行缓存
                .placeholder(cn.valdenex.app.android.R.drawable.ic_launcher_background) //占位符：在加载网络图片期间，显示的图片
                .error(cn.valdenex.app.android.R.drawable.ic_launcher_foreground) //如果加载失败，加载的图
                .circleCrop() //圆形裁剪
                .thumbnail(0.1f) //传入一个float值，图片加载显示变换大小的比例
                .into(imageView); //加载到控件
    }

    /**
     * 根据提供的图片Url加载圆角图片
     *
     * @param context       上下文
     * @param url           图片的地址
     * @param imageView     要加载图片的view
     * @param roundingRadius 圆角幅度
     */
    public void showRoundedPic(Context context, String url, ImageView imageView, int roundingRadius) {
        // CenterCrop must run before RoundedCorners; in the other order the corners would be
        // rounded and then cropped away. roundingRadius is in pixels and must be greater than
        // zero.
        Glide.with(context) //返回此图像加载的范围
                .load(url) //加载入参图片
                .skipMemoryCache(true) //不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) //NONE不对原图进行缓存
                .placeholder(cn.valdenex.app.android.R.drawable.ic_launcher_background) //占位符：在加载网络图片期间，显示的图片
                .error(cn.valdenex.app.android.R.drawable.ic_launcher_foreground) //如果加载失败，加载的图
                .transform(new CenterCrop(), new RoundedCorners(roundingRadius)) //圆角
                .thumbnail(0.1f) //传入一个float值，图片加载显示变换大小的比例
                .into(imageView); //加载到控件
    }
}
