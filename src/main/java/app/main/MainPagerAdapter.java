package app.main;

import androidx.fragment.app.Fragment;

import b.l.a.i_2;
import b.l.a.q;

import app.settings.SendletsFragment;
import app.settings.SettingsFragment;

import it.sendto.android.client.fragment.SendFragment;

public class MainPagerAdapter extends q {

    /**
     * Pages are created eagerly; array order is page order: send, sendlets, settings.
     */
    public Fragment[] fragments = new Fragment[3];

    public MainPagerAdapter(i_2 fragmentManager) {
        super(fragmentManager);
        fragments[0] = new SendFragment();
        fragments[1] = new SendletsFragment();
        fragments[2] = new SettingsFragment();
    }
}
