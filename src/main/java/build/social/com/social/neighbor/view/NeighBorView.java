package build.social.com.social.neighbor.view;

import build.social.com.social.BaseView;

/**
 * MVP view of the forum list screens.
 */
public interface NeighBorView extends BaseView {

    void hideAllView();

    void notifyDataSetChanged();

    void notifyItemChanged(int position);

    void stopRefreshLoading();
}
