/*
 * A ButtonFloat whose constructor sets the icon size to 36 by writing the parent's sizeIcon field
 * through reflection; setDefaultProperties only defers to the parent.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gc.materialdesign.views.ButtonFloat;
import com.soltalix.yilutong.utils.L;

import java.lang.reflect.Field;

/** 
 *  @section：自定义button float 扩展父类的方法
 */
public class MyButtonFloat extends ButtonFloat {

	public MyButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		   setIconSize(36);
	}
	
	@Override
	protected void setDefaultProperties() {
	   super.setDefaultProperties();
	}
	

	/** 
	 *  @section：设置icon 的 size（通过反射修改父类的 sizeIcon 字段）
	 */
	public void setIconSize(int sizeIcon) {
		// getSuperclass of the runtime class resolves to ButtonFloat, where sizeIcon is declared,
		// only when the instance is exactly a MyButtonFloat.
		Class<?> supclass = this.getClass().getSuperclass();
		try {
			Field field = supclass.getDeclaredField("sizeIcon");
			// setAccessible lifts Java access checks so the parent's field can be written whatever
			// its visibility; any reflection exception below is only logged and printed, and the
			// icon keeps the parent's size.
			field.setAccessible(true);
			field.set(MyButtonFloat.this, sizeIcon);
			L.d("ddd", field.get(MyButtonFloat.this)+"");
		} catch (SecurityException e) {
			L.d("ddd", "111111111111111111111");
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			L.d("ddd", "2222222222222222222222");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			L.d("ddd", "3333333333333333333333333");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			L.d("ddd", "444444444444444444444");
			e.printStackTrace();
		}
	
	}

}
