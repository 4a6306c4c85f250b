package tv.torbetor.co.atfield.api.model;

/**
 * The comment the site answers with once it has stored it.
 */
public class Comment {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
