package build.social.com.social.neighbor.view;

/**
 * MVP view of the chat screens: a forum list view that can also scroll to a row.
 */
public interface MessageView extends NeighBorView {

    void scrowPositionY(int position);
}
