/*
 * Keeps the Context given to the constructor, and subclasses must implement detachView.
 */
package nj.njah.ljy.common.base;

import android.content.Context;

public abstract class BasePresenter {
    protected Context context;

    public BasePresenter(Context c) {
        this.context = c;
    }
    protected abstract void detachView();

}
