/*
 * Sorted, duplicate-free set of post ids that the preferences class stores as JSON.
 */
package tv.torbetor.co.atfield.api.model;

import java.util.TreeSet;

public class CollectionPosts extends TreeSet<Integer> {

}
