/*
 * Static wrapper over the default SharedPreferences. Keys come from string resources. It exposes
 * typed settings and two favourites lists: image URLs kept as a string set, and post ids kept as a
 * JSON array, with each favourited post's JSON stored under its own key. initialize must run
 * before any other call, since every accessor uses the stored context and preferences. The post-id
 * set is cached in a static field after its first read.
 */
package tv.torbetor.co.atfield.api.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Set;
import java.util.TreeSet;

import tv.torbetor.co.atfield.R;
import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.model.CollectionPosts;

public class ATFieldPreferences {

  public static final boolean OPTION_SCALE_TYPE_SCREEN = false;
  public static final boolean OPTION_SCALE_TYPE_FULL = true;
  public static final boolean OPTION_VIEW_MODE_DEFAULT = false;
  public static final boolean OPTION_VIEW_MODE_IMAGE = true;

  /**
   * Null until getCollectionPosts first loads it. After that it is the copy that add and remove
   * change and write back.
   */
  public static CollectionPosts mCollectionPosts;

  /**
   * Post id 42 is stored under the key "POST_42".
   */
  private static final String POST_PREFIX = "POST_";

  private static SharedPreferences sPreferences;
  private static Context sContext;

  public static void initialize(Context context) {
    sContext = context;
    sPreferences = PreferenceManager.getDefaultSharedPreferences(sContext);
  }

  public static boolean getScaleType() {
    return get(R.string.pref_scale_type_key, OPTION_SCALE_TYPE_SCREEN);
  }

  public static void setScaleType(boolean scaleType) {
    set(R.string.pref_scale_type_key, scaleType);
  }

  public static boolean getViewMode() {
    return get(R.string.pref_view_mode_key, OPTION_VIEW_MODE_DEFAULT);
  }

  public static void setViewMode(boolean viewMode) {
    set(R.string.pref_view_mode_key, viewMode);
  }

  public static void setSplashUrl(String url) {
    set(R.string.pref_splash_url_key, url);
  }

  public static String getSplashUrl() {
    // Defaults to null, while the splash image below defaults to an empty string.
    return get(R.string.pref_splash_url_key, null);
  }

  public static void setSplashImage(String image) {
    set(R.string.pref_splash_image_key, image);
  }

  public static String getSplashImage() {
    // The empty default lets callers compare with equals without a null check.
    return get(R.string.pref_splash_image_key, "");
  }

  public static String getUserName() {
    // When no name is saved, the default comes from a string resource.
    return get(R.string.pref_user_name_key, sContext.getResources().getString(R.string.pref_user_name_default));
  }

  public static void setUserName(String userName) {
    set(R.string.pref_user_name_key, userName);
  }

  public static boolean isAutoCheckUpdate() {
    return get(R.string.pref_auto_check_update_key, true);
  }

  public static boolean isDisableAnimation() {
    return get(R.string.pref_disable_animation_key, false);
  }

  public static boolean isDisableSlider() {
    return get(R.string.pref_disable_slider_key, false);
  }

  public static boolean isDisableSplashLink() {
    return get(R.string.pref_disable_splash_link_key, false);
  }

  /**
   * Read-modify-write: the whole set is fetched, changed and written back under the same key.
   */
  public static void addCollectionImage(String image) {
    Set<String> images = getCollectionImages();
    images.add(image);
    ATFieldPreferences.set(R.string.pref_collection_images_key, images);
  }

  public static void removeCollectionImage(String image) {
    Set<String> images = getCollectionImages();
    images.remove(image);
    ATFieldPreferences.set(R.string.pref_collection_images_key, images);
  }

  public static boolean isCollectionImage(String image) {
    return getCollectionImages().contains(image);
  }

  /**
   * A stored value of another type makes getStringSet throw ClassCastException, which is ignored.
   * In that case, or when nothing is stored, an empty TreeSet is saved and returned.
   */
  public static Set<String> getCollectionImages() {
    Set<String> result = null;
    try {
      result = sPreferences.getStringSet(sContext.getResources().getString(R.string.pref_collection_images_key), null);
    } catch (ClassCastException ignored) {
    }
    if (result == null) {
      result = new TreeSet<>();
      set(R.string.pref_collection_images_key, result);
    }
    return result;
  }

  public static CollectionPosts getCollectionPosts() {
    if (mCollectionPosts == null) {
      // With nothing stored, "[]" parses to an empty set.
      String json = get(R.string.pref_collection_posts_key, "[]");
      mCollectionPosts = new Gson().fromJson(json, CollectionPosts.class);
    }
    return mCollectionPosts;
  }

  public static boolean isCollectionPost(int id) {
    return getCollectionPosts().contains(id);
  }

  public static void addCollectionPost(int id, String post) {
    // Uses the cached set directly, so getCollectionPosts or isCollectionPost must have run first
    // or this throws NullPointerException.
    mCollectionPosts.add(id);
    String json = new Gson().toJson(mCollectionPosts);
    set(R.string.pref_collection_posts_key, json);
    // The post's JSON goes under its own POST_ key, where getPost reads it back as a
    // Category.PostsBean.
    addPost(id, post);
  }

  public static void addPost(int id, String post) {
    sPreferences.edit().putString(POST_PREFIX + id, post).apply();
  }

  public static Category.PostsBean getPost(int id) {
    String json = sPreferences.getString(POST_PREFIX + id, null);
    // Returns null when nothing was stored for that id.
    return json != null ? new Gson().fromJson(json, Category.PostsBean.class) : null;
  }

  public static void removeCollectionPost(int id) {
    // Also depends on the cache having been loaded, like addCollectionPost.
    mCollectionPosts.remove(id);
    String json = new Gson().toJson(mCollectionPosts);
    set(R.string.pref_collection_posts_key, json);

  }

  /**
   * Public boolean reader that takes any resource key, unlike the private string and set
   * accessors.
   */
  public static boolean get(int resId, boolean defValue) {
    return sPreferences.getBoolean(sContext.getResources().getString(resId), defValue);
  }

  private static String get(int resId, String defValue) {
    return sPreferences.getString(sContext.getResources().getString(resId), defValue);
  }

  private static void set(int resId, boolean value) {
    sPreferences.edit().putBoolean(sContext.getResources().getString(resId), value).apply();
  }

  private static void set(int resId, String value) {
    sPreferences.edit().putString(sContext.getResources().getString(resId), value).apply();
  }

  private static void set(int resId, Set<String> data) {
    SharedPreferences.Editor editor = sPreferences.edit();
    String key = sContext.getResources().getString(resId);
    // Remove the old entry first so the modified set gets written
    editor.remove(key).apply();
    editor.putStringSet(key, data).apply();
  }
}
