package it.sendto.android.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.main.MainPagerAdapter;
import app.settings.PushRegistrationFragment;

import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.widget.CustomActionBar;

/**
 * The main screen: the send, sendlets and settings pages under the custom action bar. On start it
 * registers this device with the backend, then for push, and loads the unread sendlets.
 */
public class MainFragment extends PushRegistrationFragment implements CustomActionBar.HomeClickListener {

	public static MainFragment current;

	public CustomActionBar mCustomActionBar;
	public ViewPager mPager;
	/**
	 * The page to open once the pager exists.
	 */
	public int startPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment, container, false);
		mCustomActionBar = view.findViewById(R.id.customActionBar);
		mCustomActionBar.setHomeClickListener(this);
		mCustomActionBar.setSelectedHome(0);
		mPager = view.findViewById(R.id.pager);
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// On a tablet page 0 shows the send and sendlets pages side by side.
				if (position == 1 && SendToApplication.instance.isTablet()) {
					mPager.setCurrentItem(0);
					return;
				}
				mCustomActionBar.setSelectedHome(position);
				if (position == 1)
					mCustomActionBar.clearBadge(1);
			}
		});
		mPager.setCurrentItem(startPage);
		SendToApplication.instance.getApiClient().registerDevice(new RestClient.ResultListener() {
			@Override
			public void onSuccess(Object response) {
				SendToApplication.instance.getAuthManager().setServerDeviceId(((Device) response).getDevice_id());
				if (!SendToApplication.instance.getAuthManager().isGcmDisabled())
					registerForPush();
				loadUnreadSendlets();
			}

			@Override
			public void onError(int errorCode) {
				showRegistrationError();
			}
		});
		return view;
	}

	public void showPage(int page) {
		if (mPager == null)
			startPage = page;
		else
			mPager.setCurrentItem(page);
	}
}
