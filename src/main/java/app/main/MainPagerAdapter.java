/*
 * Supplies three fixed pages (send, sendlets and settings) in that order, and on tablets narrows
 * the first two to half width.
 */
package app.main;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.settings.SendletsFragment;
import app.settings.SettingsFragment;

import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.fragment.SendFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built once in the constructor, so getItem returns the same fragment instance for a position
     * every time.
     */
    public Fragment[] fragments = new Fragment[3];

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments[0] = new SendFragment();
        fragments[1] = new SendletsFragment();
        fragments[2] = new SettingsFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * On a tablet the send and sendlets pages share the screen.
     */
    @Override
    public float getPageWidth(int position) {
        // Example: on a tablet, positions 0 and 1 get 0.5 each and position 2 gets a full page.
        return SendToApplication.instance.isTablet() && position < 2 ? 0.5f : 1f;
    }
}
