package imaging;

/**
 * A saved annotation page on the server: the base picture, the annotated picture and its id.
 */
public class CommentFileBean {
    public String annotationFileId;
    public String firstPicturePath;
    public String changePicturePath;
}
