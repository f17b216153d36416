/*
 * Holds one InstagramMedia and a next_link that starts null.
 */
package data;

public class MediaResponse {
    public InstagramMedia media;
    public String next_link = null;
}
