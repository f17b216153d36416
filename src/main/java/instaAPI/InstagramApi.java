/*
 * Wraps the Instagram endpoints used here. Login keeps the credentials, token and user pk in
 * apiData and then passes the reply on. The other calls add the signed-in token from UserData, and
 * they throw InstaApiException before any request when there is no token. Every endpoint goes
 * through call(), which reports either the parsed JSON or the status code with any JSON error
 * body. One shared instance comes from getInstance().
 */
package instaAPI;

import android.net.Uri;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.brisaria.apps.Applications;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import data.InstagramAPIData;
import data.UserData;

/** Instagram's API, on AQuery; its address is a setting that a run or a test may point elsewhere. */
public class InstagramApi {
    private static InstagramApi instance;
    public String apiUrl = "https://i.instagram.com/api/v1/";
    private InstagramAPIData apiData = new InstagramAPIData();

    /**
     * Callbacks for every call: OnSuccess gets any JSON reply, and OnFailure gets the HTTP status
     * code, an InstaApiException with the status message, and the error body as JSON or null.
     */
    public interface ResponseHandler {
        void OnSuccess(JSONObject response);

        void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse);
    }

    /**
     * Created on first use and shared afterwards, so a change to apiUrl reaches every caller.
     */
    public static InstagramApi getInstance() {
        if (instance == null)
            instance = new InstagramApi();
        return instance;
    }

    public void Login(final String userName, String password, final ResponseHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        // The user name and password are kept in apiData before the request, whether or not the
        // login succeeds.
        apiData.userName = userName;
        apiData.password = password;
        call(apiUrl + "accounts/login/", params, new ResponseHandler() {
            @Override
            public void OnSuccess(JSONObject response) {
                // On success the token and the user's pk go into apiData before the caller's
                // handler runs; the caller stores the token again, separately, in UserData.
                apiData.token = response.optString("token");
                apiData.username_Id = response.optJSONObject("user").optString("pk");
                handler.OnSuccess(response);
            }

            @Override
            public void OnFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                handler.OnFailure(statusCode, throwable, errorResponse);
            }
        });
    }

    public void GetSelfUsernameInfo(ResponseHandler handler) throws InstaApiException {
        call(apiUrl + "users/self/?token=" + token(), null, handler);
    }

    public void GetUserMedia(String userId, ResponseHandler handler) throws InstaApiException {
        call(apiUrl + "users/" + Uri.encode(userId) + "/media/?token=" + token(), null, handler);
    }

    public void Like(String mediaId, ResponseHandler handler) throws InstaApiException {
        // An empty map makes call() POST the like even though it carries no fields.
        call(apiUrl + "media/" + Uri.encode(mediaId) + "/like/?token=" + token(), new HashMap<String, Object>(), handler);
    }

    private String token() throws InstaApiException {
        String token = UserData.getInstance().getAccessToken();
        // Checked before the URL is built, so no request goes out without a token.
        if (token == null)
            throw new InstaApiException("nobody has signed in");
        // Encoded because it is appended to a query string.
        return Uri.encode(token);
    }

    /** GET, or POST when params are given. */
    private void call(String url, Map<String, Object> params, final ResponseHandler handler) {
        AjaxCallback<JSONObject> callback = new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // Any parsed JSON counts as success, whatever it contains.
                if (json != null) {
                    handler.OnSuccess(json);
                    return;
                }
                JSONObject error = null;
                try {
                    // The error body is kept only when it parses as JSON; a null or non-JSON body
                    // leaves error null.
                    error = new JSONObject(status.getError());
                } catch (Exception e) {
                }
                handler.OnFailure(status.getCode(), new InstaApiException(status.getMessage()), error);
            }
        };
        // Built on the application context, so the request needs no activity.
        AQuery aQuery = new AQuery(Applications.getAppContext());
        if (params == null)
            aQuery.ajax(url, JSONObject.class, callback);
        else
            aQuery.ajax(url, params, JSONObject.class, callback);
    }
}
