/*
 * Holds one post's id, image URL and caption as parsed from a media reply.
 */
package data;

public class InstagramMedia {

    public String id;
    public String image;
    public String caption;

}
