/*
 * Wraps one DynamicListInfo entry and an ImageLoader as a list item that ViewTypeFactory maps to
 * the item_circle_dynamic_game layout; neither constructor argument is checked for null.
 */
package com.lanvomex.adapter.circle.common.ViewType;

import com.lanvomex.helper.image.ImageLoader;
import com.selnomex.model.circle.DynamicListInfo;

public class DyGames  implements BaseValue{
    private DynamicListInfo info;
    private ImageLoader imageLoader;
    public DyGames(ImageLoader imageLoader, DynamicListInfo info)
    {
        this.imageLoader = imageLoader;
        this.info = info;
    }


    public DynamicListInfo getInfo() {
        return info;
    }

    public void setInfo(DynamicListInfo info) {
        this.info = info;
    }

    /**
     * Because this is statically a DyGames, overload resolution picks type(DyGames); no
     * type(BaseValue) exists, so the method cannot move to a shared superclass.
     */
    @Override
    public int getLayoutId(BaseViewTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }
}
