/*
 * View side of an MVP contract: presenters call it to show toasts, toggle loading, and set no-data
 * or no-network placeholder text and visibility.
 */
package build.social.com.social;

/**
 * @Title: MVP架构模式抽象接口-view类
 */
public interface BaseView {

    void showShortToast(String hint);

    void showShortToast(int id);

    void showLongToast(String hint);

    void showLongToast(int id);

    void showLoading();

    void hideLoading();

    void setNoDataUITxt(int id);

    void setNoDataUITxt(String msg);

    void setNoNetworkUIVisiable(int visiable);

    void setNoDataUIVisiable(int visiable);
}
