/*
 * Holds a list of InstagramMedia items, starting empty.
 */
package data;

import java.util.ArrayList;

public class MediasResponse {

    public ArrayList<InstagramMedia> medias =new ArrayList<InstagramMedia>();
}
