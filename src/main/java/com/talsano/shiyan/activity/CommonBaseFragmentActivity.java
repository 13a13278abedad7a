/*
 * Title-bar helper for FragmentActivity subclasses, with a second right button that has only an
 * image. It makes no JPush calls. The one protected initTitleBar shows all three buttons with no
 * texts and passes everything to a private method. That method looks up each view by a fixed id,
 * chooses image or text and attaches listeners. The subclass layout must already be set and hold
 * every title-bar id, including the right-2 ids, before the call. The public context field is
 * never assigned by this class.
 */
package com.talsano.shiyan.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsano.shiyan.R;

public abstract class CommonBaseFragmentActivity extends FragmentActivity {
	private LinearLayout common_title_leftLayout;
	private ImageView common_title_leftImage;
	private TextView common_title_leftText;
	private TextView common_title_titletext;
    private LinearLayout common_title_rightLayout;
    /**
     * The second right button has a layout and an image but no TextView, so it cannot show text.
     */
    private LinearLayout common_title_rightLayout2;
	private ImageView common_title_rightImage;
	private ImageView common_title_rightImage2;
	private TextView common_title_rightText;
	public Context context;
	
	
	/**
	 * 默认的左键对应的监听事件为： 关闭当前Activity
	 */
	protected OnClickListener defaultLeftClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Delegates to onBackPressed, so an override of that method also changes this default
			// left button.
			onBackPressed();
		}
	};


    

     
     /**
      * 初始化标题栏
      *
      * @param title  标题名
      * @param defaultLeftClickListener 左键的点击事件
      * @param defaultRightClickListener 右键的点击事件
      * @param defaultRightClickListener2 右键2的点击事件
      * @param leftBackImageViewResId 左键背景资源
      * @param rightImageViewResId 右键的背景资源
      * @param rightImageViewResId2 右键2背景资源
      */
      protected void initTitleBar(String title, OnClickListener defaultLeftClickListener ,
                                         OnClickListener defaultRightClickListener,OnClickListener defaultRightClickListener2,
                                         int leftBackImageViewResId , int rightImageViewResId ,int rightImageViewResId2 ){
     	 // leftStr and rightStr are null, so each button changes only when its image id is above
     	 // 0. An id of 0 leaves that button's children as the layout set them.
     	 initTitleBar(title, true, true , true, defaultLeftClickListener,defaultRightClickListener,defaultRightClickListener2,leftBackImageViewResId, rightImageViewResId, rightImageViewResId2 , null, null);
      } ;

     /**
      * 初始化标题栏
      *
      * @param title  标题名
      * @param isShowLeft 是否显示左键
      * @param isShowRight 是否显示右键
      * @param isShowRight2 是否显示右键2
      * @param defaultLeftClickListener 左键的点击事件
      * @param defaultRightClickListener 右键的点击事件
      * @param defaultRightClickListener2 右键2的点击事件
      * @param leftBackImageViewResId 左键背景资源
      * @param rightImageViewResId 右键的背景资源
      * @param rightImageViewResId2 右键2的背景资源
      * @param leftStr 左键的文字,如果不为空则显示
      * @param rightStr 右键的文字,如果不为空则显示
     */
     private void initTitleBar(String title, boolean isShowLeft, boolean isShowRight ,boolean isShowRight2 ,
    		 OnClickListener defaultLeftClickListener ,
                                      OnClickListener defaultRightClickListener ,
                                      OnClickListener defaultRightClickListener2 ,
                                      int leftBackImageViewResId , int rightImageViewResId , int rightImageViewResId2 ,
                                      String leftStr, String rightStr){
         
         //左键
     	common_title_leftLayout = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
     	// Re-queried on each call, so calling again rebinds the fields and overwrites the earlier
     	// state.
     	common_title_leftImage = (ImageView) findViewById(R.id.common_activity_title_left_image); 
     	common_title_leftText = (TextView) findViewById(R.id.common_activity_title_left_tv);
         //中间
     	common_title_titletext = (TextView) findViewById(R.id.common_activity_title_middle_tv); 
          
         //右键
     	common_title_rightLayout= (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
     	common_title_rightImage = (ImageView) findViewById(R.id.common_activity_title_right_iv);
         common_title_rightText =(TextView) findViewById(R.id.common_activity_title_right_tv);
        //右键2
        common_title_rightLayout2 = (LinearLayout)findViewById(R.id.common_activity_title_Right_2_linLayout);
        // Only the layout and image of the second right button are looked up, matching its
        // image-only design.
        common_title_rightImage2 = (ImageView)  findViewById(R.id.common_activity_title_right_2_iv);
     
         //显示并设置左键
         if (isShowLeft){
         	common_title_leftLayout.setVisibility(View.VISIBLE);
             // An image id above 0 takes priority and hides the text. Otherwise a non-null leftStr
             // is shown as text.
             if (leftBackImageViewResId > 0){//优先使用图片
             	common_title_leftText.setVisibility(View.GONE);
             	common_title_leftImage.setVisibility(View.VISIBLE);
             	common_title_leftImage.setImageResource(leftBackImageViewResId);
             }else if (leftStr != null){
             	common_title_leftText.setVisibility(View.VISIBLE);
             	common_title_leftImage.setVisibility(View.GONE);
             	common_title_leftText.setText(leftStr);
             }
             
             // One listener covers the layout, the image and the text. Null keeps any existing
             // listeners.
             if (defaultLeftClickListener != null){
             	common_title_leftLayout.setOnClickListener(defaultLeftClickListener);
             	common_title_leftImage.setOnClickListener(defaultLeftClickListener);
             	common_title_leftText.setOnClickListener(defaultLeftClickListener);
             }
         }else {
         	common_title_rightLayout.setVisibility(View.INVISIBLE);
         }
         //显示并设置右键
         if (isShowRight){
         	common_title_rightLayout.setVisibility(View.VISIBLE);
             // Same image-over-text rule for the first right button.
             if (rightImageViewResId > 0){//优先使用图片
             	common_title_rightText.setVisibility(View.GONE);
             	common_title_rightImage.setVisibility(View.VISIBLE);
             	common_title_rightImage.setImageResource(rightImageViewResId);
             }else if (rightStr != null){
             	common_title_rightText.setVisibility(View.VISIBLE);
             	common_title_rightImage.setVisibility(View.GONE);
             	common_title_rightText.setText(rightStr);
             }
 
             // The first right button's listener goes on all three of its views. Null leaves them
             // as they were.
             if (defaultRightClickListener != null) {
                 common_title_rightLayout.setOnClickListener(defaultRightClickListener);
                 common_title_rightImage.setOnClickListener(defaultRightClickListener);
                 common_title_rightText.setOnClickListener(defaultRightClickListener);
             }
         }else {
         	common_title_rightLayout.setVisibility(View.INVISIBLE);
         }
         //显示并设置右键2
        if(isShowRight2){
            common_title_rightLayout2.setVisibility(View.VISIBLE);
            // An id above 0 makes the second image visible and sets its drawable.
            if(rightImageViewResId2 > 0){
                common_title_rightImage2.setVisibility(View.VISIBLE);
                common_title_rightImage2.setImageResource(rightImageViewResId2);
            }else if(rightStr != null){
                common_title_rightImage.setVisibility(View.GONE);
            }

            // The second right listener is attached to its layout and image only, since that
            // button has no text view.
            if (defaultRightClickListener2 != null) {
                common_title_rightLayout2.setOnClickListener(defaultRightClickListener2);
                common_title_rightImage2.setOnClickListener(defaultRightClickListener2);
            }
        }else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

         // A null title becomes empty text.
         common_title_titletext.setText( title == null ? "" : title);

     }
    
}
