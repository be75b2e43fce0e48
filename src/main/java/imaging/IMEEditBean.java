package imaging;

import android.graphics.Bitmap;

/**
 * One page of the annotation editor: the drawn result (saveBitmap) over its base picture
 * (baseBitmap), with their server urls and the server id of the page once it has one.
 */
public class IMEEditBean {
    public Bitmap saveBitmap;
    public Bitmap baseBitmap;
    public String baseUrl;
    public String saveUrl;
    public String annotationFileId;
}
