package nj.njah.ljy.widget.VerticalBanner;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a VerticalBannerView: getView makes an item view, setItem fills it with one item.
 */
public abstract class BaseBannerAdapter<T> {

    private final List<T> datas;

    public BaseBannerAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    void bindItem(View view, int position) {
        setItem(view, datas.get(position));
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
