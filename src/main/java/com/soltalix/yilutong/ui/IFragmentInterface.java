/*
 * Declares one callback, fragmentCallBack, that takes an untyped result object.
 */
package com.soltalix.yilutong.ui;

public interface IFragmentInterface {
     void fragmentCallBack(Object resultData);
}
