/*
 * Shows the how-to-play screen without a title bar, filling three TextViews with HTML
 * instructions: make the whole board one color in as few moves as possible by tapping colors that
 * spread from the top-left corner.
 */
package com.norretro.FullColor;

import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.norretro.core.BaseActivity;

public class About extends BaseActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		TextView text1 = (TextView) findViewById(R.id.about1);
		TextView text2 = (TextView) findViewById(R.id.about2);
		TextView text3 = (TextView) findViewById(R.id.about3);
		text1.setText(Html.fromHtml(
				"本游戏玩法是用尽量少的步数，让整个颜色面板变为同一颜色<br>" +
				"1. 用手指点击底部颜色块以选择颜色<br>"));
		text2.setText(Html.fromHtml(
				"2. 左上角周围方块开始转变成选择的颜色<br>" +
				"3. 相邻且相同颜色的块也转变为选择的颜色<br>"));
		text3.setText(Html.fromHtml(
				"4. 继续选择，直到整个面板变为同样颜色"));
	}
}
