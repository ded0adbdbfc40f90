/*
 * Builds a contact-picking screen, with a grid strip for the chosen contacts, and gives the work
 * to a controller. The controller gets the view, the group id from the intent, the scroll area,
 * the adapter and the grid, and it serves as the view's click, side-bar touch and text-change
 * listener. A keyboard-state helper shows or hides the side bar, and the controller is told when
 * the screen pauses.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import jiguang.chat.R;
import jiguang.chat.adapter.CreateGroupAdapter;
import jiguang.chat.controller.SelectFriendController;
import jiguang.chat.utils.SoftKeyBoardStateHelper;
import jiguang.chat.view.SelectFriendView;

public class SelectFriendActivity extends BaseActivity {
	private SelectFriendController selectFriendController;
	private SelectFriendView selectFriendView;
	private CreateGroupAdapter createGroupAdapter;
	private HorizontalScrollView contactSelectArea;
	private GridView contactSelectAreaGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_group);
		selectFriendView = (SelectFriendView) findViewById(R.id.select_friend_view);
		createGroupAdapter = new CreateGroupAdapter(SelectFriendActivity.this);
		contactSelectArea = (HorizontalScrollView) findViewById(R.id.contact_select_area);
		contactSelectAreaGrid = (GridView)findViewById(R.id.contact_select_area_grid);
		// This same adapter instance is passed to the controller below, so the controller's
		// changes to it appear in this grid.
		contactSelectAreaGrid.setAdapter(createGroupAdapter);

		// ratio and density are not declared here, so they come from BaseActivity.
		selectFriendView.initModule(ratio, density);
		// If the intent has no "add_friend_group_id" extra, the group id is 0.
		selectFriendController = new SelectFriendController(selectFriendView, this, getIntent().getLongExtra("add_friend_group_id",0l), contactSelectArea, createGroupAdapter,
				contactSelectAreaGrid);
		selectFriendView.setListeners(selectFriendController);
		selectFriendView.setSideBarTouchListener(selectFriendController);
		selectFriendView.setTextWatcher(selectFriendController);
		// The side bar starts out visible; the keyboard listener below hides it only while the
		// keyboard is open.
		selectFriendView.setGoneSideBar(false);
		// Hide the side bar while the soft keyboard is shown
		new SoftKeyBoardStateHelper(findViewById(R.id.select_friend_view)).addSoftKeyboardStateListener(new SoftKeyBoardStateHelper.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeight) {
				selectFriendView.setGoneSideBar(true);
			}

			@Override
			public void onSoftKeyboardClosed() {
				selectFriendView.setGoneSideBar(false);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		selectFriendController.onActivityPause();
	}

}
