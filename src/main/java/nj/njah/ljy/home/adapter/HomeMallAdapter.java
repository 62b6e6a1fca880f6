package nj.njah.ljy.home.adapter;

import android.content.Context;

import nj.njah.ljy.mall.adapter.MallTypeAdapter;

/**
 * Grid adapter for the goods on the home screen, as the mall's category grid shows them. A tap opens the goods details.
 */
public class HomeMallAdapter extends MallTypeAdapter {

    public HomeMallAdapter(Context context) {
        super(context);
    }
}
