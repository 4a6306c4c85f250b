/*
 * Holds the answer for one post. The top-level post object wraps an author, with a name and a
 * description, and a list of comments. Only CommentsBean has setters, so a comment can be built or
 * changed in code as well as read from the parsed answer.
 */
package tv.torbetor.co.atfield.api.model;

import java.util.List;

/**
 * A single post with its author and comments.
 */
public class Post {

    private PostBean post;

    public PostBean getPost() {
        return post;
    }

    public static class PostBean {
        private AuthorBean author;
        private List<CommentsBean> comments;

        public AuthorBean getAuthor() {
            return author;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class AuthorBean {
            private String name;
            private String description;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * PostCommentsAdapter shows one row for each of these, with its name above its content.
         */
        public static class CommentsBean {
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
