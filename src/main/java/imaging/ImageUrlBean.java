package imaging;

/**
 * Reply of the comments upload: the url of the stored picture.
 */
public class ImageUrlBean {
    public String url;
}
