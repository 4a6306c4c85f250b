package tv.torbetor.co.atfield.api.model;

import java.util.ArrayList;
import java.util.List;

import tv.torbetor.co.atfield.api.Const;

/**
 * One page of posts, from the index or from a category.
 */
public class Category {

    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public static class PostsBean {
        private int id;
        private String title;
        /**
         * Name of the post's thumbnail, expanded by Const.THUMBNAIL_PATTERN.
         */
        private String cover;
        private ArrayList<String> images;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return String.format(Const.THUMBNAIL_PATTERN, cover);
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
