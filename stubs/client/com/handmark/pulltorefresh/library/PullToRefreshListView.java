// Small working replacement for a pull-to-refresh list that no registry serves: a ListView whose
// header row shows the last-updated label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        list.addHeaderView(header, null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getFirstVisiblePosition() == 0;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        header.setText(label);
    }
}
