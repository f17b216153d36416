/*
 * Holds a list of InstagramUser entries and a next_link that starts null.
 */
package data;

import java.util.ArrayList;

public class FollowResponse {
    public ArrayList<InstagramUser> instagramUsers =new ArrayList<>();
    public String next_link = null;
}
