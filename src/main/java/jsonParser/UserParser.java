package jsonParser;

import org.json.JSONObject;

import data.InstagramUser;

public class UserParser {

    /** Reads a user from Instagram's answer, or from the user object itself when isUserObject. */
    public InstagramUser parsUser(JSONObject response, boolean isUserObject) {
        JSONObject json = isUserObject ? response : response.optJSONObject("user");
        InstagramUser user = new InstagramUser();
        if (json != null) {
            user.setUserId(json.optString("pk"));
            user.setUserName(json.optString("username"));
        }
        return user;
    }
}
