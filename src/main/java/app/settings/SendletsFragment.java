/*
 * Shows the application-wide sendlet list in a pull-to-refresh list and offers a per-row action
 * menu. onCreateView inflates the layout and wires the refresh listener. It then fills the list
 * from the application's in-memory sendlets, loading them from storage first when none are held. A
 * pull requests the unread sendlets from the server, and loadCallback passes them to
 * SendletSendTask. Tapping a row builds a dialog whose rows are copy, forward, share, delete and,
 * when the text has a link, open URL. MenuActionListener handles each row by its index and
 * MenuItemAdapter picks the row's icon by the same index, so the item order, the switch cases and
 * the icons must stay aligned. The static current field lets other code, such as
 * PushRegistrationFragment, stop the refresh animation.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import it.sendto.android.client.network.RestClient;
import it.sendto.android.client.support.SendletSendTask;
import it.sendto.android.client.support.Utils;

import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.adapter.SendletsListAdapter;
import it.sendto.android.client.fragment.MainFragment;
import it.sendto.android.client.fragment.SendFragment;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.model.User;

import java.util.ArrayList;
import java.util.List;

public class SendletsFragment extends Fragment {

	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static SendletsFragment current;
	
	public PullToRefreshListView sendletList;
	public ProgressBar progressBar;
	public TextView emptyView;
	/**
	 * Stays null until setupList runs; refreshList uses that null to decide whether to build the
	 * list or update it.
	 */
	public SendletsListAdapter adapter;
	public ClipboardManager clipboardManager;
	
	/**
	 * Builds a new adapter over the application's current list and attaches the click listener.
	 * The finally block hides the progress bar even when setup throws, so the spinner is never
	 * left running.
	 */
	public final void setupList() {
	    try {
			adapter = new SendletsListAdapter(getActivity(), SendToApplication.instance.getSendlets());
			sendletList.getRefreshableView().setAdapter(adapter);
			sendletList.getRefreshableView().setOnItemClickListener(itemClickListener);
			if (adapter.getCount() == 0)
				emptyView.setVisibility(View.VISIBLE);
			else
				emptyView.setVisibility(View.INVISIBLE);
		} catch (Exception allExceptions) {
		} finally {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * On the first call there is no adapter yet, so this delegates to setupList. Later calls swap
	 * the list into the existing adapter, update the empty view and end the pull-to-refresh
	 * animation.
	 */
	public void refreshList() {

	    try {
			if (adapter == null) {
				setupList();
				return;
			}

			adapter.setSendlets(SendToApplication.instance.getSendlets());
			if (adapter.getCount() == 0)
				emptyView.setVisibility(View.VISIBLE);
			else
				emptyView.setVisibility(View.INVISIBLE);

			if (sendletList != null)
				sendletList.onRefreshComplete();
		} catch (Exception ignore) {
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View result = null;
	    try {
            result = inflater.inflate(R.layout.sendlets_fragment, container, false);

            sendletList = (PullToRefreshListView) result.findViewById(R.id.list);

            progressBar = (ProgressBar) result.findViewById(R.id.progress);
            emptyView = (TextView) result.findViewById(R.id.empty);

            sendletList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    try {
                        // Update the LastUpdatedLabel
                        sendletList.setLastUpdatedLabel(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));

                        // Reload the unread sendlets
                        RestClient client = SendToApplication.instance.getApiClient();
                        User user = SendToApplication.instance.getAuthManager().getUser();
                        String token = SendToApplication.instance.getAuthManager().getServerDeviceId();
                        // The reply goes to loadCallback; the refresh animation is not ended here.
                        client.service().getUnreadSendlets(user.getUid(), token).enqueue(client.new ResponseCallback<>(loadCallback));
                    } catch (Exception ignore) {
                    }
                }

            });

            // When the application holds no list yet, it is read from storage and stored on the
            // application first. On a fresh instance adapter is still null, so refreshList then
            // falls through to setupList.
            if (SendToApplication.instance.getSendlets() != null) {
                setupList();
            } else {
                List<Sendlet> sendlets = SendToApplication.instance.getStorage().getSendlets();
                SendToApplication.instance.setSendlets(sendlets);
                refreshList();
            }
        } catch (Exception ignore) {}
		// Null when inflation fails, because the exception is swallowed.
		return result;
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so current and clipboardManager are set before any
		// row can be tapped.
		current = this;
		clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void stopRefresh() {
        try {
			sendletList.onRefreshComplete();
		} catch (Exception ignore) {
		}
	}
	
	/**
	 * Created along with the fragment, so setupList can attach it as soon as the list exists.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new SendletMenuListener(this);

	public class SendletMenuListener implements AdapterView.OnItemClickListener {

	    public final SendletsFragment fragment;

		public SendletMenuListener(SendletsFragment fragment) {
			super();
			this.fragment = fragment;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // the list has a header row, so positions are shifted by one
                Sendlet sendlet = (Sendlet) fragment.adapter.getItem(position - 1);

				List<String> items = new ArrayList<String>();

				items.add(fragment.getString(R.string.copy_text));
				items.add(fragment.getString(R.string.forward_text));
				items.add(fragment.getString(R.string.share_text));
				items.add(fragment.getString(R.string.delete_sendlet));
				// The open-URL row is added only when the text contains a link. The dialog
				// therefore has 4 or 5 rows, and which equal to 4 is possible only in that case.
				if (Utils.hasLink(fragment.getContext(), sendlet.getText()))
					items.add(fragment.getString(R.string.open_url));
				// The order of items fixes the which values handled in MenuActionListener and the
				// icons chosen by position.
				ArrayAdapter<String> adapter = new MenuItemAdapter(this, fragment.getActivity(), R.layout.select_dialog_item, 
						android.R.id.text1, items.toArray(new String[1]));

				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

				builder.setTitle(R.string.app_name);
				MenuActionListener action = new MenuActionListener(this, sendlet);
				builder.setAdapter(adapter, action);
				AlertDialog alert = builder.create();
				// A tap outside the dialog dismisses it without running any action.
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			} catch (Exception ignore) {
			}
		}

		/**
		 * Holds the sendlet that was tapped when the dialog was built, so the action applies to
		 * that row even if the list changes while the dialog is open.
		 */
		public class MenuActionListener implements DialogInterface.OnClickListener {
			public final SendletMenuListener listener;
			public final Sendlet sendlet;

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which is the row index in items, so each case must stay in the same order as
				// the items.
				switch (which) {
				case 0:
					// copy text
					listener.fragment.clipboardManager.setText(sendlet.getText());
					Toast.makeText(listener.fragment.getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// forward text
					try {
						// A null SendFragment.current or MainFragment.current throws here and is
						// swallowed. On phones the pager then switches to page 0, where the
						// forwarded text was placed.
						SendFragment.current.setSendletText(sendlet.getText());
						if (!SendToApplication.instance.isTablet())
							MainFragment.current.showPage(0);
					} catch (Exception ignore) {
					}

					break;
				case 2:
					// share text
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain"); 
					shareIntent.putExtra(Intent.EXTRA_TEXT, sendlet.getText());
					List<ResolveInfo> list = listener.fragment.getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
					// The chooser opens when at least one activity matches. With none, the
					// no-intent message is passed to showMessage instead.
					if (list != null && list.size() > 0) {
						// A null options bundle starts the chooser with default options.
						listener.fragment.startActivity(Intent.createChooser(shareIntent, listener.fragment.getString(R.string.share_sendlet_via)), null);
					} else {
						Utils.showMessage(listener.fragment.getActivity(), R.string.msg_no_intent_for_sending);
					}
					
					break;
				case 3:
					// delete
					AlertDialog.Builder builder = new AlertDialog.Builder(listener.fragment.getActivity());

					builder.setTitle(R.string.app_name);
					builder.setMessage(R.string.msg_confirm_delete_sendlet);
					builder.setNegativeButton(android.R.string.no, null);
					// Deletion happens only on the positive button; the negative button has no
					// listener and only closes the dialog.
					builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this));

					AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
					
					break;
				case 4:
					// open url
					List<String> urls = Utils.getLinks(listener.fragment.getContext(), sendlet.getText());
					// Even when the menu row was shown, getLinks may return nothing, and then the
					// action does nothing.
					if (urls == null || urls.size() == 0)
						break;

					// A single URL goes to openUrl; several go to chooseUrl as a list.
					if (urls.size() == 1)
						Utils.openUrl(listener.fragment.getContext(), urls.get(0));
					else
						Utils.chooseUrl(listener.fragment.getContext(), urls);
					break;
				default:
					break;
				
				}
			}

			public MenuActionListener(SendletMenuListener listener, Sendlet sendlet) {
				super();
				this.listener = listener;
				this.sendlet = sendlet;
			}
			
			/**
			 * Removes the sendlet from storage and then from the adapter's list, and refreshes the
			 * view. The empty view is toggled with the same rule setupList uses.
			 */
			public class DeleteConfirmListener implements DialogInterface.OnClickListener {
				
				public final MenuActionListener action;
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SendToApplication.instance.getStorage().deleteSendlet(action.sendlet);
					action.listener.fragment.adapter.sendlets.remove(action.sendlet);
					action.listener.fragment.adapter.notifyDataSetChanged();
					if (action.listener.fragment.adapter.getCount() == 0)
						action.listener.fragment.emptyView.setVisibility(View.VISIBLE);
					else
						action.listener.fragment.emptyView.setVisibility(View.INVISIBLE);
				}
				
				public DeleteConfirmListener(MenuActionListener action) {
					super();
					this.action = action;
				}
				
			}
			
		}
		
		/**
		 * Puts an icon to the left of each menu row, chosen by the row's position.
		 */
		public class MenuItemAdapter extends ArrayAdapter<String> {

			public final SendletMenuListener listener;

			public MenuItemAdapter(SendletMenuListener listener, Context context, int resource, int textViewResourceId,	String[] objects) {
				super(context, resource, textViewResourceId, objects);
				this.listener = listener;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view =  super.getView(position, convertView, parent);
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				int id = -1;
				// Positions 0 to 4 cover every row the menu can have, in the same order as the
				// items built in onItemClick.
				switch (position) {
					case 0:
						id = R.drawable.copy;
                        break;
					case 1:
						id = R.drawable.fwd;
						break;
					case 2:
						id = R.drawable.share;
						break;
					case 3:
						id = R.drawable.trash;
						break;
					case 4:
						id = R.drawable.link;
						break;
					default:
						break;
				}
				textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
				// Converts 8 dp to pixels, with the added 0.5 rounding to the nearest pixel before
				// truncation. At density 2.0, 8 × 2 + 0.5 = 16.5 gives 16 px; at density 1.5, 12.5
				// gives 12 px.
				textView.setCompoundDrawablePadding((int) (8 * listener.fragment.getResources().getDisplayMetrics().density + 0.5f));
				return view;
			}
			
		}
		
	}
	
	/**
	 * Receives the pull-to-refresh response. A null result and any error both hand SendletSendTask
	 * an empty list, so each refresh triggers exactly one task.
	 */
	public RestClient.ResultListener loadCallback = new RestClient.ResultListener() {
		
		@Override
		public void onSuccess(Object result) {
			try {
				if (result == null) {
					(new SendletSendTask()).execute(new ArrayList<Sendlet>());
					return;
				}
				@SuppressWarnings("unchecked")
				List<Sendlet> sendlets = (List<Sendlet>) result;
				(new SendletSendTask()).execute(sendlets);
			} catch (Exception ignore) {
			}
		}
		
		@Override
		public void onError(int error) {
			try {
				(new SendletSendTask()).execute(new ArrayList<Sendlet>());
			} catch (Exception ignore) {
			}
		}
		
	};
	
}
