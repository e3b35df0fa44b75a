/*
 * Holds one site's name, description and URL. GridViewAdapter shows the first two and uses url as
 * the key of the saved favourite.
 */
package in.jallaro.aivoicegenerators;

/**
 * One AI voice tool, as Moshi reads it from res/raw/websites.json and res/raw/new_websites.json.
 * A Java class, since Fragment2's Moshi has no Kotlin adapter.
 */
public class Website {
    public String name;
    public String description;
    public String url;

    public Website(String name, String description, String url) {
        this.name = name;
        this.description = description;
        this.url = url;
    }
}
