/*
 * Response type whose prmOut carries a list of DCComments objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCComments;
import java.util.List;

/**
 * 评论列表
 */
public class CommentRes extends AppResponseBean {

    public List<DCComments> prmOut;
}
