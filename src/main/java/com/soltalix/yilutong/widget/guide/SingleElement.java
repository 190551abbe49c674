package com.soltalix.yilutong.widget.guide;

/**
 * 引导页(SinglePage)上的一个元素. 现有代码只把它放进SinglePage.mElementsList, 不读取其中任何内容.
 */
public class SingleElement {
}
