package com.norraro.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with the list_head header as position 0: hidden at rest, pulled into view from the
 * top of the list; let go past its height, it shows the refreshing state and calls onRefresh.
 */
public class MyListView extends ListView {
	private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;
	// The header moves a third of the finger's distance.
	private static final int RATIO = 3;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView, lastUpdatedTextView;
	private int headContentHeight;
	private int state = DONE;
	private boolean isRecord;
	private int startY;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measuring with UNSPECIFIED gives the header's natural height before any layout pass. The
		// hiding padding and the release threshold both depend on it.
		headView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headContentHeight = headView.getMeasuredHeight();
		// A top padding of minus the full height pushes the header's content out of view. This is
		// the DONE position.
		setHeaderPadding(-headContentHeight);
		// The header is not selectable and takes adapter position 0, so every job row's position
		// is one higher than its index.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reaches the top partway through a gesture, the pull is measured from
			// where the finger was at that moment.
			if (!isRecord && getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = y;
			}
			// While REFRESHING, moves leave the header alone until onRefreshComplete resets the
			// state.
			if (isRecord && state != REFRESHING) {
				// Example: the finger moves 300 px down and RATIO is 3, so pulled is 100. With an
				// 80 px header, the top padding becomes 20 and the state becomes
				// RELEASE_TO_REFRESH.
				int pulled = (y - startY) / RATIO;
				if (pulled > 0) {
					changeState(pulled >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					setHeaderPadding(pulled - headContentHeight);
				} else if (state != DONE) {
					changeState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture that is past the threshold still starts a refresh.
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				changeState(DONE);
			}
			isRecord = false;
			break;
		}
		// The event is always passed on, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}

	/**
	 * The refresh owner must call this. Until it does, the header stays open and pulls are
	 * ignored.
	 */
	public void onRefreshComplete() {
		changeState(DONE);
		lastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	private void changeState(int newState) {
		state = newState;
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE_TO_REFRESH) {
			tipsTextView.setText("松开刷新");
		} else if (state == REFRESHING) {
			tipsTextView.setText("正在刷新...");
			// A padding of 0 shows the whole header while refreshing.
			setHeaderPadding(0);
		} else {
			tipsTextView.setText("下拉刷新");
			if (state == DONE) {
				setHeaderPadding(-headContentHeight);
			}
		}
	}

	private void setHeaderPadding(int top) {
		headView.setPadding(0, top, 0, 0);
	}
}
