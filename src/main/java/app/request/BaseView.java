/*
 * Screen actions that request helpers call for toasts and loading state.
 */
package app.request;

public interface BaseView {
    void showToast(String msg);

    void showToastRes(int resId);

    void hideLoadingSafely();

    void showLoading();


}
