/*
 * Keeps app-wide user state in one lazily created instance: the self user, coin and gem counts,
 * premium flags, style and male value. Only the @Expose fields, accessToken and
 * purchasedPremiumBefore, are saved as JSON under the data key of the UserData preferences and
 * read back when getInstance first runs. The other fields reset to defaults on each new instance.
 * Some flags live in their own preference files, and clearData drops the instance so the next
 * getInstance reloads from storage.
 */
package data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.brisaria.apps.Applications;

public class UserData {
    private String TAG = "USER_DATA";
    private final String FILE_NAME = "UserData";
    /**
     * Shared instance; null until getInstance builds it, and null again after setInstanceNull.
     */
    private static UserData userDataInstance;
    @Expose
    private String accessToken = null;
    @Expose
    private boolean purchasedPremiumBefore = false;
    /**
     * Not exposed, so saveToFile never stores it: after a reload it is false until SetPremiumState
     * or PurchasedPremium sets it.
     */
    private boolean isPremiumNow = false;
    private InstagramUser self_user;
    /**
     * These strings serve both as preference file names and as keys inside those files.
     */
    String isCommnetedBefore = "isCommnetedBefore";
    String isFollowedBefore = "isFollowedBefore";
    String hasAutoLike = "hasAutoLike";
    private int user_gem;
    private int user_coin;
    private String is_first_time_key = "is_first_time";
    private int style;

    private String male;

    public void setPurchasedPremiumBefore(boolean purchasedPremiumBefore) {
        this.purchasedPremiumBefore = purchasedPremiumBefore;
        // Saves straight away through the application context so the flag outlives the process.
        saveToFile(Applications.getAppContext());
    }

    public UserData() {
        self_user = new InstagramUser();
    }

    /**
     * The first call builds a UserData and loads stored JSON. If data exists, loadFromFile
     * replaces the static instance with the Gson-built object, so the caller gets that object, not
     * the one just constructed.
     */
    public static UserData getInstance() {
        if (userDataInstance == null) {
            userDataInstance = new UserData();
            userDataInstance.loadFromFile(Applications.getAppContext());

        }
        return userDataInstance;
    }

    /**
     * Makes the next getInstance rebuild and reload from preferences.
     */
    public static void setInstanceNull() {
        userDataInstance = null;
    }

    public void setSelf_user(InstagramUser self_user) {
        this.self_user = self_user;
    }

    public InstagramUser getSelf_user() {
        // Recreates an empty InstagramUser when the field is null (for example after clearData),
        // so this getter does not return null.
        if (self_user == null)
            self_user = new InstagramUser();
        return self_user;
    }

    public int getUser_gem() {
        return user_gem;
    }

    public void setUser_gem(int user_gem) {
        this.user_gem = user_gem;
    }

    public int getUser_coin() {
        return user_coin;
    }

    public void setUser_coin(int user_coin) {
        this.user_coin = user_coin;
    }

    /**
     * Defaults to false until setCommnetedBefore stores true; no method here sets it back.
     */
    public boolean isCommnetedBefore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(isCommnetedBefore, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(isCommnetedBefore, false);

    }

    public void setCommnetedBefore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(isCommnetedBefore, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(isCommnetedBefore, true).apply();
    }

    public boolean isFollowedBefore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(isCommnetedBefore, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(isFollowedBefore, false);
    }

    public boolean hasAutoLike(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(hasAutoLike, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(hasAutoLike, false);
    }

    public void sethasAutoLike(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(hasAutoLike, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(hasAutoLike, true).apply();
    }

    public void setFollowedBefore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(isCommnetedBefore, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(isFollowedBefore, true).apply();
    }

    public void loadFromFile(Context context) {
        Log.i(TAG, ";FILE_NAME: " + FILE_NAME);
        Log.i(TAG, ";context: : " + context);
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString("data", null);
        Log.i(TAG, "Readed: " + json);
        if (json != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // Assigns the static field, not this object.
            userDataInstance = gson.fromJson(json, UserData.class);
        }

    }

    /**
     * Serialises only accessToken and purchasedPremiumBefore; apply writes in the background
     * without blocking the caller.
     */
    public void saveToFile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String json = gson.toJson(this);
        Log.i(TAG, json);
        editor.putString("data", json);
        editor.apply();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Reports the in-memory flag only, which starts false on each new instance.
     */
    public boolean IsPremium() {
        return isPremiumNow;
    }

    /**
     * Sets both flags, but only purchasedPremiumBefore reaches storage.
     */
    public void PurchasedPremium() {
        isPremiumNow = true;
        purchasedPremiumBefore = true;
        saveToFile(Applications.getAppContext());
    }

    public void PremiumExpired() {
        isPremiumNow = false;
        purchasedPremiumBefore = false;
        saveToFile(Applications.getAppContext());
    }

    /**
     * Changes the live flag without saving.
     */
    public void SetPremiumState(boolean isPremium) {
        isPremiumNow = isPremium;
    }

    /**
     * Returns the stored purchase flag rather than the live premium state.
     */
    public boolean ShouldCheckPremium() {
        return purchasedPremiumBefore;
    }


    /**
     * Starts the package's launch intent with CLEAR_TOP. On versions newer than Jelly Bean it then
     * finishes every activity with this one's affinity; on older ones it finishes this activity
     * and ends the process with System.exit.
     */
    public void restartApp(Context mContext, Activity activity) {
        Intent i = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            activity.finishAffinity();
        else {
            activity.finish();
            System.exit(0);
        }
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getMale() {
        return male;
    }

    public void setIFirstime(SharedPreferences sharedPreferences) {
        // Stores false under the is_first_time key in the preferences the caller passes.
        sharedPreferences.edit().putBoolean(is_first_time_key, false).apply();
    }

    public boolean isFirstime(SharedPreferences setting) {
        return false;
    }

    /**
     * Clears the setting preferences and nulls the token before saveToFile, so the stored JSON
     * drops it (Gson omits nulls by default) while purchasedPremiumBefore stays. Only then is the
     * instance dropped, so the next getInstance reloads that saved state.
     */
    public void clearData(Context context) {
        self_user = null;
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().clear().apply();
        accessToken = null;
        saveToFile(context);
        setInstanceNull();
    }
}
