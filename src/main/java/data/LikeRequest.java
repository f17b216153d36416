/*
 * Holds one like request as strings: username, user id, photo id, profile picture, male value,
 * caption and request id. It travels between Android components as a Parcelable. Its Parcel
 * constructor and writeToParcel move the seven fields in one shared order that CREATOR depends on.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeRequest  implements Parcelable {
    private String username;
    private String userId;
    private String photoId;
    private String profile_pic;
    private String male;
    private String caption;
    private String req_id;
    /**
     * Empty constructor; fields stay null until set.
     */
    public LikeRequest() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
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

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }


    /**
     * Order must match writeToParcel exactly: username, male, caption, req_id, userId, photoId,
     * profile_pic. It differs from FollowRequest's order, so each class only reads parcels it
     * wrote itself.
     */
    protected LikeRequest(Parcel in) {
        username = in.readString();
        male=in.readString();
        caption=in.readString();
        req_id=in.readString();
        userId=in.readString();
        photoId=in.readString();
        profile_pic=in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        dest.writeString(username);
        dest.writeString(male);
        dest.writeString(caption);
        dest.writeString(req_id);
        dest.writeString(userId);
        dest.writeString(photoId);
        dest.writeString(profile_pic);
    }

    /**
     * Creator Android calls to rebuild a LikeRequest from a parcel or to make a typed array.
     */
    public static final Creator<LikeRequest> CREATOR = new Creator<LikeRequest>() {
        @Override
        public LikeRequest createFromParcel(Parcel in) {
            return new LikeRequest(in);
        }

        @Override
        public LikeRequest[] newArray(int size) {
            return new LikeRequest[size];
        }
    };
}
