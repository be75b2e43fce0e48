package gc.player;

/**
 * What a player page shows: type 1 video, 2 audio, 3 image; url of the media and cover of the
 * video or audio.
 */
public class ContentBean {
    public int type;
    public String cover;
    public String url;
}
