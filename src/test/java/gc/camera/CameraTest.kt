/*
 * Drives the practice camera under Robolectric from the lesson's tools into CameraActivity. It
 * then checks the photos and videos left in the capture folder and the intents that open the video
 * list and the image editor. Three shadows replace the hardware: Lens answers takePicture with a
 * real JPEG, Recorder's stop leaves a file with frames and a duration for it, and Decoder lets
 * ImageDecoder read from a file descriptor. openCamera grants permissions before the activity is
 * built unless told not to, and surfaces fakes the preview surfaces after each tap.
 */
package gc.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import imaging.IMGEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

/** Jobs 3 and 4: the practice camera (from the lesson's tools, 录播) and its video list. */
@Config(shadows = [CameraTest.Lens::class, CameraTest.Recorder::class, CameraTest.Decoder::class])
class CameraTest : AppTest() {
    /** SDK 35's file entry of ImageDecoder (ImageView.setImageURI), which Robolectric's legacy shadow lacks: decode the file's bytes. */
    @Implements(ImageDecoder::class, isInAndroidSdk = false)
    class Decoder : ShadowImageDecoder() {
        companion object {
            @JvmStatic @Implementation
            fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder? {
                // Reads the descriptor's bytes from its current position to the end; the length
                // argument is not used.
                val bytes = FileInputStream(fd).readBytes()
                // Passes the bytes by reflection to the shadow's private byte-array nCreate, with
                // offset 0 and the full length; the receiver is null because that method is
                // static.
                return ShadowImageDecoder::class.java.getDeclaredMethod("nCreate", ByteArray::class.java, Int::class.java, Int::class.java,
                    Boolean::class.java, ImageDecoder.Source::class.java).apply { isAccessible = true }
                    .invoke(null, bytes, 0, bytes.size, preferAnimation, source) as ImageDecoder?
            }
        }
    }

    /** The device's back camera: a shot hands a real 64×48 JPEG, as the hardware would. */
    @Implements(Camera::class)
    class Lens : ShadowCamera() {
        /**
         * Filled in by Robolectric with the Camera this shadow stands behind, and passed back to
         * the callback.
         */
        @RealObject lateinit var camera: Camera

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val out = ByteArrayOutputStream()
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, out)
            // Only the jpeg callback is invoked; the shutter and raw callbacks are never called,
            // and a null jpeg callback receives nothing.
            jpeg?.onPictureTaken(out.toByteArray(), camera)
        }
    }

    /** The device's recorder: stopping writes a one-second video, whose frames the retriever and player then read. */
    @Implements(MediaRecorder::class)
    class Recorder : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            // Writes 256 zero bytes, so the video file exists and is not empty.
            File(outputPath).writeBytes(ByteArray(256))
            val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            // Registers the frame at every millisecond of the first second, given in microseconds
            // (ms × 1000). That makes 1001 frames from 0 to 1,000,000 µs, so any frame time asked
            // for within the clip has one.
            for (ms in 0L..1000L) ShadowMediaMetadataRetriever.addFrame(outputPath, ms * 1000, frame)
            // Tells the player shadow that the clip lasts 1000 ms and prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(outputPath), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
    }

    private val folder get() = File(Environment.getExternalStorageDirectory(), "xw_zhujiao_video")
    /**
     * The two storage permissions come last, and a test below takes them with drop(2).
     */
    private val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun backCamera() {
        // Registers camera 0 as back-facing before each test.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 10, 2, 25, 1280, 720, 2, 1, 64000, 44100, 1))
    }

    /**
     * Skips started intents with no component, such as implicit ones, and returns the first
     * explicit one; throws NoSuchElementException if the queue empties without one.
     */
    private fun next(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.first { it.component != null }

    /** From the main screen to the lesson of class 31, course 71, then 工具 → 录播; storage granted as M32 says. */
    private fun openCamera(grant: Boolean = true): CameraActivity {
        openLesson()
        // Waits until the server has recorded a course before the tools are opened.
        waitFor("course/sync") { synchronized(server.state()) { server.state().courses.firstOrNull() } }
        click("工具")
        click("录播")
        val i = next(MainActivity.act!!)
        assertEquals(CameraActivity::class.java.name, i.component?.className)
        // Granted before the activity is built, so its creation already sees them; with grant set
        // to false the activity has to ask.
        if (grant) shadowOf(context).grantPermissions(*perms)
        return Robolectric.buildActivity(CameraActivity::class.java, i).setup().get().also { surfaces(it) }
    }

    /** The window's surfaces come up for the preview shown (Robolectric draws none). */
    private fun surfaces(a: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        // Calls surfaceCreated on every callback registered with the view's fake holder; toList
        // copies them, so a callback may change the list meanwhile.
        a.findViewById<SurfaceView?>(R.id.surfaceView)?.let { v -> shadowOf(v).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(v.holder) } }
        // Gives a TextureView that has no texture a SurfaceTexture and reports it available at
        // 1280×720 to its listener; the !! fails if no listener was set, and a view that is
        // already available is left alone.
        a.findViewById<TextureView?>(R.id.textureView)?.takeIf { !it.isAvailable }?.let { v ->
            val st = SurfaceTexture(0)
            v.setSurfaceTexture(st)
            v.surfaceTextureListener!!.onSurfaceTextureAvailable(st, 1280, 720)
        }
    }

    /**
     * A missing folder, or a path that is a regular file, lists as null and becomes an empty list;
     * the names are sorted.
     */
    private fun files() = folder.listFiles().orEmpty().map { it.name }.sorted()
    /**
     * Every tap is followed by surfaces, so any preview view the tap brings up gets its surfaces.
     */
    private fun View.tap(a: Activity) { performClick(); surfaces(a) }

    @Test
    fun j3_photoIsSavedDeletedAndOpensInTheEditor() {
        val a = openCamera()
        val take = a.findViewById<View>(R.id.iv_take)
        take.tap(a)
        // single also checks that this shot wrote exactly one file.
        val first = files().single()
        assertTrue(first.endsWith(".jpg"))
        assertEquals(64, BitmapFactory.decodeFile(File(folder, first).path).width)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.lin_show).visibility)
        // delete the last capture: the file goes and the preview hides
        a.findViewById<View>(R.id.iv_delete).tap(a)
        assertEquals(emptyList<String>(), files())
        assertEquals(View.GONE, a.findViewById<View>(R.id.lin_show).visibility)
        take.tap(a)
        val photo = File(folder, files().single())
        a.findViewById<View>(R.id.lin_show).tap(a)
        val edit = next(a)
        assertEquals(IMGEditActivity::class.java.name, edit.component?.className)
        assertEquals(Uri.fromFile(photo), edit.getParcelableExtra<Uri>("IMAGE_URI"))
        assertEquals("31", edit.getStringExtra("classId"))
        // the editor opens on the photo as a page
        val editor = Robolectric.buildActivity(IMGEditActivity::class.java, edit).setup().get()
        assertFalse(editor.isFinishing)
        assertEquals("1", editor.findViewById<TextView>(R.id.tv_total).text)
    }

    /** Records a video in video mode and opens the preview: the video list. */
    private fun recordAndOpenTheList(): Activity {
        val a = openCamera()
        // Switches to video mode, where each tap of iv_take starts or stops recording.
        a.findViewById<View>(R.id.lin_video).tap(a)
        a.findViewById<View>(R.id.iv_take).tap(a)    // start
        a.findViewById<View>(R.id.iv_take).tap(a)    // stop
        val video = files().single()
        assertTrue(video.endsWith(".mp4"))
        a.findViewById<View>(R.id.lin_show).tap(a)
        val list = next(a)
        assertEquals(VideoListActivity::class.java.name, list.component?.className)
        assertEquals(listOf(File(folder, video).path), list.getStringArrayListExtra("filePathList"))
        return Robolectric.buildActivity(VideoListActivity::class.java, list).setup().get()
    }

    @Test
    fun j4_videoListPlaysTheRecordingAndAShotOpensTheEditor() {
        val list = recordAndOpenTheList()
        assertEquals(1, list.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        assertEquals("录制视频1", list.findViewById<TextView>(R.id.tv_name).text)
        shadowOf(Looper.getMainLooper()).idle()
        val shot = list.findViewById<View>(R.id.tv_shot)
        // A shot saves the current frame as temp.jpg in filesDir and opens the editor on it; the
        // 64-pixel width is that of Recorder's green frame.
        shot.performClick()
        val edit = next(list)
        assertEquals(IMGEditActivity::class.java.name, edit.component?.className)
        assertEquals(Uri.fromFile(File(context.filesDir, "temp.jpg")), edit.getParcelableExtra<Uri>("IMAGE_URI"))
        assertEquals(64, BitmapFactory.decodeFile(File(context.filesDir, "temp.jpg").path).width)
    }

    @Test
    fun withoutPermissionsNothingIsCapturedUntilTheyAreGranted() {
        val a = openCamera(grant = false)
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(1, asked.requestCode)
        assertEquals(perms.toSet(), asked.requestedPermissions.toSet())
        assertEquals(null, a.findViewById<View?>(R.id.surfaceView))
        a.findViewById<View>(R.id.iv_take).tap(a)
        assertEquals(emptyList<String>(), files())
        // storage granted, camera and microphone denied: still no preview
        val storage = perms.drop(2)
        shadowOf(context).grantPermissions(*storage.toTypedArray())
        // Results are marked granted only for the storage pair, as if the user had denied camera
        // and microphone.
        a.onRequestPermissionsResult(1, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it in storage) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        surfaces(a)
        assertEquals(null, a.findViewById<View?>(R.id.surfaceView))
        shadowOf(context).grantPermissions(*perms)
        // An all-zero array reads as every permission granted, because PERMISSION_GRANTED is 0.
        a.onRequestPermissionsResult(1, asked.requestedPermissions, IntArray(perms.size))
        surfaces(a)
        a.findViewById<View>(R.id.iv_take).tap(a)
        assertTrue(files().single().endsWith(".jpg"))
    }

    @Test
    fun aFolderThatCannotBeListedOpensTheCameraWithNoPreview() {
        folder.parentFile!!.mkdirs()
        // The parent is created first so that the file can be written at the folder's path.
        folder.writeText("")                                       // exists, but listFiles gives null
        val a = openCamera()
        assertEquals(View.GONE, a.findViewById<View>(R.id.lin_show).visibility)
    }

    @Test
    fun theListHoldsTheVideosNewestFirstAndAReopenedCameraShowsEarlierCaptures() {
        val a = openCamera()
        a.findViewById<View>(R.id.iv_take).tap(a)                  // a photo, left out of the list
        a.findViewById<View>(R.id.lin_video).tap(a)
        // Two start-and-stop pairs, each after a short sleep, give two differently named videos.
        repeat(2) {
            Thread.sleep(2)                                        // files are named by the millisecond
            a.findViewById<View>(R.id.iv_take).tap(a)
            a.findViewById<View>(R.id.iv_take).tap(a)
        }
        val videos = files().filter { it.endsWith(".mp4") }.map { File(folder, it).path }
        assertEquals(2, videos.size)
        a.findViewById<View>(R.id.lin_show).tap(a)
        // Names sort oldest first, so a list that must run newest first equals the reversed paths.
        assertEquals(videos.reversed(), next(a).getStringArrayListExtra("filePathList"))
        // A new activity built from the same intent finds the earlier captures on disk and shows
        // the preview and the delete button.
        val again = Robolectric.buildActivity(CameraActivity::class.java, a.intent).setup().get()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.lin_show).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_delete).visibility)
    }
}
