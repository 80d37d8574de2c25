package build.social.com.social.shopping.view;

import build.social.com.social.BaseView;

/**
 * MVP view of the shop's list screens.
 */
public interface ShoppingView extends BaseView {

    void hideAllView();

    void notifyDataSetChanged();

    void stopRefreshLoading();
}
