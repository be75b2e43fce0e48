package imaging;

/**
 * Reply of the comments upload; the app reads none of its fields.
 */
public class ImageUrlBean {
}
