package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 图片上传结果
 */
public class SuggestModel extends BaseModel {
}
