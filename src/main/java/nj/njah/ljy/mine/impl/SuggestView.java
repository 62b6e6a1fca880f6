/*
 * Callbacks for feedback, delivering the image upload result model and the BaseModel result of
 * submitting the feedback.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mine.model.SuggestModel;

public interface SuggestView {

    /** 图片上传结果 */
    void onUploadImgData(SuggestModel model);

    /** 提交意见 */
    void onSuggestData(BaseModel model);
}
