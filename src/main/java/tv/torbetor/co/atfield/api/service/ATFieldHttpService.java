/*
 * Static front for a Retrofit client on the site's JSON endpoints, with Gson mapping responses to
 * model objects. Each method returns an unexecuted Call, which the caller must enqueue or execute.
 * Category requests fall back to the index feed for non-positive ids, and comment posts add the
 * stored user name.
 */
package tv.torbetor.co.atfield.api.service;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.torbetor.co.atfield.api.model.Category;
import tv.torbetor.co.atfield.api.model.Comment;
import tv.torbetor.co.atfield.api.model.Post;
import tv.torbetor.co.atfield.api.model.Preset;

import static tv.torbetor.co.atfield.api.Const.BASE_URL;

public class ATFieldHttpService {

    /**
     * Built once, when the class loads. Relative endpoint paths resolve against BASE_URL.
     */
    private static Api sApi = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);

    public static Call<Post> getPost(int id) {
        return sApi.getPost(id);
    }

    public static Call<Category> getCategory(int id, int page) {
        // Ids of 0 or below go to the front-page feed, so id 0 becomes "?json=1&page=N". Id 42
        // becomes "api/core/get_category_posts/?id=42&page=N".
        return id > 0 ? sApi.getCategory(id, page) : sApi.getIndex(page);
    }

    public static Call<Comment> postComment(int id, String content) {
        // The name is read when this is called, so ATFieldPreferences.initialize must already have
        // run.
        return sApi.postComment(id, ATFieldPreferences.getUserName(), content);
    }

    public static Call<Preset> getPreset() {
        return sApi.getPreset();
    }

    public interface Api {

        @GET("app.json")
        Call<Preset> getPreset();

        /**
         * For example, id 123 requests BASE_URL + "123/?json=1".
         */
        @GET("{id}/?json=1")
        Call<Post> getPost(@Path("id") int id);

        @GET("?json=1")
        Call<Category> getIndex(@Query("page") int page);

        @GET("api/core/get_category_posts/")
        Call<Category> getCategory(@Query("id") int id, @Query("page") int page);

        @GET("api/respond/submit_comment/?email=app@mail.example")
        Call<Comment> postComment(@Query("post_id") int id, @Query("name") String name, @Query("content") String content);

    }
}
