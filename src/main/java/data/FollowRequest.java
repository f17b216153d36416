/*
 * Holds one follow request's username, profile picture, caption, male value, user id and request
 * id as strings. It can be passed between Android components as a Parcelable: writeToParcel and
 * the Parcel constructor handle the six fields in one shared order, which CREATOR relies on to
 * rebuild the object.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowRequest  implements Parcelable {
    private String male;
    private String caption;
    private String username;
    private String profile_pic;
    private String userId;
    private String req_id;

    /**
     * No-argument constructor; every field stays null until a setter fills it.
     */
    public FollowRequest(){

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }


    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods at the same position, or values land in the wrong fields.
     */
    protected FollowRequest(Parcel in) {
        username = in.readString();
        profile_pic=in.readString();
        male=in.readString();
        caption=in.readString();
        req_id=in.readString();
        userId=in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeString(username);
        dest.writeString(profile_pic);
        dest.writeString(male);
        dest.writeString(caption);
        dest.writeString(req_id);
        dest.writeString(userId);
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray supplies typed arrays for
     * parcelled lists.
     */
    public static final Creator<FollowRequest> CREATOR = new Creator<FollowRequest>() {
        @Override
        public FollowRequest createFromParcel(Parcel in) {
            return new FollowRequest(in);
        }

        @Override
        public FollowRequest[] newArray(int size) {
            return new FollowRequest[size];
        }
    };
}
