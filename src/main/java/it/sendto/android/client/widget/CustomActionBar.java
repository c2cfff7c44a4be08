/*
 * Builds a custom action bar from the custom_action_bar layout: a title, a row of right-side
 * action views, and three home buttons. Each home button has an image, a badge and a selection
 * marker. One shared click listener maps a tapped button to index 0, 1 or 2. If a listener has
 * been set through setHomeClickListener, the click moves that listener's MainFragment pager to the
 * matching page. The same index addresses the buttons in setBadge, clearBadge and setSelectedHome.
 */
package it.sendto.android.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import it.sendto.android.client.R;
import it.sendto.android.client.fragment.MainFragment;

public class CustomActionBar extends RelativeLayout {
	public HomeClickListener homeListener;
	public CustomActionBarHomeButton[] homeButtons;
    /**
     * There is one listener instance for all three buttons. It tells them apart only by the view
     * it receives.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = 0;
            // Each home button registers the listener on its first child, so v is that child and
            // not the button itself. A view matching none of the three gives -1.
            if (v == homeButtons[0].getChildAt(0)) {
                index = 0;
            } else if (v == homeButtons[1].getChildAt(0)) {
                index = 1;
            } else if (v == homeButtons[2].getChildAt(0)) {
                index = 2;
            } else index = -1;

            // Whatever was passed to setHomeClickListener must be a MainFragment, because of this
            // cast.
            if (homeListener != null) {
                ((MainFragment) homeListener).mPager.setCurrentItem(index);
            }
        }
    };
	// holds all the CAB's action items
	public View[] actions = null;	
	
	/**
	 * This interface declares no methods. Any implementation only matters through the MainFragment
	 * cast in the click listener.
	 */
	public interface HomeClickListener {
		
	}	
	public CustomActionBar(Context context) {
		this(context, null);
	}
	
	public CustomActionBar(Context context, AttributeSet attrs){

		this(context, attrs, 0);
		
	}
	
	public CustomActionBar(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);

		// setup the inflater
		LayoutInflater inflater = LayoutInflater.from(context);		
		// Attaching to this view means findViewById below can find the inflated buttons and
		// labels.
		inflater.inflate(R.layout.custom_action_bar, this, true);

		// The order of these assignments fixes each button's index: home is 0, notifications 1 and
		// settings 2.
		homeButtons = new CustomActionBarHomeButton[3];
		homeButtons[0] = ((CustomActionBarHomeButton) findViewById(R.id.cabHomeButton));
		homeButtons[1] = ((CustomActionBarHomeButton) findViewById(R.id.cabNotificationsButton));
		homeButtons[2] = ((CustomActionBarHomeButton) findViewById(R.id.cabSettingsButton));


		// Only the first button gets a tinted drawable. The other two take plain image resources.
		Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.flat_spin );
		DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.cab_selector));
		homeButtons[0].setImageDrawable(drawable);
		
		homeButtons[1].setImageResource(R.drawable.sendlet);
		
		homeButtons[2].setImageResource(R.drawable.gear);
		
		
		// These calls go through the button's override, which moves the listener onto its inner
		// child.
		homeButtons[0].setOnClickListener(clickListener);
		homeButtons[1].setOnClickListener(clickListener);
		homeButtons[2].setOnClickListener(clickListener);
				
	}
	
	/**
	 * An index outside 0 to 2 throws here, because this method has no catch. Note that cancelAll
	 * removes every notification the app has shown, not just the ones tied to this button.
	 */
	public void clearBadge(int index){
		CustomActionBarHomeButton lv_chb = homeButtons[index];
		if(lv_chb==null) return;
		lv_chb.clearBadge();
		Context context = getContext();
		NotificationManagerCompat nm = NotificationManagerCompat.from(context);
		nm.cancelAll();
	}		
	
	/**
	 * Any failure, including a bad index, is swallowed, and the badge stays as it was.
	 */
	public void setBadge(int index,String badge){
		try{
		CustomActionBarHomeButton lv_chb = homeButtons[index];
		if(lv_chb==null) return;
		lv_chb.setBadge(badge);
		}
		catch (Exception e){			
		}
	}

	public void setHomeClickListener(HomeClickListener listener) {
		this.homeListener = listener;		
	}

	/*
	 * Setup the CAB's title
	 */
	public void setTitle(String title){
		// The title label is looked up on every call rather than kept in a field.
		TextView tv = (TextView) findViewById(R.id.lblCABTitle);
		tv.setText(title);		
	}
	
	public void setTitle(int resid){
		TextView tv = (TextView) findViewById(R.id.lblCABTitle);
		tv.setText(resid);		
	}

	
	/*
	 * Setup the CAB's action item
	 */
	public void setRightItem(View action) {
		setRightItems(new View[] {action});
		
	}
	
	/*
	 * Setup the CAB's action items
	 */
	public void setRightItems(View[] actions) {
		// A null array leaves the current action views in place.
		if (actions == null) return;
		
		LinearLayout CABActions = (LinearLayout) findViewById(R.id.CABActions);
		
		if (CABActions == null) return;
		
		// Removing the old views first lets the same views be passed in again. Android refuses to
		// add a view that already has a parent.
		CABActions.removeAllViews();
		
		this.actions = actions;
		
		for (int i = 0; i < this.actions.length; i++) {
			
			View action = this.actions[i];
			
			// Each action must already carry LinearLayout.LayoutParams or the cast fails. The
			// params are set back unchanged.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) action.getLayoutParams();
			
			action.setLayoutParams(params);
			
			// The index i keeps the array order. For example, {a, b} shows a before b.
			CABActions.addView(action, i);
		}
		
	}

		
	/*
	 * Set the current ActionBar home
	 */
	public void setSelectedHome(int selectedHome) {
		// An out-of-range index is ignored, so the current selection is kept.
		if (selectedHome < 0 || selectedHome >= homeButtons.length) return;
		
		
		// Exactly one button ends up selected. For example, selectedHome 1 shows the marker on
		// button 1 only.
		for (int i = 0; i < homeButtons.length; i++) {
			if (i == selectedHome) {
								
				homeButtons[i].setSelected(true);						
			}
			else {
				homeButtons[i].setSelected(false);				
			}					
		}
	}
	
}
