/*
 * Show and hide operations for selectable views such as ViewMiddle.
 */
package com.soltalix.yilutong.widget.select;

public interface ViewBaseAction
{
     void show();
     void hide();
}
