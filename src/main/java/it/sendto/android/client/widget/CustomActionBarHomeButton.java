/*
 * Makes one action-bar button by inflating custom_action_bar_home into itself. The image, badge
 * and selection marker inside it are reached by id. Click listeners are redirected to the first
 * child view, so click events report that child. CustomActionBar relies on this when it compares
 * views. Selection is shown only by making the selector view visible or invisible.
 */
package it.sendto.android.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.sendto.android.client.R;

public class CustomActionBarHomeButton extends RelativeLayout {


	public CustomActionBarHomeButton(Context context, AttributeSet attrs,
									 int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view makes the layout's views children, which getChildAt(0) and
		// findViewById below rely on.
		inflater.inflate(R.layout.custom_action_bar_home, this, true);

	}

	public CustomActionBarHomeButton(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public CustomActionBarHomeButton(Context context){
		this(context, null);
	}

	@Override
	public void setOnClickListener(OnClickListener listener){
		// The listener goes on the first child instead of this view, so clicks on this view itself
		// reach no listener.
		View ll = this.getChildAt(0);
		ll.setOnClickListener(listener);
	}

	@Override
	public void setSelected(boolean selected){
		// This does not call super, so View's own selected state never changes. INVISIBLE keeps
		// the marker's space, so the layout does not shift.
		findViewById(R.id.selector).setVisibility(
				(selected)?RelativeLayout.VISIBLE: View.INVISIBLE);
	}

	public void setImageResource(int resid){
		ImageView view = (ImageView) findViewById(R.id.custom_ab_home);
		view.setImageResource(resid);
	}

	public void setImageDrawable(Drawable drawable){
		ImageView view = (ImageView) findViewById(R.id.custom_ab_home);
		view.setImageDrawable(drawable);
	}

	/**
	 * A missing badge view or any error leaves the badge untouched, without throwing.
	 */
	public void setBadge(String badge){
		try {
			TextView tv = (TextView) findViewById(R.id.badge);
			if(tv == null) return;
			tv.setVisibility(RelativeLayout.VISIBLE);
			tv.setText(badge);
		}
		catch (Exception e){
		}
	}

	public void clearBadge(){
		TextView tv = (TextView) findViewById(R.id.badge);
		// The text is cleared before hiding the badge, so showing it again displays only the next
		// badge set.
		tv.setText("");
		tv.setVisibility(View.INVISIBLE);
	}
}
